/*
 * Turns a list of backup version strings into rows that show the backup time and contact count,
 * each row with a remove button. getView splits a version on '_': part 0 is epoch milliseconds and
 * part 1 is the count. The remove button carries the version as its tag, and DeleteClickListener
 * passes that tag to the VersionDeleteListener set through setListener. A null list means zero
 * rows.
 */
package com.belnetec.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BackupVersionAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	List items;
	Context context;
	VersionDeleteListener listener;
	/**
	 * Chinese characters are not pattern letters, so they are output literally and format yields
	 * the complete title line.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("备份时间：yyyy年MM月dd日 HH:mm:ss");
	/**
	 * Read only when a row view is first inflated, so hideDelete must run before the list draws.
	 */
	boolean deleteVisible = true;

	public BackupVersionAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final String getVersion(int idx)
	{
		// Throws on a null list or an index out of range; getCount returns 0 for null, so the
		// ListView does not request rows in that case.
		return (String) items.get(idx);
	}

	public final void hideDelete()
	{
		deleteVisible = false;
	}

	public final void setListener(VersionDeleteListener listener)
	{
		this.listener =listener;
	}

	public final void setItems(List items)
	{
		// Replaces only the reference; notifyDataSetChanged is still needed for the list to
		// redraw.
		this.items = items;
	}

	public final List getItems()
	{
		return items;
	}

	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int idx)
	{
		return getVersion(idx);
	}

	public final long getItemId(int idx)
	{
		return idx;
	}

	public final View getView(int idx, View convertView, ViewGroup viewGroup)
	{
		View view = convertView;
		BackupViewHolder holder;
		String version = (String)items.get(idx);
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_contact_backup_version, null);
			holder = new BackupViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.backup_time);
			holder.countView = (TextView) view.findViewById(R.id.backup_count);
			holder.removeButton = view.findViewById(R.id.backup_remove);
			if (!deleteVisible) {
				holder.removeButton.setVisibility(View.GONE);
			}
			view.setTag(holder);
		}
		else {
			holder = (BackupViewHolder) view.getTag();
		}
		// A null entry leaves a recycled row showing its previous text and tag.
		if (version != null) {
			try {
				String[] terms = version.split("_");
				// Example: "5000_12_x.contactsbak" gives terms[0] "5000" as milliseconds and
				// terms[1] "12", shown as a count of 12.
				Date date = new Date(Long.parseLong(terms[0]));
				holder.titleView.setText(dateFormat.format(date));
				holder.countView.setText("联系人数目："+Integer.parseInt(terms[1]));
				holder.removeButton.setTag(version);
				// The tag set on the line above tells the new listener which version was tapped.
				holder.removeButton.setOnClickListener(new DeleteClickListener(this));
			} catch (NumberFormatException e) {
				// On a non-numeric part the error is logged and the row keeps whatever text it
				// showed before.
				ContactUtils.logException("", e);
			}
		}
		return view;
	}
}
