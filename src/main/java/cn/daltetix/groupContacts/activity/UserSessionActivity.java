package cn.daltetix.groupContacts.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.adapter2.SmsAdapter;
import cn.daltetix.groupContacts.model.TransferRecord;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.MmsAddressResolver;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.ArrayList;

public class UserSessionActivity extends MainBaseActivity {
    ListView listView;

    /**
     * The record from the launching intent. As this code uses it, getMessage() is the reply
     * address, getTotalCount() the thread id, and getStatus() the preferred title.
     */
    TransferRecord thread;

    SmsAdapter adapter;

    private TitlePanel titlePanel;

    EditText contentEdit;

    private Button sendButton;

    /**
     * The text is trimmed first, so input made only of spaces counts as empty and only produces
     * the empty-content toast.
     */
    static void sendSms(UserSessionActivity activity) {
        String content = activity.contentEdit.getText().toString().trim();
        if (content.length() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.message_sms_content_null), Toast.LENGTH_LONG).show();
        } else {
            SmsManager manager = SmsManager.getDefault();
            // divideMessage splits text that does not fit in one SMS; a single part goes through
            // sendTextMessage, and anything longer through sendMultipartTextMessage.
            ArrayList<String> parts = manager.divideMessage(content);
            if (parts.size() > 1) {
                // The sent and delivery intents are null, so no send result returns here; the
                // finish toast only means the text was handed to SmsManager.
                manager.sendMultipartTextMessage(activity.thread.getMessage(), null, parts, null, null);
            } else {
                manager.sendTextMessage(activity.thread.getMessage(), null, content, null, null);
            }
            // The box is cleared before the sent-box insert, so a failed insert does not restore
            // the text.
            activity.contentEdit.setText("");
            ContentValues values = new ContentValues();
            values.put("address", activity.thread.getMessage());
            values.put("body", content);
            try {
                // Stores only the address and body in the sent box; an insert failure is logged
                // and the finish toast still shows.
                activity.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            } catch (Exception e) {
                ContactUtils.logError("", e);
            }
            Toast.makeText(activity, activity.getString(R.string.message_sms_send_finish), Toast.LENGTH_LONG).show();
        }
    }

    static void showSmsOperatorMenu(UserSessionActivity activity, AdapterView view, int position) {
        // Negative positions are ignored. Otherwise the message at that row is read from the
        // cursor and given, with the dialog, to UserSessionDeleteListener.
        if (position >= 0) {
            Cursor cursor = (Cursor) view.getItemAtPosition(position);
            TransferRecord record = SmsAdapter.readSms(cursor);
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.sms_operator_menu_title))
                    .setItems(R.array.sms_operator_menu, new UserSessionDeleteListener(activity, record)).show();
        }
    }

    /**
     * which is the index picked from sms_operator_menu: 0 opens SmsSendActivity with the message
     * text in EXTRA_TEXT, 1 copies that text to the clipboard, 2 deletes the message, and any
     * other value does nothing.
     */
    static void handleSmsOperation(UserSessionActivity activity, TransferRecord record, int which) {
        switch (which) {
            case 0:
                {
                    Intent intent = new Intent(activity, SmsSendActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, record.getFileNameValue());
                    activity.startActivity(intent);
                    break;
                }
            case 1:
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(record.getFileNameValue());
                break;
            case 2:
                try {
                    // Deletes, from the conversation numbered by record.getProgress(), the row
                    // whose _id equals record.getTotalCount(); a failure only shows an error
                    // toast.
                    activity.getContentResolver()
                            .delete(Uri.parse("content://sms/conversations/" + record.getProgress()), "_id = " + record.getTotalCount(), null);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.delete_sms_error), Toast.LENGTH_SHORT).show();
                }
                // The adapter is told to refresh whether or not the delete succeeded.
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_main_sms_user_session);
        contentEdit = (EditText) findViewById(R.id.sms_content);
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new UserSessionClickListener(this));
        listView = (ListView) findViewById(R.id.content_list);

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        // The intent must carry a TransferRecord; if the extra is absent, thread is null and the
        // query below throws a NullPointerException.
        thread = (TransferRecord) getIntent().getSerializableExtra(Intent.EXTRA_TEXT);

        // Selecting by thread_id in ascending date order puts the newest message last, which is
        // why the list is scrolled to adapter.getCount().
        Cursor cursor = getContentResolver().query(Uri.parse("content://sms/"),
            null,
            "thread_id=" + thread.getTotalCount(),
            null,
            "date");

        startManagingCursor(cursor);
        adapter = new SmsAdapter(this, cursor);
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount());
        listView.setOnItemLongClickListener(new UserSessionLongClickListener(
            this));
        listView.setOnItemClickListener(new UserSessionNoopItemListener(this));
        // The title falls back from getStatus() to getMessage() when the status is null or empty.
        String title = thread.getStatus();
        if (title == null || title.equals(""))
            title = thread.getMessage();

        titlePanel.setTitle2(title);
        listView.setSelection(adapter.getCount());
        // With notifyForDescendants true, changes under any child of the conversations URI also
        // reach the observer.
        getContentResolver().registerContentObserver(
            MmsAddressResolver.SIMPLE_CONVERSATIONS_URI,
            true,
            observer);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the observer stops receiving changes once
        // the screen is destroyed.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    /**
     * Declared before observer because field initializers run in textual order, so the observer is
     * built with this handler already set.
     */
    Handler handler = new UserSessionScrollHandler(this);

    private ContentObserver observer = new UserSessionSmsObserver(this, handler);
}
