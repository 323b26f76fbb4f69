/*
 * Holds references to the child views of one list_contacts_group_item row, kept in the row's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/** 显示分组列表的UI组件持有类 */
final class GroupListHolder {
	TextView groupName;
	TextView contactsCount;
	CheckBox checkBox;
}
