package com.cmcc.groupcontacts.firewall.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 骚扰屏蔽列表的视图包装器(持有控件的对象)</p>
 * <p>类型: java类</p>
 */
public final class FilterViewHolder
{

	//联系人
	public TextView nameView;
	//号码
	public TextView numberView;
	//删除按钮
	public ImageButton deleteButton;
	//适配器
	final FilterListAdapter adapter;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 */
	public FilterViewHolder(FilterListAdapter adapter)
	{
		// Holds the owning adapter; FilterListAdapter.createHolder fills the three views.
		this.adapter = adapter;
	}

}
