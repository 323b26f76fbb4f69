package cn.daltetix.groupContacts.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.SettingsItem;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.server.StandInServer;

/**
 * The app's own ContactApi calls against the stand-in server (stubs/standin/server), started
 * in-process on a free port with its data file stubs/standin/server/data.xml.
 */
public class ContactApiAgainstServerTest extends AppHarness {
	/** SIM of 13800000001 (王建国) in data.xml, listed in both companies. */
	private static final String IMSI = "460001234567801";

	private StandInServer server;
	private ContactApi api;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		ContactApi.baseUrl = server.baseUrl();
		ContactApi.serviceUrl = server.serviceUrl();
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		tm.setSubscriberId(IMSI);
		tm.setDeviceId("860000000000001");
		api = ContactApi.getInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Registers by the SIM alone and stores the accounts as AutoRegisterTask does. */
	private AccountGroup registerAndSave() throws Exception {
		AccountGroup group = api.register("", "");
		((Account) group.getAccounts().get(0)).setImsi(IMSI);
		assertTrue(ContactDao.saveAccount(group));
		return group;
	}

	@Test
	public void registerBySimThenByPhoneAndCode() throws Exception {
		AccountGroup group = api.register("", "");
		assertEquals("13800000001", group.getGroupName());
		assertEquals(2, group.getAccounts().size());
		Account first = (Account) group.getAccounts().get(0);
		assertEquals("王建国", first.getName());
		assertEquals("达特科技有限公司", first.getCompanyName());
		assertEquals(first.getValidCode(), group.getGroupRemark());
		assertFalse(group.getGroupCode().isEmpty());

		// Manual path: the code the server sent by SMS goes into the register hash.
		assertNotNull(api.requestValidCode("13900000011"));
		String code = server.lastCodeSentTo("13900000011");
		assertThrows(NotAuthorizedException.class, () -> api.register("13900000011", code + "0"));
		AccountGroup manual = api.register("13900000011", code);
		assertEquals("蓝海贸易有限公司", ((Account) manual.getAccounts().get(0)).getCompanyName());
		assertEquals(code, manual.getGroupRemark());
	}

	@Test
	public void checkContactVersion() throws Exception {
		registerAndSave();
		List versions = api.checkContactVersion();
		assertEquals(2, versions.size());
		UpdateConfig second = (UpdateConfig) versions.get(1);
		assertEquals("C002", second.getCode());
		assertEquals("蓝海贸易有限公司", second.getName());
		assertEquals("5", second.getVersion());

		// A session the server did not issue (here: forgotten) earns 401.
		server.forgetSessions();
		assertThrows(NotAuthorizedException.class, () -> api.checkContactVersion());
	}

	@Test
	public void downloadACompany() throws Exception {
		registerAndSave();
		SettingsNode company = api.downloadContacts(null, "C002", "all_contacts", "");
		SettingsItem item = (SettingsItem) company.getData();
		assertEquals("蓝海贸易有限公司", item.getName());
		assertEquals("C002", item.getCode());
		assertEquals("5", item.getValue());
		assertEquals(3, company.getChildren().size());
		assertEquals(5, company.recountLeaves());
		assertEquals("gzip", server.recorded("/downloadContacts").get(0).header("Accept-Encoding"));
	}

	@Test
	public void backupThenRestoreThenListThenDelete() throws Exception {
		registerAndSave();
		byte[] payload = "备份内容 backup bytes".getBytes(StandardCharsets.UTF_8);
		String name = "1700000000000_1_0b6c.contactsbak";
		assertTrue(api.backupContacts(payload, name));
		assertArrayEquals(payload, api.restoreContacts(name));
		assertArrayEquals(new String[] { name }, api.getFileList("contactsbak"));
		assertTrue(api.deleteFile(name));
		assertNull(api.getFileList("contactsbak"));
		assertNull(api.restoreContacts(name));
	}
}
