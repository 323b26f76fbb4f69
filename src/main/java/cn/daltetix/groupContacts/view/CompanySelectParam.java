/*
 * Settings row that shows the chosen company and, on tap, offers a single-choice dialog of company
 * names. The constructor inflates the shared setting_param_item layout, reads the title and key
 * from styled attributes 0 and 2, loads the companies from ContactDao and copies their names into
 * the parallel companyNames array. The current choice is the company whose code matches
 * "cn.daltetix.groupContacts.default_company" in "systemConfig.ini". CompanySelectClickListener
 * and CompanySelectDialogListener receive this view to handle the tap and the pick.
 */
package cn.daltetix.groupContacts.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.SettingsItem;

import java.util.List;

/**
 * 通过弹出一个单选对话框选择参数的控件
 */
public class CompanySelectParam extends LinearLayout
{
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param attr
	 *            属性集合
	 */
	public CompanySelectParam(Context context, AttributeSet attr)
	{
		super(context, attr);
		this.context = context;
		prefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		LayoutInflater.from(context).inflate(R.layout.setting_param_item, this, true);
		// 取得自定义参数
		TypedArray ta = context.obtainStyledAttributes(attr, StyleableAttrs.layoutAttrs);
		title = ta.getString(0);
		prefKey = ta.getString(2);
		titleView = (TextView) findViewById(R.id.setting_param_title);
		descView = (TextView) findViewById(R.id.setting_param_desc);
		titleView.setText(title);
		ta.recycle();
		companies = ContactDao.loadCompanyEntries();
		companyNames = new String[companies.size()];
		for (int i = 0; i < companies.size(); i++)
		{
			companyNames[i] = ((SettingsItem) companies.get(i)).getName();
		}
		// When no code matches, the index is 0 and the first company is shown; with an empty list,
		// the bounds check below leaves the description blank.
		selectedIndex = findSelectedCompanyIndex();
		if (selectedIndex >= 0 && selectedIndex < companyNames.length)
		{
			descView.setText(companyNames[selectedIndex]);
		}
		OnClickListener onClick = new CompanySelectClickListener(this);
		findViewById(R.id.setting_param_panel).setOnClickListener(onClick);
	}
	
	private int findSelectedCompanyIndex()
	{
		String companyCode = prefs.getString("cn.daltetix.groupContacts.default_company", "");
		for (int i = 0; i < companies.size(); i++)
		{
			SettingsItem item = (SettingsItem) companies.get(i);
			if (companyCode.equals(item.getCode()))
			{
				return i;
			}
		}
		return 0;
	}
	
	final void showCompanyDialog()
	{
		// With no companies there is nothing to choose, so no dialog opens.
		if (companies.size() <= 0)
		{
			return;
		}
		findSelectedCompanyIndex();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// selectedIndex preselects the matching item in the dialog.
		builder.setTitle(title).setSingleChoiceItems(companyNames, selectedIndex, new CompanySelectDialogListener(this)).show();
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
	 * 标题控件
	 */
	TextView titleView;
	
	TextView descView;
	
	/** 当前选中的公司索引 */
	int selectedIndex;
	
	/** 支持的公司列表 */
	List companies;
	
	/** 支持的公司名称 */
	CharSequence[] companyNames;
	
	/** 偏好设置的本地存储对象 */
	SharedPreferences prefs;
	
	/** 上下文环境 */
	Context context;
	
}
