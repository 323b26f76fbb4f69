/*
 * Handles a tap on a blocked-number row's delete button by asking for confirmation. Each instance
 * holds the adapter, record and position captured when the row was bound. The positive button
 * passes this instance to FilterDeleteConfirmListener, which uses the record's id and the position
 * to delete from the database and from the list.
 */
package com.cmcc.groupcontacts.firewall.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.StringFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 骚扰屏蔽列表的删除按钮被点时的监听器</p>
 * <p>类型: java类</p>
 */
final class FilterDeleteListener implements View.OnClickListener
{

	//适配器
	final FilterListAdapter adapter;
	//当前项
	final FilterListRecord item;
	//当前位置(索引)
	final int position;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 * @param item 当前项
	 * @param position 当前位置(索引)
	 */
	FilterDeleteListener(FilterListAdapter adapter, FilterListRecord item, int position)
	{
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	/**
	 * 内部方法: 删除按钮被点时调用
	 * @param view 删除按钮(当前视图)
	 */
	@Override
	public final void onClick(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
		builder.setTitle(R.string.hint);
		// With a name, {0} is filled with the name and {1} with the number. Without a name, only
		// the number fills {0}.
		if (!StringUtils.isEmptyString(item.getName()))
		{
			builder.setMessage(StringFormatter.format(
					"确定要删除“{0}({1})”吗？",
					item.getName(), item.getNumber()));
		} else {
			builder.setMessage(StringFormatter.format(
					"确定要删除“{0}”吗？",
					item.getNumber()));
		}
		//注册确定按钮的点击事件
		builder.setPositiveButton(R.string.ok, new FilterDeleteConfirmListener(this));
		//注册取消按钮的点击事件
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

}
