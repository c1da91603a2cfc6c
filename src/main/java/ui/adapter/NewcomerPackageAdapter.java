/*
 * Binds newcomer coupon rows, choosing by coupon type which value panel to show: discount, cash or
 * neither. Name and validity range fall back to empty strings where values are missing.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.NewcomerPackageBean;

import ui.base.ViewHolderHelper;
import ui.view.FollowIosToast;

/**
 * 新人礼包券列表
 */

public class NewcomerPackageAdapter extends BaseAdapter2<NewcomerPackageBean> {
    private Context mContext;

    public NewcomerPackageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_newcomer_package;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        // Bean fields may be null; each text written below substitutes an empty string for a
        // missing value.
        NewcomerPackageBean bean = data.get(position);
        LinearLayout ll_discount = (LinearLayout) holder.findView(R.id.layout_discount);
        LinearLayout ll_money = (LinearLayout) holder.findView(R.id.layout_money);
        String coupontype = bean.getCouponType() == null ? "" : bean.getCouponType();
        // A switch on a String throws NullPointerException when the coupon type is null, so null is treated as unknown.
        switch (coupontype) {
            case "1"://折扣券
                ll_discount.setVisibility(View.VISIBLE);
                ll_money.setVisibility(View.GONE);
                // Each visible panel's text is written only in its own branch; the other panel is
                // set to GONE, so stale text it may hold from recycling is not shown.
                holder.setText(R.id.tv_discount, !StringUtils.isEmpty(bean.getCouponValue()) ? bean.getCouponValue() : "");
                break;
            case "2"://现金券
                ll_discount.setVisibility(View.GONE);
                ll_money.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_money, !StringUtils.isEmpty(bean.getCouponValue()) ? bean.getCouponValue() : "");
                break;
            // Types 3 and 4 show a toast and hide both value panels.
            case "3":
            case "4":
                ll_discount.setVisibility(View.GONE);
                ll_money.setVisibility(View.GONE);
                // The toast is shown on every bind of such a row, including rebinds while
                // scrolling.
                FollowIosToast.myToast("数据错误");
                break;
            // Unknown types, and null mapped to an empty string, hide both panels without a toast.
            default:
                ll_discount.setVisibility(View.GONE);
                ll_money.setVisibility(View.GONE);
                break;
        }
        holder.setText(R.id.tv_name, !StringUtils.isEmpty(bean.getCouponName()) ? bean.getCouponName() : "");
        // Missing ends become empty strings around the dash: start A with an empty end gives A-,
        // and both empty give just -.
        holder.setText(R.id.tv_time, (!StringUtils.isEmpty(bean.getValidityStart()) ? bean.getValidityStart() : "") + "-" + (!StringUtils.isEmpty(bean.getValidityEnd()) ? bean.getValidityEnd() : ""));
    }
}
