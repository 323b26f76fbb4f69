package cn.daltetix.ui.wigdet;

/**
 * Callbacks for the hide key and for each change of the dialed number (the whole text).
 */
public interface DialPanelListener {
	public void onHide();
	public void onNumberChanged(String s);
}
