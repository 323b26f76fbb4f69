/*
 * Shows FileInfo contacts and highlights whatever matched the filter's last constraint. Two lists
 * are kept: items is the source data and contacts is what is shown. getCount, getItem and getView
 * read only contacts, so no rows appear until setContacts supplies a list, whatever items holds.
 * filterMode starts at 0, becomes 1 through enableFilterMode, and is passed to the pinyin matcher
 * while rows are drawn.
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
import android.widget.TextView;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.search.ContactFilter;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.List;

/**
 *  联系人列表适配器。
 *  显示和处理联系人通讯录界面。
 */
public final class ContactListAdapter extends BaseAdapter implements Filterable {
   private List contacts;                      //显示的联系人
   private List items;                         //原始通讯录数据
	private int filterMode = 0;                 //过滤模式，用于匹配规则的识别
   private boolean showCheckBoxes = false;     //是否显示多选框
   private String searchKeyword = null;        //搜索关键字
	private LayoutInflater inflater;
	private ContactFilter contactFilter;

	public ContactListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		contactFilter = new ContactFilter(this);
      this.items = items;
	}

   /**
    * 根据索引获得项目
    */
   private FileInfo getContact(int index) {
      // Returns null while no shown list is set. An index past the end of a set list still throws.
      return (contacts == null) ? null : (FileInfo) (contacts.get(index));
   }

   public final String getSearchKeyword() {
      return searchKeyword;
   }

   public final void setSearchKeyword(String searchKeyword) {
      // Null and empty keywords are both stored as null, so readers need to test only for null.
      if(searchKeyword==null || "".equals(searchKeyword)){
         this.searchKeyword = null;
      } else{
         this.searchKeyword = searchKeyword;
      }
   }

   /**
    * 设置原始通讯录数据
    */
   public final void setItems(List items) {
      this.items = items;
   }

	public final List getItems() {
      return items;
	}

   /**
    * 设置当前显示的查询结果
    */
   public final void setContacts(List contacts){
      this.contacts = contacts;
   }

	/**
	 * Moves filterMode from 0 to 1. Nothing here sets it back.
	 */
	public final void enableFilterMode() {
		filterMode = 1;
	}

   /**
    * 追加联系人
    */
   public final void addContacts(List contacts){
      // Appends in place, so setContacts must already have supplied a list that supports addAll.
      this.contacts.addAll(contacts);
   }

	public final ContactFilter getContactFilter() {
		return contactFilter;
	}

	public final int getFilterMode() {
		return filterMode;
	}

	@Override
	public final int getCount() {
      return (contacts == null) ? 0 : contacts.size();
	}

	@Override
	public final Filter getFilter() {
		return contactFilter;
	}

   /**
    * 获得指定索引的项目
    */
	@Override
	public final Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

   /**
    * 获得视图
    */
	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
      FileInfo contact = getContact(position);
      ContactListHolder holder;
      // A fresh row is set up once: the check box follows showCheckBoxes, the department and photo
      // are visible, the initials are hidden, and the themed tel_photo drawable is set. Recycled
      // rows keep that setup, so a later change to showCheckBoxes does not reach rows already
      // inflated.
      if (view == null) {
         view = inflater.inflate(R.layout.list_contacts_item, null);
         holder = new ContactListHolder();
         holder.deptName = (TextView) view.findViewById(R.id.name_dept);
         holder.contactName = (TextView) view.findViewById(R.id.contact_name);
         holder.phoneText = (TextView) view.findViewById(R.id.contact_phone);
         holder.pinyinText = (TextView) view.findViewById(R.id.name_pinyin);

         holder.photo = (ImageView) view.findViewById(R.id.contact_image);
         holder.initialsText = (TextView) view.findViewById(R.id.contact_text_image);
         holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
         holder.checkBox.setVisibility(showCheckBoxes ? View.VISIBLE : View.GONE);

         holder.deptName.setVisibility(View.VISIBLE);
         holder.photo.setVisibility(View.VISIBLE);
         holder.initialsText.setVisibility(View.GONE);
         holder.photo.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));

         view.setTag(holder);
         // The checked-change listener is attached only at inflation, and only when check boxes
         // are shown.
         if (showCheckBoxes) {
            holder.checkBox.setOnCheckedChangeListener(new ContactCheckedListener(this));
         }
      } else {
         holder = (ContactListHolder) view.getTag();
      }

      // A null contact leaves the row's old text. Otherwise one of three styles is chosen: a
      // literal substring found in the title, then a pinyin match in the title, else a literal
      // highlight tried on the subtitle. For example, the constraint "li" with a title containing
      // "li" takes the first branch and leaves the subtitle plain.
      if (contact != null) {
         holder.deptName.setText(contact.getFileName());

         // 标题里的关键字高亮显示
         if (contact.getTitle().contains(contactFilter.getLastConstraint())) {
            holder.contactName.setText(ContactUtils.highlightMatch(contact.getTitle(), contactFilter.getLastConstraint()));
            holder.phoneText.setText(contact.getSubtitle());
         }
         // 拼音匹配
         else if (PinyinComparator.getInstance().findMatchIndex(contact.getTitle(), contactFilter.getLastConstraint(), filterMode) > 0) {
            // Reached only when the title lacks the literal constraint and findMatchIndex returns
            // more than 0. A result of 0 or below falls through to the subtitle branch.
            holder.contactName.setText(PinyinComparator.getInstance().
               highlight(contact.getTitle(), contactFilter.getLastConstraint(), filterMode));
            holder.phoneText.setText(contact.getSubtitle());
         } else {
            holder.contactName.setText(contact.getTitle());
            // The title is shown plain, and highlightMatch is applied to the subtitle instead.
            holder.phoneText.setText(ContactUtils.highlightMatch(contact.getSubtitle(), contactFilter.getLastConstraint()));
         }
      }
      return view;
	}
}
