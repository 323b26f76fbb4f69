/*
 * Settings row whose description shows a stored string and whose tap opens a text-input dialog.
 * The constructor inflates setting_param_item, takes the title, preference key and hint from
 * styled attributes 0, 2 and 3, and shows the value stored for that key, or an empty string.
 * InputParamClickListener calls showInputDialog on tap, and the OK button's
 * InputParamDialogListener receives this view.
 */
package cn.daltetix.groupContacts.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 显示输入对话框的参数控件
 */
public class InputParam extends LinearLayout
{
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param attr
	 *            属性集合
	 */
	public InputParam(Context context, AttributeSet attr)
	{
		super(context, attr);
		this.context = context;
		prefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		LayoutInflater.from(context).inflate(R.layout.setting_param_item, this, true);
		// 取得自定义参数
		TypedArray ta = context.obtainStyledAttributes(attr, StyleableAttrs.layoutAttrs);
		title = ta.getString(0);
		prefKey = ta.getString(2);
		hint = ta.getString(3);
		titleView = (TextView) findViewById(R.id.setting_param_title);
		descView = (TextView) findViewById(R.id.setting_param_desc);
		titleView.setText(title);
		descView.setText(prefs.getString(prefKey, ""));
		ta.recycle();
		findViewById(R.id.setting_param_panel).setOnClickListener(new InputParamClickListener(this));
	}
	
	/**
	 * 弹出输入对话框
	 */
	final void showInputDialog()
	{
		// A fresh EditText is built for each dialog and kept in inputEditText, which the OK
		// listener can reach through this view.
		inputEditText = new EditText(context);
		inputEditText.setHint(hint);
		// Cancel has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setView(inputEditText)
				.setPositiveButton(getContext().getString(R.string.button_ok), new InputParamDialogListener(this))
				.setNegativeButton(getContext().getString(R.string.button_cancel), null).show();
	}
	
	/**
	 * 参数的名字
	 */
	String prefKey = "";
	
	/**
	 * 参数的标题
	 */
	String title = "";
	
	/**
	 * 输入区的提示
	 */
	String hint;
	
	/**
	 * 标题控件
	 */
	TextView titleView;
	
	TextView descView;
	
	EditText inputEditText;
	
	SharedPreferences prefs;
	
	Context context;
	
}
