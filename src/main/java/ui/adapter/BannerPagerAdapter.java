/*
 * Pages a fixed list of prebuilt views through a ViewPager. Each page's view is added to the pager
 * when the page is created and removed when it is destroyed. The same view object is returned as
 * the page key. The list is kept by reference, so its size is the page count. On page index 2, a
 * tap on the start button is forwarded to the listener's onFinish. No paging state is saved or
 * restored.
 */
package ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import java.util.ArrayList;

import listener.ActionListener;

public class BannerPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private ActionListener listener;

    public BannerPagerAdapter(ArrayList<View> views, ActionListener listener) {
        this.views = views;
        this.listener = listener;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        // 第三页带有"开始"按钮
        if (position == 2) {
            ((TextView) container.findViewById(R.id.btn_go)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // container.findViewById searches the pages already attached to the pager, so
                    // the view for index 2 must be added before this lookup.
                    listener.onFinish();
                }
            });
        }
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
