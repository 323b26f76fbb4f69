/*
 * Keeps the content and date views of one note row; NoteAdapter.onViewCreated fills them and later
 * binds reuse them.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.widget.TextView;

public final class NoteViewHolder {
	public NoteViewHolder(NoteAdapter adapter) {
		this.adapter = adapter;
	}

	final NoteAdapter adapter ;
	public TextView contentView;
	public TextView timeView;
}
