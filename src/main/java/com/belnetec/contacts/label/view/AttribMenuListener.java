/*
 * Handles the choice made in a read-only attribute row's operator menu. The chosen index picks
 * between copying the row text to the clipboard and sharing it through a chooser. Both actions
 * build the same text from the row's type and content views as they read at the moment of the tap.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;

import cn.daltetix.groupContacts.R;

final class AttribMenuListener implements DialogInterface.OnClickListener {
    final ContactAttribLabelView owner;

    AttribMenuListener(ContactAttribLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Indices follow the order of the operator menu array: 0 copies, 1 shares, and any other
        // index does nothing.
        switch (which) {
            default:
                return;
            // The copied text is the type label, two spaces, then the value, e.g. "Mobile  12345".
            case 0:
                ((ClipboardManager) this.owner.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.owner.typeView
                        .getText()
                        + "  "
                        + this.owner.contentView.getText());
                return;
            case 1:

                // The chooser offers every app that accepts plain text.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, this.owner.typeView.getText() + "  "
                        + this.owner.contentView.getText());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.getContext().startActivity(
                        Intent.createChooser(intent, this.owner.getContext().getString(
                                R.string.share_content_chooser_title)));
        }
    }
}
