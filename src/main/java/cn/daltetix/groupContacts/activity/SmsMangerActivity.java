/*
 * Lists SMS and MMS conversations from the system conversations provider, newest first, through
 * SmsSessionAdapter. onCreate queries with the projection below, lets the activity manage the
 * cursor, and sets the adapter and the row-click listener before running the password check.
 * openConversation turns one cursor row into a TransferRecord and hands it to UserSessionActivity.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter2.SmsSessionAdapter;
import cn.daltetix.groupContacts.model.TransferRecord;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.util.MmsAddressResolver;
import cn.daltetix.groupContacts.view.MainToolBar;

public class SmsMangerActivity extends MainBaseActivity {

    MainToolBar toolbar;

    ListView listView;

    public static final Uri                CONVERSATIONS_URI              = Uri.parse("content://mms-sms/conversations");
    /**
     * Adds the query parameter simple=true to the conversations URI; onCreate queries this
     * variant.
     */
    public static final Uri                SIMPLE_CONVERSATIONS_URI       = CONVERSATIONS_URI.buildUpon().appendQueryParameter("simple", "true").build();

    /**
     * Columns requested from the provider; SmsSessionAdapter.readSession receives cursors from this
     * query.
     */
    final String[] projection = new String[] {
        "_id",
        "date",
        "message_count",
        "recipient_ids",
        "snippet",
        "snippet_cs",
        "read",
        "error",
        "has_attachment"
    };

    /**
     * Negative positions are ignored, and so are rows for which readSession gives null. Addresses are
     * resolved before the record is passed in EXTRA_TEXT, where UserSessionActivity reads it.
     */
    static void openConversation(SmsMangerActivity activity, AdapterView view, int position) {
        if (position >= 0) {
            Cursor cursor = (Cursor) view.getItemAtPosition(position);
            TransferRecord record = SmsSessionAdapter.readSession(cursor);
            if (record != null) {
                new MmsAddressResolver(activity).fillRecipients(record);
                Intent intent = new Intent(activity, UserSessionActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, record);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Numbered log markers 1 to 4 trace how far startup has got.
        ContactUtils.logInfo("短信日志会话界面启动1");

        setContentView(R.layout.sty0_activity_main_sms);
        toolbar = (MainToolBar) findViewById(R.id.main_toolbar);
        toolbar.setActivity(this);
        listView = (ListView) findViewById(R.id.content_list);

        ContactUtils.logInfo("短信日志会话界面启动2");
        // No selection is given, so every conversation comes back, sorted by date in descending
        // order so the newest is first.
        Cursor cursor = getContentResolver().query(SIMPLE_CONVERSATIONS_URI, projection, null, null, " date desc");

        ContactUtils.logInfo("短信日志会话界面启动3");
        // The activity takes over the cursor's lifecycle: it deactivates the cursor on stop,
        // requeries it on restart and closes it on destroy.
        startManagingCursor(cursor);
        adapter = new SmsSessionAdapter(this, cursor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SmsMangerItemClickListener(this));

        ContactUtils.logInfo("短信日志会话界面启动4");
        // The password check runs last, after the list has already been set up.
        PasswordDialog.checkPassword(this);
    }

    SmsSessionAdapter adapter;

}
