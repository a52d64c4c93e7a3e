/*
 * An ExpandableListView that paints a docked group header over the top of its rows. It registers
 * itself as its own scroll listener, and each scroll maps the first visible row to a group and
 * child and asks the adapter, when it implements IDockingController, for a state. State 1 hides
 * the header, state 2 shifts it up as the next group arrives, and state 3 pins it at the top.
 * onMeasure and onLayout size the header, dispatchDraw paints it after the rows, and the touch
 * handlers toggle the group when the pinned header is tapped. The header given to setHeader is
 * used by states 2 and 3 without a null check, so it needs to be set before the adapter can report
 * those states.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingController;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingHeaderUpdateListener;

public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private View headerView;
	/**
	 * Cached from onMeasure and reused by onLayout and updateHeader, which re-measures the header
	 * with these as AT_MOST bounds.
	 */
	private int headerWidth;
	private int headerHeight;
	private IDockingHeaderUpdateListener headerListener;

	// state of header
	private int headerState = 0x1;

	/**
	 * Set only by updateHeader; gates both drawing the header and claiming touches in its area.
	 */
	private boolean headerVisible;

	public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The list is its own scroll listener, so onScroll drives every header update; another
		// call to setOnScrollListener would replace it and stop those updates.
		setOnScrollListener(this);
	}

	public DockingExpandableListView(Context context) {
		this(context, null);
	}

	public DockingExpandableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only stores the references; the header gets its size at the next onMeasure and its position
	 * and content at the next scroll.
	 */
	public void setHeader(View headerView, IDockingHeaderUpdateListener headerListener) {
		this.headerView = headerView;
		this.headerListener = headerListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a child of the list but is measured with the list's own specs, so
			// its width and height follow the list's bounds.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Pins the header to the top-left corner; a later updateHeader may lay it out again
			// with a negative top.
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after super.dispatchDraw, so the header covers the top row rather than sitting
			// under it.
			drawChild(canvas, headerView, getDrawingTime());

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// getExpandableListPosition returns a packed position; for a group row the child part
		// unpacks to -1, so the adapter can tell group rows from child rows.
		long flatPos = getExpandableListPosition(firstVisibleItem);
		updateHeader(getPackedPositionGroup(flatPos), getPackedPositionChild(flatPos));

	}

	/**
	 * In this method, we update the group view and draw it on header view of
	 * expandableListView.
	 */
	private void updateHeader(int groupPosition, int childPosition) {
		// 1. we use the adapter that should implements IDockingController.
		if (getExpandableListAdapter() == null) {
			// Without an adapter the header state and visibility keep their previous values.
			return;
		}
		// Adapters that do not implement IDockingController never change the header, so it stays
		// hidden unless it was shown before.
		if (getExpandableListAdapter() instanceof IDockingController) {
			headerState = ((IDockingController) getExpandableListAdapter()).getItemViewType(
					groupPosition, childPosition);
			// Any value other than 1, 2 or 3 leaves headerVisible and the layout as they were,
			// although headerState still takes the new value.
			switch (headerState) {
			case 1: // header gone
				headerVisible = false;
				break;
			case 2: // header pushed up by the next group
				if (headerListener != null) {
					// Lets the listener rebind the header's content to this group and its expanded
					// state before it is measured.
					headerListener.onUpdate(headerView, groupPosition,
							isGroupExpanded(groupPosition));
				}
				int top = 0;
				View child = getChildAt(0);
				// Example: with headerHeight 60 and the first row's bottom at 40, top becomes -20,
				// so the header is drawn 20 px higher and seems pushed by the next group; a bottom
				// of 60 or more keeps top at 0.
				if (child.getBottom() < headerHeight) {
					top = child.getBottom() - headerHeight;
				}

				// Re-measures after the listener may have changed the content, capped at the size
				// found in onMeasure.
				headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth,
						MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
						headerHeight, MeasureSpec.AT_MOST));
				headerView
						.layout(0, top, headerWidth, headerHeight + top);
				headerVisible = true;
				break;
			case 3: // header fully visible
				if (headerListener != null) {
					headerListener.onUpdate(headerView, groupPosition,
							isGroupExpanded(groupPosition));
				}
				headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth,
						MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
						headerHeight, MeasureSpec.AT_MOST));
				headerView.layout(0, 0, headerWidth, headerHeight);
				headerVisible = true;
				break;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a DOWN inside a fully docked header (state 3) is intercepted; returning true sends
		// the rest of the gesture to onTouchEvent instead of the rows below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && headerVisible) {
			Rect frame = new Rect();
			// getDrawingRect gives the header's own bounds from its scroll offset. These match
			// list coordinates only when it is laid out at 0,0, which holds in state 3.
			headerView.getDrawingRect(frame);
			if (frame.contains((int) ev.getX(), (int) ev.getY())
					&& headerState == 3) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible) {
			Rect frame = new Rect();
			headerView.getDrawingRect(frame);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Any DOWN in the header area is consumed while the header is visible, whatever
				// the state, so rows under it do not start a press.
				if (frame.contains((int) event.getX(), (int) event.getY())) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// The group is worked out again from the first visible row, the same way onScroll
				// chose the header's group.
				long flatPos = this
						.getExpandableListPosition(getFirstVisiblePosition());
				int groupPos = getPackedPositionGroup(flatPos);
				if (frame.contains((int) event.getX(), (int) event.getY())
						&& headerState == 3) {
					// Tapping the docked header flips the group it shows, which then changes the
					// rows below and the next header state.
					if (isGroupExpanded(groupPos)) {
						collapseGroup(groupPos);
					} else {
						expandGroup(groupPos);
					}
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Scroll state changes are ignored; only onScroll positions matter for the header.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
