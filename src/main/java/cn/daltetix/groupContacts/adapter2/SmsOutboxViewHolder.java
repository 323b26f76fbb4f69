/*
 * Caches the time and text views of one outbox-layout row.
 */
package cn.daltetix.groupContacts.adapter2;

import android.widget.TextView;

final class SmsOutboxViewHolder {
    TextView timeView;
    TextView contentView;

}
