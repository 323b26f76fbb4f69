/*
 * Holds the state shared between ContactsService and the UpdateCheckRunnable loop: the service
 * used for notifications, four millisecond timestamps and the stop flag. syncContactList merges
 * the server's contact versions into the local summaries and reports whether anything is new or
 * changed.
 */
package cn.daltetix.groupContacts.service;

import android.app.Service;

import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.List;

public final class UpdateChecker {
	Service service;
	long lastContactCheckTime;
	long lastAppCheckTime;
	long lastContactNotifyTime;
	long lastAppNotifyTime;
	boolean stopped = false;

	public UpdateChecker(Service srv) {
		this.service = srv;
	}

	/**
	 * Example: a server list of [A v2, B v1] against a local list of [A v1] sets A's retry limit
	 * to 2, adds B with 1, counts 2 and returns true. A null list returns false but is still
	 * passed to syncMissingItems.
	 */
	static boolean syncContactList(List<UpdateConfig> updateList) {
		int result = 0;

		List<UpdateConfig> configList = ContactDao.loadCompanySummaries();
		if (updateList != null) {
			for (UpdateConfig srcConfig : updateList) {
				boolean exist = false;
				for (UpdateConfig localConfig : configList) {
					if (srcConfig.getCode().equals(localConfig.getCode())) {
						exist = true;
						if (!localConfig.getVersion().equals(
								srcConfig.getVersion())) {
							localConfig.setRetryLimit(2);
							result++;
						} else {
							localConfig.setRetryLimit(3);
						}
						break;
					}
				}
				if (!exist) {
					srcConfig.setRetryLimit(1);
					configList.add(srcConfig);
					result++;
				}
			}
		}
		ContactUtils.syncMissingItems(updateList, configList);

		return result == 0 ? false : true;
	}
}
