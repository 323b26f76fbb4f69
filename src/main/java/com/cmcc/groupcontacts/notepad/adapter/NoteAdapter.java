/*
 * List adapter for note rows, showing a one-line preview of the content and the creation date. It
 * uses the same holder pattern as CategoryAdapter: onViewCreated tags the view with a
 * NoteViewHolder, onViewRebound reads it back, and onPositionBound fills it.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseListAdapter;
import com.cmcc.groupcontacts.notepad.data.NoteData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NoteAdapter extends BaseListAdapter	{
	private NoteViewHolder holder = null;
	
	private ForegroundColorSpan timestampSpan =new ForegroundColorSpan(getContext().
			getResources().getColor(R.color.timestamp_color));
	private ForegroundColorSpan blackSpan =new ForegroundColorSpan(
			getContext().getResources().getColor(R.color.black));

	public NoteAdapter(Context context, List items)	{
		super(R.layout.main_more_note_list_item, context, items);
	}

	@Override
	protected void onPositionBound(int position) {
		NoteData note = (NoteData)getItem(position);
		// Each carriage return and line feed becomes a space, so "a\r\nb" shows as "a  b" on one
		// line.
		String shortContent = note.content
				.replace("\r", " ").replace("\n", " ");
		holder.contentView.setText(shortContent);
		// createTime is read as epoch milliseconds; only the day is shown and the time of day is
		// dropped.
		holder.timeView.setText(
				new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(note.createTime)));
	}

	@Override
	protected void onViewCreated(View v) {
		holder = new NoteViewHolder(this);
		holder.contentView = (TextView) v.findViewById(R.id.notepad_list_content);
		holder.timeView = (TextView) v.findViewById(R.id.notepad_list_time);
		v.setTag(holder);
	}

	@Override
	protected void onViewRebound(View v) {
		holder = (NoteViewHolder) v.getTag();
	}

}
