/*
 * Binds each report history row: title, name, phone and an icon loaded by Glide, then a status
 * section chosen by the status string. Status "1" shows as completed with the report time. Status
 * "2" shows as awaiting payment with a countdown driven by CountdownBinder, which works on the
 * same data list as this adapter. Any other status shows as closed with the report time.
 */
package ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;

import model.ReportHistoryBean;

import ui.base.ViewHolderHelper;
import utils.countdown.CountdownBinder;

/**
 * 历史报告list
 */
public class ReportHistoryAdapter extends BaseAdapter2<ReportHistoryBean> {

    private Context context;
    private CountdownBinder countdownHelper;

    public ReportHistoryAdapter(Context context) {
        super(context);
        this.context = context;
        // The countdown binder is built over the same data list that convert reads, together with
        // the text it is given for a finished countdown.
        countdownHelper = new CountdownBinder(data, "倒计时已结束!");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.reportlist_history_recycleview_item;
    }

    @Override
    public int getViewType() {
        // Every row uses the one layout above, so there is a single view type.
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position) {
        ReportHistoryBean bean = data.get(position);

        ImageView icon = helper.findView(R.id.iv);
        TextView tvTitle = helper.findView(R.id.tv_title);
        TextView tvName = helper.findView(R.id.tv_name);
        TextView tvPhone = helper.findView(R.id.tv_phone);
        TextView tvStatus = helper.findView(R.id.tv_status);
        TextView tvTime = helper.findView(R.id.tv_time);
        TextView tvCountTime = helper.findView(R.id.tv_count_time);

        tvTitle.setText(bean.getOrderName());
        tvName.setText(bean.getName());
        tvPhone.setText(bean.getPhone());
        Glide.with(context)
                .load(bean.getIcon())
                .into(icon);
        // The constant is compared first, so a null status falls through to the closed branch
        // instead of throwing.
        if ("1".equals(bean.getStatus())) {
            tvStatus.setText("已完成");
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), com.linkface.card.R.color.black));

            tvTime.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.tab_text_unselected));
            tvTime.setText(bean.getReportTimeStr());
            tvTime.setVisibility(View.VISIBLE);

            // Each branch sets the visibility of both time views because rows are recycled, and a
            // previous row's countdown or time would otherwise remain.
            tvCountTime.setVisibility(View.GONE);
        } else if ("2".equals(bean.getStatus())) {
            tvStatus.setText("待支付");
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.text_FF5400));

            tvTime.setVisibility(View.GONE);

            tvCountTime.setVisibility(View.VISIBLE);
            tvCountTime.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.text_FF5400));

            // The binder gets the status and countdown views plus the position, which indexes into
            // the shared data list.
            if (countdownHelper != null) {
                countdownHelper.startCountdown(tvStatus, tvCountTime, position);
            }
        } else{
            tvStatus.setText("已关闭");
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), com.linkface.card.R.color.black));

            tvTime.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.tab_text_unselected));
            tvTime.setText(bean.getReportTimeStr());
            tvTime.setVisibility(View.VISIBLE);

            tvCountTime.setVisibility(View.GONE);
        }


    }
}
