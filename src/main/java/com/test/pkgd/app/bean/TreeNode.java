/*
 * Holds one node of a display tree: id, parentId, name, an order value, and links to its parent
 * and children set by TreeBuilder. Being a root, depth and visibility come from the parent link,
 * not from the parentId string. Collapsing a node cascades to all its descendants, while expanding
 * affects only the node itself.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	/** 节点ID和父节点ID */
	private String id;
	/**
	 * "0" applies only to nodes made with the no-argument constructor. The four-argument
	 * constructor replaces it with the given value, which may be null.
	 */
	private String parentId = "0";

	/** 节点名称以及所在位置 */
	private String name;
	/**
	 * TreeBuilder stores the bean's level in order. index is written only through setIndex.
	 */
	private int order;
	private int index;

	/** 记录层级关系 */
	private boolean expanded = false;
	private List<TreeNode> children = new ArrayList<TreeNode>();
	private TreeNode parent;

	/**
	 * TreeBuilder sets the icon to a drawable id, or to -1 for a node without children.
	 */
	private int icon; // 图片（减、加、空）

	public TreeNode() {
	}

	public TreeNode(String id, String parentId, String name, int order) {
		super();
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.order = order;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	/**
	 * @category 是否为跟节点
	 * @return
	 */
	public boolean isRoot() {
		// A node counts as a root when no other node's id matched its parentId, whatever that
		// parentId string is.
		return parent == null;
	}

	/**
	 * @category 判断父节点是否展开
	 * @return
	 */
	public boolean isParentExpanded() {
		if (parent == null) {
			return false;
		}
		return parent.isExpanded();
	}

	/**
	 * @category 是否是叶子界点
	 * @return
	 */
	public boolean isLeaf() {
		return children.size() == 0 ? true : false;
	}

	/**
	 * @category 获取级别
	 * @return
	 */
	public int getDepth() {
		// Depth is recomputed up the parent chain on each call. A root gives 0, its child 1, and a
		// grandchild 2.
		return parent == null ? 0 : parent.getDepth() + 1;
	}

	/*
	 * 设置展开
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (!expanded) { // 折叠
			for (TreeNode node : children) {
				node.setExpanded(expanded);
			}
		}
	}

}
