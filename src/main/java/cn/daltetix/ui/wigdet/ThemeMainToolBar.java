/*
 * Navigation bar with five equal buttons, each opening a top-level screen: dial, messages, local
 * contacts, group contacts and more. The button whose id matches the styled attribute is shown
 * selected and gets no listener, so tapping it does nothing. Every other button starts its screen
 * through ToolBarActivityClickListener, which reads the clickable flag and host activity kept
 * here. onMeasure splits the width into fifths and stores the sizes that onLayout reads.
 */
package cn.daltetix.ui.wigdet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.MainDialActivity;
import cn.daltetix.groupContacts.mms.activity.MmsSmsListActivity;

import com.belnetec.contacts.activity.MainMoreFunctionActivity;

public class ThemeMainToolBar extends LinearLayout {
	/**
	 * Filled in constructor order; onMeasure and onLayout walk all five slots, so each is set
	 * before the first measure.
	 */
	View[] buttons = new View[5];
	
	int styleResId;
	Activity activity;
	/**
	 * Blocks repeated launches: the click listener clears it before starting a screen, and
	 * setActivity sets it back to true.
	 */
	boolean clickable = true;
	private int itemWidth;
	private int itemHeight;
	private int width;
	
	public ThemeMainToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleAttrs);
		// Compared with each button's id in createButton to choose the selected one; 0 when the
		// attribute is unset.
		styleResId = a.getResourceId(0, 0);
		a.recycle();
		
		int id = R.id.main_toolbar_dial;
		// The index picks the icon name, so the dial button loads main_tool_button_1 and the more
		// button main_tool_button_5.
		buttons[0] = this.createButton(id, MainDialActivity.class, 1, context.getString(R.string.main_toolbar_dial));
		
		id = R.id.main_toolbar_sms;
		buttons[1] = this.createButton(id, MmsSmsListActivity.class, 2, context.getString(R.string.main_toolbar_sms));
		
		id = R.id.main_toolbar_local_contacts;
		buttons[2] = this.createButton(id, LocalContactsActivity.class, 3, context.getString(R.string.main_toolbar_local_contacts));

		id = R.id.main_toolbar_group_contacts;
		buttons[3] = this.createButton(id, GroupContactsActivity.class, 4, context.getString(R.string.main_toolbar_group_contacts));

		id =  R.id.main_toolbar_more;
		buttons[4] = this.createButton(id, MainMoreFunctionActivity.class, 5, context.getString(R.string.main_toolbar_more));
		
		Drawable draw = ThemeManager.getInstance().getDrawable("main_tool_background");
		if(draw != null) {
			this.setBackgroundDrawable(draw);
		}
	}
	
	/**
	 * Inflates one button, themes its icon, text color and background, gives it the view id and
	 * adds it to this bar, so buttons appear in call order.
	 */
	private View createButton(int id, Class clazz, int index, String titleName) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.main_tool_button, null);
		((ImageView)v.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().loadDrawable("main_tool_button_"+index));
		
		((TextView)v.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getColorStateList("main_tool_text_color"));
		((TextView)v.findViewById(R.id.button_text)).setText(titleName); 
		
		v.setBackgroundDrawable(ThemeManager.getInstance().getToolButtonBackground());
		
		v.setId(id);
		
		if (id != this.styleResId) {
			v.setOnClickListener(new ToolBarActivityClickListener(this, clazz));
		} else {
			v.setSelected(true);
		}
		
		this.addView(v);
		
		return v;
	}	
	
	/**
	 * 获取拨号按钮
	 */
	public final View getDialButton() {
		return this.buttons[0];
	}
	
	/**
	 * 设置把该工具栏嵌套进去的Activity
	 */
	public final void setActivity(Activity a) {
		this.activity = a;
		// Resets clickable, which each launch through a button clears.
		this.clickable = true;		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i=0; i<buttons.length; i++) {
			// Button i spans itemWidth * i to itemWidth * (i + 1); with width 1003, itemWidth is
			// 200 and the last 3 pixels stay empty.
			buttons[i].layout(itemWidth * i, 0, itemWidth * (i + 1), itemHeight);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		itemWidth = width / 5;
		// Example: width 1000 gives itemWidth 200 and itemHeight 160; the bar's own height is
		// itemHeight, whatever heightMeasureSpec says.
		itemHeight = (int)(itemWidth / 1.25);
		
		int itemWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
		int itemHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		
		for (int i=0; i<buttons.length; i++) 
		{
			buttons[i].measure(itemWidthSpec, itemHeightSpec);
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight);
	}
	
}
