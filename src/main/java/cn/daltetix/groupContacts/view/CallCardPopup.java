/*
 * Shows a contact's name, position and second name field on a card in a floating system window.
 * The user can drag the card vertically, and it closes after thirty seconds, on its close button,
 * or on a long press of the name. show inflates and fills the card, adds it through the window
 * manager and posts a delayed dismiss task. dismiss removes the window and cancels that task.
 * Touches reach the static handleTouch through a touch listener, which shifts layoutParams.y by
 * each move's raw delta and saves the final y in systemConfig.ini, where show reads it back.
 */
package cn.daltetix.groupContacts.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactInfo;

public final class CallCardPopup {
	private WindowManager windowManager;
	Context context;
	TextView nameView;
	TextView positionView;
	TextView deptView;
	View closeButton;
	View cardView;
	/**
	 * Raw screen position of the previous touch, used as the anchor for the next drag delta; reset
	 * to 0 when the finger lifts.
	 */
	float downX = 0;
	float downY = 0;
	float touchRawX = 0;
	float touchRawY = 0;
	LayoutParams layoutParams = new LayoutParams();
	Handler handler = new Handler();
	/**
	 * Pending auto-close task; set in show and cleared by dismiss, so it is non-null only while a
	 * timeout is scheduled.
	 */
	Runnable dismmisTask;

	public CallCardPopup(Context context) {

		this.context = context;
	}

	private void updatePosition(View v) {
		if (v != null) {
			// Only the vertical offset changes: with the anchor at 400 and a move to 430, y grows
			// by 30 and the card moves down 30 pixels.
			layoutParams.y = layoutParams.y + (int) (touchRawY - downY);
			windowManager.updateViewLayout(v, layoutParams);
		}
	}

	/* 拖动名片时更新位置，抬起时保存位置 */
	static boolean handleTouch(CallCardPopup popup, MotionEvent event, View v) {
		popup.touchRawX = event.getRawX();
		popup.touchRawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			popup.downX = event.getRawX();
			popup.downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE: // 移动
			popup.updatePosition(v);
			// Re-anchoring after each move measures the next delta from here; without it, each
			// move would add the whole distance from the first press again.
			popup.downX = event.getRawX();
			popup.downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP: // 抬起
			popup.updatePosition(v);
			// 记录位置
			popup.downY = 0;
			popup.downX = 0;
			// Saving y lets the next show open the card where the user left it.
			SharedPreferences prefs = popup.context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("CARD_VIEW_POSITION", popup.layoutParams.y);
			editor.commit();
			break;
		}
		return true;
	}

	public final void dismiss() {
		if (cardView != null && windowManager != null) {
			// windowManager is only assigned in show, so a dismiss before any show just clears the
			// fields.
			windowManager.removeView(cardView);
		}
		if (handler != null && dismmisTask != null) {
			handler.removeCallbacks(dismmisTask);
			dismmisTask = null;
		}
		// Clearing cardView makes the next show inflate a fresh layout.
		cardView = null;
	}

	public final void show(ContactInfo contactInfo) {
		SharedPreferences prefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		int y = prefs.getInt("CARD_VIEW_POSITION", 0);
		// The card changes only for a different contact, compared by phone number; showing the
		// same number again leaves the card and its timer as they are.
		if (contactInfo != null && (cardView == null || !((ContactInfo) cardView.getTag()).getPhone().equals(contactInfo.getPhone()))) {

			// dismiss sets cardView to null, so the inflate branch below runs for every new
			// contact.
			dismiss();

			if (cardView == null) {
				// 通过LayoutInflater实例化布局
				cardView = LayoutInflater.from(context).inflate(R.layout.toast_call, null);
				nameView = (TextView) cardView.findViewById(R.id.contact_name);
				positionView = (TextView) cardView.findViewById(R.id.contact_position);
				deptView = (TextView) cardView.findViewById(R.id.contact_dept);
				closeButton = cardView.findViewById(R.id.card_close);
				closeButton.setOnClickListener(new CallCardCloseListener(this));
				nameView.setOnLongClickListener(new CallCardLongClickListener(this));
			}
			// The tag keeps the shown contact so the next show can compare phone numbers.
			cardView.setTag(contactInfo);
			nameView.setText(contactInfo.getName());
			positionView.setText(contactInfo.getPlainPosition());
			deptView.setText(contactInfo.getName2());
			windowManager = (WindowManager) ((context.getApplicationContext()).getSystemService(Context.WINDOW_SERVICE));

			layoutParams.type = LayoutParams.TYPE_PHONE;
			/*
			 * LayoutParams.FLAG_NOT_FOCUSABLE 不能获得按键输入焦点
			 * LayoutParams.FLAG_NOT_TOUCH_MODAL 窗口外的触摸事件传给后面的窗口
			 */
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.gravity = Gravity.TOP;
			layoutParams.y = y < 0 ? Gravity.TOP : y;
			layoutParams.x = 0;
			cardView.setOnTouchListener(new CallCardTouchListener(this));
			windowManager.addView(cardView, layoutParams);
			dismmisTask = new CallCardDismissTask(this);
			// The card closes after 30000 ms, that is 30 seconds, unless dismiss removes this
			// callback first.
			handler.postDelayed(dismmisTask, 30000L);
		}
	}
}
