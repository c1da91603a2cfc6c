/*
 * Shows three full-screen guide pages in a pager with a row of dot indicators, and hides the
 * navigation bar. initView builds the pages, the dots and the root layout, and initListener then
 * wires the pager, so it needs initView to have run first. When the pager adapter reports that it
 * has finished, a guide-seen flag is stored and MainActivity opens.
 */
package ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import listener.ActionListener;
import listener.GuidePageChangeListener;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.ScreenUtils;

import java.util.ArrayList;

import ui.adapter.BannerPagerAdapter;
import ui.base.BaseActivity;
import ui.view.NoScrollViewPager;

import utils.SharedPrefsUtils;

/***
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {

	private ArrayList<View> pageViews;
	private NoScrollViewPager viewPager;
	private ImageView[] dots ;
	private ImageView dotTemp;
	private ViewGroup dotGroup;
	private ViewGroup rootView;  //父布局

	@Override
	public void initView() {
		setSlidr(false);
		initLayoutView();
	}

	@Override
	public void initImmersionBar() {
		//隐藏虚拟按键
		ImmersionBar.with(this)
				.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
				.init();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	@Override
	public void initData() {
		setSlidr(false);

	}

	@Override
	public void initListener() {
		viewPager.setAdapter(new BannerPagerAdapter(pageViews, new ActionListener() {
			@Override
			public void onFinish() {
				// Stores true under guide_activity before opening the main page and closing this
				// one.
				SharedPrefsUtils.put("guide_activity",true);
				Intent intent = new Intent(GuideActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}));

		// The listener gets the same dots array and group built in initLayoutView, so it can move
		// the highlight as pages change.
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(dots, viewPager,dotGroup));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar state set up in initImmersionBar.
		ImmersionBar.with(this).destroy();
	}

	public void initLayoutView() {
		LayoutInflater inflater=getLayoutInflater();
		pageViews = new ArrayList<>();
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_vp_one, null));
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_vp_two, null));
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_vp_three, null));

		//建立小圆点
		dots = new ImageView[pageViews.size()];

		// The root layout is inflated by hand so the dot group and the pager can be looked up and
		// filled before it is attached at the end.
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		dotGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);

		//建立小圆点
		for(int i = 0; i < pageViews.size(); i++){
			// Each dot is 6 dp square with 3 dp on both sides, so neighbouring dots sit 6 dp
			// apart. dip2px converts these sizes to pixels for the screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenUtils.getInstance(this).dip2px(6), //设置长宽
					ScreenUtils.getInstance(this).dip2px(6));
			params.setMargins(ScreenUtils.getInstance(this).dip2px(3),0,ScreenUtils.getInstance(this).dip2px(3),0); //设置外边距

			dotTemp = new ImageView(this);
			dotTemp.setLayoutParams(params); //将设置好的参数给圆点
			dots[i] = dotTemp;

			// Only the first dot starts highlighted, matching the first page shown.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.bg_guide_press);
			} else {
				dots[i].setBackgroundResource(R.drawable.bg_guide_normal);
			}
			dotGroup.addView(dots[i]);
		}
		setContentView(rootView); //加载布局
	}
}
