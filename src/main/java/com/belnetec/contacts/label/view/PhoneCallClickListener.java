/*
 * Call button handler: starts a direct call to the number shown in the row's content view, and
 * shows a failure toast if starting the call throws.
 */
package com.belnetec.contacts.label.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

final class PhoneCallClickListener implements View.OnClickListener {
    final ContactPhoneLabelView owner;

    PhoneCallClickListener(ContactPhoneLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        // Any exception, such as a missing call permission or no activity for the intent, ends in
        // the toast.
        try {
            this.owner.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + this.owner.contentView.getText())));
            return;
        } catch (Exception e) {
            Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.contact_call_fail),
                    1000).show();
        }
    }
}
