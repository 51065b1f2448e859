/*
 * Builds a display tree from any beans whose fields carry the Tree annotations. buildNodes reads
 * those fields by reflection, links every pair of nodes whose ids match, and sets the first icons.
 * buildTree picks the nodes that have no parent and flattens each subtree depth-first into one
 * list, expanding nodes up to the given level. filterVisible then keeps roots and nodes whose
 * parent is expanded, refreshing their icons.
 */
package com.test.pkgd.app.bean;

import com.renvitro.apps.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeBuilder {

	// 构建树并按默认层级展开

	@SuppressWarnings("unchecked")
	public static <T> List<TreeNode> buildTree(List<T> datas, int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException {
		// Roots enter at level 1. With defaultExpandLevel 1, only roots are expanded; with 0,
		// nothing is; with 2, roots and their children are.
		List<TreeNode> trees = new ArrayList<TreeNode>();
		// 获取数据之间的关系
		List<TreeNode> treeNodes = buildNodes(datas);
		// 获取根节点
		List<TreeNode> rootNodes = findRoots(treeNodes);
		for (TreeNode node : rootNodes) {
			// 添加根节以及下的所有的数据
			addNodeRecursive(trees, node, defaultExpandLevel, 1);
		}
		return trees;
	}

	/**
	 * Only the direct parent's flag is checked. This is enough because setExpanded(false)
	 * collapses the whole subtree, so a node under a collapsed ancestor always has a collapsed
	 * parent. The input should be the depth-first list from buildTree so children follow their
	 * parents.
	 */
	public static List<TreeNode> filterVisible(List<TreeNode> treeNodes) {
		List<TreeNode> lis = new ArrayList<TreeNode>();
		for (TreeNode node : treeNodes) {
			//即为根或者父节点已展开
			if (node.isRoot() || node.isParentExpanded()) {
				// The icon is recomputed here because expansion may have changed since buildNodes
				// set the first icons.
				setIconFor(node);
				lis.add(node);
			}
		}
		return lis;
	}

	/**
	 * @category 排出子父关系
	 * @param xdatas
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */

	private static <T> List<TreeNode> buildNodes(List<T> xdatas) throws IllegalArgumentException, IllegalAccessException {

		List<TreeNode> nodes = new ArrayList<TreeNode>();

		// getDeclaredFields sees only fields declared on the bean's own class, not inherited ones.
		// The id, parent id and name fields must hold Strings and the level field an int, or the
		// cast and getInt fail. Any annotation that is absent leaves its default: "-1", null or 0.
		for (T t : xdatas) {
			String id = "-1";
			String pId = "-1";
			String name = null;
			int level = 0;

			Class<? extends Object> clazz = t.getClass();

			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.getAnnotation(TreeId.class) != null) {
					field.setAccessible(true);
					id = (String) field.get(t);
				}
				if (field.getAnnotation(TreeParentId.class) != null) {
					field.setAccessible(true);
					pId = (String) field.get(t);
				}
				if (field.getAnnotation(TreeName.class) != null) {
					field.setAccessible(true);
					name = (String) field.get(t);
				}
				
				if (field.getAnnotation(TreeLevel.class) != null) {
					field.setAccessible(true);
					level = field.getInt(t);
				}

				//当所有字段都已读取时
				if (!id.equals("-1") && !pId.equals("-1") && name != null && level !=0) {
					break;
				}
			}

			// The bean's level becomes the node's order. Root and depth are later decided by
			// links, not by this value.
			TreeNode node = new TreeNode(id, pId, name, level);

			nodes.add(node);
		}

		/** 设置父节点和子节点 */
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				TreeNode m = nodes.get(j);
				if (m.getParentId().equals(n.getId())) { // n为m父节点
					n.getChildren().add(m);
					m.setParent(n);
				} else if (m.getId().equals(n.getParentId())) {
					m.getChildren().add(n);
					n.setParent(m);
				}
			}
		}

		// 设置节点图标
		for (TreeNode n : nodes) {
			setIconFor(n);
		}
		return nodes;
	}

	/**
	 * 获取所有根节点
	 * 
	 * @param nodes
	 * @return
	 */
	private static List<TreeNode> findRoots(List<TreeNode> nodes) {

		List<TreeNode> roots = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			if (node.isRoot()) {
				roots.add(node);
			}
		}
		return roots;
	}

	/**
	 * 递归添加根节以及子节点数据
	 * 
	 * @param trees
	 * @param root
	 * @param defaultExtendLeve
	 * @param leve
	 */
	private static void addNodeRecursive(List<TreeNode> trees, TreeNode root, int defaultExtendLeve, int leve) {
		// The node is added before its children, so the list is in pre-order and children follow
		// their parent in children-list order.
		trees.add(root);
		if (defaultExtendLeve >= leve) {
			root.setExpanded(true);
		}
		// A leaf has no children to add, so the recursion stops here.
		if (root.isLeaf()) {
			return;
		}
		for (int i = 0; i < root.getChildren().size(); i++) {
			addNodeRecursive(trees, root.getChildren().get(i), defaultExtendLeve, leve + 1);
		}
	}

	/**
	 * 设置节点的图标,即是否显示+-号
	 * 
	 * @param node
	 */
	private static void setIconFor(TreeNode node) {
		// A node with children shows tree_ex when expanded and tree_ec when collapsed. -1 marks a
		// leaf, which has no toggle icon.
		if (node.getChildren().size() > 0 && node.isExpanded())
			node.setIcon(R.drawable.tree_ex);
		else if (node.getChildren().size() > 0 && !node.isExpanded())
			node.setIcon(R.drawable.tree_ec);
		else
			node.setIcon(-1);
	}
}
