/*
 * Builds the rows of a single-level form from a list of DatasBean items, choosing one of four
 * sections in a shared row layout by each item's type string. getView inflates a new row,
 * bindViews caches its child views in a BaseInfoViewHolder, and bindItem and bindItemByType fill
 * that holder for the item at the row's position. Edits in text and phone fields are not written
 * back into the items. Instead each change is broadcast inside the app with the text, type and
 * position, using one of two actions picked by mode. Until setData supplies a list, getCount is
 * zero and no rows are drawn.
 */
package com.sybetro.pubmodle.ProductModel.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.Model.ProductModelBeans.BaseInfoBean;
import com.sybetro.pubmodle.utils.ClearEditText;

import java.util.List;

/**
 * 个人基本信息适配器
 */

public class BaseInfoAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<BaseInfoBean.DatasBean> items;
    private boolean editable = false;

    /**
     * Selects the broadcast action sent on edits: 0 gives "android.clearText.change", and any
     * other value gives "android.work.clearText.change".
     */
    private int mode;


    public BaseInfoAdapter(Context context, Activity activity, int mode) {
        this.context = context;
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Keeps the caller's list by reference and asks the list view to redraw; the edit watchers
     * later read this same list's size.
     */
    public void setData(List<BaseInfoBean.DatasBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the DatasBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseInfoViewHolder viewHolder = null;
        // 始终新建视图，不复用 convertView
        if (true) {
            // Because every call inflates a fresh row, the text watchers added in bindItemByType
            // are attached to a new view each time and never pile up from earlier positions.
            viewHolder = new BaseInfoViewHolder();
            // Inflated with a null parent, so layout parameters on the XML root are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.ssd_product_base_info_item, null);
            bindViews(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseInfoViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);
        return convertView;
    }

    /**
     * Looks up every section of the row layout (text field, picker text, divider frame and phone
     * pair) whatever the item's type, because bindItemByType decides which one shows.
     */
    public void bindViews(BaseInfoViewHolder viewHolder, View convertView) {
        viewHolder.editText = convertView.findViewById(R.id.et_product_basic_text);
        viewHolder.noWheelLayout = convertView.findViewById(R.id.ll_no_wheel);
        viewHolder.withWheelLayout = convertView.findViewById(R.id.ll_with_wheel);
        viewHolder.frameLayout = convertView.findViewById(R.id.fl_view);
        viewHolder.descView = convertView.findViewById(R.id.tv_desc);
        viewHolder.titleView = convertView.findViewById(R.id.tv_title);
        viewHolder.productTextView = convertView.findViewById(R.id.tv_product_text);
        viewHolder.infoView = convertView.findViewById(R.id.tv_info);
        viewHolder.telLayout = convertView.findViewById(R.id.ll_tel);
        viewHolder.workNumEdit = convertView.findViewById(R.id.et_product_basic_work_num);
        viewHolder.workNumAreaEdit = convertView.findViewById(R.id.et_product_basic_work_num_qu);
        viewHolder.telView = convertView.findViewById(R.id.tv_tel);
    }


    /**
     * Reads the item's type and delegates; position must be inside items or get throws
     * IndexOutOfBoundsException.
     */
    public void bindItem(BaseInfoViewHolder viewHolder, int position) {
        String type = items.get(position).getType();
        bindItemByType(type, viewHolder, position);
    }

    /**
     * Stores a flag that callers read back through isEditable.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Each branch makes exactly one of the four sections visible and hides the other three, since
     * the row layout holds all of them. Plain text types get an editable field, "tel" gets the
     * area and number pair, "divider" shows a title bar, and any other type shows read-only text
     * with the stored value or the matching option name.
     */
    public void bindItemByType(final String type, final BaseInfoViewHolder viewHolder, final int position) {
        final BaseInfoBean.DatasBean item = items.get(position);
        switch (type) {
            case "number":
            case "Chinese":
            case "alphabetOrNum":
            case "text":
            case "mob":
            case "ID":
                viewHolder.frameLayout.setVisibility(View.GONE);
                viewHolder.withWheelLayout.setVisibility(View.GONE);
                viewHolder.noWheelLayout.setVisibility(View.VISIBLE);
                viewHolder.telLayout.setVisibility(View.GONE);
                viewHolder.titleView.setText(item.getTitle());
                viewHolder.editText.setHint(item.getPlaceholder());
                // Number, mob and ID get a numeric keyboard; Chinese, alphabetOrNum and text all
                // share the plain text keyboard, so no character checks happen here.
                if (type.equals("number") || type.equals("mob") || type.equals("ID")) {
                    viewHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Caps mobile input at 11 characters; other types keep the EditText's existing
                // filters.
                if (type.equals("mob")) {
                    viewHolder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }


                // The stored value is set before the watcher is attached, so filling the field
                // does not send a broadcast.
                viewHolder.editText.setText(item.getValue());
                viewHolder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (position <= items.size()) {
                            // Builds an in-app broadcast carrying the full current text, the item
                            // type and the row position, so a receiver can update the matching
                            // item itself.
                            Intent intent = new Intent();
                            if (mode == 0) {
                                intent.setAction("android.clearText.change");
                            } else {
                                intent.setAction("android.work.clearText.change");
                            }

                            Bundle bundle = new Bundle();
                            String text = s.toString();
                            bundle.putString("text", text);
                            bundle.putString("type", type);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            // Setting the package limits delivery of the broadcast to receivers in
                            // this app.
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);

                        }
                    }

                });


                break;
            case "tel":
                viewHolder.frameLayout.setVisibility(View.GONE);
                viewHolder.withWheelLayout.setVisibility(View.GONE);
                viewHolder.noWheelLayout.setVisibility(View.GONE);
                viewHolder.telLayout.setVisibility(View.VISIBLE);

                // A value like "010-12345678" is split on "-" into area "010" and number
                // "12345678"; a null or empty value leaves both fields as inflated.
                String value = items.get(position).getValue();
                if (value != null && value.length() > 0) {

                    String[] texts = value.split("-");
                    setSplitTexts(texts, viewHolder.workNumAreaEdit, viewHolder.workNumEdit);
                }

                viewHolder.telView.setText(item.getTitle());
                // Both watchers are added after the split values are filled in, so the prefill
                // sends no broadcast; each watcher joins its own text with the other field's
                // current text.
                viewHolder.workNumEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (position <= items.size()) {
                            //发送广播，监听text改变
                            Intent intent = new Intent();
                            if (mode == 0) {
                                intent.setAction("android.clearText.change");
                            } else {
                                intent.setAction("android.work.clearText.change");
                            }
                            Bundle bundle = new Bundle();
                            // With area "010" and the number field becoming "1234", the broadcast
                            // text is "010-1234"; an empty area gives "-1234".
                            String text = viewHolder.workNumAreaEdit.getText() + "-" + s.toString();
                            bundle.putString("text", text);
                            bundle.putString("type", type);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }

                    }
                });

                viewHolder.workNumAreaEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (position <= items.size()) {
                            Intent intent = new Intent();
                            if (mode == 0) {
                                intent.setAction("android.clearText.change");
                            } else {
                                intent.setAction("android.work.clearText.change");
                            }

                            Bundle bundle = new Bundle();
                            // Same as the number watcher with the order kept: typing area "021"
                            // while the number holds "5678" sends "021-5678".
                            String text = s.toString() + "-" + viewHolder.workNumEdit.getText();
                            bundle.putString("text", text);
                            bundle.putString("type", type);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                    }
                });
                break;
            case "divider":
                viewHolder.frameLayout.setVisibility(View.VISIBLE);
                viewHolder.withWheelLayout.setVisibility(View.GONE);
                viewHolder.noWheelLayout.setVisibility(View.GONE);
                viewHolder.telLayout.setVisibility(View.GONE);
                // An empty title leaves the frame's layout parameters and info text as inflated; a
                // non-empty one switches the frame to wrap content in both directions before
                // showing the title.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    viewHolder.frameLayout.setLayoutParams(params);
                    viewHolder.infoView.setText(item.getTitle());
                }

                break;
            default:
                viewHolder.frameLayout.setVisibility(View.GONE);
                viewHolder.withWheelLayout.setVisibility(View.VISIBLE);
                viewHolder.noWheelLayout.setVisibility(View.GONE);
                viewHolder.telLayout.setVisibility(View.GONE);

                viewHolder.descView.setText(item.getTitle());
                // The placeholder is set as a hint first, so it shows whenever the text set below
                // stays empty.
                viewHolder.productTextView.setHint(item.getPlaceholder());

                // Address rows show only the text value, falling back to the placeholder hint when
                // it is empty.
                if (type.equals("address")) {
                    setTextOrHint(viewHolder.productTextView, item.getTextValue(), item.getPlaceholder());

                } else if (type.equals("maillist") || type.equals("yearMonth") || type.equals("view")) {
                    // The raw value is shown first, then replaced by the text value when that is
                    // non-empty; an empty text value leaves the raw value visible.
                    viewHolder.productTextView.setText(item.getValue());
                    setTextOrHint(viewHolder.productTextView, item.getTextValue(), item.getPlaceholder());

                } else {
                    // For option-based types the stored value is compared with each option's value
                    // and that option's name is shown. The loop does not stop at a match, so with
                    // duplicate values the last matching name wins, and no match leaves the hint.
                    List<BaseInfoBean.DatasBean.OptionsBean> options = item.getOptions();
                    if (options != null) {
                        for (BaseInfoBean.DatasBean.OptionsBean optionsBean : options) {
                            if (optionsBean.getValue().equals(item.getValue())) {
                                viewHolder.productTextView.setText(optionsBean.getName());
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Shows text when it is non-empty; otherwise sets the hint only if that is non-empty, so with
     * both empty the view keeps what it already had.
     */
    public void setTextOrHint(TextView textView, String text, String hint) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            if (!TextUtils.isEmpty(hint)) {
                textView.setHint(hint);
            }
        }
    }

    /**
     * Puts the first piece in areaEdit and the second in textContent; pieces beyond two are
     * dropped. For example, ["010"] fills only the area and leaves the number field unchanged.
     */
    public void setSplitTexts(String[] texts, EditText areaEdit, EditText textContent) {
        for (int i = 0; i < texts.length; i++) {
            switch (i) {
                case 0:
                    areaEdit.setText(texts[0]);
                    break;
                case 1:
                    textContent.setText(texts[1]);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holds the views found by bindViews for one row and is stored as that row's tag.
     */
    public class BaseInfoViewHolder {
        private ClearEditText editText;
        private LinearLayout noWheelLayout;
        private LinearLayout withWheelLayout;
        private FrameLayout frameLayout;
        private TextView descView;
        private TextView titleView;
        private TextView productTextView;
        private TextView infoView;//分割线里面显示的消息
        private LinearLayout telLayout;
        private EditText workNumEdit;
        private EditText workNumAreaEdit;
        private TextView telView;
    }
}
