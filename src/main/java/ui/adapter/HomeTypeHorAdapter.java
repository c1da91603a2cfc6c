/*
 * Binds home category cards in a horizontal list: title, tested-people count, text colour, and two
 * remotely loaded drawables. The card background and the tab button are not ImageViews. So each
 * image is loaded through a Glide CustomViewTarget, which applies the drawable with setBackground
 * when it loads, fails or is cleared.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xn.rhinoceroscredit.R;

import model.HomeBean;

import ui.base.ViewHolderHelper;
import ui.view.HWLayout;

/**
 * 首页列表页
 */
public class HomeTypeHorAdapter extends BaseAdapter2<HomeBean.ProductConfigListBean> {
    private Context mContext;

    public HomeTypeHorAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_type_hor;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, int position) {
        // The card root is an HWLayout; its background, not an image child, receives the bgimg
        // drawable.
        final HWLayout mLlayout = (HWLayout) holder.findView(R.id.rlayout_type_hor_item);
        TextView mTextTypeName = (TextView) holder.findView(R.id.text_type_name);
        TextView mTextCheckPeople = (TextView) holder.findView(R.id.text_type_people_num);
        TextView mTextTabBtn = (TextView) holder.findView(R.id.text_tab_btn);
        HomeBean.ProductConfigListBean bean = data.get(position);
        mTextTypeName.setText(bean.getTitle());
        mTextCheckPeople.setText(bean.getTotalNumStr() + "人已检测");
        String textColor = bean.getTextColor();
        // An empty colour falls back to #284465, so parseColor is not given an empty string.
        if (TextUtils.isEmpty(textColor))
            textColor = "#284465";
        // For the count, inserting 80 after # turns an RGB colour into ARGB with alpha 0x80, about
        // half opacity: #284465 becomes #80284465. A colour without # is used as it is.
        mTextTypeName.setTextColor(Color.parseColor(textColor));
        // 检测人数使用半透明的同色文字
        if(textColor.indexOf("#")>-1)
        mTextCheckPeople.setTextColor(Color.parseColor(textColor.replaceFirst("#", "#80")));
        else
            mTextCheckPeople.setTextColor(Color.parseColor(textColor));

        //加载背景图
        final TextView finalMTextTabBtn = mTextTabBtn;
        // onResourceCleared puts back the placeholder when Glide clears the request, for example
        // when this target is reused for another load, so the card stops showing a drawable Glide
        // has released.
        final CustomViewTarget<HWLayout, Drawable> target = new CustomViewTarget<HWLayout, Drawable>(mLlayout) {

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                mLlayout.setBackground(drawable);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mLlayout.setBackground(errorDrawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                mLlayout.setBackground(placeholder);
            }
        };
        // Same pattern for the tab button; the final copy of the view is what the anonymous class
        // captures.
        final CustomViewTarget<TextView, Drawable> drawableTarget = new CustomViewTarget<TextView, Drawable>(finalMTextTabBtn) {


            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                finalMTextTabBtn.setBackground(drawable);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                finalMTextTabBtn.setBackground(errorDrawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                finalMTextTabBtn.setBackground(placeholder);
            }
        };
        //小类背景
        Glide.with(mContext).load(bean.getBgimg())
                .into(target);
        //小类按钮
        Glide.with(mContext).load(bean.getButtonImg())
                .into(drawableTarget);


    }

}
