/*
 * RecyclerView subclass that reads layout type, orientation, span count, divider settings and an
 * animation switch from XML attributes in its constructor and applies them in initLayout.
 * initLayout picks a GridLayoutManager or StaggeredGridLayoutManager, swaps in a new divider
 * decoration, sets the animator durations and attaches a scroll listener. The divider decoration
 * reserves space after each child and paints a colour or a drawable into it, along the axis chosen
 * by orientation. The scroll listener forwards events to an optional extension and, for grid
 * layouts, scrolls a pending target position to the top. The setters only store values and do not
 * call initLayout themselves.
 */
package com.lqr.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 通过xml属性配置布局管理器、分割线和默认动画的RecyclerView
 */
public class LQRRecyclerView extends RecyclerView {
	/**
	 * Kept for building the layout manager and the divider decoration in initLayout.
	 */
	private Context context;
	//----LayoutManager----
	/*
	 * 布局类型：0为GridLayoutManager，1为StaggeredGridLayoutManager
	 */
	private int type = 0;
	/**
	 * Stays null when type or orientation holds any value other than 0 or 1, since no switch case
	 * matches.
	 */
	private LayoutManager layoutManager;
	
	// 0为纵向，1为横向
	private int orientation = 0;
	/**
	 * Used as the span count by both layout manager kinds.
	 */
	private int column = 1;
	
	//----Divider----
	private int dividerSize = 0;
	/**
	 * Used only when no divider drawable is set.
	 */
	private int dividerColor = Color.BLACK;
	private Drawable dividerDrawable = null;
	private LQRItemDecoration itemDecoration;
	
	//----ItemAnimator----
	private boolean defaultAnimatorOpen = false;
	
	// ----Extentsion----
	private OnScrollListenerExtension onScrollListenerExtension;
	
	
	
	/**
	 * With null attrs, obtainStyledAttributes returns no indices, so every field keeps its
	 * initializer.
	 */
	public LQRRecyclerView(Context context) {
		this(context, null);
	}
	
	public LQRRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LQRRecyclerView);
		// getIndexCount covers only attributes actually present in the XML, so absent ones keep
		// the field defaults.
		for (int i = 0; i < typedArray.getIndexCount(); i++) {
			int index = typedArray.getIndex(i);
			if (index == R.styleable.LQRRecyclerView_rv_type) {
				type = typedArray.getInt(index, 0);
			} else if (index == R.styleable.LQRRecyclerView_rv_orientation) {
				orientation = typedArray.getInt(index, 0);
			} else if (index == R.styleable.LQRRecyclerView_rv_column) {
				column = typedArray.getInt(index, 1);
			} else if (index == R.styleable.LQRRecyclerView_rv_divider_size) {
				// getDimension converts to pixels and the cast truncates, e.g. 1.5px becomes 1.
				dividerSize = (int) typedArray.getDimension(index, 0);
			} else if (index == R.styleable.LQRRecyclerView_rv_divider_drawable) {
				dividerDrawable = typedArray.getDrawable(index);
			} else if (index == R.styleable.LQRRecyclerView_rv_divider_color) {
				dividerColor = typedArray.getColor(index, Color.BLACK);
			}  else if (index == R.styleable.LQRRecyclerView_rv_default_animator_open) {
				defaultAnimatorOpen = typedArray.getBoolean(index, false);
			}
		}
		// The TypedArray must be recycled once all values are read.
		typedArray.recycle();
		
		// Runs only after the attribute loop, because it builds everything from those fields.
		initLayout();
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// 初始化LayoutManager
		switch (type) {
			case 0:
				switch (orientation) {
					case 0:
						layoutManager = new GridLayoutManager(context, column);
						break;
					case 1:
						layoutManager = new GridLayoutManager(context, column, GridLayoutManager.HORIZONTAL, false);
						break;
				}
				break;
			case 1:
				switch (orientation) {
					case 0:
						layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
						break;
					case 1:
						layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL);
						break;
				}
				break;
		
		}
		setLayoutManager(layoutManager);
		
		// Removes the previous decoration so repeated setup does not stack dividers.
		removeItemDecoration(itemDecoration);
		// 初始化ItemDecoration
		itemDecoration = new LQRItemDecoration(context, orientation, dividerSize, dividerColor, dividerDrawable);
		addItemDecoration(itemDecoration);
		
		// 初始化ItemAnimator
		if (!defaultAnimatorOpen) {
			disableDefaultAnimator();
		} else {
			enableDefaultAnimator();
		}
		
		// 初始化OnScrollListener
		addOnScrollListener(new RecyclerViewListener());
		
	}
	
	/**
	 * 绘制分割线的ItemDecoration
	 */
	class LQRItemDecoration extends ItemDecoration {
		private Context context;
		private int orientation;
		private int size = 0;
		private int color = Color.BLACK;
		private Paint paint;
		private Drawable drawable;
		
		/**
		 * @param context 上下文
		 * @param orientation 布局方向，0为纵向，1为横向
		 * @param size 分割线的大小
		 * @param color 分割线的颜色
		 * @param drawable 分割线的图片
		 */
		public LQRItemDecoration(Context context, int orientation, int size, int color, Drawable drawable) {
			// When a drawable is given and size is 0, the size comes from the drawable's intrinsic
			// height for vertical or width for horizontal; the paint is created only when there is
			// no drawable, and the draw methods branch on that.
			this.context = context;
			this.orientation = orientation;
			this.size = size;
			this.color = color;
			this.drawable = drawable;
			
			if (drawable == null) {
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(this.color);
				paint.setStyle(Paint.Style.FILL);
			} else {
				if (this.size == 0) {
					if (this.orientation == 0) {
						this.size = drawable.getIntrinsicHeight();
					} else {
						this.size = drawable.getIntrinsicWidth();
					}
				}
			}
		}
		
		@Override
		public void onDraw(Canvas c, RecyclerView parent, State state) {
			// 判断布局方向
			if (orientation == 0) {
				// 绘制横向分隔器，与之垂直的方向
				drawVertical(c, parent, state);
			} else {
				// 绘制纵向分隔器，与之垂直的方向
				drawHorizontal(c, parent, state);
			}
		}
		
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (orientation == 0) {
				// Reserves size pixels below each child in vertical layouts, or to its right in
				// horizontal ones, including after the last child; the draw methods paint exactly
				// into this gap.
				outRect.set(0, 0, 0, size);
			} else {
				outRect.set(0, 0, size, 0);
			}
		}
		
		/**
		 * 纵向布局时，在每个子项下方绘制横向分割线
		 */
		private void drawVertical(Canvas c, RecyclerView parent, State state) {
			int left = parent.getPaddingLeft();
			// The line spans the parent's width inside its padding.
			int right = parent.getMeasuredWidth() - parent.getPaddingRight();
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				//获取分割线的绘制位置
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Starts under the child's bottom margin, e.g. bottom 200, margin 8 and size 4
				// give a strip from 208 to 212.
				int top = child.getBottom() + params.bottomMargin;
				int bottom = top + size;
				
				//如果是图片，使用Rect切图，如果是颜色，使用画笔绘图
				if (drawable == null) {
					c.drawRect(left, top, right, bottom, paint);
				} else {
					drawable.setBounds(left, top, right, bottom);
					drawable.draw(c);
				}
			}
		}
		
		/**
		 * 横向布局时，在每个子项右侧绘制纵向分割线
		 */
		private void drawHorizontal(Canvas c, RecyclerView parent, State state) {
			int top = parent.getPaddingTop();
			int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				//获取分割线的绘制位置
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Same placement on the x axis, e.g. right 300, margin 0 and size 2 give 300 to
				// 302.
				int left = child.getRight() + params.rightMargin;
				int right = left + size;
				
				//如果是图片，使用Rect切图，如果是颜色，使用画笔绘图
				if (drawable == null) {
					c.drawRect(left, top, right, bottom, paint);
				} else {
					drawable.setBounds(left, top, right, bottom);
					drawable.draw(c);
				}
			}
		}
		
	}
	
	
	public OnScrollListenerExtension getOnScrollListenerExtension() {
		return onScrollListenerExtension;
	}
	
	public void setOnScrollListenerExtension(OnScrollListenerExtension onScrollListenerExtension) {
		this.onScrollListenerExtension = onScrollListenerExtension;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Like the other setters, this only stores the value.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public int getColumn() {
		return column;
	}
	
	public void setColumn(int column) {
		this.column = column;
	}
	
	public int getDividerSize() {
		return dividerSize;
	}
	
	public void setDividerSize(int dividerSize) {
		this.dividerSize = dividerSize;
	}
	
	public int getDividerColor() {
		return dividerColor;
	}
	
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}
	
	public Drawable getDividerDrawable() {
		return dividerDrawable;
	}
	
	public void setDividerDrawable(Drawable dividerDrawable) {
		this.dividerDrawable = dividerDrawable;
	}
	
	/**
	 * 设置recyclerview的扩展滚动监听
	 */
	public interface OnScrollListenerExtension {
		/**
		 * Callback method to be invoked when the RecyclerView has been scrolled.
		 *
		 * @param recyclerView The RecyclerView which scrolled.
		 * @param dx The amount of horizontal scroll.
		 * @param dy The amount of vertical scroll.
		 */
		void onScrolled(RecyclerView recyclerView, int dx, int dy);
		
		/**
		 * Callback method to be invoked when RecyclerView's scroll state changes.
		 *
		 * @param recyclerView The RecyclerView whose scroll state has changed.
		 * @param newState The updated scroll state.
		 */
		void onScrollStateChanged(RecyclerView recyclerView, int newState);
	}
	
	/**
	 * Forwards both callbacks to the extension first, then, for grid layouts only, finishes a
	 * pending scroll so the target item ends up at the top.
	 */
	class RecyclerViewListener extends OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (onScrollListenerExtension != null) {
				onScrollListenerExtension.onScrollStateChanged(recyclerView, newState);
			}
			
			// Only type 0 builds a GridLayoutManager, so the cast below is valid only in that
			// case.
			if(type != 0){
				return;
			}
			GridLayoutManager manager = (GridLayoutManager) layoutManager;
			
			if (pendingScroll && newState == SCROLL_STATE_IDLE) {
				pendingScroll = false;
				// Converts the adapter position into a child index, e.g. scrollPosition 15 with
				// first visible 12 gives child 3, and a top of 240 then scrolls 240 pixels.
				int n = scrollPosition - manager.findFirstVisibleItemPosition();
				// If the target is not among the laid-out children nothing moves, but the flag has
				// already been cleared.
				if (0 <= n && n < getChildCount()) {
					int top = getChildAt(n).getTop();
					LQRRecyclerView.this.smoothScrollBy(0, top);
				}
			}
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (onScrollListenerExtension != null) {
				onScrollListenerExtension.onScrolled(recyclerView, dx, dy);
			}
			if(type != 0){
				return;
			}
			final GridLayoutManager manager = (GridLayoutManager) layoutManager;
			
			if (pendingScroll) {
				// Cleared before scrollBy, so the scroll callback that scrollBy triggers does not
				// repeat the adjustment.
				pendingScroll = false;
				int n = scrollPosition - manager.findFirstVisibleItemPosition();
				if (0 <= n && n < getChildCount()) {
					int top = getChildAt(n).getTop();
					scrollBy(0, top);
				}
			}
		}
	}
	
	/**
	 * Adapter position to bring to the top, acted on only while pendingScroll is true.
	 */
	private int scrollPosition = 0;
	private boolean pendingScroll = false;
	
	
	/**
	 * 开启默认的ItemAnimator动画
	 */
	public void enableDefaultAnimator() {
		defaultAnimatorOpen = true;
		// Add and remove animations take 120 ms and move and change take 250 ms; the cast needs a
		// SimpleItemAnimator, which the default animator is.
		getItemAnimator().setAddDuration(120L);
		getItemAnimator().setMoveDuration(250L);
		getItemAnimator().setChangeDuration(250L);
		getItemAnimator().setRemoveDuration(120L);
		((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(true);
	}
	
	/**
	 * 关闭默认的ItemAnimator动画
	 */
	public void disableDefaultAnimator() {
		defaultAnimatorOpen = false;
		// Zero durations make updates instant, and turning off change animations stops the
		// crossfade on item changes.
		getItemAnimator().setAddDuration(0L);
		getItemAnimator().setMoveDuration(0L);
		getItemAnimator().setChangeDuration(0L);
		getItemAnimator().setRemoveDuration(0L);
		((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
	}
	
	@Override
	public LayoutManager getLayoutManager() {
		// Only delegates, so it returns whatever initLayout or a later setLayoutManager call
		// installed.
		return super.getLayoutManager();
	}
	
}
