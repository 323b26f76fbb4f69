package com.cmcc.groupcontacts.firewall.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 通话记录选择列表的视图包装器(持有控件的对象)</p>
 * <p>类型: java类</p>
 */
public final class CallLogViewHolder
{


	//联系人
	public TextView nameView;
	//号码
	public TextView numberView;
	//接通时间
	public TextView dateView;
	//选择按钮
	public CheckBox checkBox;
	//适配器
	final CallLogSelectAdapter adapter;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 */
	public CallLogViewHolder(CallLogSelectAdapter adapter)
	{
		// Holds the owning adapter; CallLogSelectAdapter.createHolder fills the four views.
		this.adapter = adapter;
	}

}
