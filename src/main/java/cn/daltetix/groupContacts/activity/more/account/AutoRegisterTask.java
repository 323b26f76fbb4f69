/*
 * Polls the server after the registration SMS has been sent. It first waits 6 seconds, then calls
 * ContactApi.register repeatedly for about 30 seconds. Once a result is saved it reports back
 * through the activity's handler: 2 when saved, 3 on NotAuthorizedException, 1 when the time
 * window runs out. run clears registerThread and dismisses the progress dialog once register
 * returns.
 */
package cn.daltetix.groupContacts.activity.more.account;

import java.util.Date;

import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;

final class AutoRegisterTask implements Runnable {

	final AccountRegisterActivity activity;

	/**
	 * 构造器
	 */
	AutoRegisterTask(AccountRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		// Clearing registerThread after register returns lets a new attempt start. dismiss is
		// called from this worker thread.
		register();
		activity.registerThread = null;
		activity.progressDialog.dismiss();
	}

	/**
	 * 注册过程
	 */
	private void register() {
		try {
			// A fixed 6-second delay before the first attempt; an interruption only cuts it short.
			Thread.sleep(6000);
		} catch (InterruptedException e1) {
		}
		Date now = new Date();
		// 注册规则为持续30秒的尝试机制
		while (new Date().getTime() - now.getTime() <= 30000) {
			try {
				ContactApi api = ContactApi.getInstance();
				activity.request.getParam("SESSION");
				AccountGroup accountGroup = api.register("", "");
				String imsi = ContactUtils.getSimSubscriberId();
				// 返回数据
				if (accountGroup != null) {
					if (accountGroup.getAccounts().size() > 0) {
						Account accountItem = (Account) accountGroup.getAccounts()
								.get(0);
						accountItem.setImsi(imsi);
					}
					// 存储帐号
					if (ContactDao.saveAccount(accountGroup)) {
						// The handler is null after onDestroy, so the result is dropped if the
						// page is gone.
						if (activity.handler != null) {
							activity.handler
									.sendEmptyMessage(2);
						}
						// 保存成功结束尝试
						return;
					}
				}
			} catch (NotAuthorizedException e) {
				// Not being authorized ends polling at once, without further attempts.
				if (activity.handler != null) {
					activity.handler
							.sendEmptyMessage(3);
				}
				return;
			} catch (SilentNetworkException e) {
				// After the refresh is posted, the loop keeps retrying.
				activity.postRefresh();
			} catch (Exception e) {
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}
		// 尝试失败;
		if (activity.handler != null) {
			// Reached only when the 30-second window passes without a successful save.
			activity.handler
					.sendEmptyMessage(1);
		}
	}
}
