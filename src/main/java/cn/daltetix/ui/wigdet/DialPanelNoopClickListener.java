/*
 * Click handler whose onClick does nothing; setting it still marks a view clickable, so that view
 * consumes taps.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelNoopClickListener implements android.view.View.OnClickListener {
	
	final ThemeDialPanel panel;
	
	DialPanelNoopClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final void onClick(View view) {
        //Do nothing
    }
}
