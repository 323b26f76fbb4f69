package com.cmcc.groupcontacts.firewall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.util.StringUtils;

import java.util.List;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 列表的适配器(所有关于防火墙的列表可重用本适配器)</p>
 * <p>类型: java类</p>
 */
public abstract class BaseListAdapter extends ArrayAdapter
{

	//List视图的项目集合
	protected List items;
	
	//列表的布局id
	protected Integer layoutId;
	
	//布局填充器(把布局xml填充为一个View)
	protected LayoutInflater inflater;

	/**
	 * 默认构造器(有参构造)
	 * @param layoutId 布局id
	 * @param context 上下文
	 * @param items 视图项目集合
	 */
	public BaseListAdapter(Integer layoutId, Context context, List items)
	{
		// Resource id 0 is passed because getView is overridden and inflates layoutId itself.
		// ArrayAdapter keeps this same list, so removals made through getItems() change getCount.
		super(context, 0, items);
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 内部方法: 重写ArrayAdapter类的getItem()方法
	 * @param position 项目位置
	 */
	@Override
	public Object getItem(int position) {
		// An empty list or a position past the end yields null instead of throwing.
		return !StringUtils.isEmptyList(this.items)
				&& this.items.size() > position ? this.items.get(position)
				: null;
	}

	/**
	 * 内部方法: 重写getView()方法, 创建列表条目视图
	 * @param position 项目位置
	 * @param view 项目视图
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Order matters: createHolder or reuseHolder sets the subclass's holder field, and
		// bindItem then writes into it. Any exception, including a missing layout id, is logged
		// and the row view is null.
		try
		{
			// 1 检查layoutId
			if (layoutId == null || layoutId == 0)
			{
				String message = getContext().getString(
						R.string.layout_resourceid_not_null);
				throw new LayoutIdException(message);
			}

			// 2 如果列表条目为空或无标签对象(ViewHolder)
			if (view == null || view.getTag() == null)
			{
				// 2.1 填充布局(把布局xml填充为一个View)
				view = inflater.inflate(this.layoutId, null);
				// 2.2 创建视图包布(视图包装器ViewHolder)
				createHolder(view);
			} else
			{
				// 2.3 重用视图包布(视图包装器ViewHolder)
				reuseHolder(view);
			}

			// 3 绑定视图条目
			bindItem(position);
			return view;
		} catch (Exception ex)
		{
			// 4 打印异常日志
			ContactUtils.logException("调试状态", ex);
			return null;
		}
	}

	/**
	 * 内部方法: 创建视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	protected abstract void createHolder(View view);

	/**
	 * 内部方法: 重用视图包布(视图包装器ViewHolder)
	 * @param view 项目视图
	 */
	protected abstract void reuseHolder(View view);

	/**
	 * 内部方法: 绑定视图条目
	 * @param position 项目位置
	 */
	protected abstract void bindItem(int position);

	/**
	 * 获取项目集合
	 * @return 项目集合
	 */
	public final List getItems()
	{
		// Returns the live list shared with ArrayAdapter; after changing it, call
		// notifyDataSetChanged.
		return this.items;
	}

}
