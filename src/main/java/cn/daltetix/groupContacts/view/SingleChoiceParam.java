/*
 * Settings row that shows a title and the chosen entry of an item array, both read from layout
 * attributes, and opens a single-choice dialog when tapped. The chosen index is stored as an int
 * in systemConfig.ini under the row's preference key, and the dialog listener writes back both
 * that index and the shown text.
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

public class SingleChoiceParam extends LinearLayout {

	String prefKey = "";

	String title = "";

	Context context;

	SharedPreferences prefs;

	TextView titleView;

	TextView descView;

	/**
	 * Index into items; -1 when nothing has been saved, which opens the dialog with no entry
	 * checked.
	 */
	int selected;

	CharSequence[] items;

	public SingleChoiceParam(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		prefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		LayoutInflater.from(context).inflate(R.layout.setting_param_item, this, true);

		// Attribute indices 0, 2 and 3 supply the title, the preference key and the item list.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
		title = a.getString(0);
		prefKey = a.getString(2);
		items = a.getTextArray(3);

		titleView = (TextView) findViewById(R.id.setting_param_title);
		descView = (TextView) findViewById(R.id.setting_param_desc);

		titleView.setText(title);
		a.recycle();

		// Without items the row gets no click handler and shows only its title.
		if (items != null) {

			selected = prefs.getInt(prefKey, -1);
			// A stored index outside the array, for example 5 with three items, leaves the
			// description blank.
			if (selected >= 0 && selected < items.length) {
				descView.setText(items[selected]);
			}

			findViewById(R.id.setting_param_panel).setOnClickListener(new SingleChoiceParamClickListener(this));
		}
	}

	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setSingleChoiceItems(items, selected, new SingleChoiceParamDialogListener(this)).show();
	}
}
