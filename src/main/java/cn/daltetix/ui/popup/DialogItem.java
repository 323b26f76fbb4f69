package cn.daltetix.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单：a row of icon buttons that pops up under a list item's anchor view. bind() names the
 * anchor and the item the menu acts on, show() opens it, and a tap hands the PopupMenuItem id to
 * the listener.
 */
public class DialogItem {
	private final Context context;
	private final List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
	private OnDialogItemListener listener;
	private PopupWindow popup;
	private View anchor;
	private Object tag;

	public DialogItem(Context context) {
		this.context = context;
	}

	public void addItem(PopupMenuItem item) {
		items.add(item);
	}

	public void setListener(OnDialogItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置菜单弹出的位置和菜单所操作的对象
	 */
	public void bind(View anchor, Object tag) {
		this.anchor = anchor;
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void show() {
		dismiss();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		int padding = dp(4);
		row.setPadding(padding, padding, padding, padding);
		for (PopupMenuItem item : items) {
			row.addView(createButton(item), new LinearLayout.LayoutParams(dp(64),
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xEE37474F));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		popup = null;
	}

	private View createButton(PopupMenuItem item) {
		TextView button = new TextView(context);
		button.setText(item.getTitle());
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, dp(4), 0, dp(4));
		button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
		button.setCompoundDrawablePadding(dp(2));
		button.setClickable(true);
		button.setOnClickListener(new DialogItemClickListener(this, item.getId()));
		return button;
	}

	final void onItemClick(int itemId) {
		if (listener != null) {
			listener.onItemClick(this, itemId);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
