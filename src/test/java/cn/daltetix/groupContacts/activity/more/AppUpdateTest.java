package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import java.io.File;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** App update: /checkSoftware, then "latest" or the description, the package download with progress and the install screen. */
public class AppUpdateTest extends MoreJobs {

	private AppUpdateActivity check() throws Exception {
		AppUpdateActivity update = open(AppUpdateActivity.class, fromMore(app.getString(R.string.more_update_title)));
		ShadowAlertDialog.reset();
		update.findViewById(R.id.update_button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getTextOfLatestToast() != null);
		return update;
	}

	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewerVersionIsDescribedDownloadedWithProgressAndOfferedForInstall() throws Exception {
		server.useDataFile(new File("stubs/standin/server/data-update.xml"));
		AppUpdateActivity update = check();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String desc = ((TextView) offer.findViewById(R.id.message_content)).getText().toString();
		assertTrue(desc, desc.contains("1.0.0") && desc.contains("1.1.0") && desc.contains("\n1. 通讯录按部门下载；\n"));

		press(DialogInterface.BUTTON_POSITIVE);
		String done = app.getString(R.string.message_download_finish);
		waitFor(() -> done.equals(update.downloadText.getText().toString()));
		assertEquals(100, update.downloadProgressBar.getProgress());
		File apk = new File(Environment.getExternalStorageDirectory(), "groupContacts-1.1.0.apk");
		assertEquals(200, server.recorded("/download/groupContacts-1.1.0.apk").get(0).status);
		try (ZipFile zip = new ZipFile(apk)) {
			assertEquals(1, zip.size());
		}

		press(DialogInterface.BUTTON_POSITIVE); // install
		Intent install = nextStarted(update);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void theSameVersionIsTheLatestAndNoServerGivesTheCheckFailure() throws Exception {
		check();
		assertEquals(app.getString(R.string.message_current_version_is_latest),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		server.stop();
		check();
		assertEquals(app.getString(R.string.message_check_app_fail), ShadowToast.getTextOfLatestToast());
	}
}
