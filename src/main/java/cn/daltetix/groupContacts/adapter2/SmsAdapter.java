/*
 * Lists message rows from a cursor, choosing an inbox layout when the type column is 1 and an
 * outbox layout otherwise. getView reads each row with readSms into a TransferRecord, inflates or
 * reuses the matching holder, and fills in the time and text. Inbox rows prefix the text with a
 * name obtained through MmsAddressResolver, falling back to the address column.
 */
package cn.daltetix.groupContacts.adapter2;

import android.content.Context;
import android.database.Cursor;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.TransferRecord;
import cn.daltetix.groupContacts.util.MmsAddressResolver;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SmsAdapter extends CursorAdapter {
    MmsAddressResolver contactResolver;
    Context context;
    /**
     * getView reads rows from this cursor, passed to the constructor, rather than from
     * getCursor().
     */
    Cursor cursor;
    public SmsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contactResolver = new MmsAddressResolver(context);
        this.cursor = cursor;
    }

    private LayoutInflater inflater;

    /**
     * Maps the current row by column name into a TransferRecord: _id, address, type, date, body
     * and thread_id go into totalCount, message, elapsed, successCount, fileName and progress. A
     * null cursor yields null.
     */
    public static TransferRecord readSms(Cursor cursor) {
        TransferRecord session;
        if (cursor == null) {
            session = null;
        } else {
            session = new TransferRecord();
            session.setTotalCount(cursor.getLong(cursor.getColumnIndex("_id")));
            session.setMessage(cursor.getString(cursor.getColumnIndex("address")));
            session.setElapsed(cursor.getInt(cursor.getColumnIndex("type")));
            session.setSuccessCount(cursor.getLong(cursor.getColumnIndex("date")));
            session.setFileName(cursor.getString(cursor.getColumnIndex("body")));
            session.setProgress(cursor.getLong(cursor.getColumnIndex("thread_id")));
        }
        return session;
    }

    /**
     * Empty because getView builds and binds each row itself.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        cursor.moveToPosition(position);
        TransferRecord firstRead = readSms(cursor);
        // A type value of 1 selects the inbox layout; any other value, including 0, selects the
        // outbox layout.
        if (firstRead.getElapsed() == 1) {
            cursor.moveToPosition(position);
            TransferRecord session = readSms(cursor);
            SmsInboxViewHolder viewHolder;
            // Inbox and outbox rows share one list, so a convertView is reused only when its tag
            // is the inbox holder type.
            if (convertView == null || !(convertView.getTag() instanceof SmsInboxViewHolder)) {
                context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);

                view = this.inflater.inflate(R.layout.sty1_sms_inbox_item, null);
                viewHolder = new SmsInboxViewHolder();
                viewHolder.timeView = (TextView) view.findViewById(R.id.sm_time);
                viewHolder.contentView = (TextView) view.findViewById(R.id.sm_content);
                // Makes links inside the message text clickable.
                viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                view.setTag(viewHolder);

            } else {
                viewHolder = (SmsInboxViewHolder) convertView.getTag();
                view = convertView;
            }
            if (session != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The resolver is asked to fill the record only when no name is present yet.
                // Afterwards, a null or empty name falls back to the address, so a body hi from
                // unresolved address 5551234 shows as 5551234:hi.
                if (session.getStatus() == null) {
                    this.contactResolver.fillRecipients(session);
                }
                String name = session.getStatus();
                if (name == null || name.equals("")) {
                    name = session.getMessage();
                }
                String text = name + ":" + session.getFileNameValue();
                // The date column is taken as milliseconds since the epoch and formatted as
                // year-month-day hours:minutes in the device's time zone.
                viewHolder.timeView.setText(formatter.format(new Date(session.getSuccessCount())));
                viewHolder.contentView.setText(text);
            }
        } else {
            SmsOutboxViewHolder viewHolder;
            cursor.moveToPosition(position);
            TransferRecord session = readSms(cursor);
            if (convertView == null || !(convertView.getTag() instanceof SmsOutboxViewHolder)) {
                context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);

                view = this.inflater.inflate(R.layout.sty1_sms_outbox_item, null);
                viewHolder = new SmsOutboxViewHolder();
                viewHolder.timeView = (TextView) view.findViewById(R.id.sm_time);
                viewHolder.contentView = (TextView) view.findViewById(R.id.sm_content);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SmsOutboxViewHolder) convertView.getTag();
                view = convertView;
            }
            if (session != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                viewHolder.timeView.setText(formatter.format(new Date(session.getSuccessCount())));
                // Outbox rows show only the body, with no name prefix.
                viewHolder.contentView.setText(session.getFileNameValue());
            }
        }

        return view;
    }
}
