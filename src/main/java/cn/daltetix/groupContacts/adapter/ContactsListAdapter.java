/*
 * Displays contacts, groups and label headings from a list of tree nodes, highlighting search text
 * by substring or pinyin match. The constructor fixes the mode: the one without items makes the
 * adapter selectable, showing checkboxes with listeners, while the other shows the group_sms view
 * with a click listener on each group row. Items arrive through setItems or, as a ResultListener,
 * through publish, and both refresh the list. Contact rows highlight against the keyword from
 * setKeyword, group rows against the search filter's last constraint; sendGroupSms gathers a
 * group's contacts recursively and opens SmsSendActivity with them.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import pinyin.PinyinComparator;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.LabelHolder;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.search.ItemFilter;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter showing contacts, groups and labels, with highlighting of the
 * search keyword and an optional selection mode.
 */
public final class ContactsListAdapter extends ContactsFilterAdapter {
	Context context;
	private List items = null;
	private LayoutInflater inflater;
	private boolean selectable = false;
	/**
	 * With the default empty keyword String.contains matches every name, so until setKeyword is
	 * called each contact takes the first, name-highlight branch.
	 */
	private String keyword = "";
	/**
	 * Read only when a contact row is inflated.
	 */
	boolean showDeptName = false;

	/**
	 * Null until setSearchFilter is called; getFilter then returns null and group rows skip search
	 * highlighting.
	 */
	private ItemFilter searchFilter;

	/**
	 * Constructor for a selectable adapter without items
	 * @param context
	 */
	public ContactsListAdapter(Context context) {
		this.items = null;
		this.inflater = LayoutInflater.from(context);
		// Only this constructor enables selection; items stay null, so getCount is 0 until
		// setItems or publish supplies a list.
		this.selectable = true;
		this.context = context;
	}

	/**
	 * Constructor for the adaptar 
	 * @param context
	 * @param items
	 */

	public ContactsListAdapter(Context context, List items) {

		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	/**
	 * Opens the SMS screen with all contacts of the given group.
	 */
	static void sendGroupSms(ContactsListAdapter adapter, TreeGroup group) {
		// The list is built even when group is null, so the SMS screen still opens, with no
		// contacts.
		LinkedList list = new LinkedList();
		if (group != null) {
			adapter.collectContacts(list, group.getChildren());
		}
		Bundle bundle = new Bundle();
		// The contacts travel as a serialized LinkedList in a bundle under "DATA", so each
		// collected ContactInfo must be serializable for the intent to be delivered.
		bundle.putSerializable("CONTACT_LIST", list);
		Intent intent = new Intent(adapter.context, SmsSendActivity.class);
		intent.putExtra("not_need_password", true);
		intent.putExtra("APP_RUNNING_SESSION", 2);
		intent.putExtra("DATA", bundle);
		adapter.context.startActivity(intent);
	}

	/**
	 * Copies all contacts from the given list of tree nodes, recursively.
	 */
	final void collectContacts(final List contacts, final List nodes) {
		// Walks depth-first in list order; a node that is both a ContactEntry and a NodeTree adds
		// its own contact and then its children's, since the two checks are not exclusive. A null
		// child list adds nothing.
		if (nodes != null) {
			Iterator itr = nodes.iterator();
			while (itr.hasNext()) {
				final Object item = itr.next();
				if (item instanceof ContactEntry) {
					ContactEntry entry = (ContactEntry) item;
					contacts.add(entry.getContact());
				}
				if (item instanceof NodeTree) {
					NodeTree tree = (NodeTree) item;
					collectContacts(contacts, tree.getChildren());
				}
			}
		}
	}

	public final TreeNode getItemAt(int position) {
		// Every item must be a TreeNode, as this cast applies to all reads through getItem and
		// getView.
		return items == null ? null : (TreeNode) items.get(position);
	}

	/**
	 * Enables showing the department name of each contact.
	 */
	public final void enableDeptName() {
		this.showDeptName = true;
	}

	public final void setSearchFilter(ItemFilter filter) {
		this.searchFilter = filter;
	}

	/**
	 * Sets the search words
	 * @param keyword
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public final void setItems(List items) {
		this.items = items;
		// Refreshes the list at once, which is why publish routes filter results through this
		// method.
		this.notifyDataSetChanged();
	}

	public final void publish(List results) {
		setItems(results);
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Filter getFilter() {
		return this.searchFilter;
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		final TreeNode item = getItemAt(position);
		if (item instanceof ContactEntry) {
			ContactEntry entry = (ContactEntry) item;
			ContactInfoHolder holder = null;

			// Checking the tag type keeps contact, group and heading rows from reusing each
			// other's holders; a mismatched view is replaced by a fresh inflation.
			if (convertView != null && convertView.getTag() instanceof ContactInfoHolder) {
				holder = (ContactInfoHolder) convertView.getTag();
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.list_contacts_item, null);
				holder = new ContactInfoHolder();
				// Holder fields do not follow their ids: deptName holds contact_name and shows the
				// name, contactName holds contact_phone, phoneNumber holds name_pinyin, pinyinText
				// holds contact_text_image and initialsText holds name_dept.
				holder.deptName = (TextView) v.findViewById(R.id.contact_name);
				holder.contactName = (TextView) v.findViewById(R.id.contact_phone);
				holder.phoneNumber = (TextView) v.findViewById(R.id.name_pinyin);
				holder.photo = (ImageView) v.findViewById(R.id.contact_image);
				holder.pinyinText = (TextView) v.findViewById(R.id.contact_text_image);
				holder.initialsText = (TextView) v.findViewById(R.id.name_dept);
				holder.photo.setVisibility(View.VISIBLE);
				// In this adapter the text placeholder is hidden and the photo view is made
				// visible.
				holder.pinyinText.setVisibility(View.GONE);
				holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
				holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
				holder.phoneNumber.setVisibility(View.VISIBLE);

				// Visibility and listener choices happen only here, at inflation, so they follow
				// the flags as they were when the row was created.
				if (showDeptName) {
					holder.initialsText.setVisibility(View.VISIBLE);
				}
				if (selectable) {
					holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
				}
				v.setTag(holder);
			}

			if (entry != null) {
				// The dept line gets getName2 on every bind, whether or not it was made visible.
				holder.initialsText.setText( entry.getContact().getName2());
				ContactInfo contact = entry.getContact();
				// Tried in order: literal substring of the name, then a pinyin match starting at
				// 0, else the phone is highlighted; only the pinyin branch fills the pinyin line.
				if (contact.getFullName().contains(keyword)) {
					holder.deptName.setText(ContactUtils.highlightMatch(contact.getFullName(), keyword));
					holder.phoneNumber.setText("");
					holder.contactName.setText(contact.getPhone());
				} else if (PinyinComparator.getInstance().findPinyinMatch(contact.getFullName(), keyword,0) > 0) {

					holder.deptName.setText( PinyinComparator.getInstance().highlightPinyinMatch(contact.getFullName(), keyword, 0));
                    holder.phoneNumber.setText( PinyinComparator.getInstance().getPinyinText(contact.getFullName(), keyword));
					holder.contactName.setText( contact.getPhone());
				} else {
					holder.deptName.setText( contact.getFullName());
					holder.phoneNumber.setText("");
					holder.contactName.setText(ContactUtils.highlightMatch(contact.getPhone(), keyword));
                            
                    }
			
				if (selectable) {
					// The checkbox tag is rebound to this row's entry on every bind, before its
					// checked state is set.
					holder.checkBox.setTag(entry);
				}
				holder.checkBox.setChecked(entry.isChecked());

			}
		} else if (item instanceof TreeGroup) {
			TreeGroup group = (TreeGroup) item;
			ContactViewHolder holder = null;
			if (convertView != null && convertView.getTag() instanceof ContactViewHolder) {
				holder = (ContactViewHolder) convertView.getTag();
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.list_contacts_group_item, null);
				holder = new ContactViewHolder();
				holder.title = (TextView) v.findViewById(R.id.list_group_name);
				holder.subtitle = (TextView) v.findViewById(R.id.contacts_count);
				View checkView = v.findViewById(R.id.check_view);
				holder.divider = v.findViewById(R.id.group_sms);
				holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
				// In selectable mode the check area is shown and the group_sms view hidden,
				// otherwise the reverse, and each gets its own click listener below.
				checkView.setVisibility(selectable ? View.VISIBLE : View.GONE);
				holder.divider.setVisibility(!selectable ? View.VISIBLE : View.GONE);
				if (!selectable) {
					holder.divider.setOnClickListener(new ContactClickListener(this));
				} else {
					holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
				}

				v.setTag(holder);
			}
			if (group != null) {
				// Search display applies when a filter exists and its last constraint is
				// non-empty: the count unit is hidden and the subtitle lists the node's joined
				// labels instead of a count.
				if(searchFilter != null && !searchFilter.getLastConstraint().equals("") && item instanceof NodeTree){
					NodeTree node = (NodeTree) item;
					v.findViewById(R.id.contacts_count_unit).setVisibility(View.GONE);
					holder.subtitle.setText(node.joinLabels());
					// Group titles highlight against the filter's constraint, not the keyword, and
					// the pinyin match starts at the filter's result count rather than 0.
					if (group.getData().getFullName().contains(searchFilter.getLastConstraint())) {
						holder.title.setText(
							ContactUtils.highlightMatch(group.getData().getFullName(), searchFilter.getLastConstraint()));
					} 
					else if(PinyinComparator.getInstance().findPinyinMatch(
							group.getData().getFullName(), 
							searchFilter.getLastConstraint(), searchFilter.getResultCount())> 0){
						holder.title.setText(
							PinyinComparator.getInstance().highlightPinyinMatch(
									group.getData().getFullName(), 
									searchFilter.getLastConstraint(), searchFilter.getResultCount()));
					}
					else{
						holder.title.setText(group.getData().getFullName());
					}
				} else {
					// Outside search the title is the display name and the subtitle the leaf
					// count, recomputed by recountLeaves on each bind.
					holder.title.setText(group.getDisplayName());
					holder.subtitle.setText("" + group.recountLeaves());
					v.findViewById(R.id.contacts_count_unit).setVisibility(View.VISIBLE);
				}
				if (selectable) {
					// Both branches keep the clickable view's tag pointing at the current group
					// after recycling; the checkbox also mirrors the group's checked state.
					holder.checkBox.setTag(group);
					holder.checkBox.setChecked(group.isChecked());
				} else {
					holder.divider.setTag(group);
				}
			}
		}
		else if(((Object) item) instanceof LabelHolder){
			LabelHolder label = (LabelHolder)(Object)item;
			CategoryViewHolder holder = null;

			// Heading rows use CategoryViewHolder and only set the label text.
			if (convertView != null && convertView.getTag() instanceof CategoryViewHolder) {
				holder = (CategoryViewHolder) convertView.getTag();
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.list_contacts_category_item, null);
				holder = new CategoryViewHolder();	
				holder.titleView = (TextView) v.findViewById(R.id.category_title);
				v.setTag(holder);
			}
			if (label != null) {
				holder.titleView.setText(label.getLabel());
			}
			
		}

		return v;

	}
}
