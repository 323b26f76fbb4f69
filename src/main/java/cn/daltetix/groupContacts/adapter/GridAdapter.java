/*
 * Binds a list of GridItem objects to grid cells, each showing a title and an optional image
 * resource and marked selected when its state is 1. Cells are recycled through a GridViewHolder
 * stored as the view tag, and every position is reported enabled.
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
import cn.daltetix.groupContacts.model.GridItem;

import java.util.List;

public final class GridAdapter  extends BaseAdapter {
	Context context;
	List items;
	
	private LayoutInflater inflater;
	
	/**
	 * @param context
	 * @param items
	 */
	public GridAdapter(Context context, final List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		View rv = null;
		GridViewHolder holder = null;
		GridItem item = (GridItem)items.get(position);
	
		// With one cell type, any non-null convertView is taken to carry a GridViewHolder tag.
		if (null == convertView){
			rv = inflater.inflate(R.layout.app_grid_view_item, null);
			holder = new GridViewHolder();
			holder.titleView = (TextView)rv.findViewById(R.id.grid_view_item_name);
			holder.imageView =(ImageView)rv.findViewById(R.id.grid_view_item_image);
			
			rv.setTag(holder);
		}
		else {
			rv = convertView;
			holder = (GridViewHolder)rv.getTag();
		}
		
		if(item != null){
			holder.titleView.setText(item.getTitle());
			// A resource id of 0 means no image, and the call is skipped.
			if(item.getImageResource()  != 0 ){
				holder.imageView.setImageResource( item.getImageResource() );
			}
			if(item.getSelectedState() == 1){
				rv.setSelected(true);
			}
			
		}
		
		return rv;
	}
	@Override
	public final boolean isEnabled(final int position) {
		Object item = items.get(position);
		{
			// Returns true for every position, whatever the item holds.
			return true;
		}

	}
}
