/*
 * Bottom navigation bar with five buttons leading to the dial, messages, local contacts, group
 * contacts and more-functions screens. The constructor inflates sty0_main_toolbar, reads the
 * current screen's button id from styled attribute 0, paints every button with ThemeManager
 * drawables, colours and backgrounds, then calls setupTab for each. The current button is only
 * marked selected; each of the others gets a MainToolBarClickListener holding this toolbar and its
 * target class. Without setActivity, navigateTo still starts the target but neither copies the
 * session extra nor closes the current screen.
 */
package cn.daltetix.groupContacts.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.daltetix.ui.wigdet.ThemeManager;

import com.belnetec.contacts.activity.MainMoreFunctionActivity;

/**
 * 主界面底部的工具栏类
 * 
 */
public class MainToolBar extends LinearLayout
{
	
	/**
	 * The one place naming the more-functions screen; ThemeActivity's back handling also uses it.
	 */
	public static Class getMoreFunctionClass()
	{
		return MainMoreFunctionActivity.class;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param attr
	 *            属性集合
	 */
	public MainToolBar(Context context, AttributeSet attr)
	{
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.sty0_main_toolbar, this, true);
		TypedArray ta = context.obtainStyledAttributes(attr, StyleableAttrs.sizeAttrs);
		// The default 0 matches no resource id, so without the attribute every button gets a click
		// listener.
		selectedId = ta.getResourceId(0, 0);
		ta.recycle();
		
		Drawable d = ThemeManager.getInstance().getLayoutBackground();
		// A null drawable leaves the background from the layout file in place.
		if (null != d)
		{
			findViewById(R.id.main_tool_layout).setBackgroundDrawable(d);
		}

		dialButton = findViewById(R.id.main_toolbar_dial);
		((ImageView) dialButton.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().getDrawable("main_tool_button_1"));
		((TextView) dialButton.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		dialButton.setBackgroundDrawable(ThemeManager.getInstance().getBackground());

		smsButton = findViewById(R.id.main_toolbar_sms);
		((ImageView) smsButton.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().getDrawable("main_tool_button_2"));
		((TextView) smsButton.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		smsButton.setBackgroundDrawable(ThemeManager.getInstance().getBackground());
		
		localContactsButton = findViewById(R.id.main_toolbar_local_contacts);
		((ImageView) localContactsButton.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().getDrawable("main_tool_button_3"));
		((TextView) localContactsButton.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		localContactsButton.setBackgroundDrawable(ThemeManager.getInstance().getBackground());
		
		groupContactsButton = findViewById(R.id.main_toolbar_group_contacts);
		((ImageView) groupContactsButton.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().getDrawable("main_tool_button_4"));
		((TextView) groupContactsButton.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getDefaultColor());
		groupContactsButton.setBackgroundDrawable(ThemeManager.getInstance().getBackground());
		
		moreButton = findViewById(R.id.main_toolbar_more);
		((ImageView) moreButton.findViewById(R.id.button_image)).setImageDrawable(ThemeManager.getInstance().getDrawable("main_tool_button_5"));
		((TextView) moreButton.findViewById(R.id.button_text)).setTextColor(ThemeManager.getInstance().getDefaultColor());
		moreButton.setBackgroundDrawable(ThemeManager.getInstance().getBackground());
		
		// These calls must follow the read of selectedId above, because setupTab compares each id
		// against it.
		setupTab(R.id.main_toolbar_dial, MainDialActivity.class);
		setupTab(R.id.main_toolbar_sms, MmsSmsListActivity.class);
		setupTab(R.id.main_toolbar_local_contacts, LocalContactsActivity.class);
		setupTab(R.id.main_toolbar_group_contacts, GroupContactsActivity.class);
		setupTab(R.id.main_toolbar_more, getMoreFunctionClass());
	}
	
	/**
	 * 设置按钮单击事件
	 * 
	 * @param id
	 *            按钮id
	 * @param targetActivity
	 *            按钮单击事件要跳转的窗口类
	 */
	private void setupTab(int id, Class targetActivity)
	{
		View buttonView = findViewById(id);
		// The selected button gets no listener here, so tapping the current screen's button does
		// nothing.
		if (id == selectedId)
		{
			// 设置当前按钮为选中
			buttonView.setSelected(true);
		}
		else
		{
			buttonView.setOnClickListener(new MainToolBarClickListener(this, targetActivity));
		}
	}
	
	/**
	 * 跳转到指定的窗口，只允许跳转一次
	 * 
	 * @param targetActivity
	 *            要跳转的窗口类
	 */
	final void navigateTo(Class targetActivity)
	{
		// canNavigate is cleared on the first call and never reset in this class, so a double tap
		// starts only one activity and later calls on this toolbar do nothing.
		if (canNavigate)
		{
			canNavigate = false;
			Intent intent = new Intent(getContext(), targetActivity);
			// Extras are the "not_need_password" flag set to true and, when a host is set, the
			// "APP_RUNNING_SESSION" object copied from the host's intent.
			intent.putExtra("not_need_password", true);
			if (activity != null)
			{
				intent.putExtra("APP_RUNNING_SESSION", activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
			}
			// Together with overridePendingTransition(0, 0) below, this switches screens without
			// transition animations.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			getContext().startActivity(intent);
			if (activity != null)
			{
				// The host's back handling runs after the target has started, so the new screen
				// takes its place instead of stacking on it.
				activity.onBackPressed();
				activity.overridePendingTransition(0, 0);
			}
		}
	}
	
	/**
	 * 工具栏所属的Activity
	 */
	Activity activity;
	
	/**
	 * 通话按钮
	 */
	View dialButton;
	
	/**
	 * 短信按钮
	 */
	View smsButton;
	
	/**
	 * 通信录按钮
	 */
	View localContactsButton;
	
	/**
	 * 云通信录按钮
	 */
	View groupContactsButton;
	
	/**
	 * 更多......按钮
	 */
	View moreButton;
	
	/**
	 * 是否可以导航到不同的界面，默认值是可以
	 */
	boolean canNavigate = true;
	
	/**
	 * Resource id of the button for the current screen, read from styled attribute 0.
	 */
	int selectedId;
	
	public final void setActivity(Activity activity)
	{
		this.activity = activity;
		
	}
	
}
