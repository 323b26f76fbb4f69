package cn.daltetix.groupContacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name, phone, time, date, image, company name and position views.
 */
final class DetailViewHolder {
	TextView nameView;
	TextView phoneView;

	TextView timeView;
	TextView dateView;

	ImageView imageView;

	TextView companyName;
	TextView position;

}
