/*
 * Hosts the firewall's four tabs: SMS list, call list, filter list and settings, each backed by
 * its own activity. createTabIndicator builds a themed indicator view for each tab, using
 * ThemeManager colours and drawables. onNewIntent replaces the stored intent. onResume then reads
 * its TabIndex extra, so the activity can switch tabs when it is brought back with a new request.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.ui.wigdet.ThemeManager;

/**
 * 防火墙
 * 
 */
public class FirewallTabActivity extends BaseTabActivity {
	private TabHost tabHost;

	/**
	 * id is a string resource, so setText(int) resolves it. The text colour and the indicator
	 * background both come from the current theme.
	 */
	private View createTabIndicator(int id, Drawable icon) {
		View view = getLayoutInflater().inflate(R.layout.firewall_tab_indicator, null);
		TextView txt = (TextView) view.findViewById(R.id.txt_indicator);
		txt.setText(id);
		int mainToolTextColor = ThemeManager.getInstance().getColor("main_tool_text_color");
		txt.setTextColor(mainToolTextColor);

		ImageView img = (ImageView) view.findViewById(R.id.img_indicator);
		img.setImageDrawable(icon);
		
		view.setBackgroundDrawable(ThemeManager.getInstance().getItemBackground());
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall_tab_activity);

		tabHost = getTabHost();

		View smsIndicator = createTabIndicator(R.string.sms_list,
				ThemeManager.getInstance().getDrawable("fire_tool_btn_1"));
		tabHost.addTab(tabHost.newTabSpec("SmsList").setIndicator(smsIndicator).setContent(
				new Intent(this, SmsListActivity.class)));

		View callIndicator = createTabIndicator(R.string.call_list,
				ThemeManager.getInstance().getDrawable("fire_tool_btn_2"));
		tabHost.addTab(tabHost.newTabSpec("CallList").setIndicator(callIndicator).setContent(
				new Intent(this, CallListActivity.class)));

		View filterIndicator = createTabIndicator(R.string.filter_list,
				ThemeManager.getInstance().getDrawable("fire_tool_btn_3"));
		tabHost.addTab(tabHost.newTabSpec("FilterList").setIndicator(filterIndicator).setContent(
				new Intent(this, FilterListActivity.class)));

		View configIndicator = createTabIndicator(R.string.config,
				ThemeManager.getInstance().getDrawable("fire_tool_btn_4"));
		tabHost.addTab(tabHost.newTabSpec("Config").setIndicator(configIndicator).setContent(
				new Intent(this, FirewallConfigActivity.class)));
		
		// When the theme has no main_tool_background drawable, the layout's own tab bar background
		// is kept.
		Drawable tabBarBackground = ThemeManager.getInstance().findDrawable("main_tool_background");
		if(tabBarBackground != null){
			findViewById(android.R.id.tabs).setBackgroundDrawable(tabBarBackground);
		}

		// The first indicator is marked selected and pressed by hand, matching the SMS tab that
		// TabHost shows first.
		smsIndicator.setSelected(true);
		smsIndicator.setPressed(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in onResume would still return the intent that first
		// created the activity, and a newer TabIndex would be ignored.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The value is -1 when the extra is missing, which leaves the current tab as it is. For
		// example, TabIndex 3 selects the fourth tab added, Config.
		int tabIndex = getIntent().getIntExtra("TabIndex", -1);
		if (tabIndex >= 0)
			tabHost.setCurrentTab(tabIndex);
	}
}
