/*
 * Shows TreeNode groups, each cast to NodeTree for its labels, and highlights text that matches
 * the ItemFilter's last constraint. getCount, getItem and getView read only the shown list.
 * publish, the ContactsFilterAdapter hook, replaces that list without touching the source that
 * filtering starts from.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.search.ItemFilter;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.List;

/**
 *  联系分组适配器，用于显示和搜索分组。
 */
public final class GroupListAdapter extends ContactsFilterAdapter {
	private List items;
	private List groups;
	private ItemFilter contactFilter;
	private LayoutInflater inflater;

	public GroupListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		contactFilter = new ItemFilter(this);
		// setItems runs after the filter exists, so both lists start as the same list object.
		setItems(items);
	}

	private TreeNode getGroup(int index) {
      // Returns null while the shown list is null. An out-of-range index still throws.
      return (groups == null)? null : (TreeNode) groups.get(index);
   }

	public final ItemFilter getContactFilter() {
		return contactFilter;
	}

	/**
	 * Replaces both the source list and the shown list. publish swaps only the shown list
	 * and leaves the source list for filtering.
	 */
	public final void setItems(List items) {
		groups = items;
      this.items = items;
	}

	@Override
	public final void publish(List items) {
		groups = items;
	}

	@Override
	public final int getCount() {
      return (groups == null)? 0 : groups.size();
	}

   /**
    * 获取搜索过滤器
    */
	@Override
	public final Filter getFilter() {
		return contactFilter;
	}

	@Override
	public final Object getItem(int index) {
		return getGroup(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
      TreeNode item = getGroup(index);
      GroupListHolder holder;
      // A fresh row hides the count unit and the check box and sets the themed groupbook_folder
      // icon once. Recycled rows keep that setup.
      if(view == null){
         view = inflater.inflate(R.layout.list_contacts_group_item, null);
         holder = new GroupListHolder();
         holder.groupName = (TextView)view.findViewById(R.id.list_group_name);
         holder.contactsCount = (TextView)view.findViewById(R.id.contacts_count);
			view.findViewById(R.id.contacts_count_unit).setVisibility(View.GONE);
         holder.checkBox = (CheckBox)view.findViewById(R.id.check_box);
         holder.checkBox.setVisibility(View.GONE);
				Drawable drawable = ThemeManager.getInstance().getDrawable("groupbook_folder");
				ImageView imageGroup = (ImageView)view.findViewById(R.id.list_item_tag);
				imageGroup.setImageDrawable(drawable);
         view.setTag(holder);
      } else{
         holder = (GroupListHolder)view.getTag();
      }
      if(item!=null){
         // The count view shows joinLabels and the name view shows getLabels, so every item must
         // be a NodeTree or these casts throw.
         holder.contactsCount.setText(((NodeTree)item).joinLabels());


         // A literal match in the labels is highlighted first. Next comes a pinyin match, taken
         // when findMatchIndex returns more than 0. Otherwise the labels are shown plain. The
         // pinyin calls receive the filter's getResultCount value as their third argument.
         if (((NodeTree) item).getLabels().contains(contactFilter.getLastConstraint())) {
         	holder.groupName.setText(ContactUtils.highlightMatch(((NodeTree) item).getLabels(), contactFilter.getLastConstraint()));
			}else if (PinyinComparator.getInstance().findMatchIndex(((NodeTree) item).getLabels(), contactFilter.getLastConstraint(), contactFilter.getResultCount()) > 0) {
				holder.groupName.setText(PinyinComparator.getInstance().
						highlight(((NodeTree) item).getLabels(), contactFilter.getLastConstraint(), contactFilter.getResultCount()));
			} else {
				holder.groupName.setText(((NodeTree) item).getLabels());
				}
         }
      return view;
	}
}
