/*
 * Base list adapter that flattens a tree of organisation records into the rows a ListView shows,
 * and expands or collapses branches when the user taps them. The constructor builds allNodes from
 * the source list with TreeBuilder at a given level, derives visibleNodes from it, and installs an
 * item-click listener on the ListView that toggles the tapped node before passing it to an
 * optional OnNodeClickListener. addData and toggleNode recompute visibleNodes from allNodes and
 * notify the list. getView asks a subclass's getNodeView for the row, then indents it by node
 * depth.
 */
package com.test.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.test.pkgd.app.bean.OrgNode;
import com.test.pkgd.app.bean.TreeBuilder;
import com.test.pkgd.app.bean.TreeNode;

import java.util.List;

public abstract class TreeListAdapter<T> extends BaseAdapter {
    /**
	 * 层级，默认-1
	 */
	public int level = -1;

	/**
	 * 
	 * @param level
	 *            设置层级
	 */
	public void setLevel(int level) {
		// Only stores the value; tree building uses buildLevel from the constructor, so setLevel
		// does not change what addData rebuilds.
		this.level = level;
	}
    // 原始数据
    protected List<OrgNode> sourceList;

	//将节点树所有的节点保存在allNode里面
    protected List<TreeNode> allNodes;
	//将要显示的节点保存在visibleNodes里
    protected List<TreeNode> visibleNodes;
	//单击节点时使用的listener
    private OnNodeClickListener listener;
    // Level passed to the constructor, reused when the tree is rebuilt
    private int buildLevel;
    protected Context context;
	//listview的inflater
    protected LayoutInflater inflater;

	/**
	 * 点击事件
	 */
    public interface OnNodeClickListener {
        void onNodeClick(TreeNode node, int position);
    }

    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    public TreeListAdapter(ListView mTree, Context context, List<OrgNode> data, int Level) throws IllegalArgumentException,
            IllegalAccessException {
        this.sourceList = data;
        this.context = context;
        this.buildLevel = Level;
	    //构造树
		allNodes = TreeBuilder.buildTree(this.sourceList,Level);
		//过滤出可见节点
        visibleNodes = TreeBuilder.filterVisible(allNodes);
        inflater = LayoutInflater.from(context);
        // This replaces any item-click listener the ListView had, and the caller must still set
        // this adapter on that ListView.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toggle runs first, so the callback reads visibleNodes after it may have been
                // rebuilt.
                toggleNode(position);
                if (listener != null) {
                    listener.onNodeClick(visibleNodes.get(position), position);
                }
            }
        });
    }

    /**
     * Appends to sourceList in place, so the list given to the constructor grows too and must
     * accept additions.
     */
    public void addData(List<OrgNode> data) {
        for (int i = 0; i < data.size(); i++) {
            OrgNode node = data.get(i);
            sourceList.add(node);
        }
        try {
            // Rebuilt at the constructor's level. If building throws, the
            // old tree stays while sourceList already holds the new nodes.
            allNodes = TreeBuilder.buildTree(sourceList,buildLevel);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Runs even when the rebuild above failed, refiltering the previous allNodes.
        visibleNodes = TreeBuilder.filterVisible(allNodes);
        notifyDataSetChanged();
    }

    /**
     * 改变节点状态
     */
    public void toggleNode(int position) {
        // Only a non-leaf node flips its expanded flag and triggers a refilter and redraw; tapping
        // a leaf changes nothing and sends no notification.
        TreeNode root = visibleNodes.get(position);
        if (root != null && !root.isLeaf()) {
            root.setExpanded(!root.isExpanded());
            visibleNodes = TreeBuilder.filterVisible(allNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

	@Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a branch above a row is expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);
        View view = getNodeView(node, position, convertView, parent);
        // The left padding is 30 pixels per depth level, so depth 2 gives 60; it is set on every
        // bind so a recycled row never keeps another node's indent.
        view.setPadding(node.getDepth() * 30, 3, 3, 3);
        return view;
    }

    /**
     * Subclasses create or rebind the row; the returned view must not be null, because getView
     * sets its padding.
     */
    public abstract View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent);
}
