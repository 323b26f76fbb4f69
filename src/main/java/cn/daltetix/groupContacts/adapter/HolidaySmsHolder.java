/*
 * Keeps the single TextView of a holiday message row.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.TextView;

final class HolidaySmsHolder {

	TextView text;
}
