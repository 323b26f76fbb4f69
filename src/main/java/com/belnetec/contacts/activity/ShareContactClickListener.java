/*
 * Shares the shown contact as plain text through ContactUtils.shareText, with the chooser title
 * taken from resources.
 */
package com.belnetec.contacts.activity;

import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

final class ShareContactClickListener implements View.OnClickListener
{

	ShareContactClickListener(ContactDetailsActivity activity){
		this.activity = activity;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
    	// The text is built at click time, so it reflects whatever details are loaded by then.
    	ContactUtils.shareText(
    			activity, 
    			activity.getString(R.string.share_content_chooser_title), 
    			activity.buildShareText()
    			);
    }
}
