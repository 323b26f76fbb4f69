/*
 * Fills a grid of CallItem cells, each with a name and an optional icon. When the theme provides
 * number_search_grid_bg, it becomes the cell background. Cells are recycled through a
 * GridItemViewHolder tag, and isEnabled reports every position as selectable.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.CallItem;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.List;

public final class GridItemAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   Context context;
   List items;

   public GridItemAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      // A null list gives an empty grid.
      return items == null ? 0 : items.size();
   }

   public final Object getItem(int position) {
      return items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      CallItem item = (CallItem)items.get(position);
      GridItemViewHolder holder;
      if(view != null) {
         holder = (GridItemViewHolder)view.getTag();
      } else {
         view = inflater.inflate(R.layout.grid_view_item, null);
         // The background is applied only at inflation, so a recycled cell keeps the drawable it
         // got then. When the theme has no such drawable, the layout's own background stays.
         Drawable bg= ThemeManager.getInstance().getDrawable("number_search_grid_bg");
         if (bg != null) {
            view.setBackgroundDrawable(bg);
         }

         holder = new GridItemViewHolder();
         holder.nameView = (TextView)view.findViewById(R.id.grid_view_item_name);
         holder.imageView = (ImageView)view.findViewById(R.id.grid_view_item_image);
         view.setTag(holder);
      }

      // A null item leaves a recycled cell showing what it last held.
      if(item != null) {
         holder.nameView.setText(item.getName());
         if(item.getIcon() != null) {
            holder.imageView.setImageDrawable(item.getIcon());
         }
      }

      return view;
   }

   public final boolean isEnabled(int position) {
      this.items.get(position);
      return true;
   }
}
