/*
 * Selects theme 1 when the second radio button is tapped and refreshes both buttons, the same
 * effect as LayoutTwoClickListener has on the row.
 */
package cn.daltetix.groupContacts.theme;

import android.view.View;

final class RadioTwoClickListener implements View.OnClickListener
{
	
	RadioTwoClickListener(ThemeActivity themeActivity)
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
