/*
 * Runs on the worker thread started in MainApp.onCreate. It calls getInstance on the phone
 * locator, pinyin comparator, contact index, group index and call log manager in that order, so
 * whatever those calls do runs off the UI thread.
 */
package cn.daltetix.groupContacts.app;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.data.PhoneLocator;
import cn.daltetix.groupContacts.index.CallLogManager;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.index.GroupIndex;

final class StartupTask implements Runnable {
	final MainApp app;

	StartupTask(MainApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		PhoneLocator.getInstance();
		PinyinComparator.getInstance();
		ContactIndex.getInstance();
		GroupIndex.getInstance();
		CallLogManager.getInstance();
	}
}
