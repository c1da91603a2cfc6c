/*
 * Keeps a row of page dots in step with a ViewPager. Each time a page is selected, the selected
 * dot gets the pressed background and every other dot gets the normal one. The whole dot group is
 * hidden on the adapter's last page. The dots array, the pager and the group are passed in once
 * and never replaced.
 */
package listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xn.rhinoceroscredit.R;

/** Highlights the guide's dot of the page shown; the dots go away on the last page (its start button). */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageView[] dots;
    private final ViewPager viewPager;
    private final ViewGroup dotGroup;

    public GuidePageChangeListener(ImageView[] dots, ViewPager viewPager, ViewGroup dotGroup) {
        this.dots = dots;
        this.viewPager = viewPager;
        this.dotGroup = dotGroup;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.length; i++) {
            // With three dots and position 1, dot 1 gets bg_guide_press and dots 0 and 2 get
            // bg_guide_normal, so exactly one dot looks pressed.
            dots[i].setBackgroundResource(i == position ? R.drawable.bg_guide_press : R.drawable.bg_guide_normal);
        }
        // With 4 pages, position 3 equals getCount() - 1, so the group becomes GONE; any earlier
        // position sets it VISIBLE again, so swiping back brings the dots back. The pager must
        // have an adapter by the time a page is selected.
        dotGroup.setVisibility(position == viewPager.getAdapter().getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
