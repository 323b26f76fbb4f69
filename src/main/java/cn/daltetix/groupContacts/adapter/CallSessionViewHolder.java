/*
 * Caches the views of a call session row, including the sms button and the child counter, as the
 * row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CallSessionViewHolder {
	TextView nameView;
	TextView phoneView;

	TextView timeView;
	TextView dateView;

	TextView countView;

	ImageView imageView;
	ImageView typeIcon;
	View smsView;
	TextView addressView;
}
