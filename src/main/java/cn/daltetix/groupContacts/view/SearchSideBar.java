/*
 * Draws the letters A to Z in a vertical strip. On touch it maps the finger's y position to a
 * letter, reports that letter to a SectionSelectListener and scrolls a ListView to the letter's
 * section. setListView must be called before any touch, because the adapter is cast to
 * SectionIndexer there and used on every press or move. onDraw decides whether 13dp letters fit
 * the view's height and records the result in fitsHeight; if they don't fit, nothing is drawn and
 * touches are consumed but ignored. Pressing changes the background and letter color, and lifting
 * restores them.
 */
package cn.daltetix.groupContacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.daltetix.groupContacts.R;

/* 字母排序表的对象类 */
public class SearchSideBar extends View {
	SectionSelectListener listener;
	private ListView listView;
	private SectionIndexer indexer = null;
	/**
	 * 1 draws the letters in normalColor; 2, set while the strip is pressed, draws them in
	 * pressedColor.
	 */
	private int state = 1;
	private char[] letters;
	private int normalColor = 0xFF858C94;
	private int pressedColor = Color.WHITE;
	private boolean fitsHeight = true;

	public SearchSideBar(Context context) {
		super(context);
		initLetters();
	}

	public SearchSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLetters();
	}

	public SearchSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLetters();
	}

	private void initLetters() {
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
		indexer = (SectionIndexer) listView.getAdapter();
	}

	public final void setSectionListener(SectionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
		// Example: at a density of 2, 13dp is 26 px, so 26 letters need 676 px; a shorter view
		// draws nothing.
		if(fontSize*letters.length>getMeasuredHeight()) {
			fitsHeight = false;
		} else {
			fitsHeight = true;
			// 画样式
			Paint textPaint = new Paint();
			if (state == 1)
				textPaint.setColor(normalColor);
			else
				textPaint.setColor(pressedColor);
			textPaint.setTextSize(fontSize);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setStyle(Style.FILL);
			textPaint.setTextAlign(Align.CENTER);
			float widthCenter = getMeasuredWidth() / 2;
			// 求每个字母单位的高度
			if (letters.length > 0) {
				// Integer division: a height of 520 gives 20 px per letter, and letter i's
				// baseline is at (i+1)*20.
				float height = getMeasuredHeight() / letters.length;
				for (int i = 0; i < letters.length; i++) {
					// 输出指定位置的字母，这里指大写字母
					canvas.drawText(String.valueOf(letters[i]), widthCenter, (i + 1) * height, textPaint);
				}
			}
			// Requesting another draw from inside onDraw keeps the view redrawing as long as the
			// letters fit.
			invalidate();
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(fitsHeight) {
			// 得到按下或者滑动的字母索引值
			int idx = (int) event.getY() * letters.length / getMeasuredHeight();
			if (idx >= letters.length)
				idx = letters.length - 1;
			else if (idx < 0)
				idx = 0;
	
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				// 设置背景
				setBackgroundResource(R.drawable.bg_contact_details_list_tag);
				// 改变画笔颜色
				state = 2;
				// [回调]触发选择监听事件
				if (listener != null)
					listener.onLetterSelected(letters[idx]);
				// The char is widened to its code, for example 65 for 'A', so the adapter receives
				// that code rather than an index from 0 to 25. A result of -1 leaves the list
				// where it is.
				int pos = indexer.getPositionForSection(letters[idx]);
				if (pos == -1) {
					return true;
				}
				listView.setSelection(pos);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 设置背景
				setBackgroundDrawable(new ColorDrawable(0x00000000));
				state = 1;
			}
		}
		// Every touch is consumed, even when the letters did not fit.
		return true;
	}
}
