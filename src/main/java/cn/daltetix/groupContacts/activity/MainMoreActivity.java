/*
 * Builds the "more" screen. onCreate binds a ListView to MainMoreListAdapter over the items list,
 * then fills items with entry objects, each pairing a ThemeManager icon looked up by name with a
 * title string and a target activity or web address. Clicks go to MainMoreItemClickListener. The
 * static helpers show the SIM import dialogs, the first handing its OK button to
 * MainMoreClickListener, and dedupTask is a MainMoreDedupTask bound to this activity.
 */
package cn.daltetix.groupContacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.AboutActivity;
import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.FeedbackActivity;
import cn.daltetix.groupContacts.activity.more.HelpActivity;
import cn.daltetix.groupContacts.activity.more.SettingActivity;
import cn.daltetix.groupContacts.activity.more.ShareActivity;
import cn.daltetix.groupContacts.activity.more.SmsAutoReplyActivity;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountActivity;
import cn.daltetix.groupContacts.adapter.MainMoreListAdapter;
import cn.daltetix.groupContacts.shortcut.ActivityShortcut;
import cn.daltetix.groupContacts.shortcut.SimCheckShortcut;
import cn.daltetix.groupContacts.shortcut.WebShortcut;
import cn.daltetix.groupContacts.theme.ThemeActivity;
import cn.daltetix.ui.task.DialogTask;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteListActivity;
import com.cmcc.groupcontacts.numbersearch.activity.NumberSearchActivity;
import com.belnetec.contacts.activity.ContactBackupActivity;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.restore.SimContacts;

import java.util.LinkedList;
import java.util.List;

public class MainMoreActivity extends MainBaseActivity {
    ThemeMainToolBar toolbar;

    /**
     * The list entries, in the order onCreate adds them; the adapter is given this same list
     * object.
     */
    List items = new LinkedList();

    /**
     * Asks before the SIM import. OK is set as the negative button and runs MainMoreClickListener,
     * while Cancel is the positive button with no listener, so it only closes the dialog.
     */
    static void showSimImportDialog(MainMoreActivity activity) {
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.SIM_CONTACTS_IMPORT_TITLE))
                .setMessage(activity.getString(R.string.SIM_CONTACTS_IMPORT_DESC))
                .setNegativeButton(activity.getString(R.string.button_ok), new MainMoreClickListener(activity))
                .setPositiveButton(activity.getString(R.string.button_cancel), null).show();
    }

    /**
     * Loads the SIM contacts, passes them to LabelManager.countContacts, and shows the resulting
     * count in a dialog with a single OK button that has no listener.
     */
    static void importSimContacts(MainMoreActivity activity) {
        int count = LabelManager.countContacts(SimContacts.loadSimContacts());
        // A positive count is formatted into the import-content string, so a count of 12 fills its
        // placeholder with 12; a zero or negative count shows the no-contacts text instead.
        String message = count > 0 ? String.format(activity.getString(R.string.SIM_CONTACT_IMPORT_CONTENT), Integer.valueOf(count))
                : activity.getString(R.string.SIM_CONTACT_IMPORT_NO);
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.SIM_CONTACTS_IMPORT_TITLE)).setMessage(message)
                .setNegativeButton(activity.getString(R.string.button_ok), null).show();
    }

    /**
     * Offers the download address as plain text through the system chooser; the text is the share
     * title string, a space, then the address string.
     */
    final void shareDownloadUrl() {
        Intent intent = new Intent(
            Intent.ACTION_SEND);
        intent.setType(
            "text/plain");
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.share_download_url_title) + " " + getString(R.string.share_download_url));
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK);
        // Copies the password-skip flag (default false) and the session number (default 0) from
        // the intent that opened this screen onto the share intent, not onto the chooser wrapper.
        intent.putExtra("not_need_password", getIntent().getBooleanExtra("not_need_password", false));
        intent.putExtra("APP_RUNNING_SESSION", getIntent().getIntExtra("APP_RUNNING_SESSION", 0));
        startActivity(Intent.createChooser(
            intent,
            getString(R.string.share_download_url_chooser_title)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sty0_activity_main_more);
        toolbar = (ThemeMainToolBar) findViewById(R.id.main_toolbar);
        toolbar.setActivity(this);
        ListView listView = (ListView) findViewById(R.id.main_more_listview);
        listView.setAdapter(new MainMoreListAdapter(this, items));
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new MainMoreItemClickListener(this));

        // Each ActivityShortcut takes this activity, the themed icon, the title and the activity
        // class it opens; the list shows entries in exactly this order.
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico5"), getString(R.string.more_sms_title), SmsSendActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_icon_20"), getString(R.string.more_smsautoreply_title), SmsAutoReplyActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico15"), getString(R.string.more_contact_backup_title), ContactBackupActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico11"), getString(R.string.more_firewall_title), FirewallTabActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico12"), getString(R.string.more_notepad_title), NoteListActivity.class));
        // The merge and SIM import entries use their own item classes, which take the title before
        // the icon, unlike the shortcuts.
        items.add(new MainMoreDedupItem(this, getString(R.string.more_contact_merge_title), ThemeManager.getInstance().getIcon("set_icon_18")));
        items.add(new MainMoreSyncItem(this, getString(R.string.SIM_CONTACTS_IMPORT_TITLE), ThemeManager.getInstance().getIcon("set_icon_21")));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico7"), getString(R.string.more_update_title), AppUpdateActivity.class));
	    items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico14"), getString(R.string.more_number_search_title), NumberSearchActivity.class));
	    items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico13"), getString(R.string.more_app_navigate_title), AppNavigateActivity.class));
        // This entry targets a fixed web address instead of an activity class.
        items.add(new WebShortcut(this, ThemeManager.getInstance().getIcon("set_icon_16"), getString(R.string.more_cmpay_title), "http://wap.10086.cn/czjf/czjf.jsp"));
        // The SimCheckShortcut entries (feedback, account and sync) take the same arguments as
        // ActivityShortcut but are a separate class.
        items.add(new SimCheckShortcut(this, ThemeManager.getInstance().getIcon("set_ico2"), getString(R.string.more_feedback_title), FeedbackActivity.class));
        // MainMoreFinishItem and MainMoreDialItem receive this activity twice, in the first two
        // arguments.
        items.add(new MainMoreFinishItem(this, this, ThemeManager.getInstance().getIcon("set_ico10"), getString(R.string.more_theme_title), ThemeActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_icon_22"), getString(R.string.more_share_title2), ShareActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico9"), getString(R.string.more_help_title), HelpActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico8"), getString(R.string.more_about_title), AboutActivity.class));
        items.add(new SimCheckShortcut(this, ThemeManager.getInstance().getIcon("set_ico1"), getString(R.string.more_account_title), AccountActivity.class));

        items.add(new SimCheckShortcut(this, ThemeManager.getInstance().getIcon("set_ico6"), getString(R.string.more_sync_title), ContactsDownloadActivity.class));
        // ShareActivity is listed twice: here as a MainMoreDialItem titled more_share_title, and
        // earlier as a plain shortcut titled more_share_title2.
        items.add(new MainMoreDialItem(this, this,ThemeManager.getInstance().getIcon("set_ico4") , getString(R.string.more_share_title), ShareActivity.class));
        items.add(new ActivityShortcut(this, ThemeManager.getInstance().getIcon("set_ico3"), getString(R.string.more_setting_title), SettingActivity.class));
    }

    /**
     * Built when the activity object is constructed, before onCreate runs, because field
     * initializers run at construction.
     */
    DialogTask dedupTask = new MainMoreDedupTask(this);
}
