/*
 * Keeps the page indicator in step with the grid: each selected page index goes straight to
 * pointView.selectPoint, so selecting page 2 highlights point 2.
 */
package com.belnetec.contacts.activity;

import cn.daltetix.ui.views.OnPageSelectListener;

final class MainMorePageListener implements OnPageSelectListener 
{
	final MainMoreFunctionActivity activity;

	
	MainMorePageListener(MainMoreFunctionActivity activity)
	{		
		this.activity = activity;
		
	}
	
	
	@Override
	public final void onPageSelected(int selectPage)
	{
		activity.pointView.selectPoint(selectPage);		
	}
}
