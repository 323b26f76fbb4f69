/*
 * Adapts a mixed list of ContactEntry rows and LabelHolder headings for an Android list, with a
 * ListFilter for search and a SectionIndexer for index scrolling. The filter is built from the
 * same item list and this adapter; setItems keeps both in step, while setItemsSilently changes
 * only the adapter's list. getView picks a row layout by item type and, when the filter's
 * constraint is non-empty, highlights whichever of name, pinyin or phone matched it. Checkbox rows
 * write their state back into entries through ContactCheckListener, which finds the entry through
 * the checkbox tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import pinyin.PinyinComparator;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.LabelHolder;
import cn.daltetix.groupContacts.search.ListFilter;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.List;

public class ContactsAdapter2 extends BaseAdapter implements Filterable, SectionIndexer {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	protected boolean multiSelect = false;
	private int sectionOffset  =  0;
	private int positionCache =  0;
	/**
	 * Read only when a row is inflated, not on rebind, so showCheckBoxes affects just rows created
	 * after the call; View.GONE hides the boxes and skips attaching the listener.
	 */
	private int checkBoxVisibility = View.GONE;
	ListFilter filter;

	/**
	 * Constructor that also prepares the filter for the given items.
	 * 
	 * @param context
	 * @param items
	 */
	public ContactsAdapter2(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.filter = new ListFilter(items, this);
	}

	public final void showCheckBoxes() {
		this.checkBoxVisibility = View.VISIBLE;
	}

	/**
	 * Sets the items, it also updates the items of the filter
	 *  @param List of data
	 */
	public final void setItems(List items) {
		this.items = items;
		// The filter gets the new list as well; neither setter calls notifyDataSetChanged, so
		// these calls do not redraw the list.
		this.filter.setItems(items);
	}
	/**
	 * Setting only the items on the adapter
	 * @param items
	 */
	public final void setItemsSilently(List items) {
		// Unlike setItems, the filter is not told about the new list.
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Filter getFilter() {
		return this.filter;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * start index scroll
	 */

	public int getPositionForSection(int section) {
		// The section number is shifted by 32 and compared directly with a character code: section
		// 10 becomes 42, and the first row whose leading character has code 42 or more is
		// returned.
		section += 32; 
		int index = -1;
		// Scans rows in list order and stops at the first hit; -1 is returned when no row
		// qualifies.
		for (int i = 0; i < getCount();i++) {
			char firstChar = 0;
			Object item = getItem(i);
			if(item instanceof ContactEntry){
				String name = ((ContactEntry)getItem(i)).getContact().getFullName();
				if(null != name && !name.equals("")){
					
					// Contacts are keyed by the first letter of the pinyin of their name's first
					// character; an empty name or a null pinyin result leaves firstChar at 0,
					// which matches only when the shifted section is 0 or less.
					String[] result = PinyinComparator.getInstance().toPinyin(name.charAt(0));
					if(null != result){
						firstChar =result[0].charAt(0);
					}
				}
			}
			else if(item instanceof LabelHolder){
				// Headings are keyed by the first character of their label as it stands.
				firstChar = ((LabelHolder)item).getLabel().charAt(0);
			}
			if(firstChar == section || firstChar > section){
				index = i;
				break;
			}
		}

		return index;
	}

	public int getSectionForPosition(int arg0) {
		// Every position maps to section 0 and no section objects are supplied, so only
		// getPositionForSection carries index-scroll behaviour.
		return 0;
	}

	public Object[] getSections() {
		return null ;
	} 
	
	
	/*
	 * end index scroll
	 * */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		Object item = getItem(position);
		if(item instanceof ContactEntry){
			ContactEntry entry = (ContactEntry)item;
			ContactViewHolder3 holder = null;
			
			// The tag type check is needed because heading and contact rows share the recycle
			// pool; a recycled heading view is dropped and a contact layout inflated instead.
			if (convertView != null && convertView.getTag() instanceof ContactViewHolder3) {
				holder = (ContactViewHolder3) convertView.getTag();
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.list_contacts_item, null);
				holder = new ContactViewHolder3();
				holder.textImageView = (TextView) v.findViewById(R.id.contact_text_image);
				holder.nameView = (TextView) v.findViewById(R.id.contact_name);
				holder.phoneView = (TextView) v.findViewById(R.id.contact_phone);
				holder.photoView = (ImageView) v.findViewById(R.id.contact_image);
				holder.pinyinView = (TextView) v.findViewById(R.id.name_pinyin);
				holder.pinyinView.setVisibility(View.VISIBLE);
				holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
				holder.checkBox.setVisibility(this.checkBoxVisibility);
				if(this.checkBoxVisibility == View.VISIBLE){
					// The listener is attached once per inflated row and reaches its entry through
					// the tag that is refreshed on each bind below.
					holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this));
				}
				
				v.setTag(holder);
			}
			
			if(entry != null){
		
				ContactInfo contact = entry.getContact();
				// The filter's last constraint drives highlighting, so rows follow the most recent
				// search text.
				String constraint = filter.getLastConstraint();
				boolean showPhones = contact.getPhone() != null && !contact.getPhone().equals("");
				holder.phoneView.setVisibility(showPhones ? View.VISIBLE : View.GONE);
				// Branches are tried in order: a literal substring of the name, then a positive
				// pinyin match, else the phone number is highlighted; only the pinyin branch fills
				// the pinyin line.
				if (constraint != null && !constraint.equals("")) {
					if (contact.getFullName() != null && contact.getFullName().contains(constraint)){
						holder.nameView.setText(
								ContactUtils.highlightMatch(contact.getFullName(), constraint));
						holder.pinyinView.setText("");
						holder.phoneView.setText(contact.getPhone());
					} 
					else if(contact.getFullName() != null && PinyinComparator.getInstance().findPinyinMatch(contact.getFullName(), constraint,0) > 0){
						holder.nameView.setText(PinyinComparator.getInstance()
							.highlightPinyinMatch(contact.getFullName(), constraint, 0));
						holder.pinyinView.setText(PinyinComparator.getInstance()
							.getPinyinText(contact.getFullName(), constraint));
						holder.phoneView.setText(contact.getPhone());
					}
					else{
						holder.nameView.setText(	contact.getFullName());
						holder.pinyinView.setText("");
						holder.phoneView.setText(ContactUtils.highlightMatch(contact.getPhone(), constraint));
					}
				} else {
					holder.nameView.setText(contact.getFullName());
					holder.pinyinView.setText("");
					holder.phoneView.setText(contact.getPhone());
				}
				
				//check name to raplce on Image text
				
				if(entry.getContact().getFullName() != null){
					if(entry.getContact().getFullName().length() > 1 ){
						// The placeholder shows the name's second character, so a three-character
						// name "ABC" shows "B"; a one-character or empty name is shown whole.
						holder.textImageView.setText(""+entry.getContact().getFullName().charAt(1));
					}
					else{
						holder.textImageView.setText(entry.getContact().getFullName());
					}
					holder.textImageView.setTextColor(ThemeManager.getInstance().getColor("contact_name_image_color"));
					holder.textImageView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("bg_photo_back"));
				}
				if (this.checkBoxVisibility == View.VISIBLE) {
					// The tag must point at this entry before setChecked below: the attached
					// listener fires on that change and writes into whatever entry the tag holds,
					// so a tag left from a recycled row would update the wrong contact.
					holder.checkBox.setTag(entry);
				}
				
				if(entry.isChecked2() && entry.getIcon() == null){
					// The photo is loaded only for entries flagged by isChecked2 and is cached on
					// the entry, so later binds reuse it without loading again.
					entry.setIcon(ContactUtils.loadContactPhoto(entry.getContact().getContactId()));
				}
				boolean hasIcon = entry.getIcon() != null;
				// Exactly one of the text placeholder and the photo view is shown, depending on
				// whether an icon exists.
				holder.textImageView.setVisibility( hasIcon ? View.GONE:View.VISIBLE);
				holder.photoView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
				if(entry.getIcon() != null ){
					ThemeManager.getInstance().setImageBitmap(holder.photoView,entry.getIcon());
				}
				else{
					holder.photoView.setImageDrawable(
						ThemeManager.getInstance().getDrawable("tel_photo"));
				}
				

				holder.checkBox.setChecked(entry.isChecked());
			}
		}
		else if(item instanceof LabelHolder){
			LabelHolder label = (LabelHolder)item;
			CategoryViewHolder holder = null;
			// Heading rows use the same tag type check, so a recycled contact view is not reused
			// for a heading.
			if (convertView != null && convertView.getTag() instanceof CategoryViewHolder) {
				holder = (CategoryViewHolder) convertView.getTag();
				v = convertView;
			} else {
				v = inflater.inflate(R.layout.list_contacts_category_item, null);
				holder = new CategoryViewHolder();	
				holder.titleView = (TextView) v.findViewById(R.id.category_title);
				v.setTag(holder);
			}
			if(label != null){
				holder.titleView.setText(label.getLabel());				
			}
		}
		
		return v;

	}

}
