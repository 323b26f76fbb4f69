/*
 * Screen for setting, verifying, changing or switching off the app password, all stored in
 * systemConfig.ini. onCreate reads the stored setting and the TYPE extra, selects a radio button,
 * attaches listeners, and finally calls setInputEnabled, which decides which fields are visible.
 * onConfirmClick validates the entry by type, writes through savePassword, and then either
 * forwards to another screen or finishes. The overridden finish hides the soft keyboard on every
 * exit.
 */
package cn.daltetix.groupContacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.util.ContactUtils;

public class PasswordActivity extends Activity {

    Button confirmButton;
    RadioGroup passwordSetGroup;
    RadioButton usedRadio;
    RadioButton notUsedRadio;
    EditText passwordInput;
    EditText newPasswordInput;
    /**
     * Loaded only when the stored setting is 1; otherwise it stays null.
     */
    String savedPassword;
    View passwordLayout;
    View newPasswordLayout;
    /**
     * 1 = set, 2 = verify, 3 = change, read from the TYPE extra with 1 as the default. 4 is
     * assigned inside setInputEnabled when the user switches a stored password off and must
     * confirm the old one.
     */
    int type;
    /**
     * The stored system.config.set_password value: 0 if never saved, 1 if a password is used, 2 if
     * not, as written by savePassword.
     */
    private int savedSetting;

    // Handles the confirm button according to the operation type
    static void onConfirmClick(PasswordActivity activity) {
        // Type 1 with a password chosen: the raw entry must be exactly 6 characters and must match
        // the confirmation after trimming. For example, "123456" with "123456 " passes, but
        // "12345" fails the length check.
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
            // After saving, the flow continues to the contacts download screen, passing on the
            // original forward target and session extra and marking the password as already
            // handled.
            Intent intent = new Intent(activity, ContactsDownloadActivity.class);
            intent.putExtra("forwardIntent", (Parcelable) activity.getIntent().getParcelableExtra("forwardIntent"));
            intent.putExtra("not_need_password", true);
            intent.putExtra("APP_RUNNING_SESSION", activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.type == 2) {
            // Type 2 checks the entry only when a password is stored. With setting 0 or 2 it
            // forwards at once and leaves passwordVerified unchanged.
            if (activity.savedSetting == 1) {
                if (!activity.passwordInput.getText().toString().trim().equals(activity.savedPassword)) {
                    Toast.makeText(activity, activity.getString(R.string.input_password_error), Toast.LENGTH_LONG).show();
                    return;
                }
                ContactUtils.passwordVerified = true;
            }
            // Without a forward target the startup screen opens. Otherwise the target is told no
            // password is needed and receives session value 1.
            Intent forwardIntent = (Intent) activity.getIntent().getParcelableExtra("forwardIntent");
            if (forwardIntent == null) {
                ContactUtils.launchStartupActivity(activity);
            } else {
                forwardIntent.putExtra("not_need_password", true);
                forwardIntent.putExtra("APP_RUNNING_SESSION", 1);
                activity.startActivity(forwardIntent);
            }
            activity.finish();
        } else if (activity.type == 3) {
            // Type 3 checks in order: empty, then length 6, then match with the confirmation. Each
            // failure only shows a toast and keeps the screen open.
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
                // With "not used" chosen, this stores setting 2 and does not rewrite the password
                // string.
                activity.savePassword();
                activity.finish();
            }
        } else if (activity.type == 4) {
            // Type 4 turns off a stored password, so the current one must match. savePassword then
            // stores whatever the radio now shows; after switching to "not used" that is setting
            // 2.
            if (activity.passwordInput.getText().toString().trim().equals(activity.savedPassword)) {
                ContactUtils.passwordVerified = true;
                activity.savePassword();
                activity.finish();
            } else {
                Toast.makeText(activity, activity.getString(R.string.input_password_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * With a password stored (savedSetting 1), turning "used" off hides the radio group, shows
     * only the current-password field and switches to type 4. Turning it on shows the password
     * field, and the confirmation field too unless the type is 2.
     * Without a stored password, both fields simply follow the choice.
     */
    final void setInputEnabled(boolean enabled) {
        InputMethodManager imm;
        passwordInput.setEnabled(enabled);
        newPasswordInput.setEnabled(enabled);

        if (savedSetting == 1) {
            if (!enabled) {
                passwordSetGroup.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordLayout.setEnabled(true);
                // The current-password field is enabled again after the call above disabled it,
                // because turning a stored password off still requires typing it.
                passwordInput.setEnabled(true);
                newPasswordLayout.setVisibility(View.GONE);
                type = 4;
                passwordInput.requestFocus();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
            } else {
                passwordLayout.setVisibility(View.VISIBLE);
                // Verification (type 2) needs only one field, so the confirmation field stays
                // hidden.
                newPasswordLayout.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            }
        } else {
            if (!enabled) {
                passwordLayout.setVisibility(View.GONE);
                newPasswordLayout.setVisibility(View.GONE);
            } else {
                passwordLayout.setVisibility(View.VISIBLE);
                newPasswordLayout.setVisibility(View.VISIBLE);
                passwordInput.requestFocus();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    final boolean isPasswordUsed() {
        // True only when the "used" radio is checked. The result decides both validation and what
        // savePassword writes.
        return passwordSetGroup.getCheckedRadioButtonId() == R.id.password_used;
    }

    final void savePassword() {
        SharedPreferences preferences =
                getSharedPreferences("systemConfig.ini", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores 1 when the radio says "used", otherwise 2. The trimmed password is written only
        // in the first case, and commit writes it synchronously before the next screen can read
        // it.
        editor.putInt("system.config.set_password", isPasswordUsed() ? 1 : 2);
        if (isPasswordUsed())
            editor.putString("system.config.password", passwordInput.getText().toString().trim());
        editor.commit();
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Several paths force the keyboard open, so it is closed here on every exit, using the
        // password field's window token.
        methodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.account_password_setting2);

        SharedPreferences preferences =
                getSharedPreferences("systemConfig.ini", MODE_PRIVATE);
        // A missing key reads as 0, meaning no password setting has ever been saved.
        savedSetting = preferences.getInt("system.config.set_password", 0);
        if (savedSetting == 1) {
            savedPassword = preferences.getString("system.config.password", "");
        }

        type = getIntent().getIntExtra("TYPE", 1);

        passwordSetGroup = (RadioGroup) findViewById(R.id.password_set);
        usedRadio = (RadioButton) findViewById(R.id.password_used);
        notUsedRadio = (RadioButton) findViewById(R.id.password_not_used);
        // For setting 0 this first selects "not used", but setChecked below switches to "used", so
        // a first-time user starts with a password selected.
        passwordSetGroup.check(savedSetting == 1 ? R.id.password_used : R.id.password_not_used);

        confirmButton = (Button) findViewById(R.id.password_setting_ok);
        passwordLayout = findViewById(R.id.password_layout);
        newPasswordLayout = findViewById(R.id.new_password_layout);
        passwordInput = (EditText) findViewById(R.id.password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);


        // With a stored password, both fields start hidden; setInputEnabled at the end shows them
        // again while "used" is checked.
        if (savedSetting == 1) {
            passwordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            passwordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.GONE);
            passwordSetGroup.setVisibility(View.GONE);
            passwordInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            passwordSetGroup.setVisibility(View.VISIBLE);
        }
        // Setting 2 unchecks "used", which leaves "not used" selected from the check call above.
        usedRadio.setChecked(savedSetting == 1 || savedSetting == 0);
        // Listeners are attached only after the initial selection, so the setup changes above do
        // not trigger them.
        passwordSetGroup.setOnCheckedChangeListener(new PasswordModeListener(this));
        confirmButton.setOnClickListener(new PasswordClickListener(this));
        // This call runs last, so its visibility choices win over the branch above. For example,
        // setting 0 with type 2 ends with both fields visible.
        setInputEnabled(usedRadio.isChecked());
    }

}
