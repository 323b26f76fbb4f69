package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.PasswordActivity;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.view.InputParam;
import cn.daltetix.groupContacts.view.SingleChoiceParam;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen: its rows store their prefs, which the app then follows; the password row. */
public class SettingsTest extends MoreJobs {

	private static <T extends View> List<T> rows(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view))
			out.add(type.cast(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				rows(((ViewGroup) view).getChildAt(i), type, out);
		return out;
	}

	@Test
	public void rowsStoreTheirChoicesAndThePasswordRowOpensThePasswordChange() throws Exception {
		SettingActivity settings = open(SettingActivity.class, fromMore(app.getString(R.string.more_setting_title)));
		View root = settings.getWindow().getDecorView();

		SingleChoiceParam startup = rows(root, SingleChoiceParam.class, new ArrayList<>()).get(0);
		startup.findViewById(R.id.setting_param_panel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 本地通讯录
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs().getInt("system.config.startup_form", -1));

		InputParam signature = rows(root, InputParam.class, new ArrayList<>()).get(0);
		signature.findViewById(R.id.setting_param_panel).performClick();
		AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(" 王建国 ");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王建国", prefs().getString("system.config.sms_signature", null));

		settings.findViewById(R.id.setting_password).performClick();
		Intent password = nextStarted(settings);
		assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
		assertEquals(3, password.getIntExtra("TYPE", 0));

		// The next start opens the chosen screen.
		assertEquals(LocalContactsActivity.class, new AppStart().launch(null, server.baseUrl()).getClass());
	}
}
