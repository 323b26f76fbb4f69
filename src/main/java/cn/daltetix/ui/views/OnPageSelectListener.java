/*
 * Callback that receives the index of a newly selected page.
 */
package cn.daltetix.ui.views;

public interface OnPageSelectListener {

	void onPageSelected(int whichPage);

}
