/*
 * Click handler that removes the last digit from the owning panel on each tap, regardless of which
 * view fired it.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelSecondActionClickListener implements android.view.View.OnClickListener {
	
	final ThemeDialPanel panel;
	
	DialPanelSecondActionClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final void onClick(View view) {
        this.panel.deleteLastDigit();
    }
}
