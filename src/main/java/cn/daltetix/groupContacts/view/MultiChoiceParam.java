/*
 * Settings row for a multi-choice preference. The constructor reads the title, key and option
 * labels from styled attributes 0, 2 and 3. It parses the stored value, a semicolon-separated list
 * of option indices defaulting to "0;1", into checkedItems and a space-separated description. The
 * dialog toggles entries of checkedItems as boxes change. MultiChoiceParamCheckListener and
 * MultiChoiceParamDialogListener receive this view, and saveChoices writes checkedItems back in
 * the same format.
 */
package cn.daltetix.groupContacts.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;

public class MultiChoiceParam extends LinearLayout
{
	String prefKey = "";
	
	String title = "";
	
	CharSequence[] items;
	
	TextView titleView;
	
	TextView descView;
	
	boolean[] checkedItems;
	
	SharedPreferences prefs;
	
	Context context;
	
	public MultiChoiceParam(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// This is the same file the other setting rows use.
		prefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		LayoutInflater.from(context).inflate(R.layout.setting_param_item, this, true);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
		title = ta.getString(0);
		prefKey = ta.getString(2);
		items = ta.getTextArray(3);
		titleView = (TextView) findViewById(R.id.setting_param_title);
		descView = (TextView) findViewById(R.id.setting_param_desc);
		titleView.setText(title);
		ta.recycle();
		View panel = findViewById(R.id.setting_param_panel);
		// Without an items attribute, no array is built and no click listener is attached, so the
		// row does nothing when tapped.
		if (items != null)
		{
			checkedItems = new boolean[items.length];
			String saved = prefs.getString(prefKey, "0;1");
			String desc = "";
			for (String index : saved.split(";"))
			{
				// Unparseable or out-of-range parts are skipped; e.g. with three items, "2;x;5"
				// checks only item 2.
				int itemIndex = -1;
				try
				{
					itemIndex = Integer.parseInt(index.trim());
				}
				catch (NumberFormatException e)
				{
				}
				if (itemIndex >= 0 && itemIndex < items.length)
				{
					checkedItems[itemIndex] = true;
					if (desc.length() > 0)
					{
						desc = desc + " ";
					}
					desc = desc + items[itemIndex];
				}
			}
			descView.setText(desc);
			panel.setOnClickListener(new MultiChoiceParamClickListener(this));
		}
	}
	
	/**
	 * 弹出多选对话框
	 */
	final void showChoiceDialog()
	{
		new AlertDialog.Builder(context).setTitle(title).setMultiChoiceItems(items, checkedItems, new MultiChoiceParamCheckListener(this))
				.setPositiveButton(getContext().getString(R.string.button_ok), new MultiChoiceParamDialogListener(this)).show();
	}
	
	/**
	 * 保存选中的项，索引以分号分隔
	 */
	final void saveChoices()
	{
		String desc = "";
		String value = "";
		// Indices are written in ascending order, e.g. items 0 and 2 checked gives "0;2" with
		// their labels joined by one space; with none checked an empty string is stored, which
		// reads back as no selection.
		for (int i = 0; i < checkedItems.length; i++)
		{
			if (checkedItems[i])
			{
				if (value.length() > 0)
				{
					value = value + ";";
					desc = desc + " ";
				}
				value = value + i;
				desc = desc + items[i];
			}
		}
		descView.setText(desc);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKey, value);
		// commit writes to disk before returning.
		editor.commit();
	}
}
