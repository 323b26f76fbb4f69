/*
 * Settings screen with one entry: its click listener receives this activity, and
 * openPasswordSetting starts PasswordActivity with extra TYPE set to 3.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.daltetix.groupContacts.PasswordActivity;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

public class SettingActivity extends Activity {

	TitlePanel titlePanel;

	/**
	 * Opens the password screen on top of this one, passing TYPE 3 in the Intent; this screen
	 * stays open underneath.
	 */
	static void openPasswordSetting(SettingActivity activity) {
		Intent intent = new Intent(activity, PasswordActivity.class);
		intent.putExtra("TYPE", 3);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		this.titlePanel = (TitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		findViewById(R.id.setting_password).setOnClickListener(
				new SettingClickListener(this));
	}

}
