/*
 * Holds the single text view of an account row, kept as the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.TextView;

final class AccountViewHolder {
	TextView phoneView;
}
