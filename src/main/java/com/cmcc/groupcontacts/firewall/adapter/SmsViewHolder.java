package com.cmcc.groupcontacts.firewall.adapter;

import android.widget.TextView;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 短信记录列表的视图包装器(持有控件的对象)</p>
 * <p>类型: java类</p>
 */
public final class SmsViewHolder
{

	//联系人
	public TextView nameView;
	//时间
	public TextView dateView;
	//消息体
	public TextView bodyView;
	//适配器
	final SmsListAdapter adapter;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 */
	public SmsViewHolder(SmsListAdapter adapter)
	{
		// Holds the owning adapter; SmsListAdapter.createHolder fills the three views.
		this.adapter = adapter;
	}

}
