/*
 * Caches the five views of a details row, kept as the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactDetailsViewHolder {
	TextView nameView;
	TextView phoneView;
	ImageView operatorImage;
	View smsLayout;
	View operatorTagLayout;
}
