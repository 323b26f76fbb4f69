package cn.daltetix.groupContacts.mms.activity;

import android.os.Message;
import android.view.View;

/**
 * Sends the button's action code to the attachment editor's handler.
 */
final class AttachmentClickListener implements View.OnClickListener {

	final AttachmentEditor editor;
	final int action;

	AttachmentClickListener(AttachmentEditor editor, int action) {
		this.editor = editor;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		Message.obtain(editor.handler, action).sendToTarget();
	}
}
