/*
 * Caches the name, phone and image views of a ContactsAdapter row.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2 {
	TextView nameView;
	TextView phoneView;
	
	ImageView imageView;
}
