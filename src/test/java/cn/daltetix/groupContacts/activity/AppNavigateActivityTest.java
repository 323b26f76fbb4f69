package cn.daltetix.groupContacts.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;

/** The app navigation grid, reached from the "more" tab. */
public class AppNavigateActivityTest extends AppHarness {

	@Test
	public void eachItemOpensTheWebScreenWithItsAddress() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		AppStart start = new AppStart();
		Activity screen = start.launch(null, null);
		screen.findViewById(R.id.main_toolbar_more).performClick();
		Activity more = start.follow(RuntimeEnvironment.getApplication(), screen);
		findTile(more.getWindow().getDecorView(), "应用导航").performClick();
		AppNavigateActivity navigate = (AppNavigateActivity) start.follow(RuntimeEnvironment.getApplication(), more);
		GridView grid = navigate.findViewById(R.id.grid_list);
		assertEquals(16, grid.getAdapter().getCount());
		int[] positions = { 0, 15 };
		String[] urls = { "http://wap.cq.10086.cn/app?service=page/Login&listener=initPage", "http://dcd.10086.cn" };
		Intent web = null;
		for (int i = 0; i < positions.length; i++) {
			shadowOf(grid).populateItems();
			grid.performItemClick(grid.getChildAt(positions[i]), positions[i], positions[i]);
			web = shadowOf(navigate).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(urls[i], web.getStringExtra(Intent.EXTRA_TEXT));
		}
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals("http://dcd.10086.cn", shadowOf(page.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
