/*
 * Keeps a row's ContactAttribLabelView for ItemViewAdapter to rebind.
 */
package com.belnetec.contacts.label.adapter;

import com.belnetec.contacts.label.view.ContactAttribLabelView;

final class ItemViewHolder
{
	ContactAttribLabelView view;
}
