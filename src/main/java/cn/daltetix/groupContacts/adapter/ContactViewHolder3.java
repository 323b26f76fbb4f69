/*
 * Caches the views of one contact row, kept as its tag, so recycled rows skip lookups.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder3 {
	TextView textImageView;
	ImageView photoView;
	TextView nameView;
	TextView phoneView;
	TextView pinyinView;
	CheckBox checkBox;
}
