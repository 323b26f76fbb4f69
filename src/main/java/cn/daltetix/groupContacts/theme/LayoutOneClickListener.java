/*
 * Selects theme 0 when the first theme row is tapped and refreshes both radio buttons; the
 * listener saves nothing itself, ConfirmThemeListener does that.
 */
package cn.daltetix.groupContacts.theme;

import android.view.View;

final class LayoutOneClickListener implements View.OnClickListener
{
	
	LayoutOneClickListener(ThemeActivity themeActivity)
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
		activity.selectedTheme = 0;
		activity.updateRadioStates();
	}
	
	final ThemeActivity activity;
}
