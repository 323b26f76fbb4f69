/*
 * Shows message sessions through the usual CursorAdapter flow: newView inflates a row and attaches
 * a holder, then bindView reads the current row with readSession and fills in the name, time,
 * preview and count. Display names are resolved through MmsAddressResolver and cached in
 * TempObjectStore's persistent map, keyed by the session's column-3 value. Each key is therefore
 * resolved once for as long as the map keeps it. readSession reads columns by index, so the query
 * feeding this adapter must keep that column order.
 */
package cn.daltetix.groupContacts.adapter2;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.TransferRecord;
import cn.daltetix.groupContacts.util.MmsAddressResolver;
import cn.daltetix.groupContacts.util.StringPair;
import cn.daltetix.groupContacts.util.TempObjectStore;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*************************************************************************************
 * 功能：会话适配器
 */
public final class SmsSessionAdapter extends CursorAdapter {
    MmsAddressResolver contactResolver;
    private LayoutInflater inflater;

    public SmsSessionAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.inflater = LayoutInflater.from(context);
        this.contactResolver = new MmsAddressResolver(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TransferRecord session = readSession(cursor);
        SmsSessionViewHolder viewHolder = (SmsSessionViewHolder) view.getTag();
        if (session != null) {
            // Uses the cached pair when one exists. On a miss, the resolver fills the session, and
            // its resulting status and message are stored together, so a later bind of the same
            // key restores both without resolving again.
            if (session.getStatus() == null) {
                StringPair pair = (StringPair) TempObjectStore.getInstance().getPersistentValues().get(session.getFilePath());
                if (pair == null) {
                    this.contactResolver.fillRecipients(session);
                    TempObjectStore.getInstance().getPersistentValues().put(session.getFilePath(), new StringPair(session.getStatus(), session.getMessage()));
                } else {
                    session.setStatus(pair.getFirst());
                    session.setMessage(pair.getSecond());
                }
            }
            // Shows the status as the name, or the message when the status is null or empty.
            viewHolder.nameView.setText((session.getStatus() == null || session.getStatus().equals("")) ? session.getMessage() : session.getStatus());
            TextView textView = viewHolder.timeView;
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
            Date date = new Date(session.getSuccessCount());
            Date now = new Date();
            // Picks the time format relative to now: the same calendar day shows HH:mm, such as
            // 14:05, another day in the same year shows month and day, and a different year shows
            // year and month.
            if (now.getYear() == date.getYear()) {
                if (now.getMonth() == date.getMonth()) {
                    if (now.getDate() == date.getDate()) {
                        textView.setText(timeFormat.format(date));
                    } else {
                        textView.setText(dayFormat.format(date));
                    }
                } else {
                    textView.setText(dayFormat.format(date));
                }
            } else {
                textView.setText(monthFormat.format(date));
            }
            viewHolder.contentView.setText(session.getFileNameValue());
            // The count comes from column 2 and is shown in brackets, for example [3].
            viewHolder.countView.setText("[" + session.getFailCount() + "]");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent; the holder set as the tag is what bindView later casts back.
        View view = this.inflater.inflate(R.layout.sty0_sms_session_list_item, null);
        SmsSessionViewHolder viewHolder = new SmsSessionViewHolder();
        viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
        viewHolder.countView = (TextView) view.findViewById(R.id.sms_count);
        viewHolder.timeView = (TextView) view.findViewById(R.id.sm_time);
        viewHolder.contentView = (TextView) view.findViewById(R.id.sm_content);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Reads the row by position: 0 is the total count, 1 the date in milliseconds, 2 the shown
     * count, 3 the cache key as a decimal string, 4 the text, 5 a value that selects decoding, and
     * 6 to 8 further longs. A null cursor gives null.
     */
    public static TransferRecord readSession(Cursor cursor) {
        TransferRecord session;
        if (cursor == null) {
            session = null;
        } else {
            session = new TransferRecord();
            session.setTotalCount(cursor.getLong(0));
            session.setSuccessCount(cursor.getLong(1));
            session.setFailCount(cursor.getLong(2));
            session.setFilePath("" + cursor.getLong(3));
            session.setStartTime(cursor.getLong(5));

            session.setFileName(cursor.getString(4));

            // When column 5 equals 106, the text is re-decoded by taking its ISO-8859-1 bytes and
            // decoding them as UTF-8; if that throws, the plain string read above stays.
            if (session.getStartTime() == 106) {
                try {
                    cursor.getBlob(4);
                    session.setFileName(new String(session.getFileNameValue().getBytes("ISO8859_1"), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                session.setFileName(cursor.getString(4));
            }
            session.setEndTime(cursor.getLong(6));
            session.setElapsed(cursor.getLong(7));
            session.setLastUpdate(cursor.getLong(8));
        }
        return session;
    }
}
