/*
 * Builds a home screen that shows up to three featured products in fixed card layouts and any
 * further products in a recycler list, all loaded through HomeController. bindViews sets up the
 * binding, animations, controller and adapter. resetFlags counts a load event and asks the
 * controller for the product configuration, and its callback fills the cards and the list and then
 * registers layout listeners. Those listeners save three view heights into shared fields and call
 * adjustBottomLayout, which picks one of two bottom layouts once every height is known. Tapping a
 * card opens the login screen, the product's web page, or the calculation activity when the
 * product has no URL.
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
import com.xn.rhinoceroscredit.databinding.FragmentHomeCheatBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeController;
import model.ProductConfigListEntity;

import ui.activity.CalculateGJJActivity;
import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.activity.XYMainActivity;
import ui.adapter.HomeListAdapter;
import ui.base.BaseFragment;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class HomeCheatFragment extends BaseFragment {

  private FragmentHomeCheatBinding binding;
  /**
   * Adapter that the controller returns for binding.rv. It receives every product beyond the first
   * three.
   */
  private HomeListAdapter adapter;
  /**
   * Created in bindViews. resetFlags skips loading while this is still null.
   */
  private HomeController cheatPresenter;
  /**
   * Pixel heights saved by the one-shot layout listeners. Zero means not yet measured. Values
   * persist across reloads, so a later pass can reuse an earlier bar height.
   */
  private int bottomBarHeight, recyclerHeight, bottomTwoHeight;

  @Override public int getLayoutId() {
    return R.layout.fragment_home_cheat;
  }

  /**
   * binding has to be assigned first, because every later method reads it.
   */
  @Override public void bindViews(ViewDataBinding viewDataBinding) {
    binding = (FragmentHomeCheatBinding) viewDataBinding;

    // The top spacer appears only when ImmersionBar reports that the status bar supports a dark
    // font.
    if (ImmersionBar.isSupportStatusBarDarkFont()) {
      binding.viewTop.setVisibility(View.VISIBLE);
    } else {
      binding.viewTop.setVisibility(View.GONE);
    }

    // The flag defaults to false when it is missing. Its effect on the list ends once products
    // load, because every branch of the callback sets the list's visibility again.
    boolean openCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
    if (openCheat) {
      binding.rv.setVisibility(View.GONE);
    } else {
      binding.rv.setVisibility(View.VISIBLE);
    }

    initAnimations();
    cheatPresenter = new HomeController(getActivity());
    // The controller prepares the list and returns the adapter that the products callback later
    // fills.
    adapter = cheatPresenter.setupProductList(binding.rv);
    cheatPresenter.resizeViewPager();
    // Nested scrolling is off so the list scrolls together with its parent.
    binding.rv.setNestedScrollingEnabled(false);
    // The token is refreshed only when a user is logged in.
    if (isUserLogin()) {
      cheatPresenter.refreshToken();
    }
  }

  /**
   * Starts three animation resources on three image views. They share one linear interpolator, so
   * each runs at a constant speed.
   */
  private void initAnimations() {
    LinearInterpolator lin = new LinearInterpolator();
    Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.aa);
    animation1.setInterpolator(lin);
    binding.image1.startAnimation(animation1);

    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bb);
    animation2.setInterpolator(lin);
    binding.image2.startAnimation(animation2);

    Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.cc);
    animation3.setInterpolator(lin);
    binding.image3.startAnimation(animation3);
  }

  /**
   * Adds a global layout listener to the bottom tab bar, the list and the second bottom layout.
   * Each listener saves its height, removes itself after the first pass, and calls
   * adjustBottomLayout; only the last one to fire passes the zero checks. The host activity must
   * be an XYMainActivity, or the cast throws.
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
        // A gone list is stored as zero height, so it takes no room in the comparison.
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
    // The comparison waits until the bar, list and bottom layout have all been measured. A gone
    // list counts as zero height.
    if (bottomBarHeight == 0 || (recyclerHeight == 0 && binding.rv.getVisibility() != View.GONE)
        || bottomTwoHeight == 0) return;
    // The available space is the screen height minus the bar, a fixed 400dp block and the status
    // bar. Example: a 1920px screen, a 144px bar, dip2px(400) returning 1050 and a 72px status bar
    // leave 654. A 400px list plus a 200px bottom layout gives 600, so layoutBottomTwo shows. A
    // 500px list gives 700, so layoutBottomOne shows.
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
   * No data is loaded here; loading happens in resetFlags.
   */
  @Override public void initData() {
  }

  /**
   * Counts a load event and requests the product configuration, but only once the controller
   * exists. The callback uses the list size to choose which cards and whether the list are shown,
   * binds the cards, and re-registers the layout listeners.
   */
  @Override public void resetFlags() {
    if (cheatPresenter != null) {
      UACountUtil.NewCountBtn("8011000000000", "", "信用页面加载");
      cheatPresenter.loadProductConfig(getActivity(), new HomeController.ProductConfigCallback() {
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
              // Three removals at index 0 drop the carded products from the copy and leave the
              // callback's list as it was. Example: six products leave the fourth, fifth and sixth
              // in data.
              for (int i = 0; i < 3; i++) {
                data.remove(0);
              }
              binding.rv.setVisibility(View.VISIBLE);
              adapter.setData(data);
              break;
          }
          // Registered after the visibilities change, so the following layout pass measures the
          // new state. Each load adds another set of one-shot listeners.
          registerLayoutListeners();
        }
      }, null);
    }
  }

  /**
   * Fills the first card from element 0: title, subtitle, a count line when a total exists, and a
   * tag image loaded by Glide. The same click handler goes on both the card and its inner layout.
   */
  private void bindFirstItem(List<ProductConfigListEntity> list) {
    binding.tvTitleOne.setText(list.get(0).getTitle());
    binding.tvContentOne.setText(list.get(0).getSubTitle());
    binding.ivTagOne.setVisibility(View.VISIBLE);
    Glide.with(getActivity()).load(list.get(0).getTag()).into(new SimpleTarget<Drawable>() {
      @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The cast assumes the loaded drawable is a BitmapDrawable. Any other type throws a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int height = 28;
        // The tag is scaled to a 28dp height and keeps its aspect ratio, with integer division
        // truncating. Example: a 90x30 bitmap with dip2px(28) returning 84 gives 90 * 84 / 30 =
        // 252px wide.
        int num = originWidth * ScreenUtils.getInstance(getActivity()).dip2px(height) / originHeight;
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(num, ScreenUtils.getInstance(getActivity()).dip2px(height));
        // These params replace the layout file's params, so the right alignment and the 8dp right
        // margin are set again here.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, ScreenUtils.getInstance(getActivity()).dip2px(8), 0);
        binding.ivTagOne.setLayoutParams(layoutParams);
        binding.ivTagOne.setImageBitmap(bitmap);
      }
    });
    // When the total is empty, tvNumber is left at whatever visibility it already had.
    if (!StringUtils.isEmpty(list.get(0).getTotalNum())) {
      binding.tvNumber.setVisibility(View.VISIBLE);
      binding.tvNumber.setText(list.get(0).getTotalNum() + "人已检测");
    }
    bindItemClick(binding.layoutNextOne, list.get(0));
    bindItemClick(binding.layoutOne, list.get(0));
  }

  /**
   * Fills the second card from element 1. Its tag sits 8dp from the top and 150dp from the right.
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
    bindItemClick(binding.layoutNextTwo, list.get(1));
    bindItemClick(binding.layoutTwo, list.get(1));
  }

  /**
   * Fills the third card from element 2 with only a title. Its tag is placed 8dp from the top and
   * 8dp from the right.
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
    bindItemClick(binding.layoutNextThree, list.get(2));
    bindItemClick(binding.layoutThree, list.get(2));
  }

  /**
   * Login state is checked at tap time. A logged-out user goes to the login screen. A logged-in
   * user opens the product's URL in the web activity, or opens CalculateGJJActivity when the URL
   * is empty.
   */
  private void bindItemClick(View targetView, ProductConfigListEntity product) {
    targetView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!isUserLogin()) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          if (!StringUtils.isEmpty(product.getUrl())) {
            Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
            intent.putExtra("url", product.getUrl());
            startActivity(intent);
          } else {
            startActivity(new Intent(getActivity(), CalculateGJJActivity.class));
          }
        }
      }
    });
  }

  /**
   * Nothing is stopped or cleared when the fragment is hidden.
   */
  @Override public void onInvisible() {
  }
}
