/*
 * Caches a label row's title TextView, stored as the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.TextView;

final class CategoryViewHolder {
	TextView titleView;
}
