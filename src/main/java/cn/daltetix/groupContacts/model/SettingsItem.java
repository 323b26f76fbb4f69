/*
 * Node data for a settings entry, holding a string value and an integer mode; its tree node type
 * is SettingsNode.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.model.tree.TreeNode;

public final class SettingsItem extends NodeData {
    /**
     * Defaults to "1" until setValue replaces it.
     */
    String value = "1";

    @Override
    public final TreeNode createTreeNode(NodeData data) {
        return new SettingsNode((SettingsItem) data);
    }

    public final String getValue() {
        return value;
    }

    int mode = 0;

    public final void setMode(int mode) {
        this.mode = mode;
    }


    public final void setValue(String value) {
        this.value = value;
    }

    // 集团编码
    public final String getCompanyId() {
        // Returns the code kept in the NodeData base.
        return getCode();
    }
}
