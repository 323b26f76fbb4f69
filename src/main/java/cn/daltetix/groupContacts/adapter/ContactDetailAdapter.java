/*
 * Binds a list of Account objects to account_details_list_item rows that show name, company,
 * position and phone. Each row's child views are cached in a DetailViewHolder kept in the row's
 * tag, so recycled rows skip the lookups. When a row is first inflated, its photo view gets a
 * SessionClickListener built with this adapter.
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
import cn.daltetix.groupContacts.account.Account;

import java.util.List;

public final class ContactDetailAdapter extends BaseAdapter {
	Context context;
	List items;
	ContactMarker callback;
	private LayoutInflater inflater;

	public ContactDetailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// The cast makes a non-Account element throw here rather than later.
		return (Account) (items.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Account account = (Account) items.get(position);
        DetailViewHolder viewHolder;
        // Only fresh rows look up child views and attach the photo listener, so each row view gets
        // that listener once. Recycled rows take the holder from their tag.
        if (convertView == null) {
            viewHolder = new DetailViewHolder();
            convertView = inflater.inflate(R.layout.account_details_list_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.contact_photo);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phoneView =(TextView) convertView.findViewById(R.id.user_phone);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.position = (TextView) convertView.findViewById(R.id.position);
            viewHolder.imageView.setOnClickListener(new SessionClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        // A null element leaves a recycled row showing its previous text.
        if (account != null) {
            viewHolder.nameView.setText(account.getName());
            viewHolder.companyName.setText(account.getCompanyName());
            viewHolder.position.setText(account.getPosition());
            viewHolder.phoneView.setText(account.getPhone());
        }
		return convertView;
	}
}
