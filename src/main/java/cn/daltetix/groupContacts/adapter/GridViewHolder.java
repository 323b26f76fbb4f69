/*
 * Caches a grid cell's title and image views as its tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	TextView titleView;
	ImageView imageView;
}
