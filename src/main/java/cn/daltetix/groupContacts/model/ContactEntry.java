/*
 * Tree leaf that wraps one ContactInfo so that tree code can handle contacts as nodes. getData
 * hands back the wrapped ContactInfo, and ContactInfo.createTreeNode builds an entry around such
 * data. It also carries an icon bitmap, null until set, and its own checked2 flag.
 */
package cn.daltetix.groupContacts.model;

import android.graphics.Bitmap;
import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.model.tree.TreeNode;

public final class ContactEntry extends TreeNode {

    Bitmap icon = null;
    ContactInfo contact;

    boolean checked2 = false;

    public ContactEntry() {
        // The no-argument form creates an empty ContactInfo, so getData returns a usable object
        // without any further setup.
        contact = new ContactInfo();
    }

    public ContactEntry(ContactInfo contact) {
        this.contact = contact;
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final void setChecked2(boolean checked) {
        this.checked2 = checked;
    }

    public final boolean isChecked2() {
        return checked2;
    }

    @Override
    public final NodeData getData() {
        return contact;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final ContactInfo getContact() {
        return contact;
    }

}
