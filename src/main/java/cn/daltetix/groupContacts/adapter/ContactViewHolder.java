package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the row's child views so findViewById runs only when the row is inflated.
 */
final class ContactViewHolder {
	CheckBox checkBox;
	View divider;
	TextView subtitle;
	TextView title;
}
