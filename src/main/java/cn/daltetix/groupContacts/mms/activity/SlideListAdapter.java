package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import java.util.List;

/**
 * Rows of the slideshow list: slide headers, texts, images, and play buttons for audio and video.
 */
final class SlideListAdapter extends BaseAdapter {

	private final Context context;
	final SlideSmootShowActivity activity;
	private final List items;

	SlideListAdapter(Context context, SlideSmootShowActivity activity, List items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 4;
	}

	@Override
	public final int getItemViewType(int position) {
		switch (((SlideItem) items.get(position)).kind) {
		case SlideItem.IMAGE:
			return 1;
		case SlideItem.AUDIO:
		case SlideItem.VIDEO:
			return 2;
		case SlideItem.HEADER:
			return 3;
		default:
			return 0;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SlideItem item = (SlideItem) items.get(position);
		switch (item.kind) {
		case SlideItem.IMAGE: {
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			image.setAdjustViewBounds(true);
			image.setImageURI((Uri) item.content);
			return image;
		}
		case SlideItem.AUDIO:
		case SlideItem.VIDEO: {
			Button button = convertView instanceof Button ? (Button) convertView : new Button(context);
			button.setText(item.kind == SlideItem.AUDIO ? R.string.slide_play_audio : R.string.slide_play_video);
			button.setOnClickListener(new SlidePlayListener(activity, (Uri) item.content,
					item.kind == SlideItem.AUDIO ? "audio/*" : "video/*"));
			return button;
		}
		case SlideItem.HEADER: {
			TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			header.setGravity(Gravity.CENTER);
			header.setText(context.getString(R.string.slide_page, item.position, item.total));
			return header;
		}
		default: {
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			text.setPadding(8, 8, 8, 8);
			text.setText((String) item.content);
			return text;
		}
		}
	}
}
