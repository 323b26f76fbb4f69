/*
 * Selects theme 0 when the first radio button is tapped and refreshes both buttons, the same
 * effect as LayoutOneClickListener has on the row.
 */
package cn.daltetix.groupContacts.theme;

import android.view.View;

final class RadioOneClickListener implements View.OnClickListener
{
	
	RadioOneClickListener(ThemeActivity themeActivity)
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
