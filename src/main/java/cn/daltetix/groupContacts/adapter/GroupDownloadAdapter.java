/*
 * Lists UpdateConfig entries as download rows with a name, a checkbox and a progress bar. The
 * checkbox reflects isSilent and the progress bar isForced; a click on the checkbox goes to
 * DownloadClickListener, which flips the entry's flag through the tag set here and asks this
 * adapter to redraw.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.UpdateConfig;

import java.util.List;

public final class GroupDownloadAdapter  extends BaseAdapter {
	Context context;
	List items;
	
	private LayoutInflater inflater;
	
	/**
	 * @param context
	 * @param items
	 */
	public GroupDownloadAdapter(Context context, final List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	private UpdateConfig getGroupItem(int position){
		// Items must be UpdateConfig instances; any other type fails this cast.
		return (UpdateConfig)items.get(position);
	}
	

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		
		return getGroupItem(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		View rv = null;
		DownloadViewHolder holder = null;
		UpdateConfig item = getGroupItem(position);
	
		if (null == convertView){
			rv = inflater.inflate(R.layout.contacts_download_listview_item, null);
			holder = new DownloadViewHolder();
			holder.titleView = (TextView)rv.findViewById(R.id.item_group_name);
			holder.progressBar =(ProgressBar)rv.findViewById(R.id.progress_bar);
			
			holder.checkBox = (CheckBox)rv.findViewById(R.id.item_check);
			// One listener per inflated row, on clicks rather than check changes, so setChecked
			// during binding triggers no toggle.
			holder.checkBox.setOnClickListener(new DownloadClickListener(this));
		
			rv.setTag(holder);
		}
		else {
			rv = convertView;
			holder = (DownloadViewHolder)rv.getTag();
		}
		
		if(item != null){
			holder.titleView.setText(item.getName());
			// Retagging on each bind makes a recycled row's checkbox act on its current entry.
			holder.checkBox.setTag(item);
			holder.checkBox.setChecked(item.isSilent());
			holder.progressBar.setVisibility(
					item.isForced() ? View.VISIBLE : View.GONE);
			
			// Every case, default included, shows the checkbox, so the retry limit does not change
			// the row's look.
			switch(item.getRetryLimit()){
				case 1:
					holder.checkBox.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.checkBox.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.checkBox.setVisibility(View.VISIBLE);
					break;
				case 5:
					holder.checkBox.setVisibility(View.VISIBLE);
					break;
				default:
					holder.checkBox.setVisibility(View.VISIBLE);
					break;
			}
			
			
			
		}
		
		return rv;
	}
}
