/*
 * Caches a download row's title, checkbox and progress bar as the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {
	TextView titleView;
	CheckBox checkBox;
	ProgressBar progressBar;
}
