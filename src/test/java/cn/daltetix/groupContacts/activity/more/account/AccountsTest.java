package cn.daltetix.groupContacts.activity.more.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Accounts: the list from the "More" screen, the details of one, and delete, which clears the directory. */
public class AccountsTest extends MoreJobs {

	@Test
	public void listDetailsAndDeleteWhichAlsoClearsTheDirectory() throws Exception {
		startRegistered();
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C001", "all_contacts", ""));
		assertEquals(1, ContactDao.loadCompanySummaries().size());

		AccountActivity accounts = open(AccountActivity.class, fromMore(app.getString(R.string.more_account_title)));
		ListView list = accounts.listView;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(android.view.View.GONE, accounts.addButton.getVisibility());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AccountDetailsActivity details = open(AccountDetailsActivity.class, nextStarted(accounts));
		ListView rows = (ListView) details.findViewById(R.id.account_listview);
		assertEquals(2, rows.getAdapter().getCount()); // one account per company

		details.findViewById(R.id.delete_account).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertEquals(0, ContactDao.loadAccounts().size());
		assertEquals(0, ContactDao.loadCompanySummaries().size());
		accounts.reloadAccounts();
		assertEquals(0, list.getAdapter().getCount());
	}
}
