package com.cmcc.groupcontacts.firewall.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.activity.FirewallConfigKeywordsActivity;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 关键字列表的删除按钮在提示框被确定时的监听器</p>
 * <p>类型: java类</p>
 */
final class KeywordDeleteConfirmListener implements DialogInterface.OnClickListener
{

	//之前按钮监听器(删除按钮监听器)
	final KeywordDeleteListener listener;
	
	/**
	 * 默认构造器(有参构造)
	 * @param listener 之前按钮监听器(删除按钮监听器)
	 */
	KeywordDeleteConfirmListener(KeywordDeleteListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 内部方法: 删除按钮在提示框被确定时调用
	 * @param dlg 当前提示框
	 * @param which 当前按钮
	 */
	@Override
	public final void onClick(DialogInterface dlg, int which)
	{
		//1 关闭提示框
		dlg.dismiss();
		
		//2 从数据库删除记录
		long totalCount = 0;
		try
		{
			// Only a result above 0 counts as success. An exception leaves totalCount at 0 and is
			// reported as failure.
			totalCount = new KeywordDao().deleteById(listener.item.getId());
		} catch (Exception ex) {
			//打印异常日志
			ContactUtils.logException("调试状态", ex);
		}
		
		//3 是否删除成功
		// The list changes only after a successful result, so a failure leaves the rows untouched.
		if (totalCount > 0)
		{
			//3-1 从当前集合中删除对应的条目
			listener.adapter.getItems().remove(listener.position);
			// Removing the last entry shows the activity's empty message instead of refreshing.
			// The context must be a FirewallConfigKeywordsActivity for this cast.
			if (!listener.adapter.getItems().isEmpty())
			{
				//3-2 刷新数据到视图
				listener.adapter.notifyDataSetChanged();
			} else {
				//3-3 显示没有记录的消息
				((FirewallConfigKeywordsActivity)listener.adapter.getContext()).setAdapter(null);
			}
			//3-4 显示删除成功的提示消息
			Toast.makeText(listener.adapter.getContext(), R.string.delete_ok, Toast.LENGTH_SHORT).show();
		} else {
			//3-5 显示删除失败的提示消息
			Toast.makeText(listener.adapter.getContext(), R.string.delete_fail, Toast.LENGTH_SHORT).show();
		}
	}

}
