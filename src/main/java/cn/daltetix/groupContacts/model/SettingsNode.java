/*
 * Tree group node that wraps a SettingsItem. getData returns that item, so assignSequence stores
 * ids on it.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.model.tree.NodeData;

public final class SettingsNode extends NumberedNode {

    SettingsItem item;

    public SettingsNode() {
        item = new SettingsItem();
    }

    public SettingsNode(SettingsItem item) {
        this.item = item;
    }

    public final SettingsItem getItem() {
        return item;
    }

    @Override
    public final NodeData getData() {
        return item;
    }


}
