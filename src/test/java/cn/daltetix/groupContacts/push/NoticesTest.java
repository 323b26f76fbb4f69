package cn.daltetix.groupContacts.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.activity.more.WebActivity;
import cn.daltetix.groupContacts.model.VersionInfo;
import cn.daltetix.groupContacts.push.db.PushMessageDao;
import cn.daltetix.groupContacts.push.model.PushMessage;
import cn.daltetix.groupContacts.xml.XmlParser;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import org.junit.Test;

/** With the services running: the push poll's notices and the update checks' notifications. */
public class NoticesTest extends MoreJobs {

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void theServersNewNoticesAreNotifiedAndShownWithTheirAction() throws Exception {
		PushMessage seen = new PushMessage(); // notice 1 came in an earlier run
		seen.fromXml(new XmlParser().parse2(new ByteArrayInputStream(
				"<notify id=\"1\" type=\"1\" title=\"通讯录服务开通\"/>".getBytes(StandardCharsets.UTF_8))).getRoot());
		PushMessageDao.saveMessage(seen);

		new AppStart().launch(null, server.baseUrl()); // the services poll at once
		waitFor(() -> notification(2) != null && notification(3) != null);
		assertNull(notification(1));
		assertEquals(3, PushMessageDao.queryMaxMessageId());
		Notification n = notification(2);
		assertEquals("春节放假安排", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		NotifyActivity notice = open(NotifyActivity.class, opens(n));
		assertEquals("春节放假安排", ((TextView) notice.findViewById(R.id.notify_title)).getText().toString());
		assertEquals("春节假期为2月9日至2月17日，共9天。\r\n2月18日（星期一）正常上班。\r\n",
				((TextView) notice.findViewById(R.id.notify_message)).getText().toString());
		Button action = notice.findViewById(R.id.button_ok);
		assertEquals("查看详情", action.getText().toString());
		action.performClick();
		Intent web = nextStarted(notice);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.visitUrl(), web.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(2, ((PushMessage) web.getSerializableExtra("notify")).getId());

		Intent guide = opens(notification(3)); // type 3: the action's page at once
		assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(server.visitUrl(), guide.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aNewerAppVersionIsNotified() throws Exception {
		server.useDataFile(new File("stubs/standin/server/data-update.xml"));
		new AppStart().launch(null, server.baseUrl());
		waitFor(() -> notification(2) != null);
		Notification update = notification(2);
		assertEquals(app.getString(R.string.notify_app_update_content), update.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AppUpdateActivity.class.getName(), opens(update).getComponent().getClassName());
		Bundle data = opens(update).getBundleExtra("DATA");
		assertEquals(2, ((VersionInfo) data.getSerializable("AppVersion")).getVersionCode());
	}

	@Test
	public void aNewerDirectoryIsNotifiedAndTheSameAppVersionIsNot() throws Exception {
		startRegistered(); // nothing downloaded yet: both companies are new
		waitFor(() -> notification(1) != null);
		Notification directory = notification(1);
		assertEquals(app.getString(R.string.notify_contact_update_content),
				directory.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(ContactsDownloadActivity.class.getName(), opens(directory).getComponent().getClassName());
		assertNull(notification(2));
	}
}
