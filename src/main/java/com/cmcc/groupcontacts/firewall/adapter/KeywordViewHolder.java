package com.cmcc.groupcontacts.firewall.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 关键字列表的视图包装器(持有控件的对象)</p>
 * <p>类型: java类</p>
 */
public final class KeywordViewHolder
{

	//关键字
	public TextView keywordView;
	//删除按钮
	public ImageButton deleteButton;
	//适配器
	final KeywordListAdapter adapter;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 */
	public KeywordViewHolder(KeywordListAdapter adapter)
	{
		// Holds the owning adapter; KeywordListAdapter.createHolder fills both views.
		this.adapter = adapter;
	}

}
