package cn.daltetix.ui.wigdet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.MainDialActivity;
import cn.daltetix.groupContacts.mms.activity.MmsSmsListActivity;
import com.belnetec.contacts.activity.MainMoreFunctionActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tab bar of the five main screens. */
public class ThemeMainToolBarTest extends AppHarness {

	private static final Class<?>[] SCREENS = { MainDialActivity.class, MmsSmsListActivity.class,
			LocalContactsActivity.class, GroupContactsActivity.class, MainMoreFunctionActivity.class };
	private static final int[] TABS = { R.id.main_toolbar_dial, R.id.main_toolbar_sms, R.id.main_toolbar_local_contacts,
			R.id.main_toolbar_group_contacts, R.id.main_toolbar_more };

	@Test
	public void eachTabOpensItsScreenFromEveryMainScreenAndTheScreenLeftIsClosed() {
		for (int from = 0; from < SCREENS.length; from++) {
			for (int to = 0; to < SCREENS.length; to++) {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCREENS[from]).putExtra("not_need_password", true);
				Activity screen = (Activity) Robolectric.buildActivity(SCREENS[from].asSubclass(Activity.class), intent).setup().get();
				if (from == to) {
					assertTrue(screen.findViewById(TABS[to]).isSelected());
					continue;
				}
				EditText search = screen.findViewById(R.id.search_panel_content);
				if (search != null)
					search.setText("张"); // Back would only clear the search
				screen.findViewById(TABS[to]).performClick();
				Intent next = shadowOf(screen).getNextStartedActivity();
				assertEquals(SCREENS[to].getName(), next.getComponent().getClassName());
				assertTrue(next.getBooleanExtra("not_need_password", false));
				assertTrue(SCREENS[from].getSimpleName() + " stays", screen.isFinishing());
			}
		}
	}
}
