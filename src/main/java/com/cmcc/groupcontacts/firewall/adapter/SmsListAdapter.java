/*
 * Shows SMS records as rows with the sender, a relative time and the message body. The base
 * getView inflates or recycles the row, createHolder or reuseHolder sets the shared holder field,
 * and bindItem then fills the three views from the SmsRecord at that position.
 */
package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.SmsRecord;
import com.cmcc.groupcontacts.util.DateFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 短信记录列表的适配器</p>
 * <p>类型: java类</p>
 */
public final class SmsListAdapter extends BaseListAdapter
{

	//视图包装器(持有控件的对象)
	private SmsViewHolder holder = null;
	
	/**
	 * 默认构造器(有参构造)
	 * @param context 上下文
	 * @param items 视图项目集合
	 */
	public SmsListAdapter(Context context, ArrayList items)
	{
		super(R.layout.sms_list_item, context, items);
	}
	
	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	@Override
	protected final void bindItem(int position)
	{
		// 1 获取当前的条目(防火墙类型-短信记录列表数据模型)
		SmsRecord item = (SmsRecord)getItem(position);
		// 2 为条目的联系人赋值
		if (!StringUtils.isEmptyString(item.getName()))
		{
			// When the name is empty, the sender's number is shown instead, so the name line is
			// not blank.
			this.holder.nameView.setText(item.getName());
		} else {
			this.holder.nameView.setText(item.getNumber());
		}
		// 3 为条目的时间赋值
		this.holder.dateView.setText(DateFormatter.formatRelative(new Date(item.getDate())));
		// 4 为条目的消息体赋值
		this.holder.bodyView.setText(item.getBody());
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void createHolder(View view)
	{
		this.holder = new SmsViewHolder(this);
		this.holder.nameView = (TextView)view.findViewById(R.id.txt_name);
		this.holder.dateView = (TextView)view.findViewById(R.id.txt_date);
		this.holder.bodyView = (TextView)view.findViewById(R.id.txt_body);
		// Tagging the row with its holder lets later getView calls reuse it and skip the
		// findViewById lookups.
		view.setTag(this.holder);
	}

	/**
	 * 内部方法: 重用视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void reuseHolder(View view)
	{
		this.holder = (SmsViewHolder)view.getTag();
	}

}
