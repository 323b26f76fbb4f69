/*
 * Lists Shortcut entries, each row showing its title and icon from main_more_list_item. Views are
 * recycled through a MainMoreViewHolder stored as the tag, and the position serves as the item id.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.shortcut.Shortcut;

import java.util.List;

public final class MainMoreListAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   Context context;
   List items;

   public MainMoreListAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      // A null list reads as zero rows.
      return items == null ? 0 : items.size();
   }

   public final Object getItem(int position) {
      return items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      Shortcut item = (Shortcut)items.get(position);
      MainMoreViewHolder holder;
      if(view == null) {
         view = inflater.inflate(R.layout.main_more_list_item, null);
         view.findViewById(R.id.layout);
         holder = new MainMoreViewHolder();
         holder.nameView = (TextView)view.findViewById(R.id.main_more_list_item_text);
         holder.imageView = (ImageView)view.findViewById(R.id.main_more_list_item_img);
         view.setTag(holder);
      } else {
         holder = (MainMoreViewHolder)view.getTag();
      }

      // A null entry leaves the recycled row unchanged.
      if(item != null) {
         holder.nameView.setText(item.getTitle());
         // The icon is replaced on every bind, with null when a shortcut has none, so a recycled
         // row does not keep an old icon.
         holder.imageView.setImageDrawable(item.getIcon());
      }

      return view;
   }
}
