/*
 * Shows feedback type chips whose selected state comes from each bean's isCheck flag. A checked
 * chip gets a filled background with white bold text, and an unchecked one gets an outlined
 * background with regular text in another color. All three properties are set in both branches, so
 * recycled chips never keep a stale style.
 */
package ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import model.FeedbackTypeBean;
import ui.base.ViewHolderHelper;

/**
 * 反馈类型适配器
 */

public class FeedbackTypeAdapter extends BaseAdapter2<FeedbackTypeBean> {
    /**
     * 上下文对象
     */
    private Context itemContext;

    public FeedbackTypeAdapter(Context context){
        super(context);
        this.itemContext = context;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_feedback_type;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder,  int itemPosition) {
        FeedbackTypeBean item = data.get(itemPosition);
        // The field is named for an amount but holds the type name.
        TextView recordAmt= holder.findView(R.id.item_tv_type);
        recordAmt.setText(item.getName());
        if(item.isCheck()){//已选择
            recordAmt.setBackgroundResource(R.drawable.bg_solid_4385f5_corners_5);//设置背景
            recordAmt.setTextColor(itemContext.getResources().getColor(com.zh.androidtweak.R.color.color_white_fff));
            // Fake bold draws heavier strokes without needing a bold typeface.
            recordAmt.getPaint().setFakeBoldText(true);
        }else {//未选择
            recordAmt.setBackgroundResource(R.drawable.bg_solid_ffffff_and_stoken_acb3c7_corners_5);//设置背景
            recordAmt.setTextColor(itemContext.getResources().getColor(R.color.color_ACB3C7));
            recordAmt.getPaint().setFakeBoldText(false);
        }
    }
}
