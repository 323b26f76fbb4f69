/*
 * Shows the messaging settings screen built from R.xml.preferences and keeps references to the
 * entries it handles itself. onCreate inflates the screen and calls findPreferences to fetch
 * entries and remove ones that do not apply. It then moves the old boolean vibrate setting over to
 * the list setting, takes the two limiters from com.android.mms.f.m and writes their values into
 * the delete-limit summaries. Clicks on the delete-limit entries open a DeleteLimitDialog, the SIM
 * entry starts ManageSimMessages, and clear history opens dialog id 3. The restore-defaults menu
 * wipes the shared preferences and repeats the inflate, find and summary steps, because the old
 * entry objects are thrown away.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;

import com.android.mms.d_2;

public class MessagingPreferenceActivity extends PreferenceActivity {

	private static final int MENU_RESTORE_DEFAULTS = 1;
	/**
	 * Passed to showDialog from the clear-history click and matched in onCreateDialog.
	 */
	private static final int CONFIRM_CLEAR_SEARCH_HISTORY_DIALOG = 3;

	private Preference smsDeleteLimitPref;
	private Preference mmsDeleteLimitPref;
	private Preference manageSimPref;
	private Preference clearHistoryPref;
	private ListPreference vibrateWhenPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreferences();

		// If needed, migrate vibration setting to new predefined setting
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Runs only when the new key is absent and the legacy key is present, so an existing
		// vibrateWhen choice is left alone. For example, a stored pref_key_vibrate of true sets
		// the list to prefDefault_vibrate_true. setValue also persists the value, so this check
		// fails on later launches.
		if (!prefs.contains("pref_key_vibrateWhen") && prefs.contains("pref_key_vibrate")) {
			int stringId;
			if (prefs.getBoolean("pref_key_vibrate", false)) {
				stringId = R.string.prefDefault_vibrate_true;
			} else {
				stringId = R.string.prefDefault_vibrate_false;
			}
			vibrateWhenPref.setValue(getString(stringId));
		}

		// The limiters must be assigned before the two summary updates below, which read them.
		smsLimiter = com.android.mms.f.m.a();
		mmsLimiter = com.android.mms.f.m.b();
		updateSmsDeleteLimitSummary();
		updateMmsDeleteLimitSummary();

	}

	/**
	 * Finds the entries the screen keeps in fields, after the preferences are (re)built from XML.
	 */
	private void findPreferences() {
		manageSimPref = findPreference("pref_key_manage_sim_messages");
		smsDeleteLimitPref = findPreference("pref_key_sms_delete_limit");
		mmsDeleteLimitPref = findPreference("pref_key_mms_delete_limit");
		clearHistoryPref = findPreference("pref_key_mms_clear_history");
		vibrateWhenPref = (ListPreference) findPreference("pref_key_vibrateWhen");

		// Without an ICC card, the SIM-management entry is dropped from the SMS category.
		boolean isSupportSim = MainApp.getInstance().getTelephonyManager().hasIccCard();
		if (!isSupportSim) {
			PreferenceCategory smsSettings = (PreferenceCategory) findPreference("pref_key_sms_settings");
			smsSettings.removePreference(manageSimPref);
		}

		// When d_2.a() returns false, both the whole MMS category and the MMS delete-limit entry
		// under storage options are removed.
		if (!d_2.a()) {
			PreferenceCategory mmsSettings = (PreferenceCategory) findPreference("pref_key_mms_settings");
			getPreferenceScreen().removePreference(mmsSettings);

			PreferenceCategory storageOptions = (PreferenceCategory) findPreference("pref_key_storage_settings");
			storageOptions.removePreference(findPreference("pref_key_mms_delete_limit"));
		}
	}

	com.android.mms.f.m smsLimiter;
	com.android.mms.f.m mmsLimiter;

	/**
	 * Built once per activity and handed to every DeleteLimitDialog opened for the matching
	 * message type.
	 */
	DeleteLimitListener smsDeleteListener = new SmsDeleteLimitListener(this);
	DeleteLimitListener mmsDeleteListener = new MmsDeleteLimitListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch (id) {
	        // showDialog caches the dialog it creates, so this builder runs once per activity
	        // instance. OK hands off to ClearSearchListener, and Cancel only dismisses.
	        case CONFIRM_CLEAR_SEARCH_HISTORY_DIALOG:
	            dialog = new AlertDialog.Builder(this)
	                    .setTitle(R.string.confirm_clear_search_title)
	                    .setMessage(R.string.confirm_clear_search_text)
	                    .setPositiveButton(android.R.string.ok, new ClearSearchListener(this))
	                    .setNegativeButton(android.R.string.cancel, null)
	                    .setIcon(android.R.drawable.ic_dialog_alert)
	                    .create();

	            break;
	        default:
	            dialog = super.onCreateDialog(id);
	            break;
	    }

	    return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);

	    // Clearing after the superclass call leaves restore-defaults as the only item.
	    menu.clear();
	    menu.add(0, MENU_RESTORE_DEFAULTS, 0, R.string.restore_default);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_RESTORE_DEFAULTS: {
				// commit writes the cleared preferences synchronously before re-inflating, so the
				// new entries find no stored values. The vibrate migration in onCreate is not
				// repeated here.
				PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
				// Dropping the old hierarchy first stops addPreferencesFromResource from adding a
				// second copy of every entry to the existing screen.
				setPreferenceScreen(null);
				addPreferencesFromResource(R.xml.preferences);
				findPreferences();
				updateSmsDeleteLimitSummary();
				updateMmsDeleteLimitSummary();
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onPreferenceTreeClick(
	        PreferenceScreen preferenceScreen, Preference preference) {
	    // Each dialog gets the limiter's current value from b(this) plus d_2.o() and d_2.p().
	    // These branches still go on to the superclass call at the end.
	    if (preference == smsDeleteLimitPref) {
	        new DeleteLimitDialog(this,
	                smsDeleteListener,
	                smsLimiter.b(this),
	                d_2.o(),
	                d_2.p(),
	                R.string.pref_title_sms_delete).show();
	    } else if (preference == mmsDeleteLimitPref) {
	        new DeleteLimitDialog(this,
	                mmsDeleteListener,
	                mmsLimiter.b(this),
	                d_2.o(),
	                d_2.p(),
	                R.string.pref_title_mms_delete).show();
	    } else if (preference == manageSimPref) {
	        startActivity(new Intent(this, ManageSimMessages.class));
	    } else if (preference == clearHistoryPref) {
	        // Returning true here skips the superclass handling.
	        showDialog(CONFIRM_CLEAR_SEARCH_HISTORY_DIALOG);
	        return true;
	    }

	    return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	final void updateSmsDeleteLimitSummary() {
	    // The limiter value fills the format argument of pref_summary_delete_limit. This is called
	    // from onCreate and after restore-defaults.
	    smsDeleteLimitPref.setSummary(getString(R.string.pref_summary_delete_limit,
	            smsLimiter.b(this)));
	}

	final void updateMmsDeleteLimitSummary() {
	    mmsDeleteLimitPref.setSummary(getString(R.string.pref_summary_delete_limit,
	            mmsLimiter.b(this)));
	}
}
