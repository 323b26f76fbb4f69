package cn.daltetix.ui.wigdet;

/**
 * Callbacks for a dial action and for each input string.
 */
public interface DialPanelListener {
	public void onDialAction();
	public void onDialInput(String s);
}
