/*
 * Lists ActionItem entries, each showing a title, a subtitle, an optional operator icon and an sms
 * button. The sms layout carries its item as a tag, which ContactDetailsClickListener reads to
 * message the subtitle. isEnabled makes a row selectable only for a SubmitErrorItem or an item
 * with an intent.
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
import cn.daltetix.groupContacts.model.ActionItem;
import cn.daltetix.groupContacts.model.SubmitErrorItem;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.List;

public final class ContactDetailsAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   Context context;
   List items;

   public ContactDetailsAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      return items == null?0:items.size();
   }

   public final Object getItem(int position) {
      return items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      ActionItem item = (ActionItem)items.get(position);
      ContactDetailsViewHolder holder;
      if(view == null) {
         view = inflater.inflate(R.layout.contact_details_listview_item, null);
         holder = new ContactDetailsViewHolder();
         holder.nameView = (TextView)view.findViewById(R.id.contact_name);
         holder.operatorImage = (ImageView)view.findViewById(R.id.operator_tag);
         holder.phoneView = (TextView)view.findViewById(R.id.contact_phone);
         holder.smsLayout = view.findViewById(R.id.operator_sms_layout);
         holder.operatorTagLayout = view.findViewById(R.id.operator_tag_layout);
         view.setTag(holder);
         // The listener is attached once per inflated row. It finds its item through the tag set
         // below, not through the position.
         holder.smsLayout.setOnClickListener(new ContactDetailsClickListener(this));
      } else {
         holder = (ContactDetailsViewHolder)view.getTag();
      }

      // A null item leaves a recycled row's texts, icon and button as they were.
      if(item != null) {
         holder.nameView.setText(item.getTitle());
         holder.phoneView.setText(item.getSubtitle());
         // Without an icon, the operator image is hidden. A recycled row shows it again.
         if(item.getIcon() != null) {
            holder.operatorImage.setImageDrawable(item.getIcon());
            holder.operatorImage.setVisibility(View.VISIBLE);
         } else {
            holder.operatorImage.setVisibility(View.GONE);
         }

         // Disabled items hide the button with INVISIBLE rather than GONE, so its space in the row
         // is kept.
         if(item.isEnabled()) {
            holder.smsLayout.setVisibility(View.VISIBLE);
            ((ImageView)holder.smsLayout.findViewById(R.id.operator_sms)).setImageDrawable(ThemeManager.getInstance().getDrawable("phonedetail_ico_message"));
         } else {
            holder.smsLayout.setVisibility(View.INVISIBLE);
         }

         // The tag is set on every bind so that a recycled row's button refers to the current
         // item.
         holder.smsLayout.setTag(item);
      }

      return view;
   }

   /**
    * A SubmitErrorItem is always enabled. Any other item needs a non-null intent, and a null item
    * is disabled.
    */
   public final boolean isEnabled(int position) {
      ActionItem item = (ActionItem)this.items.get(position);
      return item instanceof SubmitErrorItem?true:(item != null && item.getIntent() != null?true:false);
   }
}
