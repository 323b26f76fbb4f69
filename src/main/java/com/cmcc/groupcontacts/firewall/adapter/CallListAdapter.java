/*
 * Shows call records as firewall list rows. The base getView first has createHolder or reuseHolder
 * set the shared holder field, and only then calls bindItem. bindItem writes the name, number,
 * relative time and type label of the CallListRecord at that position into the holder's views.
 */
package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.util.DateFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 通话记录列表的适配器</p>
 * <p>类型: java类</p>
 */
public final class CallListAdapter extends BaseListAdapter
{

	//视图包装器(持有控件的对象)
	private CallListViewHolder holder = null;
	
	/**
	 * 默认构造器(有参构造)
	 * @param context 上下文
	 * @param items 视图项目集合
	 */
	public CallListAdapter(Context context, ArrayList items)
	{
		super(R.layout.call_list_item, context, items);
	}
	
	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	@Override
	protected final void bindItem(int position)
	{
		// 1 获取当前的条目(防火墙类型-通话记录列表数据模型)
		CallListRecord item = (CallListRecord)getItem(position);
		// 2 为条目的联系人赋值
		if (!StringUtils.isEmptyString(item.getName()))
		{
			// When the name is empty, the number is shown on the name line instead, so that line
			// does not stay blank.
			this.holder.nameView.setText(item.getName());
		} else {
			this.holder.nameView.setText(item.getNumber());
		}
		// 3 为条目的号码赋值
		this.holder.numberView.setText(item.getNumber());
		// 4 为条目的接通时间赋值
		this.holder.dateView.setText(DateFormatter.formatRelative(new Date(item.getDate())));
		// 5 为条目的类型赋值
		switch (item.getType())
		{
			// Only type 0 gets the harassing-call label. Every other type writes an empty string,
			// which clears any label left over from a recycled row.
			case 0://防火墙(类型: 骚扰电话)
				this.holder.typeView.setText("骚扰电话");
				break;
			default:
				this.holder.typeView.setText("");
				break;
		}
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void createHolder(View view)
	{
		this.holder = new CallListViewHolder(this);
		this.holder.nameView = (TextView)view.findViewById(R.id.txt_name);
		this.holder.numberView = (TextView)view.findViewById(R.id.txt_number);
		this.holder.dateView = (TextView)view.findViewById(R.id.txt_date);
		this.holder.typeView = (TextView)view.findViewById(R.id.txt_type);
		// Tagging the row with its holder means the next getView sees a non-null tag and takes the
		// reuse path instead of inflating again.
		view.setTag(this.holder);
	}

	/**
	 * 内部方法: 重用视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void reuseHolder(View view)
	{
		this.holder = (CallListViewHolder)view.getTag();
	}

}
