/*
 * Lists the calls of one ContactGroup, one row per child ContactBase. Each row takes the avatar
 * and display name from the group and the number, date, call-type icon and duration text from the
 * child. A child's getSize() picks the type through the CallLog.Calls constants, and getCount()
 * supplies the seconds that formatDuration splits up. Rows are recycled through a
 * CallLogViewHolder kept in the tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.model.ContactGroup;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.text.SimpleDateFormat;

public final class CallLogAdapter extends BaseAdapter {
   /**
    * One formatter is shared by all rows, with minute precision and no seconds.
    */
   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
   private LayoutInflater inflater;
   ContactGroup contactGroup;

   public CallLogAdapter(Context context, ContactGroup contactGroup) {
      this.contactGroup = contactGroup;
      inflater = LayoutInflater.from(context);
   }

   /**
    * Returns the prefix followed by the seconds count split into units. Below 60 the raw count is
    * used, below 3600 it becomes minutes and seconds, and otherwise hours, minutes and seconds.
    * For example, 3725 gives hour 1 (3725/3600), min 2 (3725%3600/60) and second 5 (3725%60).
    */
   private static String formatDuration(String prefix, ContactBase item) {
      String title;
      if(item.getCount() < 60) {
         title = prefix + item.getCount() + "秒";
      } else if(item.getCount() < 3600) {
         title = prefix + String.format("%d分%d秒", new Object[]{Integer.valueOf(item.getCount() / 60), Integer.valueOf(item.getCount() % 60)});
      } else {
         int hour = item.getCount() / 3600;
         int min = item.getCount() % 3600 / 60;
         int second = item.getCount() % 60;
         title = prefix + String.format("%d小时%d分%d秒", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(second)});
      }

      return title;
   }

   public final int getCount() {
      return contactGroup == null?0:contactGroup.getChildren().size();
   }

   public final Object getItem(int position) {
      return contactGroup.getChildren().get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      ContactBase item = (ContactBase)this.getItem(position);
      CallLogViewHolder holder;
      if(view == null) {
         view = inflater.inflate(R.layout.list_call_log_item, null);
         holder = new CallLogViewHolder();
         holder.nameView = (TextView)view.findViewById(R.id.contact_name);
         holder.phoneView = (TextView)view.findViewById(R.id.contact_phone);
         holder.imageView = (ImageView)view.findViewById(R.id.contact_image);
         holder.dateView = (TextView)view.findViewById(R.id.calllog_date);
         holder.timeView = (TextView)view.findViewById(R.id.calllog_time);
         holder.typeIcon = (ImageView)view.findViewById(R.id.call_type);
         view.setTag(holder);
      } else {
         holder = (CallLogViewHolder)view.getTag();
      }

      if(item != null) {
         // The avatar and name come from the group, not the child, so every row of one adapter
         // shows the same picture and name.
         if(contactGroup.getAvatar() != null) {
            ThemeManager.getInstance().loadImage(holder.imageView, this.contactGroup.getAvatar());
         } else {
            holder.imageView.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));
         }

         // When the display name is null or empty, the number moves into the name slot and the
         // phone line is blanked.
         boolean hasDisplayName = this.contactGroup.getDisplayName() != null && !this.contactGroup.getDisplayName().equals("");
         if(hasDisplayName) {
            holder.nameView.setText(contactGroup.getDisplayName());
            holder.phoneView.setText(item.getNumber());
         } else {
            holder.nameView.setText(item.getNumber());
            holder.phoneView.setText("");
         }

         holder.dateView.setText(dateFormat.format(item.getCreatedAt()));
         // Any type outside the four cases below keeps this initial literal as its text, and its
         // icon stays as the recycled row left it.
         String title = "响铃";
         switch(item.getSize()) {
         case CallLog.Calls.INCOMING_TYPE:
            holder.typeIcon.setImageDrawable(ThemeManager.getInstance().getDrawable("call_in"));
            // A count of zero marks an incoming or outgoing call as not connected, which shows a
            // fixed literal instead of a duration.
            title = item.getCount() == 0?"未接通":formatDuration("通话", item);
            break;
         case CallLog.Calls.OUTGOING_TYPE:
            holder.typeIcon.setImageDrawable(ThemeManager.getInstance().getDrawable("call_out"));
            title = item.getCount() != 0?formatDuration("通话", item):"未接通";
            break;
         case CallLog.Calls.MISSED_TYPE:
            holder.typeIcon.setImageDrawable(ThemeManager.getInstance().getDrawable("call_miss"));
            title = formatDuration("响铃", item);
            break;
         // Type 4 has no named constant here. It gets the call_reject icon and the same prefix as
         // missed calls.
         case 4:
            holder.typeIcon.setImageDrawable(ThemeManager.getInstance().getDrawable("call_reject"));
            title = formatDuration("响铃", item);
         }

         holder.timeView.setText(title);
         // the color ids have to be resolved to color values
         holder.timeView.setTextColor(view.getResources().getColor(item.getCount() <= 7?R.color.red:R.color.list_item_phone));
      }

      return view;
   }
}
