/*
 * Long-click handler that clears every digit on the owning panel and returns true, consuming the
 * press so no click follows on release.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelLongClickListener implements android.view.View.OnLongClickListener {
	
	final ThemeDialPanel panel;
	
	DialPanelLongClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final boolean onLongClick(View view) {
        this.panel.clearDigits();
        return true;
    }
}
