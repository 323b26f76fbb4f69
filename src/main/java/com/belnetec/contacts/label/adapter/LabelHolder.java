/*
 * Keeps a row's EditableLabelView for LabelAdapter to rebind.
 */
package com.belnetec.contacts.label.adapter;

import com.belnetec.contacts.label.view.EditableLabelView;

final class LabelHolder
{
	EditableLabelView view;
}
