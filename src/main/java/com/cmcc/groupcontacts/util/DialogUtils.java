/*
 * Dismisses a dialog after writing isShowing into an mShowing field declared on the dialog's
 * direct superclass, found by reflection.
 */
package com.cmcc.groupcontacts.util;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.util.ContactUtils;

import java.lang.reflect.Field;

/***
 * 类描述：Dialog辅助类
 *
 */
public abstract class DialogUtils {
	/***
	 * 移除对话框：先将"mShowing"设为指定值，再关闭对话框
	 * 
	 * @param dialog
	 *            对话框
	 * @param isShowing
	 *            写入mShowing的值
	 */
	public static void dismissDialog(DialogInterface dialog, Boolean isShowing) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为指定值
			field.set(dialog, isShowing);
			// If that superclass does not declare the field, the exception is logged and dismiss()
			// is never reached.
			dialog.dismiss();
		} catch (Exception ex) {
			ContactUtils.logException("调试状态", ex);
		}
	}
}
