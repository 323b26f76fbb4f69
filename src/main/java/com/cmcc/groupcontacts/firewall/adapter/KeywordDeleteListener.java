package com.cmcc.groupcontacts.firewall.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import com.cmcc.groupcontacts.util.StringFormatter;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 关键字列表的删除按钮被点时的监听器</p>
 * <p>类型: java类</p>
 */
final class KeywordDeleteListener implements View.OnClickListener
{

	//适配器
	final KeywordListAdapter adapter;
	//当前项
	final KeywordRecord item;
	//当前位置(索引)
	final int position;
	
	/**
	 * 默认构造器(有参构造)
	 * @param adapter 适配器
	 * @param item 当前项
	 * @param position 当前位置(索引)
	 */
	KeywordDeleteListener(KeywordListAdapter adapter, KeywordRecord item, int position)
	{
		// Position is captured at bind time and used later to remove the entry from the adapter's
		// list.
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
		// The keyword text fills {0} in the confirmation message.
		builder.setMessage(StringFormatter.format(
				"确定要删除“{0}”吗？",
				item.getKeywords()));
		//注册确定按钮的点击事件
		builder.setPositiveButton(R.string.ok, new KeywordDeleteConfirmListener(this));
		//注册取消按钮的点击事件
		builder.setNegativeButton(R.string.cancel, null);
		// Cancel has a null listener, so it only closes the dialog.
		builder.show();
	}

}
