/*
 * Editable instant-messaging row: the shared editable row with an IM hint on its value field.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 联系人即时通讯项
 *
 */
public final class ImLabelView extends EditableLabelView {

    public ImLabelView(Context context) {
        super(context);
        valueView.setHint(getContext().getString(R.string.mn_contact_label_im_hint));
    }

}
