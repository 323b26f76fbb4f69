/*
 * Caches the time and text views of one inbox-layout row.
 */
package cn.daltetix.groupContacts.adapter2;

import android.widget.TextView;

final class SmsInboxViewHolder {
    TextView timeView;
    TextView contentView;
}
