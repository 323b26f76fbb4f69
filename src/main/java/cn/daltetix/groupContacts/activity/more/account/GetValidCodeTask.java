/*
 * Worker that asks ContactApi to send a validation code to the phone and keeps the returned token
 * in activity.smsToken. It sends 1 when a token arrives and 2 on NotAuthorizedException. Otherwise
 * it sends 3: on a null token, a network error or any other exception. requesting is cleared on
 * every path.
 */
package cn.daltetix.groupContacts.activity.more.account;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;

final class GetValidCodeTask implements Runnable {

	final AccountRegisterManualActivity activity;

	final String phone;

	/**
	 * 构造器
	 */
	GetValidCodeTask(AccountRegisterManualActivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		try {
			// The field is overwritten even when the result is null, so a failed request drops any
			// earlier token.
			activity.smsToken = ContactApi.getInstance().requestValidCode(phone);
			activity.requesting = false;
			if (activity.smsToken != null) {
				activity.handler.sendEmptyMessage(1);
				return;
			}
		} catch (NotAuthorizedException e) {
			activity.handler.sendEmptyMessage(2);
			activity.requesting = false;
			return;
		} catch (SilentNetworkException e) {
			// After the refresh is posted, control falls through to message 3.
			activity.postRefresh();
		} catch (Exception ex) {
			ContactUtils.logException("", ex);
		}
		activity.requesting = false;
		activity.handler.sendEmptyMessage(3);
	}
}
