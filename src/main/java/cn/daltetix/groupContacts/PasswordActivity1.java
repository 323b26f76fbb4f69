/*
 * Password settings screen built on the account_password_setting layout. onCreate reads the stored
 * set_password value and the TYPE extra, then shows both input fields for setting or changing a
 * password and only the entry field for verifying one. The radio choice enables or disables the
 * inputs through setInputEnabled without changing the layout. onConfirmClick validates the entry
 * by type, stores it through savePassword, and then forwards or finishes.
 */
package cn.daltetix.groupContacts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.util.ContactUtils;

public class PasswordActivity1 extends Activity {

    /**
     * 确认按钮
     */
    Button confirmButton;
    /**
     * 密码设置
     */
    RadioGroup passwordSetGroup;
    /**
     * 使用密码
     */
    RadioButton usedRadio;
    /**
     * 不使用密码
     */
    RadioButton notUsedRadio;
    /**
     * 密码输入
     */
    EditText passwordInput;
    /**
     * 新密码输入
     */
    EditText newPasswordInput;
    /**
     * 保存的密码
     */
    String savedPassword;
    /**
     * 输入密码
     */
    View passwordLayout;
    /**
     * 输入新密码
     */
    View newPasswordLayout;
    /**
     * 操作类型：1-设置密码，2-验证密码，3-修改密码
     */
    int type;

    /**
     * 处理确认按钮
     */
    static void onConfirmClick(PasswordActivity1 activity) {
        // Type 1 with a password chosen: the untrimmed entry must be 6 characters long, and after
        // trimming it must equal the confirmation. Otherwise a toast explains the problem and
        // nothing is saved.
        if (activity.type == 1) {
            if (activity.isPasswordUsed()) {
                if (activity.passwordInput.getText().toString().length() != 6) {
                    Toast.makeText(activity, activity.getString(R.string.enter_valid_password), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!activity.passwordInput.getText().toString().trim()
                        .equals(activity.newPasswordInput.getText().toString().trim())) {
                    Toast.makeText(activity, activity.getString(R.string.confirm_password_isnot_correct), Toast.LENGTH_LONG).show();
                    return;
                }
                activity.savePassword();
            }
            activity.savePassword();
            // Continues to the contacts download screen, passing on the forward target and session
            // extra and marking the password as already handled.
            Intent intent = new Intent(activity, ContactsDownloadActivity.class);
            intent.putExtra("forwardIntent", (Parcelable) activity.getIntent().getParcelableExtra("forwardIntent"));
            intent.putExtra("not_need_password", true);
            intent.putExtra("APP_RUNNING_SESSION", activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.type == 2) {
            // In type 2 the radio group is hidden, so the choice comes from the stored setting.
            // Setting 1 leaves "used" checked, so the entry must match the stored password;
            // setting 2 leaves "not used" checked and skips the check.
            if (activity.isPasswordUsed()) {
                if (!activity.passwordInput.getText().toString().trim().equals(activity.savedPassword)) {
                    Toast.makeText(activity, activity.getString(R.string.input_password_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // Records a successful check in ContactUtils before leaving the screen.
                ContactUtils.passwordVerified = true;
            }
            Intent forwardIntent = (Intent) activity.getIntent().getParcelableExtra("forwardIntent");
            // With no forward target the startup screen opens. Otherwise the target gets
            // not_need_password and session value 1.
            if (forwardIntent == null) {
                ContactUtils.launchStartupActivity(activity);
            } else {
                forwardIntent.putExtra("not_need_password", true);
                forwardIntent.putExtra("APP_RUNNING_SESSION", 1);
                activity.startActivity(forwardIntent);
            }
            activity.finish();
        } else if (activity.type == 3) {
            // Type 3 rejects, in order, an empty entry, a length other than 6, and a mismatch with
            // the confirmation. Each rejection shows a toast and keeps the screen open.
            if (activity.isPasswordUsed()) {
                if (activity.passwordInput.getText().toString().equals("")) {
                    Toast.makeText(activity, activity.getString(R.string.password_is_null), Toast.LENGTH_LONG).show();
                } else if (activity.passwordInput.getText().toString().length() != 6) {
                    Toast.makeText(activity, activity.getString(R.string.enter_valid_password), Toast.LENGTH_LONG).show();
                } else if (activity.passwordInput.getText().toString().trim()
                        .equals(activity.newPasswordInput.getText().toString().trim())) {
                    activity.savePassword();
                    Toast.makeText(activity, activity.getString(R.string.edit_password_success), Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.confirm_password_isnot_correct), Toast.LENGTH_LONG).show();
                }
            } else {
                // Choosing not to use a password stores setting 2 without asking for any input.
                activity.savePassword();
                activity.finish();
            }
        }
    }

    /**
     * Only changes whether the fields accept input; visibility stays as onCreate set it.
     */
    final void setInputEnabled(boolean enabled) {
        passwordInput.setEnabled(enabled);
        newPasswordInput.setEnabled(enabled);
    }

    /**
     * 是否使用密码
     */
    final boolean isPasswordUsed() {
        return passwordSetGroup.getCheckedRadioButtonId() == R.id.password_used;
    }

    /**
     * 保存系统密码设置
     */
    final void savePassword() {
        SharedPreferences preferences = getSharedPreferences("systemConfig.ini", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes 1 when "used" is checked, otherwise 2. Only in the first case is the trimmed
        // password written as well.
        editor.putInt("system.config.set_password", isPasswordUsed() ? 1 : 2);
        if (isPasswordUsed())
            editor.putString(
                    "system.config.password", passwordInput.getText().toString().trim());
        editor.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.account_password_setting);
        SharedPreferences preferences =
                getSharedPreferences("systemConfig.ini", MODE_PRIVATE);
        // 0 if nothing was ever saved, 1 if a password is used, 2 if not.
        int savedSetting = preferences.getInt("system.config.set_password", 0);
        if (savedSetting == 1) {
            savedPassword = preferences.getString("system.config.password", "");
        }
        type = getIntent().getIntExtra("TYPE", 1);
        passwordSetGroup = (RadioGroup) findViewById(R.id.password_set);
        usedRadio = (RadioButton) findViewById(R.id.password_used);
        notUsedRadio = (RadioButton) findViewById(R.id.password_not_used);
        passwordSetGroup.check(
                savedSetting == 1 ? R.id.password_used : R.id.password_not_used
        );
        confirmButton = (Button) findViewById(R.id.password_setting_ok);
        passwordLayout = findViewById(R.id.password_layout);
        newPasswordLayout = findViewById(R.id.new_password_layout);
        passwordInput = (EditText) findViewById(R.id.password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        // Verification shows only the entry field and hides the radio group, so the choice cannot
        // be changed here.
        if (type == 2) {
            passwordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.GONE);
            passwordSetGroup.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            passwordSetGroup.setVisibility(View.VISIBLE);
        }
        // Setting 0 first selects "not used" above, but this switches to "used", so a new user
        // starts with a password selected.
        usedRadio.setChecked(savedSetting == 1 || savedSetting == 0);
        // Listeners are attached after the initial selection, so the setup changes above do not
        // trigger them.
        passwordSetGroup.setOnCheckedChangeListener(new AltPasswordModeListener(this));
        confirmButton.setOnClickListener(new AltPasswordClickListener(this));
        // The inputs start enabled exactly when "used" is checked.
        setInputEnabled(usedRadio.isChecked());
    }
}
