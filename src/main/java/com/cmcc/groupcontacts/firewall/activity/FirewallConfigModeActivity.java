/*
 * Screen for choosing one of seven firewall modes, numbered 0 to 6. onCreate shows the mode read
 * from FirewallPrefs and binds each row to a ModeClickListener that carries the row's number. That
 * listener calls updateModeSelection and then stores the number under the FirewallMode preference.
 * Only mode 6 enables the customize row, which then opens the custom-mode screen.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.common.FirewallPrefs;
import com.cmcc.groupcontacts.firewall.activity.controller.FeatureWindowHelper;

/**
 * 防火墙配置 > 模式设定
 * 
 */
public class FirewallConfigModeActivity extends BaseActivity {
	/**
	 * Each row gets its own listener instance, which holds that row's fixed mode number.
	 */
	private void bindModeClick(View view, int mode) {
		view.setOnClickListener(new ModeClickListener(this, mode));
	}

	final void updateModeSelection(int mode) {
		RadioButton rbStandard = (RadioButton) findViewById(R.id.radio_mode_standard);
		RadioButton rbModeBlock = (RadioButton) findViewById(R.id.radio_mode_block_black);
		RadioButton rbModePass = (RadioButton) findViewById(R.id.radio_mode_pass_white);
		RadioButton rbModePassLocalContacts = (RadioButton) findViewById(R.id.radio_mode_pass_local_contacts);
		RadioButton rbModePassAllContacts = (RadioButton) findViewById(R.id.radio_mode_pass_all_contacts);
		RadioButton rbModeBlockAll = (RadioButton) findViewById(R.id.radio_mode_block_all);
		RadioButton rbModeCustomize = (RadioButton) findViewById(R.id.radio_mode_customize);
		View customizeEditLayout = findViewById(R.id.lay_mode_customize_edit);
		TextView customizeEditText = (TextView) findViewById(R.id.txt_mode_customize_edit);

		// All seven buttons are cleared first, so only the one picked by the switch ends up
		// checked. A mode outside 0 to 6 leaves none checked.
		rbStandard.setChecked(false);
		rbModeBlock.setChecked(false);
		rbModePass.setChecked(false);
		rbModePassLocalContacts.setChecked(false);
		rbModePassAllContacts.setChecked(false);
		rbModeBlockAll.setChecked(false);
		rbModeCustomize.setChecked(false);

		// By default the customize edit row is disabled, has no click handler and is drawn in the
		// list_item_phone colour. Only case 6 changes this.
		customizeEditLayout.setEnabled(false);
		customizeEditLayout.setOnClickListener(null);
		customizeEditText.setTextColor(loadColor(R.color.list_item_phone));

		// 0 标准, 1 黑名单, 2 白名单, 3 本地联系人, 4 全部联系人, 5 全部拦截, 6 自定义
		switch (mode) {
		case 0:
			rbStandard.setChecked(true);
			break;
		case 1:
			rbModeBlock.setChecked(true);
			break;
		case 2:
			rbModePass.setChecked(true);
			break;
		case 3:
			rbModePassLocalContacts.setChecked(true);
			break;
		case 4:
			rbModePassAllContacts.setChecked(true);
			break;
		case 5:
			rbModeBlockAll.setChecked(true);
			break;
		case 6:
			rbModeCustomize.setChecked(true);
			customizeEditLayout.setEnabled(true);
			// Mode 6 enables the edit row, attaches the listener that opens
			// FirewallConfigModeCustomActivity, and switches the row's text to the list_item_name
			// colour.
			customizeEditLayout.setOnClickListener(new CustomModeClickListener(this));
			customizeEditText.setTextColor(loadColor(R.color.list_item_name));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall_config_mode_activity);

		TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
		title.setActivity(this);

		// The saved mode is shown before any click handler is bound, so startup only displays the
		// mode and writes nothing back.
		updateModeSelection(FirewallPrefs.getFirewallMode());

		bindModeClick(findViewById(R.id.lay_mode_standard), 0);
		bindModeClick(findViewById(R.id.lay_mode_block_black), 1);
		bindModeClick(findViewById(R.id.lay_mode_pass_white), 2);
		bindModeClick(findViewById(R.id.lay_mode_pass_local_contacts), 3);
		bindModeClick(findViewById(R.id.lay_mode_pass_all_contacts), 4);
		bindModeClick(findViewById(R.id.lay_mode_block_all), 5);
		bindModeClick(findViewById(R.id.lay_mode_customize), 6);
	}

	@Override
	public final void initView() {
		controller = new FeatureWindowHelper(this);
	}
}
