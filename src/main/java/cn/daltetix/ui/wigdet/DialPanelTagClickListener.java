/*
 * Click handler shared by dial keys: each key's tag must be a DialPanelEntry, whose primary text
 * is appended to the panel.
 */
package cn.daltetix.ui.wigdet;

import android.view.View;

final class DialPanelTagClickListener implements android.view.View.OnClickListener {
		
	final ThemeDialPanel panel;
	
	DialPanelTagClickListener(ThemeDialPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public final void onClick(View view) {
        this.panel.appendDigit(((DialPanelEntry)view.getTag()).primary);
    }

}
