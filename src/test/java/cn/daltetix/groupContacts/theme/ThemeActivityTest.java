package cn.daltetix.groupContacts.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.ui.wigdet.ThemeManager;
import com.belnetec.contacts.activity.MainMoreFunctionActivity;
import java.lang.reflect.Field;
import org.junit.Test;

/** More → Theme: the other theme is picked and saved; the screens built afterwards use it, also after a restart. */
public class ThemeActivityTest extends MoreJobs {

	/** The colour of the tab bar's background picture and of a tab's text on a new "More" screen. */
	private int[] tabBarColours() {
		View bar = open(MainMoreFunctionActivity.class).findViewById(R.id.main_toolbar);
		TextView tab = bar.findViewById(R.id.main_toolbar_dial).findViewById(R.id.button_text);
		return new int[] { ((BitmapDrawable) bar.getBackground()).getBitmap().getPixel(1, 1), tab.getCurrentTextColor() };
	}

	@Test
	public void theOtherThemeIsSavedAndChangesTheScreensAlsoAfterARestart() throws Exception {
		int[] before = tabBarColours();
		ThemeActivity theme = open(ThemeActivity.class, fromMore(app.getString(R.string.more_theme_title)));
		assertTrue(theme.themeRadio1.isChecked());
		theme.findViewById(R.id.theme_layout_2).performClick();
		assertTrue(theme.themeRadio2.isChecked() && !theme.themeRadio1.isChecked());
		theme.findViewById(R.id.app_theme_button_ok).performClick();
		assertTrue(theme.isFinishing());
		Intent back = nextStarted(theme);
		assertEquals(MainMoreFunctionActivity.class.getName(), back.getComponent().getClassName());

		int[] after = tabBarColours();
		assertNotEquals(before[0], after[0]);
		assertNotEquals(before[1], after[1]);
		assertEquals(1, prefs().getInt("theme_config_select2", 0));

		Field instance = ThemeManager.class.getDeclaredField("instance"); // a new process
		instance.setAccessible(true);
		instance.set(null, null);
		assertEquals(after[0], tabBarColours()[0]);
		assertTrue(open(ThemeActivity.class).themeRadio2.isChecked());
	}
}
