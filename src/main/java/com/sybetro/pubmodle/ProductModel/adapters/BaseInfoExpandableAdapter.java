/*
 * Backs an expandable list in which each group is a list of DatasBean form items, drawing every
 * child with the same row layout and type-based sections as the single-list adapter. getChildView
 * inflates a fresh row, bindViews caches its child views in a ChildViewHolder, and bindChildByType
 * fills it for the child at groupPosition and childPosition. Edits go straight to the hosting
 * Activity through TextValueListener.setTextValue with the group and child indices, so that
 * Activity has to implement the interface. Group headers are a fixed layout with no data bound.
 */
package com.sybetro.pubmodle.ProductModel.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.Model.ProductModelBeans.BaseInfoBean;
import com.sybetro.pubmodle.utils.ClearEditText;

import java.util.List;

public class BaseInfoExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Cast to TextValueListener inside every text watcher; an Activity that does not implement it
     * fails with ClassCastException on the first edit.
     */
    private Activity activity;
    private List<List<BaseInfoBean.DatasBean>> groups;

    public BaseInfoExpandableAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Holds the caller's list of groups by reference and redraws; each inner list holds one
     * group's children in display order.
     */
    public void setGroups(List<List<BaseInfoBean.DatasBean>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this assumes setGroups has already supplied a non-null list.
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups != null ? groups.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, for example the first child of every group has
        // id 0; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header is inflated on every call and nothing from the group is bound, so all group
        // headers look the same whatever isExpanded is.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.ssd_product_contact_parent_item, null);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row and holder are built each time without setting a tag, so the watchers from
        // bindChildByType belong to this row only and never accumulate across children.
        ChildViewHolder childViewHolder = new ChildViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.ssd_product_base_info_item, null);

        bindViews(childViewHolder, convertView);
        bindChild(childViewHolder, groupPosition, childPosition);
        return convertView;
    }

    public void bindChild(final ChildViewHolder childViewHolder, final int groupPosition, final int childPosition) {
        String type = groups.get(groupPosition).get(childPosition).getType();
        bindChildByType(type, childViewHolder, groupPosition, childPosition);
    }

    /**
     * Exactly one of the four sections is made visible per type. Plain text types and "tel" report
     * edits to the Activity, "divider" shows a title bar, and every other type shows read-only
     * text.
     */
    public void bindChildByType(final String type, final ChildViewHolder childViewHolder, final int groupPosition, final int childPosition) {
        BaseInfoBean.DatasBean item = groups.get(groupPosition).get(childPosition);
        switch (type) {
            case "number":
            case "Chinese":
            case "alphabetOrNum":
            case "text":
            case "mob":
            case "ID":
                childViewHolder.frameLayout.setVisibility(View.GONE);
                childViewHolder.withWheelLayout.setVisibility(View.GONE);
                childViewHolder.noWheelLayout.setVisibility(View.VISIBLE);
                childViewHolder.telLayout.setVisibility(View.GONE);
                childViewHolder.titleView.setText(item.getTitle());
                childViewHolder.editText.setHint(item.getPlaceholder());
                if (type.equals("number") || type.equals("mob") || type.equals("ID")) {
                    childViewHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    childViewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                if (type.equals("mob")) {
                    childViewHolder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }

                // Filled before the watcher is attached, so the initial value is not reported to
                // the Activity.
                childViewHolder.editText.setText(item.getValue());
                childViewHolder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Reports the full field text on every change, including an empty string when
                    // the user clears it.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((TextValueListener) activity).setTextValue(groupPosition, childPosition, s.toString());
                    }
                });
                break;
            case "tel":
                childViewHolder.frameLayout.setVisibility(View.GONE);
                childViewHolder.withWheelLayout.setVisibility(View.GONE);
                childViewHolder.noWheelLayout.setVisibility(View.GONE);
                childViewHolder.telLayout.setVisibility(View.VISIBLE);

                // A value such as "0755-1234567" fills area "0755" and number "1234567"; a value
                // without "-" fills only the area, and pieces after the second are ignored.
                String value = item.getValue();
                if (value != null && value.length() > 0) {
                    String[] texts = value.split("-");
                    for (int i = 0; i < texts.length; i++) {
                        switch (i) {
                            case 0:
                                childViewHolder.workNumAreaEdit.setText(texts[0]);
                                break;
                            case 1:
                                childViewHolder.workNumEdit.setText(texts[1]);
                                break;
                            default:
                                break;
                        }
                    }
                }
                childViewHolder.telView.setText(item.getTitle());

                // Watchers are attached after the split values are set, so the prefill does not
                // call setTextValue.
                childViewHolder.workNumEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Sends area, "-", then number: area "0755" and number "12" give "0755-12",
                    // and with both fields empty the text is just "-".
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((TextValueListener) activity).setTextValue(groupPosition, childPosition, childViewHolder.workNumAreaEdit.getText() + "-" + s.toString());
                    }
                });
                childViewHolder.workNumAreaEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Keeps the same order as the number watcher: the changed area text comes
                    // first, then "-", then the current number.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((TextValueListener) activity).setTextValue(groupPosition, childPosition, s.toString() + "-" + childViewHolder.workNumEdit.getText());
                    }
                });
                break;
            case "divider":
                childViewHolder.frameLayout.setVisibility(View.VISIBLE);
                childViewHolder.withWheelLayout.setVisibility(View.GONE);
                childViewHolder.noWheelLayout.setVisibility(View.GONE);
                childViewHolder.telLayout.setVisibility(View.GONE);
                // Only a non-empty title resizes the frame to wrap content and shows the title;
                // otherwise the inflated layout stays as it is.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    childViewHolder.frameLayout.setLayoutParams(params);
                    childViewHolder.infoView.setText(item.getTitle());
                }

                break;
            default:
                childViewHolder.frameLayout.setVisibility(View.GONE);
                childViewHolder.withWheelLayout.setVisibility(View.VISIBLE);
                childViewHolder.noWheelLayout.setVisibility(View.GONE);
                childViewHolder.telLayout.setVisibility(View.GONE);
                childViewHolder.descView.setText(item.getTitle());
                childViewHolder.productTextView.setHint(item.getPlaceholder());
                // Address shows the text value as it is, even when empty, with the placeholder
                // remaining as the hint.
                if (type.equals("address")) {
                    childViewHolder.productTextView.setText(item.getTextValue());

                } else if (type.equals("maillist") || type.equals("yearMonth")) {
                    childViewHolder.productTextView.setText(item.getValue());

                } else {
                    // Shows the name of the option whose value equals the item's value. The loop
                    // keeps going after a match, so duplicate values show the last name, and no
                    // match leaves the hint.
                    List<BaseInfoBean.DatasBean.OptionsBean> options = groups
                            .get(groupPosition).get(childPosition).getOptions();
                    if (options != null) {
                        for (BaseInfoBean.DatasBean.OptionsBean optionsBean : options) {
                            if (optionsBean.getValue().equals(item.getValue())) {
                                childViewHolder.productTextView.setText(optionsBean.getName());
                            }
                        }
                    }
                }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported as selectable, including dividers.
        return true;
    }

    /**
     * Views for one child row, filled by bindViews before bindChildByType reads them.
     */
    public class ChildViewHolder {
        private ClearEditText editText;
        private LinearLayout noWheelLayout;
        private LinearLayout withWheelLayout;
        private FrameLayout frameLayout;
        private TextView descView;
        private TextView titleView;
        private TextView productTextView;
        private TextView infoView;
        private LinearLayout telLayout;
        private EditText workNumEdit;
        private EditText workNumAreaEdit;
        private TextView telView;
    }

    /**
     * Finds all sections of the row layout whatever the type, because bindChildByType picks which
     * one to show.
     */
    public void bindViews(ChildViewHolder childViewHolder, View convertView) {
        childViewHolder.editText = convertView.findViewById(R.id.et_product_basic_text);
        childViewHolder.noWheelLayout = convertView.findViewById(R.id.ll_no_wheel);
        childViewHolder.withWheelLayout = convertView.findViewById(R.id.ll_with_wheel);
        childViewHolder.frameLayout = convertView.findViewById(R.id.fl_view);
        childViewHolder.descView = convertView.findViewById(R.id.tv_desc);
        childViewHolder.titleView = convertView.findViewById(R.id.tv_title);
        childViewHolder.productTextView = convertView.findViewById(R.id.tv_product_text);
        childViewHolder.infoView = convertView.findViewById(R.id.tv_info);
        childViewHolder.telLayout = convertView.findViewById(R.id.ll_tel);
        childViewHolder.workNumEdit = convertView.findViewById(R.id.et_product_basic_work_num);
        childViewHolder.workNumAreaEdit = convertView.findViewById(R.id.et_product_basic_work_num_qu);
        childViewHolder.telView = convertView.findViewById(R.id.tv_tel);
    }

    /**
     * Implemented by the Activity passed to the constructor; it receives the group index, the
     * child index and the edited text, which for "tel" rows is the area and number joined by "-".
     */
    public interface TextValueListener {
        void setTextValue(int groupPosition, int childPosition, String text);
    }
}
