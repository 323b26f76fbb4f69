/*
 * Editable address row: the shared editable row layout, with an address hint set on the value
 * field once the base constructor has built the views.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 联系人地址项
 *
 */
public final class AddressLabelView extends EditableLabelView {

    public AddressLabelView(Context context) {
        super(context);

        valueView.setHint(getContext().getString(R.string.mn_contact_label_address_hint));

    }

}
