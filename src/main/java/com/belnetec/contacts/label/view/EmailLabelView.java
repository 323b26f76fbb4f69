/*
 * Editable email row: the shared editable row with an email hint on the value field, set after the
 * base constructor has built the views.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 联系人email项
 *
 */
public final class EmailLabelView extends EditableLabelView {

    public EmailLabelView(Context context) {
        super(context);

        valueView.setHint(getContext().getString(R.string.mn_contact_label_email_hint));
    }
}
