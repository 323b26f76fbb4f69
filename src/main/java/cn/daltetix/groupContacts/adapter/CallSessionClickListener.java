/*
 * Opens MMsSmsSessionActivity from the adapter's context, passing as the address extra the number
 * of the ContactBase stored in the clicked view's tag. CallSessionAdapter refreshes that tag on
 * each bind, so the number always matches the row shown.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.model.ContactBase;

final class CallSessionClickListener implements OnClickListener {
	private final CallSessionAdapter adapter;
	CallSessionClickListener(CallSessionAdapter callSessionAdapter) {
		this.adapter = callSessionAdapter;
	}

	public void onClick(View view) {
	      Intent smsItent = new Intent(adapter.context, MMsSmsSessionActivity.class);
	      smsItent.putExtra("address", ((ContactBase)view.getTag()).getNumber());
	      adapter.context.startActivity(smsItent);
		
	}
}
