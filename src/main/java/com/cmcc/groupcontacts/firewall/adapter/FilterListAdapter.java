/*
 * Binds blocked-number records to rows with a name line, the number and a delete button. As in the
 * other firewall adapters, createHolder or reuseHolder sets the shared holder field before
 * bindItem reads it.
 */
package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 骚扰屏蔽列表的适配器</p>
 * <p>类型: java类</p>
 */
public final class FilterListAdapter extends BaseListAdapter
{

	//视图包装器(持有控件的对象)
	private FilterViewHolder holder = null;
	
	/**
	 * 默认构造器(有参构造)
	 * @param context 上下文
	 * @param items 视图项目集合
	 */
	public FilterListAdapter(Context context, ArrayList items)
	{
		super(R.layout.filter_list_item, context, items);
	}
	
	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	@Override
	protected final void bindItem(int position)
	{
		// 1 获取当前的条目(防火墙类型-骚扰屏蔽列表数据模型)
		FilterListRecord item = (FilterListRecord)getItem(position);
		// 2 为条目的联系人赋值
		if (!StringUtils.isEmptyString(item.getName()))
		{
			this.holder.nameView.setText(item.getName());
		} else {
			this.holder.nameView.setText(item.getNumber());
		}
		// 3 判断是否是区号(是: 联系人处显示区号)
		if(3 == item.getType())
		{
			// Type 3 overwrites the name set just above with an area-code prefix plus getName(),
			// so the number fallback never applies to it. An empty name shows only the prefix.
			this.holder.nameView.setText("区号: " + item.getName());
		}
		// 4 为条目的号码赋值
		this.holder.numberView.setText(item.getNumber());
		// 5 删除按钮绑定Click事件
		this.holder.deleteButton.setOnClickListener(new FilterDeleteListener(this, item, position));
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void createHolder(View view)
	{
		// The delete button is cached with the text views so bindItem can attach a new listener on
		// every bind. This keeps a recycled row's button tied to its current record and position.
		this.holder = new FilterViewHolder(this);
		this.holder.nameView = (TextView)view.findViewById(R.id.txt_name);
		this.holder.numberView = (TextView)view.findViewById(R.id.txt_number);
		this.holder.deleteButton = (ImageButton)view.findViewById(R.id.btn_delete);
		view.setTag(this.holder);
	}

	/**
	 * 内部方法: 重用视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void reuseHolder(View view)
	{
		this.holder = (FilterViewHolder)view.getTag();
	}

}
