/*
 * Lists TreeGroup entries, each with a name and a check box. Clicks on a check box are written
 * back to its group through SelectGroupClickListener. Items start null, and setItems replaces them
 * and calls notifyDataSetChanged so the list redraws.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;

import java.util.List;

public final class SelectGroupAdapter extends BaseAdapter {

   private List items;
   private LayoutInflater inflater;
   Context context;

   public SelectGroupAdapter(Context context) {
      inflater = LayoutInflater.from(context);
      items = null;
      this.context = context;
   }

   /**
    * Returns null before setItems has run. An out-of-range index still throws.
    */
   public final TreeNode getGroup(int i) {
      return items == null ? null : (TreeNode) items.get(i);
   }

   public final void setItems(List items) {
      this.items = items;
      notifyDataSetChanged();
   }

   @Override
   public final int getCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public final Object getItem(int i) {
      return getGroup(i);
   }

   @Override
   public final long getItemId(int i) {
      return i;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup) {
      TreeNode treeNode = getGroup(i);

      // Rows are built only for TreeGroup nodes.
      if (treeNode instanceof TreeGroup) {
         SelectGroupHolder holder;

         TreeGroup treeGroup = (TreeGroup) treeNode;
         // The tag type is checked before reuse, so a recycled view without a SelectGroupHolder is
         // replaced by a newly inflated row.
         if (view != null && view.getTag() instanceof SelectGroupHolder) {
            holder = (SelectGroupHolder) view.getTag();
         } else {
            view = inflater.inflate(R.layout.list_select_group_item, null);
            holder = new SelectGroupHolder();
            holder.groupName = (TextView) view.findViewById(R.id.list_group_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            // One listener is attached per inflated row, and it reads the group from the check box
            // tag at click time.
            holder.checkBox.setOnClickListener(new SelectGroupClickListener(this));
            view.setTag(holder);
         }

         if (treeGroup != null) {
            holder.groupName.setText(treeGroup.getDisplayName());
            // The tag and checked state are reset on every bind, so a recycled check box acts on,
            // and shows, the group now in that row.
            holder.checkBox.setTag(treeGroup);
            holder.checkBox.setChecked(treeGroup.isChecked());
         }
         return view;
      }
      return null;
   }
}
