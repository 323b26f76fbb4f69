/*
 * Node data for a group in the contact tree, holding a cached label path, a sort index, a depth
 * and a short search score.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.model.tree.TreeNode;

public final class GroupData extends NodeData {

    /**
     * Null until NodeTree.getLabels builds and stores the label path; after that, getLabels
     * returns this stored text.
     */
    private String label = null;

    private int sortIndex = 0;

    /**
     * 节点深度
     */
    private int depth;

    /**
     * 搜索匹配得分
     */
    private short score;

    @Override
    public final TreeNode createTreeNode(NodeData data) {
        // Wraps the data in a NodeTree, and a cast failure throws if data is not GroupData.
        return new NodeTree((GroupData) data);
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setSortIndex(int index) {
        sortIndex = index;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final int getDepth() {
        return depth;
    }

    public final short getScore() {
        return score;
    }

    public final void setScore(short score) {
        this.score = score;
    }

}
