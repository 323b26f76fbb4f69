package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.Device;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The call-log screen, which nothing in the app starts (the dial screen's recent calls do its work):
 * its name box and date range filter the calls (HighlightMatcher).
 */
public class CallLogActivityTest extends AppHarness {

	@Test
	public void nameBoxAndDateRangeFilter() throws Exception {
		Device.addContact("张三", "13911112222");
		long now = System.currentTimeMillis();
		Device.addCall("13911112222", 1, now, 30);
		Device.addCall("10086", 3, now - 10L * 24 * 3600 * 1000, 0);
		CallLogActivity screen = Robolectric.buildActivity(CallLogActivity.class).setup().get();
		idle();
		assertEquals("13911112222|10086|", texts(screen.adapter));
		screen.filterName.setText("zs");
		assertEquals("13911112222|", texts(screen.adapter));
		screen.filterName.setText("1008");
		assertEquals("10086|", texts(screen.adapter));
		screen.filterName.setText("");
		screen.dateRange.setSelection(3);
		idle();
		assertEquals("13911112222|", texts(screen.adapter));
	}
}
