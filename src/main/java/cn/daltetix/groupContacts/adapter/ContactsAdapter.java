/*
 * Shows ContactEntry rows with a name, phone and photo from list_contacts_item. The first time an
 * entry whose isChecked2() is true is bound without an icon, its photo is loaded and stored on the
 * entry, so later binds reuse that bitmap. Entries without a bitmap fall back to tel_photo.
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
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.List;

public final class ContactsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private Context context;

	public ContactsAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context= context;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ContactEntry item = (ContactEntry) getItem(position);
		ContactViewHolder2 viewHolder;

		// A recycled view whose tag is not a ContactViewHolder2 is inflated afresh, so a row from
		// another layout is never cast to the wrong holder.
		if (view == null || !(view.getTag() instanceof ContactViewHolder2)) {
			view = inflater.inflate(R.layout.list_contacts_item, null);
			
			viewHolder = new ContactViewHolder2();
			
			// These two visibilities are set once at inflation and are never changed by later
			// binds.
			view.findViewById(R.id.contact_text_image).setVisibility(View.GONE);
			viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
			viewHolder.phoneView = (TextView) view.findViewById(R.id.contact_phone);
			viewHolder.imageView = (ImageView)view.findViewById(R.id.contact_image);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			
			view.setTag(viewHolder);
		} else 
			viewHolder = (ContactViewHolder2) view.getTag();

		if (item != null) {
			// setIcon caches the loaded bitmap on the entry, so the load runs again only while the
			// entry's icon stays null.
			if(item.isChecked2() && item.getIcon()==null){
				Context context = this.context;
				item.setIcon(
						ContactUtils.loadContactPhotoForView(viewHolder.imageView, item.getContact().getNodeId()));
			}
			
			viewHolder.nameView.setText(item.getContact().getName());
			viewHolder.phoneView.setText(item.getContact().getPhone());
			
			if(item.getIcon() == null){
				viewHolder.imageView.setImageResource(R.drawable.tel_photo);
			}else{
				viewHolder.imageView.setImageBitmap(item.getIcon());
			}
		}

		return view;
	}
}
