package com.cmcc.groupcontacts.firewall.adapter;

/**
 * <p>标题: 防火墙综合资源</p>
 * <p>描述: 布局id为空或为0时的自定义异常</p>
 * <p>类型: LayoutIdException</p>
 */
public final class LayoutIdException extends RuntimeException
{

	/**
	 * 有参构造器
	 * @param msg 错误消息
	 */
	public LayoutIdException(String msg)
	{
		// Unchecked, so it can be thrown from getView without a throws clause.
		super(msg);
	}

}
