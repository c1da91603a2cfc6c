/*
 * Builds a bottom tab bar from settings stored by the chained setters. addTabItem collects names
 * and icon pairs, and commit() turns them into views, one tab for each name. The icon and text
 * views go into parallel lists indexed by tab, and highlight() walks them to swap each icon
 * between its selected and normal resource and to recolour its text. A tap moves the pager without
 * animation, and a pager page change calls highlight. Style setters called after commit() take
 * effect only at the next commit().
 */
package ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar over a ViewPager, set up with the chained setters and built by commit(). A tab
 * tap shows its page and tells the OnTabChangeListener; paging by other means only moves the
 * highlight.
 */
public class BottomTabBar extends LinearLayout {
    private final List<String> names = new ArrayList<>();
    /**
     * Each entry is {selectedRes, normalRes}; highlight picks index 0 for the chosen tab and index
     * 1 for the rest.
     */
    private final List<int[]> icons = new ArrayList<>();
    /**
     * Filled by commit() in tab order, parallel to textViews and to names and icons; empty before
     * commit(), so highlight changes nothing until then.
     */
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private ViewPager viewPager;
    private boolean showDivider;
    private int dividerColor = Color.parseColor("#E6E6E6");
    /**
     * Used directly as the divider's layout height, so it is in px, 1 px by default.
     */
    private int dividerHeight = 1;
    private int tabBarBackgroundColor = Color.WHITE;
    private int fontSize = 12;
    private int paddingTop;
    private int paddingMiddle;
    private int paddingBottom;
    /**
     * WRAP_CONTENT by default, so the icon takes its drawable's size unless setImgSize gives other
     * values.
     */
    private int imgWidth = LayoutParams.WRAP_CONTENT;
    private int imgHeight = LayoutParams.WRAP_CONTENT;
    private int selectedColor = Color.parseColor("#256CFF");
    private int normalColor = Color.parseColor("#888888");
    private OnTabChangeListener onTabChangeListener;

    public interface OnTabChangeListener {
        void onTabChange(int index, View tabView);
    }

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Call before commit() so the first highlight follows the pager's current page; each call
     * registers one more listener on the pager it is given.
     */
    public BottomTabBar initFragmentorViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // highlight only recolours and never calls setCurrentItem, so this listener and
                // setSeclectPage do not call each other in a loop.
                highlight(position);
            }
        });
        return this;
    }

    public BottomTabBar isShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public BottomTabBar setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public BottomTabBar setDividerHeight(int height) {
        this.dividerHeight = height;
        return this;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        this.tabBarBackgroundColor = color;
        return this;
    }

    /** Text size in sp. */
    public BottomTabBar setFontSize(int sp) {
        this.fontSize = sp;
        return this;
    }

    /** Space above the icon, between icon and text, and below the text, in px. */
    public BottomTabBar setTabPadding(int top, int middle, int bottom) {
        this.paddingTop = top;
        this.paddingMiddle = middle;
        this.paddingBottom = bottom;
        return this;
    }

    /**
     * Both values become the icon's LayoutParams at commit(), so they take px or the WRAP_CONTENT
     * and MATCH_PARENT constants.
     */
    public BottomTabBar setImgSize(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
        return this;
    }

    public BottomTabBar setChangeColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        return this;
    }

    /**
     * The order of the calls sets each tab's index; selectedRes shows on the highlighted tab and
     * normalRes on the others.
     */
    public BottomTabBar addTabItem(String name, int selectedRes, int normalRes) {
        names.add(name);
        icons.add(new int[]{selectedRes, normalRes});
        return this;
    }

    /**
     * The field is read when a tab is tapped, so a listener set after commit() still receives the
     * taps.
     */
    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
        return this;
    }

    /** Builds the tabs from the settings given so far and highlights the pager's page. */
    public void commit() {
        // Clearing first lets commit() run again without doubling tabs: the old views and their
        // references go, and the tabs are rebuilt from names and icons.
        removeAllViews();
        iconViews.clear();
        textViews.clear();
        // The divider is added first, so in this vertical layout it sits above the tab row.
        if (showDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            addView(divider, LayoutParams.MATCH_PARENT, dividerHeight);
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setBackgroundColor(tabBarBackgroundColor);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < names.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // Only vertical padding is set; horizontal space comes from the equal weights below.
            tab.setPadding(0, paddingTop, 0, paddingBottom);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(imgWidth, imgHeight));
            TextView text = new TextView(getContext());
            // setTextSize(float) takes sp, matching setFontSize.
            text.setTextSize(fontSize);
            text.setText(names.get(i));
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // paddingMiddle becomes the text's top margin, which is the gap below the icon.
            textParams.topMargin = paddingMiddle;
            tab.addView(text, textParams);
            iconViews.add(icon);
            textViews.add(text);
            // Width 0 with weight 1 gives every tab an equal share of the row; for example, 4 tabs
            // on a 1080 px row get 270 px each.
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // The click listener captures this copy, since the loop variable i changes and an
            // anonymous class cannot capture it.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager is moved before the listener is told, so the listener runs after
                    // the page switch has been asked for.
                    setSeclectPage(index);
                    if (onTabChangeListener != null) {
                        onTabChangeListener.onTabChange(index, v);
                    }
                }
            });
        }
        // Without a pager, tab 0 starts highlighted; with a pager on page 2, the third tab does.
        highlight(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    /** Replaces the text of the tab at position. */
    public void setCharacter(String text, int position) {
        // names.set throws IndexOutOfBoundsException when position is not an added tab; the new
        // name also survives a later commit().
        names.set(position, text);
        // Before commit() there are no text views, so only the stored name changes.
        if (position < textViews.size()) {
            textViews.get(position).setText(text);
        }
    }

    /** Shows the page at position and highlights its tab, without telling the listener. */
    public void setSeclectPage(int position) {
        if (viewPager != null) {
            // false switches pages without the scroll animation; if the page changes, the pager
            // listener also calls highlight with the same position.
            viewPager.setCurrentItem(position, false);
        }
        highlight(position);
    }

    /**
     * Loops only over the built views, so before commit() nothing happens, and a position outside
     * the range leaves every tab in its normal look.
     */
    private void highlight(int position) {
        for (int i = 0; i < iconViews.size(); i++) {
            boolean selected = i == position;
            // icons is indexed in step with iconViews, because commit() builds one view for each
            // added tab in the same order.
            iconViews.get(i).setImageResource(icons.get(i)[selected ? 0 : 1]);
            textViews.get(i).setTextColor(selected ? selectedColor : normalColor);
        }
    }
}
