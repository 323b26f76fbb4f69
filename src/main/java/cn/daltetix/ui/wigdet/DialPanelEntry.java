/*
 * Holds one dial key's values: primary is appended on tap, secondary on long press (empty means
 * none), plus a label.
 */
package cn.daltetix.ui.wigdet;

final class DialPanelEntry {
	final ThemeDialPanel panel;
	
	public String primary;
    public String label;
    public String secondary;
    
	DialPanelEntry(ThemeDialPanel panel, String primary, String label, String secondary) {
		this.panel = panel;
		this.primary = primary;
		this.label = label;
		this.secondary = secondary;
	}
	
}
