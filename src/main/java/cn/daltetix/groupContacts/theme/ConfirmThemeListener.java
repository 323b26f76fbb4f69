/*
 * Click handler for the theme screen's save button: it writes the activity's selectedTheme to the
 * private "systemConfig.ini" preferences under "theme_config_select2", applies it through the
 * ThemeManager singleton, then leaves the screen.
 */
package cn.daltetix.groupContacts.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.daltetix.ui.wigdet.ThemeManager;

final class ConfirmThemeListener implements View.OnClickListener
{
	
	ConfirmThemeListener(ThemeActivity themeActivity)
	{
		activity = themeActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v)
	{
		SharedPreferences prefs = activity.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("theme_config_select2", activity.selectedTheme);
		ThemeManager.getInstance().setTheme(activity.selectedTheme);
		edit.commit();
		// ThemeActivity.onBackPressed also starts the more-functions activity, and finish then
		// closes the theme screen.
		activity.onBackPressed();
		activity.finish();
	}
	
	final ThemeActivity activity;
}
