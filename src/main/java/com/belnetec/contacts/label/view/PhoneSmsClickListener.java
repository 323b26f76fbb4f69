/*
 * SMS button handler: opens the app's message session screen with the row's shown number as the
 * "address" extra, and shows a failure toast if starting it throws.
 */
package com.belnetec.contacts.label.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;

final class PhoneSmsClickListener implements View.OnClickListener {
    final ContactPhoneLabelView owner;

    PhoneSmsClickListener(ContactPhoneLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.owner.getContext(), MMsSmsSessionActivity.class);
            // getText returns a CharSequence, so the extra is stored through the CharSequence
            // overload of putExtra.
            intent.putExtra("address", this.owner.contentView.getText());
            this.owner.getContext().startActivity(intent);
            return;
        } catch (Exception e) {
            Toast.makeText(this.owner.getContext(), this.owner.getContext().getString(
                    R.string.contact_sendsms_fail), 1000).show();
        }
    }
}
