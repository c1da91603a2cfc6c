/*
 * Adapts a list of past query entries for a single-choice dialog. Each row shows a checked or
 * unchecked icon, depending on whether its position is the selected one, along with the name and
 * masked phone.
 */
package ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xn.rhinoceroscredit.R;

import java.util.ArrayList;
import java.util.List;

import model.HistoryQueryUserInfoBean;

public  class  SingleChoiceAdapter<T> extends BaseAdapter {
    protected List<HistoryQueryUserInfoBean> items;
    /**
     * A value of -1 matches no position, so every row starts unchecked.
     */
    private int selectedPosition = -1;
    public List<HistoryQueryUserInfoBean> getItems() {
        // Callers get an empty list instead of null when no items are set.
        return items == null ? new ArrayList<>() : items;
    }
    public void setItems(List<HistoryQueryUserInfoBean> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned instead of the entry, so callers must index items to get
        // the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the recycled convertView is ignored.
        convertView = View.inflate(parent.getContext(), R.layout.dialog_chose_single, null);
        AppCompatImageView ivCheck = convertView.findViewById(R.id.iv);
        AppCompatTextView tvName = convertView.findViewById(R.id.tv_name);

        // 根据选中位置设置图标
        if (selectedPosition == position) {
            // 选中状态的图标
            ivCheck.setImageResource(R.drawable.ic_check_box_bule_sel_24dp);
        } else {
            // 未选中状态的图标
            ivCheck.setImageResource(R.drawable.ic_check_box_gray_unsel_24dp);
        }

        HistoryQueryUserInfoBean item = items.get(position);
        // 设置文本

        if(null != item){
            // The row text is the name, two spaces, then the masked phone.
            tvName.setText(item.getName() + "  " + item.getDesensePhone());
        }
        return convertView;
    }

    /**
     * 设置选中项
     *
     * @param position 选中项的位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are redrawn, so the previously checked row switches back to the unchecked icon.
        notifyDataSetChanged(); // 通知数据变化，刷新界面
    }
}
