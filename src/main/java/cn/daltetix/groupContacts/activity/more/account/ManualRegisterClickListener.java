/*
 * Checks the manual form, then starts RegisterRunnable on a worker thread with the phone, the code
 * and the SIM's IMSI. The checks run in order: SIM present, phone at least 11 characters, code at
 * least 6, network up, no registration running. The first one that fails shows a toast and
 * returns.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;

final class ManualRegisterClickListener implements View.OnClickListener {

	final AccountRegisterManualActivity activity;

	/**
	 * 构造器
	 */
	ManualRegisterClickListener(AccountRegisterManualActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString().trim();
		String validCode = activity.validCodeInput.getText().toString().trim();
		// 获取本机IMSI
		String imsi = ContactUtils.getSimSubscriberId();
		if (imsi == null) {
			activity.showToast(activity.getString(R.string.no_sim_card_tip));
			return;
		}
		if (phone.length() < 11) {
			activity.showToast(activity
					.getString(R.string.account_register_manual_tip_phone_invalid));
			return;
		}
		// Only the length counts: five characters are rejected, and six or more are accepted.
		if (validCode.length() < 6) {
			// 验证码错误
			activity.showToast(activity
					.getString(R.string.account_register_manual_tip_validcode_error));
			return;
		}
		// 检查网络连接
		if (!ContactApi.getInstance().isNetworkAvailable()) {
			// 网络不可用
			activity.showToast(activity
					.getString(R.string.account_register_manual_tip_network_break));
			return;
		}
		// 知会用户正在请求中
		if (activity.registerThread != null) {
			activity.showToast("正在提交请求，请稍后再试！");
			return;
		}
		activity.progressDialog.show();
		// The thread is stored before it starts, so a repeated tap is already refused.
		activity.registerThread = new Thread(new RegisterRunnable(activity,
				phone, validCode, imsi));
		activity.registerThread.start();
	}
}
