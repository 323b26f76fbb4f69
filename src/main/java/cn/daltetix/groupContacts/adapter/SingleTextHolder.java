/*
 * Keeps the title view of a row that shows one line of text.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.TextView;

final class SingleTextHolder {
	TextView title;
}
