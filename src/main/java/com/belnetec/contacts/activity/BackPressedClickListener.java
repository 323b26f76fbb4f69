/*
 * Makes a click on the view it is set on behave like the back key by calling the detail activity's
 * onBackPressed.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class BackPressedClickListener implements View.OnClickListener
{

	BackPressedClickListener(ContactDetailsActivity activity){
		this.activity = activity;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
