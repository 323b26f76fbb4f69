/*
 * A click handler for the left side of the title panel; it leaves the more-functions screen
 * through onBackPressed, like the back key.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class MainMoreBackClickListener implements View.OnClickListener 
{
	final MainMoreFunctionActivity activity;


	MainMoreBackClickListener(MainMoreFunctionActivity activity)
	{
		this.activity = activity;
		
	}


	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}

}
