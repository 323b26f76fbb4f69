package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name and image views of one grid cell.
 */
final class GridItemViewHolder {
	TextView nameView;
	ImageView imageView;
}
