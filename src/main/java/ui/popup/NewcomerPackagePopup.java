/*
 * Shows the newcomer coupon package as a full-screen list of NewcomerPackageBean items and reports
 * user actions to two analytics helpers. Everything is bound to the activity the application bean
 * holds at construction time. The field initializers inflate the layout from that activity and
 * look up the list and the close button; the constructor then wires the clicks, fills the adapter
 * and configures the window. showDelayed posts message 0, and the handler shows the window 100 ms
 * later. Tapping a coupon that has a url opens it in JSBridgeWebActivity and closes the popup, and
 * every dismissal sends one more behavior report.
 */
package ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import java.util.List;

import model.NewcomerPackageBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.NewcomerPackageAdapter;
import ui.activity.JSBridgeWebActivity;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

import utils.PopupHelper;
import utils.TopSpacingItemDecoration;

public class NewcomerPackagePopup extends PopupWindow {

    /**
     * Field initializers run in declaration order before the constructor body. activity must be
     * set first, contentView is inflated from it, and the two lookups below need contentView to
     * exist already.
     */
    private Activity activity = MyApplication.getInstance().getApplicationBean().getActivity();
    private View contentView = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.pop_newcomer_package, null);

    private RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
    private LinearLayout closeButton = contentView.findViewById(R.id.iv_close);

    /**
     * Uses the no-argument Handler constructor, so the popup must be built on a thread with a
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    NewcomerPackagePopup.this.showAtLocation(MyApplication.getInstance().getApplicationBean().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    NewcomerPackagePopup.this.update();
                    break;
            }
        }
    };

    public NewcomerPackagePopup(List<NewcomerPackageBean> list) {

        PopupHelper.setupPopup(this,true);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the close tap; the dismissal that follows also triggers the report in the
                // dismiss listener below.
                UACountUtil.NewCountBtn("8010300000001", "", "优惠券关闭");
                NewcomerPackagePopup.this.dismiss();
            }
        });


        //优惠券列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Spacing of 12 dp, converted to pixels for this screen, is passed to
        // TopSpacingItemDecoration.
        recyclerView.addItemDecoration(new TopSpacingItemDecoration(ScreenUtils.getInstance(activity).dip2px(12)));
        NewcomerPackageAdapter adapter = new NewcomerPackageAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);

        adapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, List list) {
                NewcomerPackageBean packageBean = (NewcomerPackageBean) list.get(position);

                // The coupon's serial number is appended after the "+" in the event id, so each
                // coupon is counted separately.
                UACountUtil.NewCountBtn("8010300000000+" + packageBean.getCouponSerialNo(), "", "优惠券1");
                // The zero-based row position is appended to the fixed position prefix, so
                // position 2 gives "1110000000000102".
                UabehaviorManager.getInstance().Build().uiContent(packageBean.getCouponSerialNo()).
                        uiPosition("111000000000010" + position).toClickData();
                // Without a url the popup stays open and only a toast is shown.
                if (!StringUtils.isEmpty(packageBean.getUrl())) {
                    //跳转到指定页面
                    Intent intent = new Intent(activity, JSBridgeWebActivity.class);
                    intent.putExtra("url", packageBean.getUrl());
                    activity.startActivity(intent);
                    // Dismisses after the activity has been started, which also fires the dismiss
                    // report.
                    NewcomerPackagePopup.this.dismiss();
                } else {
                    FollowIosToast.myToast("请前往优惠券中心查看");
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List list) {

            }
        });

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.showPopupAnimation);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹框关闭时上报行为数据
                UabehaviorManager.getInstance().Build().uiPosition("111000000000011+0").toClickData();
            }
        });
    }

    public void showDelayed() {
        try {
            // The show runs 100 ms later on the handler's looper.
            handler.sendEmptyMessageDelayed(0, 100);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }
}
