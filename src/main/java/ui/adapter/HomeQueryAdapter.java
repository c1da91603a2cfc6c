/*
 * Fills check-type rows from an untyped data list, casting each element to a product config bean.
 * The status label shows only when the bean has status text. The bean's code picks one of three
 * fixed sets of icon, title and subtitle.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.HomeCheckState;

import ui.base.ViewHolderHelper;

public class HomeQueryAdapter extends BaseAdapter2 {

    public HomeQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_query_recycleview_item;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, int realPosition) {
        // Returns before any lookup when there is no list or holder, leaving the row as it was
        // inflated or recycled.
        if (data == null||holder==null) {
            return;
        }
        HomeCheckState.ProductConfigListBean bean = (HomeCheckState.ProductConfigListBean) data.get(realPosition);
        ImageView imageView = (ImageView) holder.findView(R.id.iv);
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_sub_title = (TextView) holder.findView(R.id.tv_sub_title);
        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        if(!StringUtils.isEmpty(bean.getStatus())) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(bean.getStatus());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
            // status exists.
            tv_status.setVisibility(View.INVISIBLE);
        }
        // Codes other than NB, TR and NL set neither the image nor the texts, so a recycled row
        // keeps its previous content.
        String code = bean.getCode();
        if ("NB".equals(code)) {
            imageView.setImageResource(R.drawable.img_hmd_home);
            tv_title.setText("黑名单检测");
            tv_sub_title.setText("发现信用污点，优化个人信用。");
        } else if ("TR".equals(code)) {
            imageView.setImageResource(R.drawable.img_thfx_home);
            tv_title.setText("通话风险检测");
            tv_sub_title.setText("检测通话信息，贷款更好过！");
        } else if ("NL".equals(code)) {
            imageView.setImageResource(R.drawable.img_wdpt_home);
            tv_title.setText("网贷申请记录");
            tv_sub_title.setText("深度检测平台，借贷记录。");
        }
    }
}
