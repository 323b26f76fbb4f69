/*
 * Theme-picker screen: onCreate reads the stored theme index from "systemConfig.ini", defaulting
 * to 0, and checks the matching radio button. It then hooks each radio and each surrounding row to
 * listeners that set selectedTheme and call updateRadioStates. The save button's
 * ConfirmThemeListener stores and applies the choice. Leaving by save or by the back key goes
 * through onBackPressed, which also opens the more-functions activity.
 */
package cn.daltetix.groupContacts.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.view.MainToolBar;
import cn.daltetix.groupContacts.view.TitlePanel;

/**
 * 主题界面类
 * 
 */
public class ThemeActivity extends MainBaseActivity
{
	RadioButton themeRadio1;
	
	RadioButton themeRadio2;
	
	TitlePanel titlePanel;
	
	/**
	 * Index of the highlighted theme, shared with the listeners in this package: 0 is the first
	 * radio, 1 the second.
	 */
	int selectedTheme = 0;
	
	final void updateRadioStates()
	{
		// A stored value other than 0 or 1 leaves both buttons unchecked.
		themeRadio1.setChecked(selectedTheme == 0 ? true : false);
		themeRadio2.setChecked(selectedTheme == 1 ? true : false);
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		startActivity(new Intent(this, MainToolBar.getMoreFunctionClass()));
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sty0_activity_more_theme);
		selectedTheme = getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).getInt("theme_config_select2", 0);
		titlePanel = ((TitlePanel) findViewById(R.id.title_panel));
		titlePanel.setActivity(this);
		themeRadio1 = (RadioButton) findViewById(R.id.theme_radio_1);
		themeRadio2 = (RadioButton) findViewById(R.id.theme_radio_2);
		// Must run after both findViewById calls above, since updateRadioStates dereferences both
		// radio fields.
		updateRadioStates();
		View themeLayout1 = findViewById(R.id.theme_layout_1);
		View themeLayout2 = findViewById(R.id.theme_layout_2);
		themeRadio1.setOnClickListener(new RadioOneClickListener(this));
		themeRadio2.setOnClickListener(new RadioTwoClickListener(this));
		themeLayout1.setOnClickListener(new LayoutOneClickListener(this));
		themeLayout2.setOnClickListener(new LayoutTwoClickListener(this));
		Button btnSave = (Button) findViewById(R.id.app_theme_button_ok);
		btnSave.setOnClickListener(new ConfirmThemeListener(this));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down event is handled here; repeats from a held back key fall
			// through to super.onKeyDown.
			if (event.getRepeatCount() == 0)
			{
				consumed = true;
				onBackPressed();
			}
			break;
		default:
			break;
		}
		if (consumed)
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
