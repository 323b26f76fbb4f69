package cn.daltetix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager over one wide child (e.g. a PagedGridLayout whose pages lie side by side, each
 * as wide as this panel). A sideways drag or fling moves to the next or previous page and reports
 * the new page to the OnPageSelectListener.
 */
public class ScrollPanel extends ViewGroup {
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private OnPageSelectListener listener;
	private int currentPage = 0;
	private float downX;
	private float lastX;
	private boolean dragging;

	public ScrollPanel(Context context) {
		this(context, null);
	}

	public ScrollPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setOnPageSelectListener(OnPageSelectListener listener) {
		this.listener = listener;
	}

	private int getPageCount() {
		int width = getWidth();
		if (width == 0 || getChildCount() == 0) {
			return 1;
		}
		return Math.max(1, (getChildAt(0).getMeasuredWidth() + width - 1) / width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the panel's own size; a paged child makes itself as wide as its pages.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		if (dragging) {
			trackVelocity(ev);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int maxScroll = (getPageCount() - 1) * getWidth();
			int next = (int) (getScrollX() + lastX - x);
			scrollTo(Math.max(0, Math.min(maxScroll, next)), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
			if (velocityTracker != null) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				if (velocity > minFlingVelocity * 4 && x > downX) {
					page = currentPage - 1;
				} else if (velocity < -minFlingVelocity * 4 && x < downX) {
					page = currentPage + 1;
				}
				velocityTracker.recycle();
				velocityTracker = null;
			}
			snapToPage(page);
			dragging = false;
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void snapToPage(int page) {
		page = Math.max(0, Math.min(getPageCount() - 1, page));
		int dx = page * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
		invalidate();
		if (page != currentPage) {
			currentPage = page;
			if (listener != null) {
				listener.onPageSelected(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
