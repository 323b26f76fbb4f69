/*
 * Backs up all stored notes on click. It reads every note through the activity's noteDao and
 * serializes them together with activity.categories via NoteXmlCodec.toXml. The XML bytes are
 * passed through DesCipher.encryptDes and uploaded with ContactApi under the name "notepad.note".
 * The given dialog, worded through the activity's shared text views, shows progress, and a toast
 * reports the outcome.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.DesCipher;
import com.cmcc.groupcontacts.notepad.dao.NoteXmlCodec;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class NoteBackupClickListener implements View.OnClickListener {
    final NoteListActivity activity;
    final AlertDialog dialog;

    NoteBackupClickListener(NoteListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View view) {
        ArrayList notes = activity.noteDao.findAll();
        // With no notes, no dialog is shown and nothing is uploaded; only a toast appears.
        if (StringUtils.isEmptyList(notes)) {
            Toast.makeText(activity.getBaseContext(), "还没有记事！", Toast.LENGTH_LONG).show();
        } else {
            activity.titleText.setText("记事本备份");
            activity.messageText.setText("正在备份...");
            dialog.show();
            String xml = NoteXmlCodec.toXml(notes, activity.categories);
            try {
                ContactApi api = ContactApi.getInstance();
                // 加密后上传备份
                byte[] encrypted = DesCipher.encryptDes(xml.getBytes(), "BACKUP_KEY_PLACEHOLDER");
                api.backupContacts(encrypted, "notepad.note");
                Toast.makeText(activity.getBaseContext(), "备份成功！", Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                // Any exception from encryption or upload is logged and reported as a failure
                // toast, and the dialog is still dismissed below.
                ContactUtils.logException("", ex);
                Toast.makeText(activity.getBaseContext(), "备份失败！", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }
    }

}
