/*
 * Keeps a row's ContactPhoneLabelView so ContactLabelAdapter can rebind recycled rows.
 */
package com.belnetec.contacts.label.adapter;

import com.belnetec.contacts.label.view.ContactPhoneLabelView;

final class ContactLabelHolder
{
	ContactPhoneLabelView view;
}
