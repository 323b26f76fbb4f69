/*
 * Group node in the contact tree that holds its GroupData and builds label paths by walking up
 * through its parents. Because it extends NumberedNode, assignSequence gives ids to it and to its
 * children.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.model.tree.TreeNode;

public final class NodeTree extends NumberedNode {

    GroupData data;


    public NodeTree() {
        data = new GroupData();
    }

    public NodeTree(GroupData data) {
        this.data = data;
    }

    public final GroupData getData2() {
        return data;
    }

    @Override
    public final NodeData getData() {
        return data;
    }

    /**
     * 获取所有的标签信息
     *
     * @return String
     */
    public final String joinLabels() {
        // Starts at the parent and stops before the root, whose parent is null. Each name is
        // prepended, so the path reads top-down. For root > A > B > this, the result is "A\r\nB",
        // with group-name ancestors left out and this node's own name excluded.
        String labels = "";
        TreeNode ancestor = getParent();
        while (ancestor != null && ancestor.getParent() != null) {
            String name = ancestor.getDisplayName();
            if (!ancestor.isGroupName()) {
                labels = (labels.equals("")) ? name : name + "\r\n" + labels;
            }

            ancestor = ancestor.getParent();
        }
        return labels;
    }

    /**
     * 缓存标签文字<br>
     * 指分组标签
     *
     * @return 以换行符\r\n 分隔的标签文字
     */
    public final String getLabels() {

        String labels;

        // The first result is stored in GroupData, so later calls return the stored text even if
        // the tree changes. Unlike joinLabels, this path includes this node's own name and keeps
        // group-name ancestors. If the own name is "", the nearest ancestor's name takes its
        // place.
        if (data.getLabel() != null) {
            labels = data.getLabel();
        } else {
            labels = getDisplayName();
            TreeNode ancestor = getParent();
            while (ancestor != null && ancestor.getParent() != null) {
                String name = ancestor.getDisplayName();
                labels = (labels.equals("")) ? name : name + "\r\n" + labels;

                ancestor = ancestor.getParent();
            }
            data.setLabel(labels);
        }

        return labels;
    }

}
