/*
 * Fills a selectable list of call records; each row has a name or number, the number, a day-level
 * date and a checkbox. Because row views are recycled, the tick state is kept in checkedStates,
 * keyed by list position, and not in the views. bindItem reads that state after createHolder or
 * reuseHolder has set the shared holder field. Callers reach the selection through
 * getCheckedStates.
 */
package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 通话记录选择列表的适配器</p>
 * <p>类型: java类</p>
 */
public final class CallLogSelectAdapter extends BaseListAdapter
{

	//视图包装器(持有控件的对象)
	private CallLogViewHolder holder = null;
	
	//checkbox的选择状态
	private SparseBooleanArray checkedStates = null;
	
	/**
	 * 默认构造器(有参构造)
	 * @param context 上下文
	 * @param callLogRecords 通话记录集合
	 */
	public CallLogSelectAdapter(Context context, ArrayList callLogRecords)
	{
		super(R.layout.select_from_call_log_item, context, callLogRecords);
		// The list size is only the initial capacity. The array starts with no entries, and a
		// missing key reads as false, so every row starts unchecked.
		this.checkedStates = new SparseBooleanArray(callLogRecords.size());
	}
	
	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	@Override
	protected final void bindItem(int position)
	{
		// 1 获取当前的条目
		CallRecord item = (CallRecord)getItem(position);
		// 2 为条目的联系人赋值
		if (!StringUtils.isEmptyString(item.getName()))
		{
			this.holder.nameView.setText(item.getName());
		} else {
			this.holder.nameView.setText(item.getNumber());
		}
		// 3 为条目的号码赋值
		this.holder.numberView.setText(item.getNumber());
		// 4 为条目的接通时间赋值
		this.holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(
			new Date(item.getDate())));
		// 5 为条目的选择按钮赋值
		this.holder.checkBox.setChecked(this.checkedStates.get(position));
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void createHolder(View view)
	{
		this.holder = new CallLogViewHolder(this);
		this.holder.nameView = (TextView)view.findViewById(R.id.txt_name);
		this.holder.numberView = (TextView)view.findViewById(R.id.txt_number);
		this.holder.dateView = (TextView)view.findViewById(R.id.txt_date);
		this.holder.checkBox = (CheckBox)view.findViewById(R.id.chk_select);
		view.setTag(this.holder);
	}

	/**
	 * 内部方法: 重用视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void reuseHolder(View view)
	{
		this.holder = (CallLogViewHolder)view.getTag();
	}

	/**
	 * 获取checkbox的选择状态
	 * @return checkbox的选择状态
	 */
	public final SparseBooleanArray getCheckedStates()
	{
		// Returns the live array, not a copy, so changes made through it appear on the next bind.
		// Within this class the array is only read.
		return this.checkedStates;
	}
	
}
