// Stand-in for the swipe-menu list: a left swipe on a row shows that row's menu in a popup beside it,
// and a tap on an item calls the listener and closes the menu unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SwipeMenuListView extends ListView {
	private final int touchSlop;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private float downX;
	private float downY;
	private int touchPosition = INVALID_POSITION;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			touchPosition = pointToPosition((int) downX, (int) downY);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touchPosition != INVALID_POSITION) {
			float distance = downX - event.getX();
			if (distance > touchSlop && distance > Math.abs(event.getY() - downY)) {
				int position = touchPosition;
				touchPosition = INVALID_POSITION;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				showMenu(position);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private void showMenu(final int position) {
		if (menuCreator == null || position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
			return;
		}
		final SwipeMenu menu = new SwipeMenu(getContext());
		menuCreator.create(menu);
		View row = getChildAt(position - getFirstVisiblePosition());
		LinearLayout menuView = new LinearLayout(getContext());
		final PopupWindow popup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, row.getHeight(), true);
		popup.setOutsideTouchable(true);
		int menuWidth = 0;
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			ImageView itemView = new ImageView(getContext());
			itemView.setBackground(item.getBackground());
			itemView.setImageDrawable(item.getIcon());
			itemView.setScaleType(ImageView.ScaleType.CENTER);
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onMenuItemClickListener == null
							|| !onMenuItemClickListener.onMenuItemClick(position - getHeaderViewsCount(), menu, index)) {
						popup.dismiss();
					}
				}
			});
			menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			menuWidth += item.getWidth();
		}
		// The menu shows in a popup over the row's right end here, whereas the baoyz library
		// slides the row aside to reveal its menu.
		popup.showAsDropDown(row, row.getWidth() - menuWidth, -row.getHeight());
	}
}
