/*
 * Concrete row view for TreeListAdapter: the parent decides which TreeNodes are visible and
 * indents each row by depth, while getNodeView here only fills a list_item row with the node's
 * icon and name. Rows are recycled through a NodeHolder kept as the view's tag.
 */
package com.test.core.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.bean.OrgNode;
import com.test.pkgd.app.bean.TreeNode;

import java.util.List;

public class TreeAdapter<T> extends TreeListAdapter<T> {

	/**
	 * Level is passed unchanged to the parent, which builds the tree at that level and registers
	 * the item-click listener on mTree.
	 */
	public TreeAdapter(ListView mTree, Context context, List<OrgNode> sourceList, int Level) throws IllegalArgumentException,
			IllegalAccessException {
		super(mTree, context,sourceList,Level);
	}

    private final class NodeHolder {
        ImageView icon;
        TextView label;
    }

    @Override
	public View getNodeView(TreeNode treeNode, int position, View convertView,
			ViewGroup parent) {
        NodeHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the row's XML layout params without
            // attaching the row; the ListView adds the returned view itself.
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder = new NodeHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(holder);
        } else {
            holder = (NodeHolder) convertView.getTag();
        }
	    //图标为-1时隐藏图标，否则显示图标
        if (treeNode.getIcon() == -1) {
            // INVISIBLE rather than GONE keeps the icon's space, so labels of nodes without an
            // icon stay aligned with those that have one.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(treeNode.getIcon());
        }
        // 配置item的值
        holder.label.setText(treeNode.getName());
        return convertView;
	}

	

}
