package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Directory download: version marks, the department choice, download with progress, delete. */
public class DirectoryDownloadTest extends MoreJobs {

	private ContactsDownloadActivity openDownload() throws Exception {
		startRegistered();
		ContactsDownloadActivity download = open(ContactsDownloadActivity.class, fromMore(app.getString(R.string.more_sync_title)));
		waitFor(() -> download.loadThread == null && download.contacts.size() == 2);
		return download;
	}

	private static UpdateConfig company(ContactsDownloadActivity download, int i) {
		return (UpdateConfig) download.contacts.get(i);
	}

	private static void tickRow(ListView list, int position) {
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.item_check)).performClick();
	}

	@Test
	public void chosenDepartmentsAndAWholeCompanyAreDownloadedThenShownInTheDirectory() throws Exception {
		ContactsDownloadActivity download = openDownload();
		assertEquals(1, company(download, 0).getRetryLimit()); // both new
		assertEquals(app.getString(R.string.contact_download_check_have_update), ShadowToast.getTextOfLatestToast());

		// C001: only 研发中心 (its two sub-departments are ticked with it).
		download.listView.performItemClick(null, 0, 0);
		Intent pick = nextStarted(download);
		assertEquals("C001", pick.getStringExtra("COMPANY_ID"));
		GroupSelectActivity select = open(GroupSelectActivity.class, pick);
		waitFor(() -> select.progressBar.getVisibility() == View.GONE);
		assertEquals(3, select.adapter.getCount());
		TreeNode research = select.adapter.getGroup(1);
		assertEquals("研发中心", research.getDisplayName());
		((CheckBox) select.listView.getAdapter().getView(1, null, select.listView).findViewById(R.id.check_box)).performClick();
		select.findViewById(R.id.select_ok).performClick();
		shadowOf(download).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("G102,G1021,G1022", company(download, 0).getLabel());

		tickRow(download.listView, 1); // C002 whole
		download.findViewById(R.id.download_select).performClick();
		waitFor(() -> download.downloadTask == null);
		assertEquals(View.GONE, download.progressBar.getVisibility());
		assertEquals(3, contactsOf("C001"));
		assertEquals(5, contactsOf("C002"));

		GroupContactsActivity directory = open(GroupContactsActivity.class);
		ListView companies = (ListView) directory.findViewById(R.id.contacts_list);
		waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 2);

		// The check that follows a download marks both up to date; a second download runs too.
		waitFor(() -> download.loadThread == null && company(download, 1).getRetryLimit() == 3);
		tickRow(download.listView, 0);
		download.findViewById(R.id.download_select).performClick();
		waitFor(() -> download.downloadTask == null);
		assertEquals(4, server.recorded("/downloadContacts").size()); // the department tree and three downloads
	}

	@Test
	public void deleteRemovesTheChosenCompaniesOnly() throws Exception {
		ContactsDownloadActivity download = openDownload();
		((CheckBox) download.findViewById(R.id.contacts_download_selectall)).setChecked(true);
		download.findViewById(R.id.download_select).performClick();
		waitFor(() -> download.downloadTask == null && download.loadThread == null && company(download, 1).getRetryLimit() == 3);

		tickRow(download.listView, 0);
		download.findViewById(R.id.delete_select).performClick();
		assertEquals(1, download.contacts.size());
		assertEquals("C002", company(download, 0).getCode());
		assertEquals(0, contactsOf("C001"));
		assertEquals(5, contactsOf("C002"));
	}

	@Test
	public void aSessionTheServerRefusesWipesAccountsAndDirectoryWithItsMessage() throws Exception {
		startRegistered();
		server.forgetSessions();
		ContactsDownloadActivity download = open(ContactsDownloadActivity.class, fromMore(app.getString(R.string.more_sync_title)));
		waitFor(() -> download.loadThread == null);
		assertEquals(app.getString(R.string.un_authorize_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ContactDao.loadAccounts().size());
	}
}
