package cn.daltetix.groupContacts.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so findViewById runs only when the row is inflated.
 */
final class ContactListHolder {
	CheckBox checkBox;
	TextView contactName;
	TextView deptName;
	TextView initialsText;
	TextView phoneText;
	TextView pinyinText;
	ImageView photo;
}
