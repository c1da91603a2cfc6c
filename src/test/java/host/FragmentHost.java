package host;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.xn.rhinoceroscredit.R;

import java.util.Collections;

import ui.activity.XYMainActivity;
import ui.adapter.TabPagerAdapter;

/**
 * The host's part for the starter's `start <fragment class>`: a page that nothing in the app
 * creates, shown as the app's tabs show theirs, as the only page of the older main screen's pager
 * (the home pages cast their host to XYMainActivity for its bottom bar), so the pager's
 * visibility hints start its loads as they do on a tab.
 */
public class FragmentHost extends XYMainActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment page = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), Collections.singletonList(page)));
    }
}
