package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.HolidayTypeListActivity;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.TempObjectStore;

/**
 * Opens holiday messages for the selected contacts.
 */
final class SmsSendHolidayClickListener implements View.OnClickListener {
    final SmsSendActivity activity;
    SmsSendHolidayClickListener(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
		ContactApi.getInstance();
		// When offline, only a notice is shown; nothing is stored and nothing opens.
		boolean isNetworkAvailable = ContactApi.isNetworkAvailable();
		
		// 如果目前处于离线状态，则节日短信模块不允许使用，弹对话框给出用户提示
		if(!isNetworkAvailable) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.smsautoreply_alertdialog_title)
			      .setMessage(R.string.account_register_manual_tip_network_break)
			      .setPositiveButton(R.string.smsautoreply_alertdialog_ok, new SmsSendNoOpDialogListener(this))
			      .show();
			return;
		}
		
        Intent intent = new Intent(activity, HolidayTypeListActivity.class);
        // The "targetActivity" extra key and value must match what HolidayTypeListActivity reads.
        intent.putExtra("targetActivity", "SmsSendActivity");
        
        TempObjectStore store = TempObjectStore.getInstance();
        // Contacts travel through the shared store, where SmsSendActivity takes them back on return,
        // and in the intent, which HolidayTypeListActivity reads and hands along the holiday chain.
        // They must be stored before the activity starts.
        store.put("CONTACT_LIST", activity.selectedContacts);
        intent.putExtra("CONTACT_LIST", (java.io.Serializable) activity.selectedContacts);
        
        activity.startActivity(intent);
    }
}
