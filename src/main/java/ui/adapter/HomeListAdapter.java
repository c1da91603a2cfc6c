/*
 * Binds product entries into home list rows: icon, title, subtitle, action button text and a tag
 * image. A tap on either the action button or the whole row records a click event and then goes
 * through navigateToProduct. That method sends users with no stored token to login. Otherwise it
 * opens a web page when the entry has a URL, or the calculator screen. The button's look and
 * clickability follow the entry's open switch.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.zh.androidtweak.utils.StringUtils;

import model.ProductConfigListEntity;

import ui.activity.CalculateSYActivity;
import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.base.ViewHolderHelper;

import utils.SharedPrefsUtils;

/**
 * 首页 列表
 */
public class HomeListAdapter extends BaseAdapter2<ProductConfigListEntity> {
    private Context mContext;

    public HomeListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_list;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        final ProductConfigListEntity item = data.get(position);
        ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);

        Glide.with(mContext).load(item.getIcon()).into(iv_icon);
        if (!StringUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_title, item.getTitle());
            // Titles containing 计算器 get the calculate label; all other titles get the detect
            // label, and so does an empty title in the else branch.
            if (item.getTitle().contains("计算器")) {
                holder.setText(R.id.tv_next, "立即计算");
            } else {
                holder.setText(R.id.tv_next, "立即检测");
            }
        } else {
            holder.setText(R.id.tv_title, "");
            holder.setText(R.id.tv_next, "立即检测");
        }

        if (!StringUtils.isEmpty(item.getSubTitle()))
            holder.setText(R.id.tv_content, item.getSubTitle());
        else
            holder.setText(R.id.tv_content, "");
        LinearLayout llayout_ver_item = (LinearLayout) holder
                .findView(R.id.llayout_item_home_list);
        TextView tv_Btn = (TextView) holder.findView(R.id.tv_next);
        tv_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the fixed prefix, then position + 5, then "+0", so row
                // 0 appends 5 and row 3 appends 8 before "+0".
                UabehaviorManager.getInstance().Build().uiPosition("11200000000000" + (position + 5) + "+0").uiContent(item.getCode()).toClickData();
                navigateToProduct(item);
            }
        });
        // The row click is wired regardless of the open switch, so a closed button does not stop
        // the row from navigating.
        llayout_ver_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UabehaviorManager.getInstance().Build().uiPosition("11200000000000" + (position + 5) + "+0").uiContent(item.getCode()).toClickData();
                navigateToProduct(item);
            }
        });
        // setOnClickListener makes a view clickable, so setClickable(false) must run after the
        // listener is set, or the closed button would still respond.
        if (item.isOpenSwitch()) {
            tv_Btn.setBackgroundResource(R.drawable.btn_home_list_true);
            tv_Btn.setTextColor(Color.parseColor("#4E546C"));
            tv_Btn.setClickable(true);
        } else {
            tv_Btn.setBackgroundResource(R.drawable.btn_home_list_false);
            tv_Btn.setTextColor(Color.parseColor("#D5DAE5"));
            tv_Btn.setClickable(false);
        }

        //最后一个item，需要隐藏底部的线段
        if (position == data.size() - 1) {
            holder.findView(R.id.view_line).setVisibility(View.INVISIBLE);
        } else {
            // The divider is restored here because rows are recycled; INVISIBLE on the last row
            // keeps the line's space, so every row has the same height.
            holder.findView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        Glide.with(mContext).load(item.getTag())
                .into((ImageView) holder.findView(R.id.iv_tag));

    }

    /**
     * Only the web screen receives data from the entry, under the extra key url; the calculator
     * screen is opened with no extras.
     */
    private void navigateToProduct(ProductConfigListEntity item) {
        // 验证是否登录。未登录跳转登录页面，已登录有链接时打开网页，否则跳转计算器页。
        String token = (String) SharedPrefsUtils.get("app_user_token", "");
        if (StringUtils.isEmpty(token)) {
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
        } else {
            Intent mIntent;
            if (!StringUtils.isEmpty(item.getUrl())) {
                mIntent = new Intent(mContext, JSBridgeWebActivity.class);
                mIntent.putExtra("url", item.getUrl());
            } else {
                mIntent = new Intent(mContext, CalculateSYActivity.class);
            }
            mContext.startActivity(mIntent);
        }
    }

}
