package com.cmcc.groupcontacts.firewall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.CmccJobs;
import com.cmcc.groupcontacts.firewall.activity.BaseListActivity;
import com.cmcc.groupcontacts.firewall.activity.CallListActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.firewall.activity.SmsListActivity;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.dao.CallLogDao;
import com.cmcc.groupcontacts.firewall.dao.ContactRecordDao;
import com.cmcc.groupcontacts.firewall.data.CallListDao;
import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import org.junit.Test;

/** The firewall's lists of blocked messages and calls, with their long-press menus. */
public class FirewallListsTest extends CmccJobs {

	/** The screen of a firewall tab, opened with the intent the tab holds. */
	static <T extends BaseListActivity> T tab(FirewallTabActivity tabs, String tag, Class<T> type) throws Exception {
		T screen = open(type, shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
		waitFor(() -> screen.getAdapter() != null || screen.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
		return screen;
	}

	/** The texts of a row's view, one per row, joined with '|'. */
	static String shown(ListView list, int id) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < rows(list).getChildCount(); i++)
			b.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
		return b.toString();
	}

	private static String lists() {
		StringBuilder b = new StringBuilder();
		for (Object rule : new BlacklistDao().listByType(0))
			b.append("black:").append(((FilterListRecord) rule).getNumber()).append(' ');
		for (Object rule : new BlacklistDao().listByType(1))
			b.append("white:").append(((FilterListRecord) rule).getNumber()).append(' ');
		return b.toString().trim();
	}

	private Intent started(BaseListActivity screen, ListView list, String item) {
		longPress(screen, list, 0, item);
		return next(screen);
	}

	@Test
	public void blockedSmsListAndItsMenu() throws Exception {
		new ContactRecordDao().addRecord("13800000009", "中奖了", 0);
		Thread.sleep(5);
		new ContactRecordDao().addRecord("13800000008", "[彩信]", 1);
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		SmsListActivity screen = tab(tabs, "SmsList", SmsListActivity.class);
		ListView list = screen.getListView();
		assertEquals("13800000008|13800000009|", shown(list, R.id.txt_name));
		assertEquals("[彩信]|中奖了|", shown(list, R.id.txt_body));

		longPress(screen, list, 1, "加入黑名单");
		assertEquals("添加成功", toast());
		assertEquals("black:13800000009", lists());
		longPress(screen, list, 1, "加入白名单");
		assertEquals("white:13800000009", lists());

		assertEquals("tel:13800000008", started(screen, list, "呼叫号码").getDataString());
		assertEquals("smsto:13800000008", started(screen, list, "短信回复").getDataString());
		assertEquals("13800000008", started(screen, list, "保存为联系人").getStringExtra("phone"));

		// back into the phone's inbox: the message leaves the blocked list
		longPress(screen, list, 1, "恢复到系统信息");
		waitFor(() -> "13800000008|".equals(shown(list, R.id.txt_name)));
		assertEquals(1, Device.count(Uri.parse("content://sms/inbox"), "address=? AND body=?", "13800000009", "中奖了"));

		longPress(screen, list, 0, "删除");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功", toast());
		assertEquals("", shown(list, R.id.txt_name));
		assertEquals(0, new ContactRecordDao().listRecords().size());
	}

	@Test
	public void blockedCallListAndItsMenu() throws Exception {
		CallListRecord call = new CallListRecord();
		call.setNumber("13800000009");
		call.setDate(System.currentTimeMillis());
		call.setType(0);
		new CallListDao().insert(call);
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		CallListActivity screen = tab(tabs, "CallList", CallListActivity.class);
		ListView list = screen.getListView();
		assertEquals("13800000009|", shown(list, R.id.txt_number));
		assertEquals("骚扰电话|", shown(list, R.id.txt_type));

		longPress(screen, list, 0, "加入白名单");
		longPress(screen, list, 0, "加入黑名单");
		assertEquals("black:13800000009", lists());
		assertEquals("tel:13800000009", started(screen, list, "呼叫号码").getDataString());
		assertEquals("smsto:13800000009", started(screen, list, "短信回复").getDataString());

		// deleting the last call shows the empty list
		longPress(screen, list, 0, "删除");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new CallLogDao().listCallLogs().size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_empty).getVisibility());
	}
}
