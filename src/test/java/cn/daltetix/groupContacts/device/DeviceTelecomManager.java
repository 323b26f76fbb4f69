package cn.daltetix.groupContacts.device;

import android.telecom.TelecomManager;
import cn.daltetix.groupContacts.Device;
import org.robolectric.annotation.HiddenApi;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/** The phone's call handling for the tests: ending the ringing call of {@link Device#ring(String)}. */
@Implements(TelecomManager.class)
public class DeviceTelecomManager extends ShadowTelecomManager {

	@Implementation
	@HiddenApi
	@Override
	public boolean endCall() {
		return Device.endCall();
	}
}
