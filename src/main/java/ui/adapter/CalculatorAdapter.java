/*
 * Builds option labels for a loan calculator list, chosen by loanType. For "1", each row shows its
 * term followed by the year unit. For "2", an interest multiplier below 1 is shown as a tenths
 * discount rate, exactly 1 as the base rate, and above 1 as a multiple. Empty values show the
 * custom label, and any other loanType leaves the text as it was.
 */
package ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import java.math.BigDecimal;

import model.CalculatorDefaultDataBean;
import ui.base.ViewHolderHelper;

public class CalculatorAdapter extends BaseAdapter2<CalculatorDefaultDataBean> {
    /**
     * 上下文对象
     */
    private Context itemContext;
    private String loanType;// 1贷款期限 2贷款利息
    public CalculatorAdapter(Context context,String loanType){
        super(context);
        this.itemContext = context;
        this.loanType = loanType;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_calculate;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder,  int itemPosition) {
        CalculatorDefaultDataBean item = data.get(itemPosition);
        TextView titleTv = holder.findView(R.id.tv_name);
        // Switching on a String compares with equals, so the value must be exactly "1" or "2".
        switch(loanType){
            case "1":
                if(!StringUtils.isEmpty(item.getLoansDeadline())){
                    titleTv.setText(item.getLoansDeadline()+"年");
                }else {
                    titleTv.setText("自定义");
                }
                break;
            case "2":
                if(!StringUtils.isEmpty(item.getLoansInterest())){
                    // Compared as a double, so "1" and "1.0" both count as the base rate.
                    double value = Double.parseDouble(item.getLoansInterest());
                    if(value < 1){
                        // new BigDecimal(double) keeps the binary expansion, and the half-up scale
                        // of 1 rounds it. For example, 0.9 times 10 becomes 9.0, and 0.85 becomes
                        // 8.4999… then 8.5.
                        BigDecimal x1 = new BigDecimal(Double.parseDouble(item.getLoansInterest()));
                        BigDecimal x2 = new BigDecimal(10);
                        titleTv.setText(x1.multiply(x2).setScale(1, BigDecimal.ROUND_HALF_UP)+"折利率");
                    }else if(value == 1){
                        titleTv.setText("基准利率");
                    }else{
                        titleTv.setText(item.getLoansInterest()+"倍利率");
                    }

                }else {
                    titleTv.setText("自定义");
                }
                break;
            default:
                break;
        }
    }
}
