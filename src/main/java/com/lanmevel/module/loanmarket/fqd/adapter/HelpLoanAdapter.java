/*
 * Fills a grid of loan-help option names, drawing the option picked through setSelection in a
 * selected style and all others in a normal style. Selection state lives in three public fields,
 * selected, selectedIndex and disabled. setSelection sets all three and redraws. While disabled is
 * true, its initial value, every cell uses the normal style whatever is selected.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;

import java.util.List;

/**
 * 帮助贷款选项适配器
 */
public class HelpLoanAdapter extends BaseAdapter {
    private List<String> names;
    public boolean selected = false;
    public boolean disabled = true;
    public int selectedIndex = -1;
    private Context context;
    /**
     * One holder field is reused across getView calls; during each call it points at the holder of
     * the row being built.
     */
    private HelpLoanViewHolder holder;

    public HelpLoanAdapter(Context context, List<String> list) {
        names = list;
        this.context = context;
    }

    /**
     * index is used to look up names, so it must be a valid position whenever select is true.
     */
    public void setSelection(boolean select, int index, boolean flag) {
        selected = select;
        selectedIndex = index;
        disabled = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HelpLoanViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lm_grid_view_item_help_loan, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_help_loan_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_help_loan_item);
            convertView.setTag(holder);
        }else {
            holder = (HelpLoanViewHolder) convertView.getTag();
        }

        String item = names.get(position);
        holder.nameText.setText(item);
        // Matching is by name, not by index. With names ["A","B","A"] and selectedIndex 0, rows 0
        // and 2 are both highlighted.
        if (selected && names.get(selectedIndex).equals(item)) {
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            holder.container.setBackgroundResource(R.drawable.lm_applicate_loan_sel);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#9b9b9b"));
            holder.container.setBackgroundResource(R.drawable.lm_applicate_loan_nor);
        }

        // Runs after the selection styling, so disabled overrides it and resets text colour and
        // background to the normal look.
        if (disabled) {
            holder.nameText.setTextColor(Color.parseColor("#9b9b9b"));
            holder.container.setBackgroundResource(R.drawable.lm_applicate_loan_nor);
        }
        return convertView;
    }

    class HelpLoanViewHolder {
        TextView nameText;
        LinearLayout container;
    }
}
