package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.KeywordRecord;

import java.util.ArrayList;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 关键字列表的适配器</p>
 * <p>类型: java类</p>
 */
public final class KeywordListAdapter extends BaseListAdapter
{

	//视图包装器(持有控件的对象)
	private KeywordViewHolder holder = null;
	
	/**
	 * 默认构造器(有参构造)
	 * @param context 上下文
	 * @param items 视图项目集合
	 */
	public KeywordListAdapter(Context context, ArrayList items)
	{
		// The layout must contain txt_keywords and btn_delete.
		super(R.layout.firewall_config_keywords_item, context, items);
	}
	
	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	@Override
	protected final void bindItem(int position)
	{
		// 1 获取当前的条目(防火墙类型-关键字列表数据模型)
		KeywordRecord item = (KeywordRecord)getItem(position);
		// 2 为条目的关键字赋值
		this.holder.keywordView.setText(item.getKeywords());
		// 3 删除按钮绑定Click事件
		this.holder.deleteButton.setOnClickListener(new KeywordDeleteListener(this, item, position));
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	@Override
	protected final void createHolder(View view)
	{
		// The holder is stored as the view's tag so reuseHolder can find it again.
		this.holder = new KeywordViewHolder(this);
		this.holder.keywordView = (TextView)view.findViewById(R.id.txt_keywords);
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
		// Reached only for tagged views. bindItem then rebinds the text and a fresh delete
		// listener for the current position.
		this.holder = (KeywordViewHolder)view.getTag();
	}

}
