/*
 * Caches an SMS contact row's name, phone and remove views as its tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.TextView;

final class SmsContactViewHolder {
	TextView nameView;
	TextView phoneView;
	View removeView;
}
