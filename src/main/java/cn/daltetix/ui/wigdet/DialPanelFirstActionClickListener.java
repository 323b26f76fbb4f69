/*
 * Click handler that only calls the owning panel's notifyHide, whatever view was clicked, so one
 * instance can serve any button.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelFirstActionClickListener implements android.view.View.OnClickListener {
	
	final ThemeDialPanel panel;
	
	DialPanelFirstActionClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final void onClick(View view) {
        this.panel.notifyHide();
    }
}
