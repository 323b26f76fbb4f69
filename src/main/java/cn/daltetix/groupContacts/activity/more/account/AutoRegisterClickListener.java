/*
 * Starts automatic registration. After the network and busy checks, it builds the request, sends
 * it as an SMS, shows the progress dialog and runs AutoRegisterTask on a new thread.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.receiver.ProtocolTag;

final class AutoRegisterClickListener implements View.OnClickListener {

	final AccountRegisterActivity activity;

	/**
	 * 构造器
	 */
	AutoRegisterClickListener(AccountRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 检查网络状况
		if (!ContactApi.getInstance().isNetworkAvailable()) {
			Toast.makeText(activity, activity
					.getString(R.string.account_register_activity_netstatus_tip),
					Toast.LENGTH_LONG).show();
			return;
		}
		// A non-null thread means an earlier task is still polling; AutoRegisterTask sets the
		// field back to null when it ends.
		if (activity.registerThread != null) {
			Toast.makeText(activity, "正在注册，稍后再试",
					Toast.LENGTH_LONG).show();
			return;
		}
		SmsManager smsManager = SmsManager.getDefault();
		// 发送短信
		ProtocolTag request = activity.buildRegisterRequest();
		Intent sentIntent = new Intent(
				"cn.daltetix.groupContacts.SENT_RESULT");
		// 发送结果不作处理
		PendingIntent.getBroadcast(activity, 0, sentIntent, 0);
		// The serialized request goes as one text message to a fixed number. No sent or delivery
		// intent is passed, so the outcome of the send never reaches this code, and polling starts
		// regardless.
		smsManager.sendTextMessage("106500000", null,
				request.serialize(), null, null);
		activity.progressDialog.show();
		// The thread is stored before it starts, so a second tap during startup is already
		// refused.
		activity.registerThread = new Thread(new AutoRegisterTask(activity));
		activity.registerThread.start();
	}
}
