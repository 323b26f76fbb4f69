/*
 * Full-screen password prompt that gates an activity's session. checkPassword reads the enabled
 * flag from the systemConfig.ini preferences and either starts the session at once or shows this
 * dialog. onCreate loads the saved password and wires the OK, cancel and back-cancel listeners.
 * Those listeners read this dialog's package-private fields.
 */
package cn.daltetix.groupContacts.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;

public final class PasswordDialog extends Dialog
{
	EditText passwordField;
	Button okButton;
	Button cancelButton;
	MainBaseActivity activity;
	String savedPassword;

	private PasswordDialog(MainBaseActivity activity)
	{
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.activity = activity;
	}

	/**
	 * Calls startSession and returns false when no prompt is needed, meaning the flag is not 1 or
	 * the intent carries not_need_password. Returns true while the dialog is shown, and the
	 * session then starts only after a correct entry.
	 */
	public static boolean checkPassword(MainBaseActivity activity)
	{
		boolean result = true;
		SharedPreferences sp = activity.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		int setPasswordFlag = sp.getInt("system.config.set_password", 0);
		if (activity.getIntent().getBooleanExtra("not_need_password", false) || (setPasswordFlag != 1))
		{
			activity.startSession();
			result = false;
		}
		else
			// 显示验证对话框
			new PasswordDialog(activity).show();

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_password);

		SharedPreferences sp = activity.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		// Because of the empty default, an enabled flag with no stored password accepts a blank
		// entry; an all-space entry also works, since OK trims it.
		savedPassword = sp.getString("system.config.password", "");

		passwordField = (EditText) findViewById(R.id.password);
		okButton = (Button) findViewById(R.id.password_setting_ok);
		cancelButton = (Button) findViewById(R.id.password_setting_cancel);

		okButton.setOnClickListener(new PasswordOkListener(this));
		cancelButton.setOnClickListener(new PasswordCancelListener(this));

		// Make dialog not quit when clicking outside of dialog.
		setCanceledOnTouchOutside(false);
		// A back-key cancel also finishes the activity, the same as the cancel button.
		setOnCancelListener(new PasswordDismissListener(this));

		passwordField.requestFocus();
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(passwordField, InputMethodManager.SHOW_FORCED);
	}
}
