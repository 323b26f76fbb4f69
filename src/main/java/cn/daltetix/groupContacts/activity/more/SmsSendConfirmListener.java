/*
 * Starts the SMS flow from the title panel. If ContactApi reports no network, it shows an alert
 * and stops; otherwise it opens HolidayTypeListActivity with the selected contacts. The list is
 * passed twice: in TempObjectStore under CONTACT_LIST and as a serializable extra. targetActivity
 * names this screen.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.Intent;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.HolidayTypeListActivity;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * 提交发送短信监听器
 */
final class SmsSendConfirmListener implements TitlePanelAction {
	final SmsSendActivity activity;
	
	SmsSendConfirmListener(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onAction() { 			
		//检查网络//
		ContactApi api = ContactApi.getInstance();
		if(!api.isNetworkAvailable())
		{
			new AlertDialog.Builder(activity)
			.setTitle(R.string.smsautoreply_alertdialog_title)
			.setMessage(R.string.account_register_manual_tip_network_break)
			.setPositiveButton(R.string.smsautoreply_alertdialog_ok, new EmptyDialogClickListener(this))
			.show();
			return;
		}	
		//启动短信类别选择//
    	Intent intent = new Intent(activity, HolidayTypeListActivity.class);
    	intent.putExtra("targetActivity", "SmsSendActivity");
    	System.out.println(activity.selectedContacts);
    	TempObjectStore.getInstance().put(
    			"CONTACT_LIST", activity.selectedContacts);
    	// The cast throws at runtime unless selectedContacts is a Serializable implementation.
    	intent.putExtra("CONTACT_LIST", (java.io.Serializable) activity.selectedContacts);
    	activity.startActivity(intent);
	} 
}
