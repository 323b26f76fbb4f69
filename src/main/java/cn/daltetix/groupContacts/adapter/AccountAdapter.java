/*
 * Backs a list of AccountGroup entries, showing each group's name in one text view per row. Each
 * row is inflated once from account_list_item, and its text view is cached in an AccountViewHolder
 * stored as the view's tag. Recycled rows are re-bound through that tag, and the position doubles
 * as the item id.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.AccountGroup;

import java.util.List;

public final class AccountAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   Context context;
   List items;

   public AccountAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      // A null list counts as zero rows, so no row is ever requested from it.
      return items == null ? 0 : items.size();
   }

   public final Object getItem(int position) {
      return (AccountGroup)items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      AccountGroup item = (AccountGroup)items.get(position);
      AccountViewHolder holder;
      if(view != null) {
         holder = (AccountViewHolder)view.getTag();
      } else {
         // The view is inflated with a null parent, and the holder is attached as the tag so later
         // binds can skip the findViewById lookup.
         view = inflater.inflate(R.layout.account_list_item, null);
         holder = new AccountViewHolder();
         holder.phoneView = (TextView)view.findViewById(R.id.phone);
         view.setTag(holder);
      }

      // A null entry leaves a recycled row showing the name it had before.
      if(item != null) {
         holder.phoneView.setText(item.getGroupName());
      }

      return view;
   }
}
