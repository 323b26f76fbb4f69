/*
 * Turns AutoRegisterTask's result codes into UI actions on the main thread. Code 1 shows a failure
 * toast and 3 a not-authorized toast. Code 2 shows a success toast, opens ContactsDownloadActivity
 * with forwardIntent and finishes. Other codes go to the default Handler.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;

final class RegisterResultHandler extends Handler {

	final AccountRegisterActivity activity;

	/**
	 * 构造器
	 */
	RegisterResultHandler(AccountRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleMessage(Message msg) {
		// These codes match AutoRegisterTask: 1 after the 30-second window, 2 after a save, 3 on
		// NotAuthorizedException.
		if (msg.what == 1) {
			Toast.makeText(activity, activity
					.getString(R.string.account_register_register_fail),
					Toast.LENGTH_LONG).show();
		} else if (msg.what == 2) {
			Toast.makeText(activity, activity
					.getString(R.string.account_register_register_success),
					Toast.LENGTH_LONG).show();
			// 跳转联系人下载页面
			Intent forward = activity.getIntent().getParcelableExtra(
					"forwardIntent");
			Intent intent = new Intent(activity,
					ContactsDownloadActivity.class);
			intent.putExtra("forwardIntent", forward);
			activity.startActivity(intent);
			// Finishing removes the registration page, so back from the download page skips it.
			activity.finish();
		} else if (msg.what == 3) {
			Toast.makeText(activity, activity
					.getString(R.string.un_authorize_register_tip),
					Toast.LENGTH_LONG).show();
		} else {
			super.handleMessage(msg);
		}
	}
}
