/*
 * TitlePanel subclass that adds no behaviour; its constructors cover creation from code and
 * inflation from XML with attributes.
 */
package com.cmcc.groupcontacts.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltetix.groupContacts.view.TitlePanel;

public class MyTitlePanel extends TitlePanel
{
	public MyTitlePanel(Context context)
	{
		super(context);
	}

	public MyTitlePanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
