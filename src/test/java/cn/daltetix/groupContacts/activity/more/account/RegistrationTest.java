package cn.daltetix.groupContacts.activity.more.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.data.ContactDao;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Registration: automatic by the SIM, manual by phone and code, and back to the forwarded screen. */
public class RegistrationTest extends MoreJobs {

	private static String forwardOf(Intent intent) {
		return ((Intent) intent.getParcelableExtra("forwardIntent")).getComponent().getClassName();
	}

	@Test
	public void automaticRegistrationSendsTheRequestSmsAndSavesTheAccountBoundToTheSim() throws Exception {
		Activity screen = start();
		assertEquals(AccountRegisterActivity.class, screen.getClass());
		AccountRegisterActivity register = (AccountRegisterActivity) screen;
		register.findViewById(R.id.auto_register).performClick();

		Device.Sms sms = Device.sentSms().get(0);
		assertEquals("106500000", sms.to);
		assertTrue(sms.text, sms.text.startsWith("#${RQ;") && sms.text.contains("IMSI=" + IMSI));
		register.registerThread.interrupt(); // skips the 6 s head start given to the SMS
		waitFor(() -> register.registerThread == null);

		List accounts = ContactDao.loadAccounts();
		assertEquals(1, accounts.size());
		AccountGroup group = (AccountGroup) accounts.get(0);
		assertEquals("13800000001", group.getGroupName());
		assertEquals(IMSI, ((Account) group.getAccounts().get(0)).getImsi());
		assertEquals(app.getString(R.string.account_register_register_success), ShadowToast.getTextOfLatestToast());
		Intent next = nextStarted(register);
		assertEquals(ContactsDownloadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(GroupContactsActivity.class.getName(), forwardOf(next));
	}

	@Test
	public void automaticRegistrationOfAnUnknownSimIsRefused() throws Exception {
		AccountRegisterActivity register = (AccountRegisterActivity) start();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460009999999999");
		register.findViewById(R.id.auto_register).performClick();
		register.registerThread.interrupt();
		waitFor(() -> register.registerThread == null);
		assertEquals(app.getString(R.string.un_authorize_register_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ContactDao.loadAccounts().size());
	}

	@Test
	public void manualRegistrationByPhoneAndVerificationCode() throws Exception {
		AccountRegisterActivity auto = (AccountRegisterActivity) start();
		auto.findViewById(R.id.manual_register).performClick();
		Intent intent = nextStarted(auto);
		assertTrue(auto.isFinishing());
		AccountRegisterManualActivity manual = open(AccountRegisterManualActivity.class, intent);

		manual.phoneInput.setText("13900000011");
		manual.findViewById(R.id.get_validcode).performClick();
		waitFor(() -> app.getString(R.string.account_register_manual_tip_getvalidcode_success).equals(ShadowToast.getTextOfLatestToast()));
		manual.validCodeInput.setText(server.lastCodeSentTo("13900000011"));
		manual.findViewById(R.id.register_button).performClick();
		waitFor(() -> manual.registerThread == null);

		AccountGroup group = (AccountGroup) ContactDao.loadAccounts().get(0);
		assertEquals("13900000011", group.getGroupName());
		assertEquals(IMSI, ((Account) group.getAccounts().get(0)).getImsi());
		assertEquals(app.getString(R.string.account_register_manual_tip_register_success), ShadowToast.getTextOfLatestToast());
		Intent next = nextStarted(manual);
		assertEquals(ContactsDownloadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(GroupContactsActivity.class.getName(), forwardOf(next));
	}

	@Test
	public void shortPhoneShortCodeWrongCodeAndNoNetworkGiveTheirMessages() throws Exception {
		AccountRegisterManualActivity manual = open(AccountRegisterManualActivity.class);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(IMSI);
		manual.phoneInput.setText("1390000001");
		manual.findViewById(R.id.get_validcode).performClick();
		assertEquals(app.getString(R.string.account_register_manual_tip_phone_invalid), ShadowToast.getTextOfLatestToast());
		manual.phoneInput.setText("13900000011");
		manual.validCodeInput.setText("12345");
		manual.findViewById(R.id.register_button).performClick();
		assertEquals(app.getString(R.string.account_register_manual_tip_validcode_error), ShadowToast.getTextOfLatestToast());

		// A code the server never sent: 401 from /register.
		manual.validCodeInput.setText("123456");
		manual.findViewById(R.id.register_button).performClick();
		waitFor(() -> manual.registerThread == null);
		assertEquals(app.getString(R.string.account_register_register_fail), ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
		manual.findViewById(R.id.get_validcode).performClick();
		assertEquals(app.getString(R.string.account_register_manual_tip_network_break), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backSkipsRegistrationToTheForwardedScreen() throws Exception {
		AccountRegisterActivity register = (AccountRegisterActivity) start();
		register.onBackPressed();
		assertTrue(register.isFinishing());
		assertEquals(GroupContactsActivity.class.getName(), nextStarted(register).getComponent().getClassName());
	}
}
