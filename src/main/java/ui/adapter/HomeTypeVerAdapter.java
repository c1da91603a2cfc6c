/*
 * Binds vertical home category cards: tested count, subtitle, optional new tag, icon, title image,
 * and a check button that opens the entry's URL in the web screen. It also reads the subtitle's
 * line metrics and logs them. A one-time pre-draw listener then logs the line count.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;

import model.HomeBean;

import ui.activity.JSBridgeWebActivity;
import ui.base.ViewHolderHelper;

/**
 * 首页列表页
 */
public class HomeTypeVerAdapter extends BaseAdapter2<HomeBean.ProductConfigListBean> {
    private Context mContext;

    public HomeTypeVerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_type_ver;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        LinearLayout mLlayout = (LinearLayout) holder.findView(R.id.llayout_ver_item);
        ImageView mImgvTypeIc = (ImageView) holder.findView(R.id.imgv_type_ic);
        ImageView mImgvTypeName = (ImageView) holder.findView(R.id.imgv_type_name);
        ImageView mImgvTagNews = (ImageView) holder.findView(R.id.imgv_tag_news);
        TextView mTextCheckPeople = (TextView) holder.findView(R.id.text_check_people);
        final TextView mTextTagContent = (TextView) holder.findView(R.id.text_tag_content);
        Button mBtnToCheck = (Button) holder.findView(R.id.btn_to_check);
        final HomeBean.ProductConfigListBean bean = this.data.get(position);
        mTextCheckPeople.setText(bean.getTotalNumStr() + "人已检测");
        // Concatenating with an empty string shows a null subtitle as the text null instead of
        // throwing.
        mTextTagContent.setText("" + bean.getSubTitle());


        // An empty tag hides the badge with GONE so it takes no space; otherwise the badge is
        // shown and loaded. Both branches matter because a recycled row may hold the other state.
        if (TextUtils.isEmpty(bean.getTag())) {
            mImgvTagNews.setVisibility(View.GONE);
        } else {
            mImgvTagNews.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getTag())
                    .into(mImgvTagNews);
        }


        Glide.with(mContext).load(bean.getIcon())
                .into(mImgvTypeIc);
        Glide.with(mContext).load(bean.getTitleImg())
                .into(mImgvTypeName);
        mBtnToCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the home list adapter, there is no login check here; the URL goes to the
                // web screen under the extra key url.
                Intent mIntent = new Intent(mContext, JSBridgeWebActivity.class);
                mIntent.putExtra("url", bean.getUrl());
                mContext.startActivity(mIntent);
            }
        });


        int height = mTextTagContent.getLineHeight();
        // This is read at bind time, before the new text has been laid out; getLineCount returns 0
        // while the TextView has no layout yet.
        final int lineCount = mTextTagContent.getLineCount();
        Log.i("heightheight", "height:" + height + "<---bean.getSubTitle().length()-->" + (bean.getSubTitle() == null ? 0 : bean.getSubTitle().length()));

        mTextTagContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so it runs once per bind and logs
                // the count captured above.
                mTextTagContent.getViewTreeObserver().removeOnPreDrawListener(this);
                Log.i("lineCount", "2-lineCount:" + lineCount);
                return false;
            }
        });


    }

}
