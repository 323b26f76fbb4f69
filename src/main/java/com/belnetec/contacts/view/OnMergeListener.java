/*
 * Callback invoked with the ContactGroup whose merge button was pressed.
 */
package com.belnetec.contacts.view;

import cn.daltetix.groupContacts.util.ContactGroup;

public interface OnMergeListener {
  void onMerge(ContactGroup contactGroup);
}
