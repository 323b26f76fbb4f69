/*
 * Caches the count, name, time and preview views of one session row.
 */
package cn.daltetix.groupContacts.adapter2;

import android.widget.TextView;

final class SmsSessionViewHolder {
    TextView countView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
}
