/*
 * Shows recharge packages in a RecyclerView. Each row displays the coin amount, discounted price,
 * struck-through original price and an optional discount badge, styled by the item's selected
 * flag. The adapter itself is the click listener for every row. It stores the row's position as
 * the root view's tag at bind time, and on a click passes the view and that position to the
 * registered ItemClickListener. bindItem only reads the selected flags, so whoever changes them
 * must notify the adapter for the highlight to move.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import java.util.List;

import model.RechargeListBean;

public class RechargeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The list is held by reference as passed in, so the caller's later changes show after a
     * notify call.
     */
    private List<RechargeListBean> items; // 数据源
    private Context context;

    public RechargeAdapter(Context context, List<RechargeListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row is inflated from the same layout.
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RechargeViewHolder) holder, position);
    }

    public RechargeViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // The adapter is attached as click listener once, at creation; the position it reports
        // comes from the tag refreshed in bindItem.
        View rootView = LayoutInflater.from(context).inflate(R.layout.recharge_item, null, false);
        rootView.setOnClickListener(this);
        LinearLayout itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_item);
        // The row starts with the unselected shape here; bindItem overrides it for each item.
        itemLayout.setBackgroundResource(R.drawable.recharge_view_shape);
        RechargeViewHolder VH = new RechargeViewHolder(rootView);
        return VH;
    }

    public void bindItem(RechargeViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view reports its current position
        // rather than the one it was created for.
        holder.rootView.setTag(position);
        // Both branches set the background and all three text colours, so a recycled row does not
        // keep the other state's styling.
        if (items.get(position).isSelected()) {
            holder.itemLayout.setBackgroundResource(R.drawable.recharge_view_press);
            holder.creditCoinText.setTextColor(ContextCompat.getColor(context,com.zh.androidtweak.R.color.color_white_fff));
            holder.priceText.setTextColor(ContextCompat.getColor(context,com.zh.androidtweak.R.color.color_white_fff));
            holder.originalPriceText.setTextColor(ContextCompat.getColor(context,com.zh.androidtweak.R.color.color_white_fff));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.recharge_view_shape);
            holder.creditCoinText.setTextColor(ContextCompat.getColor(context,com.linkface.card.R.color.black));
            holder.priceText.setTextColor(ContextCompat.getColor(context,R.color.blue_448CFF));
            holder.originalPriceText.setTextColor(ContextCompat.getColor(context,R.color.grey_ACB3C7));
        }
        holder.creditCoinText.setText(items.get(position).getVirtualCurrency() + "信用币");
        // A non-empty discount mark is used as the badge's image source; otherwise the badge is
        // GONE.
        if (!StringUtils.isEmpty(items.get(position).getDiscountMark())) {
            holder.firstRechargeIcon.setVisibility(View.VISIBLE);
            //加载折扣标识图片
            Glide.with(context).load(items.get(position).getDiscountMark())
                    .into(holder.firstRechargeIcon);
        } else {
            holder.firstRechargeIcon.setVisibility(View.GONE);
        }
        // Prices get a ¥ prefix: a discountPrice of 9.9 shows as ¥9.9.
        holder.priceText.setText("¥" + items.get(position).getDiscountPrice());
        holder.originalPriceText.setText("¥" + items.get(position).getPrice());
        // Strike-through is added to the existing paint flags, so anti-aliasing and the rest stay.
        holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 给原来的价钱加上中间横线.
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    private ItemClickListener itemClickListener = null;// 接口回调的实现

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener is called; the tag read here is the
        // Integer position set in bindItem.
        if (null != itemClickListener) {
            // 设置点击事件
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 用于实现点击事件
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // 为本类设置点击事件
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 内部类
    class RechargeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView creditCoinText;    // 信用币
        private TextView priceText;         // 钱
        private TextView originalPriceText;  // 原价
        private ImageView firstRechargeIcon; // 首充标识
        private LinearLayout itemLayout;     // 整体布局

        public RechargeViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.creditCoinText = (TextView) rootView.findViewById(R.id.tv_credit_coin);
            this.priceText = (TextView) rootView.findViewById(R.id.tv_how_much);
            this.originalPriceText = (TextView) rootView.findViewById(R.id.tv_original_price);
            this.firstRechargeIcon = (ImageView) rootView.findViewById(R.id.iv_first_recharge);
            this.itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_item);
        }
    }


}
