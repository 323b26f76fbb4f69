/*
 * Firewall settings screen driven by FirewallPrefs. onCreate shows the on/off switch and the
 * chosen tone, then attaches a click listener to each settings row. updateSwitch sets the switch
 * icon and enables or greys out the mode, timing, tone and keywords rows together. onResume reads
 * the mode again on every return, so the mode text follows any change made on another screen.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.common.FirewallPrefs;
import com.cmcc.groupcontacts.firewall.activity.controller.PlainWindowHelper;

public class FirewallConfigActivity extends BaseActivity {

	@Override
	public final void initView() {
		controller = new PlainWindowHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall_config_activity);
		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		updateSwitch(FirewallPrefs.isFirewallOpened());

		findViewById(R.id.lay_firewall_switcher).setOnClickListener(new FirewallSwitchListener(this));
		findViewById(R.id.lay_firewall_mode).setOnClickListener(new OpenModeListener(this));
		findViewById(R.id.lay_firewall_timing).setOnClickListener(new EmptyClickListener(this));

		TextView toneHint = (TextView) findViewById(R.id.txt_firewall_tone);
		// The stored tone is used directly as an index into toneNames, so it must be between 0 and
		// 3.
		toneHint.setText(toneNames[FirewallPrefs.getFirewallTone()]);
		findViewById(R.id.lay_firewall_tone).setOnClickListener(new ToneClickListener(this, toneHint));
		findViewById(R.id.txt_firewall_keywords).setOnClickListener(new OpenKeywordsListener(this));
	}

	void updateSwitch(boolean isFirewallOpen) {
		TextView txtSwitcher = (TextView) findViewById(R.id.txt_firewall_switcher);
		if (isFirewallOpen) {
			Drawable drawable = loadDrawable(R.drawable.ic_switch_open);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// intrinsic minimum size first; without bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			txtSwitcher.setCompoundDrawables(null, null, drawable, null);
			setItemEnabled(R.id.lay_firewall_mode, R.id.txt_firewall_mode_title, true);
			setItemEnabled(R.id.lay_firewall_timing, R.id.txt_firewall_timing_title, true);
			setItemEnabled(R.id.lay_firewall_tone, R.id.txt_firewall_tone_title, true);
			// The keywords item is a single TextView, so the same id serves as both the clickable
			// item and the title.
			setItemEnabled(R.id.txt_firewall_keywords, R.id.txt_firewall_keywords, true);
		} else {
			Drawable drawable = loadDrawable(R.drawable.ic_switch_close);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			txtSwitcher.setCompoundDrawables(null, null, drawable, null);
			setItemEnabled(R.id.lay_firewall_mode, R.id.txt_firewall_mode_title, false);
			setItemEnabled(R.id.lay_firewall_timing, R.id.txt_firewall_timing_title, false);
			setItemEnabled(R.id.lay_firewall_tone, R.id.txt_firewall_tone_title, false);
			setItemEnabled(R.id.txt_firewall_keywords, R.id.txt_firewall_keywords, false);
		}
	}

	/**
	 * Enables or disables the clickable layout and colours its title with list_item_name when
	 * enabled or list_item_phone when disabled.
	 */
	private void setItemEnabled(int layId, int titleId, boolean isItemEnabled) {
		findViewById(layId).setEnabled(isItemEnabled);

		if (isItemEnabled) {
			((TextView) findViewById(titleId)).setTextColor(loadColor(R.color.list_item_name));
		} else {
			((TextView) findViewById(titleId)).setTextColor(loadColor(R.color.list_item_phone));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView txtMode = (TextView) findViewById(R.id.txt_firewall_mode);
		// Modes 0 to 6 each map to one label; any other value leaves the text as the layout set
		// it.
		switch (FirewallPrefs.getFirewallMode()) {
		case 0:
			txtMode.setText(R.string.config_mode_standard);
			break;
		case 1:
			txtMode.setText(R.string.config_mode_block_black);
			break;
		case 2:
			txtMode.setText(R.string.config_mode_pass_white);
			break;
		case 3:
			txtMode.setText(R.string.config_mode_pass_local_contacts);
			break;
		case 4:
			txtMode.setText(R.string.config_mode_pass_all_contacts);
			break;
		case 5:
			txtMode.setText(R.string.config_mode_block_all);
			break;
		case 6:
			txtMode.setText(R.string.config_mode_customize);
			break;
		}
	}

	/**
	 * Indexed by FirewallPrefs.getFirewallTone(), so tone 0 shows the first entry and tone 3 the
	 * last.
	 */
	final static String[] toneNames = new String[] { "忙音", "空号", "已关机", "已停机" };
}
