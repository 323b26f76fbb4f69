package com.cmcc.groupcontacts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import cn.daltetix.groupContacts.AppHarness;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The phone's start: BOOT_COMPLETED starts the core service, unless it already runs. */
public class BootReceiverTest extends AppHarness {

	@Test
	public void bootCompletedStartsTheCoreService() {
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedService() != null)
			; // the services MainApp started
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		CoreService.running = true;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
