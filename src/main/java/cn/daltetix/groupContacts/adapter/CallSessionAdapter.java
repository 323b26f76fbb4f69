/*
 * Renders call sessions on top of FilterableListAdapter, which provides getItem, the filter state
 * and itemFilter. Each row shows a ContactBase's avatar, name or number, sort key, date and time,
 * and call-type icon. For a ContactGroup the row also shows its child count in brackets. The sms
 * view carries the row's item as its tag, so CallSessionClickListener can open a message session
 * for that number.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.model.ContactGroup;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CallSessionAdapter extends FilterableListAdapter{

	private LayoutInflater inflater;

	public CallSessionAdapter(Context context, List itemList) {
		super(context, itemList);
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View view, ViewGroup parent) {
		ContactBase item = (ContactBase) getItem(position);
		CallSessionViewHolder viewHolder;

		if (view != null) {
			viewHolder = (CallSessionViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_call_session_item, null);
			viewHolder = new CallSessionViewHolder();

			viewHolder.countView = (TextView) view.findViewById(R.id.call_count);
			viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
			viewHolder.phoneView = (TextView) view.findViewById(R.id.contact_phone);

			viewHolder.imageView = (ImageView) view.findViewById(R.id.contact_image);

			viewHolder.dateView = (TextView) view.findViewById(R.id.calllog_date);
			viewHolder.timeView = (TextView) view.findViewById(R.id.calllog_time);

			viewHolder.addressView = (TextView) view.findViewById(R.id.user_addr);
			viewHolder.typeIcon = (ImageView) view.findViewById(R.id.call_type);

			viewHolder.smsView = view.findViewById(R.id.sms_image);
			// One listener is created per inflated row and bound to this adapter. It reads the
			// item from the clicked view's tag at click time, so a recycled row only needs its tag
			// updated.
			viewHolder.smsView.setOnClickListener(new CallSessionClickListener(this));

			view.setTag(viewHolder);
		}

		if (item != null) {
			/***
			 * 设置联系人图像
			 */
			if (item.getAvatar() != null)
				ThemeManager.getInstance().loadImage(viewHolder.imageView, item.getAvatar());
			else {
				viewHolder.imageView.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));
			}

			// The tag is reset on every bind so that a recycled row's sms button always targets
			// the current item.
			viewHolder.smsView.setTag(item);

			// This is computed once and used by both branches below: when the name is null or
			// empty, the number takes the name slot and the phone line is blanked.
			boolean hasContactName = item.getDisplayName() != null
					&& !item.getDisplayName().equals("");
			/***
			 * 填充联系人信息
			 */
			viewHolder.addressView.setText(item.getSortKey());
            // While a filter is active, the item filter marks the matched part of the name or
            // number. The layout rules for a missing name stay the same.
            if (isFiltered()) {
               if (hasContactName) {
                  viewHolder.nameView.setText(itemFilter.highlight(item.getDisplayName()));
                  viewHolder.phoneView.setText(itemFilter.highlightPlain(item.getNumber()) );
               } else {
                  viewHolder.nameView.setText(itemFilter.highlightPlain(item.getNumber()));
                  viewHolder.phoneView.setText("");
               }
            } else
				if (hasContactName) {
				viewHolder.nameView.setText(item.getDisplayName());
				viewHolder.phoneView.setText(item.getNumber());
			} else {
				viewHolder.nameView.setText(item.getNumber());
				viewHolder.phoneView.setText("");
			}

			// Without a creation time, the date and time views keep whatever the recycled row last
			// showed.
			if (item.getCreatedAt() != null) {
				// New formatters are made on each bind: the date has day precision and the time is
				// 24-hour hours and minutes.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				viewHolder.dateView.setText(dateFormat.format(item.getCreatedAt()));
				viewHolder.timeView.setText(timeFormat.format(item.getCreatedAt()));
			}

			// getSize() selects the call type. Each case prefers the themed drawable and falls
			// back to the bundled resource of the same name when the theme returns null. Types
			// other than these four leave the previous icon in place.
			switch (item.getSize()) {
			/* 呼入 */
			case CallLog.Calls.INCOMING_TYPE:
				Drawable inIcon = ThemeManager.getInstance().getDrawable("call_in");
				if (inIcon != null)
					viewHolder.typeIcon.setImageDrawable(inIcon);
				else
					viewHolder.typeIcon.setImageResource(R.drawable.call_in);
				break;
			/* 呼出 */
			case CallLog.Calls.OUTGOING_TYPE:
				Drawable outIcon = ThemeManager.getInstance().getDrawable("call_out");
				if (outIcon != null)
					viewHolder.typeIcon.setImageDrawable(outIcon);
				else
					viewHolder.typeIcon.setImageResource(R.drawable.call_out);
				break;
			/* 未接 */
			case CallLog.Calls.MISSED_TYPE:
				Drawable missedIcon = ThemeManager.getInstance().getDrawable("call_miss");
				if (missedIcon != null)
					viewHolder.typeIcon.setImageDrawable(missedIcon);
				else
					viewHolder.typeIcon.setImageResource(R.drawable.call_miss);
				break;
			/* 拒接 */
			case 4:
				Drawable rejectedIcon = ThemeManager.getInstance().getDrawable("call_reject");
				if (rejectedIcon != null)
					viewHolder.typeIcon.setImageDrawable(rejectedIcon);
				else
					viewHolder.typeIcon.setImageResource(R.drawable.call_reject);
				break;
			}

			// Only groups show the counter; a group with 3 children reads [3]. Other items hide it
			// with GONE, so it takes no space.
			if (item instanceof ContactGroup) {
				viewHolder.countView.setVisibility(View.VISIBLE);
				viewHolder.countView.setText("[" + ((ContactGroup) item).getChildren().size() + "]");
			} else {
				viewHolder.countView.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
