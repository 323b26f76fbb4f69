/*
 * Caches a shortcut row's text and image views as its tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MainMoreViewHolder {
	TextView nameView;
	ImageView imageView;
}
