/*
 * Personal-center screen: setupViews styles the status bar and attaches a two-column grid adapter
 * and a vertical list adapter. Every lazy load and every resume then calls loadPersonalData, which
 * asks PersonalController for account details and for the menu configuration. The detail callback
 * fills the phone and balance texts, and the menu callback fills both adapters and the invite
 * banner. bindListeners routes taps on fixed views through one shared OnMultiClickListener that
 * branches on view id. Taps on adapter rows go through item listeners that branch on each row's
 * jump type and type string, and most taps record two analytics events alongside opening a native
 * activity or a web page.
 */
package ui.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentMineBinding;
import com.lanmevel.module.loanmarket.fqd.activity.order.LoanRecordActivity;
import com.lanmevel.module.loanmarket.fqd.activity.order.MyOrderActivity;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.OnMultiClickListener;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import model.PersonalBean;
import model.PersonalListBean;
import app.home.PersonalController;

import ui.adapter.BaseAdapter2;
import ui.adapter.MineListAdapter;
import ui.adapter.MineLoanAdapter;
import ui.activity.FeedbackActivity;
import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginOutActivity;
import ui.activity.RechargeActivity;
import ui.activity.WithdrawActivity;
import ui.base.BaseFragment2;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * Mine Fragment
 */
public class MineFragment extends BaseFragment2
{
    /**
     * Two-column grid for the head entries of the menu response; it is filled in the menu callback
     * and gets its row listener in bindListeners.
     */
    private MineLoanAdapter loanAboutAdapter;
    /**
     * Vertical list holding the central entries followed by the bottom entries of the menu
     * response.
     */
    private MineListAdapter mineListAdapter;
    private FragmentMineBinding binding;
    /**
     * Issues both network loads; created in setupViews with the host activity, so it is null until
     * setupViews has run.
     */
    private PersonalController mineMessagePresenter;

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_mine;
    }

    /**
     * Casts to the generated binding for fragment_mine, so the binding passed in must be inflated
     * from the layout returned above. bindListeners dereferences this binding and both adapters,
     * so this method must run first.
     */
    @Override
    public void setupViews(ViewDataBinding dataBinding)
    {
        binding = (FragmentMineBinding) dataBinding;
        mineMessagePresenter = new PersonalController(getActivity());

        // 沉浸式状态标
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Be compatible with older versions                                                                                                                         // 兼容旧版本
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.transparentStatusBar().statusBarDarkFont(true).init();
        } else {
            immersionBar.fitsSystemWindows(true).statusBarColor(com.zh.androidtweak.R.color.color_white_fff).statusBarAlpha(1.0f).init();
        }

        // Shows the installed app's version name, the same value the version toasts fall back to.
        binding.tvVersion.setText(SystemUtils.getAppVersionName());

        // Two columns, so head entries lay out in rows of two: five entries take three rows, and
        // the last row is half empty.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        binding.rvLoanAbout.setLayoutManager(gridLayoutManager2);
        loanAboutAdapter = new MineLoanAdapter(getActivity());
        binding.rvLoanAbout.setAdapter(loanAboutAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvMineList.setLayoutManager(layoutManager);
        mineListAdapter = new MineListAdapter(getActivity());
        binding.rvMineList.setAdapter(mineListAdapter);
    }

    @Override
    protected void onLazyLoad()
    {
        super.onLazyLoad();
        // Runs on the first lazy load and again on every resume, so the page is refetched after
        // returning from any screen it opened.
        loadPersonalData();
    }

    @Override
    protected void onResumeRefresh()
    {
        super.onResumeRefresh();
        loadPersonalData();
    }

    private void loadPersonalData()
    {
        // The page-view events are sent on every call, before and independent of the canLoadData
        // check, so a resume that requests nothing still counts as a view.
        UACountUtil.NewCountBtn("8040100000000", "", "页面加载");
        UabehaviorManager.getInstance().setPageName("个人中心页").setPageId("1140000000").Build().toPageData();

        // When canLoadData is false nothing is requested and the views keep whatever they last
        // showed. The two requests are separate, and each callback touches only its own views.
        if (canLoadData()) {
            mineMessagePresenter.loadPersonalDetail(new PersonalController.PersonalDetailCallback()
            {
                @Override
                public void onPersonalDetailLoaded(PersonalBean bean)
                {
                    // Each field is written only when the server value is non-empty, so an empty
                    // value leaves the previous text in place rather than blanking it.
                    if (!StringUtils.isEmpty(bean.getPhone())) {
                        binding.tvPhoneNumber.setText(bean.getPhone());
                    }
                    if (!StringUtils.isEmpty(bean.getCurrency())) {
                        binding.layoutRecharge.tvCoin.setText(bean.getCurrency());
                    }
                    if (!StringUtils.isEmpty(bean.getCashBonus())) {
                        binding.layoutRecharge.tvRedPacket.setText(bean.getCashBonus());
                    }
                    if (!StringUtils.isEmpty(bean.getCouponNum())) {
                        binding.layoutRecharge.tvYh.setText(bean.getCouponNum());
                    }
                }
            });

            mineMessagePresenter.loadMineList(new PersonalController.MineListCallback()
            {
                @Override
                public void onMineListLoaded(PersonalListBean bean)
                {
                    // A null response leaves every view handled by this callback unchanged,
                    // including both adapters.
                    if (bean != null) {
                        List<PersonalListBean.MineListBean> mineHeadList = bean.getMineHeadList();
                        // The grid is hidden when the head list is null or empty, so no blank area
                        // remains; otherwise it is shown and given the list.
                        if (mineHeadList != null && mineHeadList.size() > 0) {
                            binding.rvLoanAbout.setVisibility(View.VISIBLE);
                            loanAboutAdapter.setData(mineHeadList);
                        } else {
                            binding.rvLoanAbout.setVisibility(View.GONE);
                        }

                        // The banner is only ever made visible here, never hidden: when the ad or
                        // its icon is missing, layoutCheat keeps its current visibility.
                        if (bean.getAdver() != null) {

                            if (!TextUtils.isEmpty(bean.getAdver().getIcon()))
                            {
                                binding.layoutCheat.setVisibility(View.VISIBLE);
                                // The icon becomes the banner's background rather than an
                                // ImageView source, so Glide loads it into a custom target whose
                                // onResourceReady sets the background drawable once the image
                                // arrives.
                                com.bumptech.glide.request.target.SimpleTarget<Drawable> target = new com.bumptech.glide.request.target.SimpleTarget<Drawable>()
                                {
                                    @Override
                                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition)
                                    {
                                        binding.layoutCheat.setBackground(resource);
                                    }
                                };
                                com.bumptech.glide.Glide.with(getActivity()).load(bean.getAdver().getIcon())
                                        .into(target);
                            }
                        }

                        List<PersonalListBean.MineListBean> mineCentralList = bean.getMineCentralList();
                        List<PersonalListBean.MineListBean> minebottomlist = bean.getMineBottomList();
                        // Central entries come first, then bottom entries: three central and two
                        // bottom give five rows, with the bottom ones at positions 3 and 4. A null
                        // list is skipped, and if both are null the adapter receives an empty list
                        // and shows no rows.
                        List<PersonalListBean.MineListBean> list = new ArrayList<PersonalListBean.MineListBean>();

                        if (mineCentralList != null) {
                            list.addAll(mineCentralList);
                        }
                        if (minebottomlist != null) {
                            list.addAll(minebottomlist);
                        }

                        mineListAdapter.setData(list);
                    }

                }
            });
        }
    }


    /**
     * One listener is shared by all fixed views bound in bindListeners, and the branch is chosen
     * by the tapped view's id. Most branches reuse the same Intent, giving it a target class and,
     * for web pages, a "url" extra.
     */
    OnMultiClickListener clickListener = new OnMultiClickListener()
    {
        @Override
        public void onMultiClick(View v)
        {
            Intent intent = new Intent();
            if (v.getId() == R.id.layout_recharge) {
                UACountUtil.NewCountBtn("8040120000000", "", "我的信用币");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000002+0").toClickData();
                intent.setClass(getActivity(), RechargeActivity.class);
                getActivity().startActivity(intent);
            } else if (v.getId() == R.id.ll_authorization) {

                intent.setClass(getActivity(), JSBridgeWebActivity.class);
                intent.putExtra("url", "https://h5.app.example/rhinocerosCredit/exemptionAgreement?isShowHeader=false&isApp=A");
                getActivity().startActivity(intent);
                UACountUtil.NewCountBtn("8040170000000", "", "授权协议");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000009+0").toClickData();

            } else if (v.getId() == R.id.ll_opinion) {
                intent.setClass(getActivity(), FeedbackActivity.class);
                getActivity().startActivity(intent);
                UACountUtil.NewCountBtn("8040150000000", "", "意见反馈");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000007+0").toClickData();
            } else if (v.getId() == R.id.ll_privacy) {
                intent.setClass(getActivity(), JSBridgeWebActivity.class);
                intent.putExtra("url", "https://h5.app.example/rhinocerosCredit/agree?isShowHeader=false&isApp=A");
                getActivity().startActivity(intent);
                UACountUtil.NewCountBtn("8040160000000", "", "隐私协议");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000010+0").toClickData();
            } else if (v.getId() == R.id.layout_cheat) {
                UACountUtil.NewCountBtn("8040130000000", "", "邀请好友");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000005+0").toClickData();
                // The invite page needs the login token stored under app_user_token, which is
                // appended to the page address as a query value. A missing or empty token opens
                // nothing and shows a toast asking the user to log in again.
                String app_user_token = (String) SharedPrefsUtils.get("app_user_token", "");
                if (!StringUtils.isEmpty(app_user_token)) {
                    intent.setClass(getActivity(), JSBridgeWebActivity.class);
                    intent.putExtra("url", "https://h5.app.example/rhinocerosCredit/invitecenter?token=" + app_user_token + "&isShowHeader=false&isAPP=A");
                    getActivity().startActivity(intent);
                } else {
                    FollowIosToast.myToast("异常！请重新登录");
                }

            } else if (v.getId() == R.id.rl_personal_info) {
                UACountUtil.NewCountBtn("8040110000000", "", "个人资料");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000001+0").toClickData();
                // The personal-info row opens LoginOutActivity through the inherited openActivity
                // helper instead of the shared Intent.
                openActivity(LoginOutActivity.class);

            } else if (v.getId() == R.id.iv_head) {
                FollowIosToast.myToast("当前版本号：V" + SystemUtils.getAppVersionName());
            } else if (v.getId() == R.id.layout_red_packet) {
                UACountUtil.NewCountBtn("8040190000000","","红包");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000004+0").toClickData();
                openActivity(WithdrawActivity.class);
            } else if (v.getId() == R.id.layout_yh) {

                UACountUtil.NewCountBtn("8040210000000","","优惠券");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000003+0").toClickData();

                // The coupon and help branches build their own Intent and start it through the
                // fragment rather than through the host activity.
                Intent intent1 = new Intent(getActivity(), JSBridgeWebActivity.class);
                intent1.putExtra("url","https://h5.app.example/cardCoupon/?isShowHeader=false");
                startActivity(intent1);

            } else if (v.getId() == R.id.ll_help) {
                UACountUtil.NewCountBtn("8040200000000","","帮助中心");
                UabehaviorManager.getInstance().Build().uiPosition("114000000000008+0").toClickData();

                Intent intent1 = new Intent(getActivity(), JSBridgeWebActivity.class);
                intent1.putExtra("url","http://h5.app.example/rhinocerosCredit/helpcenter?isShowHeader=false");
                startActivity(intent1);
            }
        }
    };

    /**
     * Requires setupViews to have run, since it reads the binding and both adapters. Nine fixed
     * views share clickListener, and each adapter gets its own row listener.
     */
    @Override
    public void bindListeners()
    {
        binding.layoutRecharge.layoutRecharge.setOnClickListener(clickListener);
        binding.layoutRecharge.layoutRedPacket.setOnClickListener(clickListener);
        binding.layoutRecharge.layoutYh.setOnClickListener(clickListener);
        binding.llAuthorization.setOnClickListener(clickListener);
        binding.llOpinion.setOnClickListener(clickListener);
        binding.llPrivacy.setOnClickListener(clickListener);
        binding.llHelp.setOnClickListener(clickListener);
        binding.rlPersonalInfo.setOnClickListener(clickListener);
        binding.layoutCheat.setOnClickListener(clickListener);

        loanAboutAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener()
        {
            @Override
            public void onItemClick(BaseViewHolder holder, int postion, List data)
            {
                // The row object is taken from the adapter's data list by position and cast to
                // MineListBean, the element type both adapters receive in loadPersonalData.
                PersonalListBean.MineListBean mineListBean = (PersonalListBean.MineListBean) data.get(postion);
                if (mineListBean != null) {
                    // Jump type "native" opens an in-app screen chosen by type: ORDERLIST opens
                    // the order list and BROWSINGHISTORY the loan browsing record, while any other
                    // native type opens nothing. Every other jump type opens jumpAddress in the
                    // web activity, but only when that address is non-empty.
                    if ("native".equals(mineListBean.getJumpType())) {
                        if ("ORDERLIST".equals(mineListBean.getType())) {
                            openActivity(MyOrderActivity.class);
                        }
                        if ("BROWSINGHISTORY".equals(mineListBean.getType())) {
                            openActivity(LoanRecordActivity.class);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mineListBean.getJumpAddress())) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), JSBridgeWebActivity.class);
                            intent.putExtra("url", mineListBean.getJumpAddress());
                            startActivity(intent);
                        }
                    }

                    // Analytics run after navigation and independently of it, so an ORDERLIST row
                    // is counted even when its jump type is not native.
                    if ("ORDERLIST".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040220000000", "", "贷款申请订单");
                    }

                    if ("BROWSINGHISTORY".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040230000000", "", "贷款浏览记录");
                    }
                    // The position is appended to the event's ui position, so the third grid item
                    // (position 2) reports a value ending in "+2", with the row title as content.
                    UabehaviorManager.getInstance().Build().uiPosition("114000000000011+" + postion).uiContent(mineListBean.getTitle()).toClickData();
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int postion, List data)
            {

            }
        });


        mineListAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener()
        {
            @Override
            public void onItemClick(BaseViewHolder holder, int postion, List data)
            {
                PersonalListBean.MineListBean mineListBean = (PersonalListBean.MineListBean) data.get(postion);

                if (mineListBean != null) {
                    // In this list FEEDBACK is the only native target, so other native rows open
                    // nothing. Non-native rows open their jumpAddress as a web page when it is
                    // non-empty.
                    if ("native".equals(mineListBean.getJumpType())) {
                        if ("FEEDBACK".equals(mineListBean.getType())) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FeedbackActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mineListBean.getJumpAddress())) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), JSBridgeWebActivity.class);
                            intent.putExtra("url", mineListBean.getJumpAddress());
                            startActivity(intent);
                        }
                    }

                    // Events are chosen by type alone and reuse the ids of the matching fixed-view
                    // branches above, so a tap here and a tap on the matching fixed view are
                    // counted the same. A VERSION row sends no event and only shows a toast.
                    if ("FEEDBACK".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040150000000", "", "意见反馈");
                        UabehaviorManager.getInstance().Build().uiPosition("114000000000007+0").toClickData();
                    } else if ("HELPCENTER".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040200000000", "", "帮助中心");
                        UabehaviorManager.getInstance().Build().uiPosition("114000000000008+0").toClickData();
                    } else if ("LICENSE".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040170000000", "", "授权协议");
                        UabehaviorManager.getInstance().Build().uiPosition("114000000000009+0").toClickData();
                    } else if ("PRIVACYPOLICY".equals(mineListBean.getType())) {
                        UACountUtil.NewCountBtn("8040160000000", "", "隐私协议");
                        UabehaviorManager.getInstance().Build().uiPosition("114000000000010+0").toClickData();
                    } else if ("VERSION".equals(mineListBean.getType())) {
                        // The toast prefers the row's mark and falls back to the installed version
                        // name when mark is empty, so a mark of 2.1 shows V2.1.
                        FollowIosToast.myToast("当前版本号：V" + (TextUtils.isEmpty(mineListBean.getMark()) ? SystemUtils.getAppVersionName() : mineListBean.getMark()));
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int postion, List data)
            {

            }
        });
    }
}
