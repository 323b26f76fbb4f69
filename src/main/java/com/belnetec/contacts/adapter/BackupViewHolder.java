/*
 * Holds one backup row's views, stored as the row's tag for reuse.
 */
package com.belnetec.contacts.adapter;

import android.view.View;
import android.widget.TextView;

final class BackupViewHolder
{
	TextView titleView;
	TextView countView;
	View removeButton;
}
