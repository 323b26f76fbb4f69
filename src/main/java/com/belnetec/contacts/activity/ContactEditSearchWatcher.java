/*
 * Keeps the editor's name item in step with a text field: on every change, the trimmed text is
 * stored and the item is marked as updated.
 */
package com.belnetec.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactEditSearchWatcher implements TextWatcher 
{
	final ContactEditActivity activity;


	ContactEditSearchWatcher(ContactEditActivity activity)
	{
		this.activity = activity;		
	}

	
	@Override
	public final void afterTextChanged(Editable s)
	{		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{		
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The text is trimmed, so " ab " is stored as "ab", and markUpdated runs after setValue so
		// the flag goes with the new value.
		activity.nameItem.setValue(s.toString().trim());
		activity.nameItem.markUpdated();		
	}
}
