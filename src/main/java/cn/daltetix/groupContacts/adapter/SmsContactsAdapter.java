/*
 * Lists ContactInfo entries with a name and phone, each row carrying a remove button. The button's
 * tag holds the row position, which RemoveClickListener passes to the OnRemoveListener given to
 * setRemoveListener. This adapter never removes the entry from its list itself.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactInfo;

import java.util.List;

public final class SmsContactsAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	List items;
	OnRemoveListener removeListener;
	Context context;

	public SmsContactsAdapter(Context context, List items) {
		this.context= context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		
	}
	/**
	 * This can be set or replaced at any time, because the click listener reads the field on each
	 * click. While it is null, taps on remove do nothing.
	 */
	public void setRemoveListener(OnRemoveListener removeListener) {
		this.removeListener = removeListener;
	}


	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return (ContactInfo) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ContactInfo item = (ContactInfo) items.get(position);
		SmsContactViewHolder viewHolder;

		// A recycled view is reused only when its tag is an SmsContactViewHolder; anything else is
		// inflated afresh.
		if (view != null && view.getTag() instanceof SmsContactViewHolder) 
			viewHolder = (SmsContactViewHolder) view.getTag();
		else {
			view = inflater.inflate(R.layout.more_sms_contacts_list_item, null);

			viewHolder = new SmsContactViewHolder();

			viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
			viewHolder.phoneView = (TextView) view.findViewById(R.id.contact_phone);
			viewHolder.removeView = view.findViewById(R.id.contact_remove);
			viewHolder.removeView.setOnClickListener(new RemoveClickListener(this));
			
			view.setTag(viewHolder);
		}

		if (item != null) {
			viewHolder.nameView.setText(item.getName());
			viewHolder.phoneView.setText(item.getPhone());
			// The position is rewritten on every bind, because otherwise a recycled row's button
			// would report the row it showed before.
			viewHolder.removeView.setTag(position);
		}

		return view;
	}

}
