/*
 * Shows one group of duplicate contacts as a list with a merge button. For each contact id in the
 * group, bindContactGroup queries the contacts provider for the id, display name and photo id and
 * builds a ContactEntry. It stores the newline-joined values of the contact's labels as the phone,
 * then adds the entry to the list behind the adapter. The merge button hands the bound group to
 * the OnMergeListener, if one is set.
 */
package com.belnetec.contacts.view;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.Contacts;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactsAdapter;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.util.ContactGroup;

import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.view.ContactLabelListView;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 重复联系人显示
 *
 *
 */
public class DupContactView extends LinearLayout {
  OnMergeListener listener;
  List items = new LinkedList();

  ContactLabelListView labelList;
  Button mergeButton;
  ContactsAdapter adapter;

  ContactGroup contactGroup;

  public DupContactView(Context context) {
    this(context, null);
  }

  public DupContactView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.list_view_item_contact_merge, this, true);
    labelList = (ContactLabelListView) findViewById(R.id.list_view);
    mergeButton = (Button) findViewById(R.id.button);
    adapter = new ContactsAdapter(getContext(), items);
    labelList.setAdapter(adapter);
    mergeButton.setOnClickListener(new MergeClickListener(this));
  }

  public final void bindContactGroup(ContactGroup contactGroup) {
    // Clearing first drops the contacts left from an earlier bind.
    items.clear();

    this.contactGroup = contactGroup;
    Set<Integer> ids = contactGroup.contactIds;

    ContactEntry contactEntry;
    for (final int id : ids) {
      contactEntry = null;
      // 查询联系人基本信息
      Cursor cursor = MainApp.getAppContext().getContentResolver()
        .query(Contacts.CONTENT_URI, new String[]{BaseColumns._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_ID},
          BaseColumns._ID + "=?", new String[]{String.valueOf(id)}, null);
      // A null cursor skips this id without adding an entry.
      if (cursor == null) continue;
      if (cursor.moveToNext()) {
        ContactInfo contact = new ContactInfo();
        contact.setNodeId(cursor.getLong(0));
        contact.setName(cursor.getString(1));
        contactEntry = new ContactEntry(contact);
        // Marks the entry checked when the contact has a photo, that is, when PHOTO_ID is
        // non-zero.
        contactEntry.setChecked2(cursor.getLong(2) != 0);
      }
      cursor.close();
      // contact no longer exists
      if (contactEntry == null) continue;
      List<LabelItem> labels = LabelManager.loadLabels(id);
      // Joins label values with a newline between them but none at the end: values a and b give a,
      // newline, b, and no labels give an empty string.
      StringBuilder sb = new StringBuilder();
      for (LabelItem label : labels) {
        if (sb.length() > 0) {
          sb.append("\n");
        }
        sb.append(label.getValue());
      }

      contactEntry.getContact().setPhone(sb.toString());
      items.add(contactEntry);
    }
    // Refreshes once after the loop rather than once per contact.
    adapter.notifyDataSetChanged();
  }

  public final void setListener(OnMergeListener listener) {
    this.listener = listener;
  }
}
