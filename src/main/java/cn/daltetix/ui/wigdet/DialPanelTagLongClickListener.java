/*
 * Long-press handler that appends the secondary text of the key's DialPanelEntry tag to the owning
 * panel.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelTagLongClickListener implements android.view.View.OnLongClickListener {
	
	final ThemeDialPanel panel;
	
	DialPanelTagLongClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final boolean onLongClick(View view) {
        String secondary = ((DialPanelEntry)view.getTag()).secondary;
        // An empty secondary means the key has no long-press value; returning false leaves the
        // event unconsumed, so a normal click follows on release.
        if (secondary.equals("")) {
        	return false;
        } else {
            this.panel.appendDigit(((DialPanelEntry)view.getTag()).secondary);
            return true;
        }
    }
}
