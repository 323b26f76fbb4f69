/*
 * Selects theme 1 when the second theme row is tapped and refreshes both radio buttons; the
 * listener saves nothing itself, ConfirmThemeListener does that.
 */
package cn.daltetix.groupContacts.theme;

import android.view.View;

final class LayoutTwoClickListener implements View.OnClickListener
{
	
	LayoutTwoClickListener(ThemeActivity themeActivity)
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
		activity.selectedTheme = 1;
		activity.updateRadioStates();
	}
	
	final ThemeActivity activity;
}
