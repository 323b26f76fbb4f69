/*
 * Caches the six views of a call log row, kept as the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder {
	TextView nameView;
	TextView phoneView;

	TextView timeView;
	TextView dateView;

	ImageView imageView;
	ImageView typeIcon;
}
