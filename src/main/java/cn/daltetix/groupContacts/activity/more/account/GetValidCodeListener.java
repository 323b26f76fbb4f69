/*
 * Checks conditions before asking for a validation code. A SIM must be present, the trimmed phone
 * number must have at least 11 characters, the network must be up and no request may be in flight.
 * Only then does it set requesting and start GetValidCodeTask. Each failed check shows a toast and
 * returns.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;

final class GetValidCodeListener implements View.OnClickListener {

	final AccountRegisterManualActivity activity;

	/**
	 * 构造器
	 */
	GetValidCodeListener(AccountRegisterManualActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		String imsi = ContactUtils.getSimSubscriberId();
		if (imsi == null) {
			activity.showToast(activity.getString(R.string.no_sim_card_tip));
			return;
		}
		String phone = activity.phoneInput.getText().toString().trim();
		// Only the length is checked: ten characters are rejected, and any 11 or more are
		// accepted, even if they are not digits.
		if (phone.length() < 11) {
			activity.showToast(activity
					.getString(R.string.account_register_manual_tip_phone_invalid));
			return;
		}
		// 检查网络连接
		if (!ContactApi.getInstance().isNetworkAvailable()) {
			// 网络不可用
			activity.showToast(activity
					.getString(R.string.account_register_manual_tip_network_break));
			return;
		}
		if (activity.requesting) {
			activity.showToast("正在提交请求，请稍后再试！");
			return;
		}
		// Set on the main thread before the worker starts, so a second tap is refused;
		// GetValidCodeTask clears the flag.
		activity.requesting = true;
		// 开始请求验证码
		Thread codeTask = new Thread(new GetValidCodeTask(activity, phone));
		codeTask.start();
	}
}
