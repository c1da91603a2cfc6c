/*
 * Wraps whatever adapter is set in SwipeAdapter. For each row, SwipeAdapter places the content,
 * sized to the list width, in a HorizontalScrollView, followed by the menu buttons from the
 * SwipeMenuCreator, so sliding the row sideways reveals them. The wrapper forwards count, items,
 * ids and data-set changes from the inner adapter. Taps on the content become the list's item
 * click, and button taps go to the OnMenuItemClickListener with the row position and button index.
 * A new menu is built on every getView call, so the creator runs once for each bound row.
 */
package com.lanmevel.module.loanmarket.fqd.view.SwipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.fqd.view.XListView;

/**
 * XListView whose rows slide left to reveal the menu made by the SwipeMenuCreator.
 */
public class SwipeMenuListView extends XListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Read at bind time, so a creator set after setAdapter applies only to rows bound from then
     * on.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    private SwipeAdapter swipeAdapter;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper's observer first, so a replaced adapter no longer forwards
        // its changes into a wrapper the list has dropped.
        if (swipeAdapter != null) {
            swipeAdapter.inner.unregisterDataSetObserver(swipeAdapter.observer);
        }
        // A null adapter is passed on as null rather than wrapped.
        swipeAdapter = adapter == null ? null : new SwipeAdapter(adapter);
        super.setAdapter(swipeAdapter);
    }

    private class SwipeAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer;

        SwipeAdapter(ListAdapter inner) {
            this.inner = inner;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            // Registered here and removed only when setAdapter replaces this wrapper.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a HorizontalScrollView is reused; any other convertView is ignored and a new
            // row is built.
            HorizontalScrollView row = convertView instanceof HorizontalScrollView ? (HorizontalScrollView) convertView : null;
            // The inner adapter's view sits first in the row's LinearLayout, so it is handed back
            // to the inner adapter as its convertView.
            View oldContent = row == null ? null : ((LinearLayout) row.getChildAt(0)).getChildAt(0);
            final View content = inner.getView(position, oldContent, parent);
            // A new line is made on every bind, even for a recycled row, so the old line and its
            // menu buttons are dropped.
            LinearLayout line = new LinearLayout(getContext());
            if (row == null) {
                row = new HorizontalScrollView(getContext());
                row.setHorizontalScrollBarEnabled(false);
            } else {
                ((LinearLayout) row.getChildAt(0)).removeAllViews();
                row.removeAllViews();
            }
            row.addView(line);
            // Detaches content that is still attached elsewhere; addView throws if the view
            // already has a parent.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // Before layout the list width is 0, so the screen width is used instead; either way
            // the content fills the visible row and the buttons start off to its right.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            line.addView(content, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            final HorizontalScrollView rowView = row;
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds the header count so that the position follows the list's own numbering,
                    // in which header views come first.
                    performItemClick(rowView, position + getHeaderViewsCount(), getItemId(position));
                }
            });
            // With no creator, the row holds only the content and there is nothing to reveal.
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu();
                menuCreator.createMenu(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    line.addView(menuButton(menu, i, position), new LinearLayout.LayoutParams(
                            menu.getMenuItems().get(i).getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            // Resets a recycled row to the closed position, which would otherwise keep the scroll
            // offset of the row it showed before.
            row.scrollTo(0, 0);
            return row;
        }

        private TextView menuButton(final SwipeMenu menu, final int index, final int position) {
            SwipeMenuItem item = menu.getMenuItems().get(index);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        // position here is the adapter position without headers, unlike the one
                        // passed to performItemClick.
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return button;
        }
    }
}
