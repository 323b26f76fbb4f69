/*
 * Screen for the custom firewall mode. It has nine rows, and each row shows one boolean preference
 * as a switch icon plus a state label. onCreate calls bindSwitchItem for each row. That method
 * reads the preference with its default, paints the row through applyStateDisplay, and installs a
 * ConfigToggleListener that receives the same name, default and views. applyStateDisplay only
 * repaints; it neither reads nor writes the preference.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.common.FirewallPrefs;
import com.cmcc.groupcontacts.firewall.activity.controller.FeatureWindowHelper;

/**
 * 防火墙配置 > 模式设定 > 自定义
 * 
 */
public class FirewallConfigModeCustomActivity extends BaseActivity {
	/**
	 * itemLayout is the clickable row, switchView the TextView carrying the switch icon, and
	 * stateView the state label. defValue is used for both the initial read and the toggle listener, so both see
	 * the same default.
	 */
	private void bindSwitchItem(View itemLayout, View switchView, View stateView, String prefName, boolean defValue) {
		boolean isOpen = FirewallPrefs.getBooleanPref(prefName, defValue);
		applyStateDisplay(switchView, stateView, prefName, isOpen);
		itemLayout.setOnClickListener(new ConfigToggleListener(this, prefName, defValue, switchView, stateView));
	}

	/**
	 * Callers pass isOpen themselves, so the displayed state is whatever value they last read or
	 * computed.
	 */
	final void applyStateDisplay(View switchView, View stateView, String prefName, boolean isOpen) {

		if (isOpen) {
			Drawable open = loadDrawable(R.drawable.ic_switch_open_blank);
			// setCompoundDrawables uses the drawable's existing bounds, so without setBounds the
			// icon would have empty bounds and would not show.
			open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
			((TextView) switchView).setCompoundDrawables(null, null, open, null);

			ViewGroup.LayoutParams params = stateView.getLayoutParams();
			// The label width is given in dp and converted to pixels, so it scales with screen
			// density. It is 82 dp when the switch is on and 46 dp when it is off.
			params.width = MainApp.getDataHelper().dpToPx(82);
			stateView.setLayoutParams(params);

			// When on, the white list row reads 放行 and every other row, including the black list,
			// reads 拦截.
			if (prefName.equals("FirewallModeWhite")) {
				((TextView) stateView).setText("放行");
			} else {
				((TextView) stateView).setText("拦截");
			}
		} else {
			Drawable close = loadDrawable(R.drawable.ic_switch_close_blank);
			close.setBounds(0, 0, close.getMinimumWidth(), close.getMinimumHeight());
			((TextView) switchView).setCompoundDrawables(null, null, close, null);

			ViewGroup.LayoutParams params = stateView.getLayoutParams();
			params.width = MainApp.getDataHelper().dpToPx(46);
			stateView.setLayoutParams(params);

			// When off, the black and white list rows read 关闭. The contact, stranger and disturb
			// rows read 放行, so an off switch on those rows is labelled as letting traffic through.
			if (prefName.equals("FirewallModeBlack")
					|| prefName.equals("FirewallModeWhite")) {
				((TextView) stateView).setText("关闭");
			} else {
				((TextView) stateView).setText("放行");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall_config_mode_custom_activity);

		TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
		title.setActivity(this);

		// Default states: the black list, white list, stranger SMS and disturb call rows start on.
		// The four local and group contact rows and the stranger call row start off.
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_black),
				findViewById(R.id.txt_mode_customize_edit_black),
				findViewById(R.id.txt_mode_customize_edit_black_switch),
				"FirewallModeBlack", true);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_white),
				findViewById(R.id.txt_mode_customize_edit_white),
				findViewById(R.id.txt_mode_customize_edit_white_switch),
				"FirewallModeWhite", true);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_local_contacts_call),
				findViewById(R.id.txt_mode_customize_edit_local_contacts_call),
				findViewById(R.id.txt_mode_customize_edit_local_contacts_call_switch),
				"FirewallModeLocalContactsCall", false);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_local_contacts_sms),
				findViewById(R.id.txt_mode_customize_edit_local_contacts_sms),
				findViewById(R.id.txt_mode_customize_edit_local_contacts_sms_switch),
				"FirewallModeLocalContactsSms", false);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_group_contacts_call),
				findViewById(R.id.txt_mode_customize_edit_group_contacts_call),
				findViewById(R.id.txt_mode_customize_edit_group_contacts_call_switch),
				"FirewallModeGroupContactsCall", false);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_group_contacts_sms),
				findViewById(R.id.txt_mode_customize_edit_group_contacts_sms),
				findViewById(R.id.txt_mode_customize_edit_group_contacts_sms_switch),
				"FirewallModeGroupContactsSms", false);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_stranger_call),
				findViewById(R.id.txt_mode_customize_edit_stranger_call),
				findViewById(R.id.txt_mode_customize_edit_stranger_call_switch),
				"FirewallModeStrangerCall", false);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_stranger_sms),
				findViewById(R.id.txt_mode_customize_edit_stranger_sms),
				findViewById(R.id.txt_mode_customize_edit_stranger_sms_switch),
				"FirewallModeStrangerSms", true);
		bindSwitchItem(findViewById(R.id.lay_mode_customize_edit_disturb_call),
				findViewById(R.id.txt_mode_customize_edit_disturb_call),
				findViewById(R.id.txt_mode_customize_edit_disturb_call_switch),
				"FirewallModeDisturbCall", true);
	}

	@Override
	public final void initView() {
		controller = new FeatureWindowHelper(this);
	}
}
