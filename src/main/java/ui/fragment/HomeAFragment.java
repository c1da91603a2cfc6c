/*
 * Builds a home screen that shows up to three featured products in fixed card layouts and any
 * further products in a recycler list, all fetched through HomePresenter. onBindingCreated sets up
 * the binding, animations, presenter and adapter. loadHomeData runs from the visibility callbacks:
 * it logs a page view and asks the presenter for products, and the callback fills the cards and
 * the list and then registers layout listeners. Those listeners save the heights of the bottom tab
 * bar, the list and the second bottom layout into shared fields, and each one calls
 * adjustBottomLayout, which picks one of two bottom layouts once all three heights are known.
 * Tapping a card logs a click and then opens either the login screen or the product's web page.
 */
package ui.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentHomeABinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.home.HomePresenter;
import model.ProductConfigListEntity;

import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.activity.XYMainActivity;
import ui.adapter.HomeListAdapter;
import ui.base.BaseFragment2;
import ui.view.FollowIosToast;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class HomeAFragment extends BaseFragment2 {

  /**
   * Assigned in onBindingCreated. Every other method reads it, so none of them may run before that
   * call.
   */
  private FragmentHomeABinding binding;
  /**
   * Adapter that the presenter returns for binding.rv. The products callback hands it every
   * product beyond the first three.
   */
  private HomeListAdapter adapter;
  /**
   * Created in onBindingCreated. loadHomeData does nothing while this is still null.
   */
  private HomePresenter presenter;
  /**
   * Pixel heights written by the one-shot layout listeners. Zero means not yet measured, and
   * adjustBottomLayout waits while any of them is zero. The fields keep their values across
   * reloads, so a later pass can reuse an earlier bar height.
   */
  private int bottomBarHeight, recyclerHeight, bottomTwoHeight;

  @Override public int getLayoutId() {
    return R.layout.fragment_home_a;
  }

  @Override public void onBindingCreated(ViewDataBinding viewDataBinding) {
    binding = (FragmentHomeABinding) viewDataBinding;

    // The top spacer view is shown only when ImmersionBar reports that the status bar can use a
    // dark font.
    if (ImmersionBar.isSupportStatusBarDarkFont())
      binding.viewTop.setVisibility(View.VISIBLE);
    else
      binding.viewTop.setVisibility(View.GONE);

    // The stored flag defaults to false when it is unset. Its effect on the list lasts only until
    // products load, because every branch of the products callback sets the list's visibility
    // again.
    boolean openCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
    if (openCheat) {
      binding.rv.setVisibility(View.GONE);
    } else {
      binding.rv.setVisibility(View.VISIBLE);
    }

    initAnimations();
    presenter = new HomePresenter(getActivity());
    // The presenter configures the list and returns the adapter that the products callback later
    // fills.
    adapter = presenter.setupRecycler(binding.rv);
    presenter.adjustBannerSize();
    // Nested scrolling is turned off so the list scrolls together with its parent instead of
    // separately.
    binding.rv.setNestedScrollingEnabled(false);
    // The token is refreshed only for a user who is already logged in.
    if (isUserLogin()) {
      presenter.refreshToken();
    }
  }

  /**
   * Loads three animation resources and starts each one on its own image view. All three share one
   * linear interpolator, so they run at a constant speed with no easing.
   */
  private void initAnimations() {
    LinearInterpolator lin = new LinearInterpolator();
    Animation animation1 =
        AnimationUtils.loadAnimation(getActivity(), R.anim.aa);
    animation1.setInterpolator(lin);
    binding.image1.startAnimation(animation1);

    Animation animation2 =
        AnimationUtils.loadAnimation(getActivity(), R.anim.bb);
    animation2.setInterpolator(lin);
    binding.image2.startAnimation(animation2);

    Animation animation3 =
        AnimationUtils.loadAnimation(getActivity(), R.anim.cc);
    animation3.setInterpolator(lin);
    binding.image3.startAnimation(animation3);
  }

  /**
   * Nothing is paused or cleared when the fragment becomes hidden.
   */
  @Override public void onInvisible() {
  }

  /**
   * Adds a global layout listener to each of the bottom tab bar, the list and the second bottom
   * layout. Each listener saves its view's height, removes itself so it fires once per
   * registration, and calls adjustBottomLayout. Whichever listener fires last gets past the zero
   * checks. The host activity must be an XYMainActivity, or the cast throws a ClassCastException.
   */
  private void registerLayoutListeners() {
    ((XYMainActivity) getActivity()).getBottomTabBarView()
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            bottomBarHeight = ((XYMainActivity) getActivity()).getBottomTabBarView().getHeight();
            ((XYMainActivity) getActivity()).getBottomTabBarView()
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
            adjustBottomLayout();
          }
        });
    binding.rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // A gone list is stored as zero, so it adds nothing to the height sum.
        recyclerHeight = binding.rv.getVisibility() == View.GONE ? 0 : binding.rv.getHeight();
        binding.rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adjustBottomLayout();
      }
    });
    binding.layoutBottomTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        bottomTwoHeight = binding.layoutBottomTwo.getHeight();
        binding.layoutBottomTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adjustBottomLayout();
      }
    });
  }

  // Shows the second bottom layout only when the remaining screen height fits the list and it
  private void adjustBottomLayout() {
    // Nothing is compared until all three heights are known. A gone list counts as zero height.
    if (bottomBarHeight == 0 || (recyclerHeight == 0 && binding.rv.getVisibility() != View.GONE)
        || bottomTwoHeight == 0) return;
    // The space left is the screen height minus the tab bar, a fixed 400dp block and the status
    // bar. Example: a 2000px screen, a 150px bar, dip2px(400) returning 1200 and a 75px status bar
    // leave 575. A 300px list plus a 200px bottom layout sums to 500, which is less, so
    // layoutBottomTwo shows. A 400px list makes 600, so layoutBottomOne shows instead.
    if (ScreenUtils.getInstance(getActivity()).getHeight() - bottomBarHeight - ScreenUtils.getInstance(getActivity()).dip2px(400) - SystemUtils.getStatusBarHeight(getActivity())
        > recyclerHeight + bottomTwoHeight) {
      binding.layoutBottomTwo.setVisibility(View.VISIBLE);
      binding.layoutBottomOne.setVisibility(View.GONE);
    } else {
      binding.layoutBottomTwo.setVisibility(View.GONE);
      binding.layoutBottomOne.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Every time the fragment becomes visible, the products reload and the page view is logged
   * again.
   */
  @Override protected void onVisible() {
    super.onVisible();
    loadHomeData();
  }

  /**
   * Reloads the same way onVisible does.
   */
  @Override protected void onUserVisible() {
    super.onVisible();
    loadHomeData();
  }

  /**
   * Logs a page view and a count event, then asks the presenter for products. The callback uses
   * the list size to choose which of the three cards and the list to show, binds the cards, and
   * then registers the layout listeners.
   */
  public void loadHomeData() {
    UabehaviorManager.getInstance()
        .setPageId("1120000000")
        .setPageName("首页")
        .Build()
        .toPageData();

    UACountUtil.NewCountBtn("8011000000000", "", "信用页面加载");
    if (presenter != null) {
      presenter.loadHomePage(getActivity(), new HomePresenter.ProductCallback() {
        @Override public void onProductsLoaded(List<ProductConfigListEntity> list) {
          // The callback expects a non-null list. Sizes 0 to 3 use cards only and hide the list.
          switch (list.size()) {
            case 0:
              binding.rv.setVisibility(View.GONE);
              binding.layoutOne.setVisibility(View.GONE);
              binding.layoutTwo.setVisibility(View.GONE);
              binding.layoutThree.setVisibility(View.GONE);
              break;
            case 1:
              binding.rv.setVisibility(View.GONE);
              binding.layoutOne.setVisibility(View.VISIBLE);
              binding.layoutTwo.setVisibility(View.GONE);
              binding.layoutThree.setVisibility(View.GONE);
              bindFirstItem(list);
              break;
            case 2:
              binding.rv.setVisibility(View.GONE);
              binding.layoutOne.setVisibility(View.VISIBLE);
              binding.layoutTwo.setVisibility(View.VISIBLE);
              binding.layoutThree.setVisibility(View.GONE);
              bindFirstItem(list);
              bindSecondItem(list);
              break;
            case 3:
              binding.rv.setVisibility(View.GONE);
              binding.layoutOne.setVisibility(View.VISIBLE);
              binding.layoutTwo.setVisibility(View.VISIBLE);
              binding.layoutThree.setVisibility(View.VISIBLE);
              bindFirstItem(list);
              bindSecondItem(list);
              bindThirdItem(list);
              break;
            default:
              binding.layoutOne.setVisibility(View.VISIBLE);
              binding.layoutTwo.setVisibility(View.VISIBLE);
              binding.layoutThree.setVisibility(View.VISIBLE);
              bindFirstItem(list);
              bindSecondItem(list);
              bindThirdItem(list);
              // Products after the first three go into the list
              List<ProductConfigListEntity> data = new ArrayList<>();
              data.addAll(list);
              // Removing index 0 three times drops the products already shown on cards from the
              // copy and leaves the original list unchanged. With five products, data ends up
              // holding the fourth and fifth.
              for (int i = 0; i < 3; i++) {
                data.remove(0);
              }
              binding.rv.setVisibility(View.VISIBLE);
              adapter.setData(data);
              break;
          }
          // The listeners are registered after the visibilities are set, so the next layout pass
          // measures the views in their new state. Each call adds a fresh set of listeners.
          registerLayoutListeners();
        }
      }, null);
    }
  }

  /**
   * Fills the first card from element 0 with its title, subtitle, an optional count line and an
   * asynchronously loaded tag image. The click handler is attached to both the card and its inner
   * layout.
   */
  private void bindFirstItem(List<ProductConfigListEntity> list) {
    binding.tvTitleOne.setText(list.get(0).getTitle());
    binding.tvContentOne.setText(list.get(0).getSubTitle());
    binding.ivTagOne.setVisibility(View.VISIBLE);
    // Glide loads the tag into a custom target so the image view can be sized to match the
    // bitmap's aspect ratio.
    Glide.with(getActivity()).load(list.get(0).getTag()).into(new SimpleTarget<Drawable>() {
      @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The cast assumes Glide delivers a BitmapDrawable. Any other drawable type throws a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int height = 28;
        // The width keeps the bitmap's aspect ratio at a height of 28dp, and integer division
        // truncates the result. Example: a 120x40 bitmap with dip2px(28) returning 84 gives 120 *
        // 84 / 40 = 252px.
        int num = originWidth * ScreenUtils.getInstance(getActivity()).dip2px(height) / originHeight;
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(num, ScreenUtils.getInstance(getActivity()).dip2px(height));
        // These new params replace whatever the layout file set, so the right alignment and the
        // 8dp right margin have to be set here.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, ScreenUtils.getInstance(getActivity()).dip2px(8), 0);
        binding.ivTagOne.setLayoutParams(layoutParams);
        binding.ivTagOne.setImageBitmap(bitmap);
      }
    });
    // The count line is shown only when a total is present. Otherwise tvNumber keeps whatever
    // visibility it had before.
    if (!StringUtils.isEmpty(list.get(0).getTotalNum())) {
      binding.tvNumber.setVisibility(View.VISIBLE);
      binding.tvNumber.setText(list.get(0).getTotalNum() + "人已检测");
    }
    // The inner layout and the whole card both open the same product, with position 0.
    bindItemClick(binding.layoutNextOne, list.get(0), 0);
    bindItemClick(binding.layoutOne, list.get(0), 0);
  }

  /**
   * Fills the second card from element 1. Its tag gets an 8dp top margin and a 150dp right margin.
   */
  private void bindSecondItem(List<ProductConfigListEntity> list) {
    binding.tvTitleTwo.setText(list.get(1).getTitle());
    binding.tvContentTwo.setText(list.get(1).getSubTitle());
    binding.ivTagTwo.setVisibility(View.VISIBLE);
    Glide.with(getActivity()).load(list.get(1).getTag()).into(new SimpleTarget<Drawable>() {
      @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int height = 28;
        int num = originWidth * ScreenUtils.getInstance(getActivity()).dip2px(height) / originHeight;
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(num, ScreenUtils.getInstance(getActivity()).dip2px(height));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0,
                                ScreenUtils.getInstance(getActivity()).dip2px(8),
                                ScreenUtils.getInstance(getActivity()).dip2px(150),
                                0);
        binding.ivTagTwo.setLayoutParams(layoutParams);
        binding.ivTagTwo.setImageBitmap(bitmap);
      }
    });
    bindItemClick(binding.layoutNextTwo, list.get(1), 1);
    bindItemClick(binding.layoutTwo, list.get(1), 1);
  }

  /**
   * Fills the third card from element 2 with a title only and no subtitle. Its tag sits 8dp from
   * the top and 8dp from the right.
   */
  private void bindThirdItem(List<ProductConfigListEntity> list) {
    binding.tvTitleThree.setText(list.get(2).getTitle());
    binding.ivTagThree.setVisibility(View.VISIBLE);
    Glide.with(getActivity()).load(list.get(2).getTag()).into(new SimpleTarget<Drawable>() {
      @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int height = 28;
        int num = originWidth * ScreenUtils.getInstance(getActivity()).dip2px(height) / originHeight;
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(num, ScreenUtils.getInstance(getActivity()).dip2px(height));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0,
                                ScreenUtils.getInstance(getActivity()).dip2px(8),
                                ScreenUtils.getInstance(getActivity()).dip2px(8),
                                0);
        binding.ivTagThree.setLayoutParams(layoutParams);
        binding.ivTagThree.setImageBitmap(bitmap);
      }
    });
    bindItemClick(binding.layoutNextThree, list.get(2), 2);
    bindItemClick(binding.layoutThree, list.get(2), 2);
  }

  /**
   * Logs a click, then routes the tap. A logged-out user goes to the login screen. A logged-in
   * user opens the product URL in the web activity, or sees a short toast if the product has no
   * URL.
   */
  private void bindItemClick(View targetView, ProductConfigListEntity product, int position) {
    targetView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // The position string is built from position plus two. Example: position 0 yields
        // "11200000000000" + 2 + "+0", which is "112000000000002+0".
        UabehaviorManager.getInstance()
            .Build()
            .uiPosition("11200000000000" + (position + 2) + "+0")
            .uiContent(product.getCode())
            .toClickData();

        // Login state is checked when the tap happens, not when the listener is set, so logging in
        // later takes effect without a reload.
        if (!isUserLogin()) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          if (!StringUtils.isEmpty(product.getUrl())) {
            Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
            intent.putExtra("url", product.getUrl());
            startActivity(intent);
          } else {
            FollowIosToast.myToast("暂不可用");
          }
        }
      }
    });
  }
}
