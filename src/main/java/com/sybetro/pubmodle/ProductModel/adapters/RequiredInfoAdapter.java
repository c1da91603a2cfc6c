/*
 * Shows a product's required-info entries in a RecyclerView, inflating a horizontal or vertical
 * item layout according to the layoutType given to the constructor. setRequiredInfos copies the
 * entries and, when the count changes, prebuilds one entry animation per position whose travel
 * distance grows with the position. onBindViewHolder fills the title, HTML state, icon and add
 * button, and plays the prebuilt animation for that position once setAnimationEnabled(true) has
 * been called. The adapter does not notify the RecyclerView itself, so callers refresh it after
 * setRequiredInfos.
 */
package com.sybetro.pubmodle.ProductModel.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.Model.detail.LibProductDetailBean;
import com.sybetro.pubmodle.newdetail.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RequiredInfoAdapter extends RecyclerView.Adapter {

    /**
     * Duration in milliseconds applied to every animation set built here.
     */
    public final static int ANIMATION_DURATION = 200;

    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;

    private List<LibProductDetailBean.DataBean.RequiredInfosBean> requiredInfos = new ArrayList<>();

    /**
     * Parallel lists indexed by position, rebuilt together so each holds one animation per entry
     * in requiredInfos.
     */
    private List<Animation> horizontalAnimations = new ArrayList<>();
    private List<Animation> verticalAnimations = new ArrayList<>();
    private List<Animation> exitAnimations = new ArrayList<>();

    int layoutType;
    /**
     * Distance per position in the units DensityUtil.dpToPx returns for 49; position n starts n
     * such steps away.
     */
    float itemWidth;

    boolean animationEnabled;

    public RequiredInfoAdapter(Context context, int layoutType) {
        itemWidth = DensityUtil.dpToPx(context, 49);
        this.layoutType = layoutType;
    }

    public void setRequiredInfos(List<LibProductDetailBean.DataBean.RequiredInfosBean> requiredInfos) {
        // A null list is ignored, and the current entries and animations stay.
        if (requiredInfos != null) {
            //列表长度改变时重新计算动画
            if (this.requiredInfos.size() != requiredInfos.size()) {
                // Offsets depend only on position and itemWidth, so a list of the same length
                // reuses the earlier animations; after a size change each position from 0 to n-1
                // gets a fresh set.
                verticalAnimations.clear();
                horizontalAnimations.clear();
                exitAnimations.clear();
                for (int i = 0; i < requiredInfos.size(); i++) {
                    verticalAnimations.add(createSlideInFromRight(i));
                    horizontalAnimations.add(createSlideInFromLeft(i));
                    exitAnimations.add(createSlideOutToRight(i));
                }
            }
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // show up here.
            this.requiredInfos.clear();
            this.requiredInfos.addAll(requiredInfos);
        }
    }

    @Override
    public int getItemCount() {
        return requiredInfos == null ? 0 : requiredInfos.size();
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutType == TYPE_HORIZONTAL ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizon_renzen, parent, false) :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vertical_renzen, parent, false);

        return new RequiredInfoViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final RequiredInfoViewHolder iHolder = (RequiredInfoViewHolder) holder;
        final LibProductDetailBean.DataBean.RequiredInfosBean data = requiredInfos.get(position);
        if (data != null) {
            iHolder.titleView.setText(data.getTitle());
            // The state text is parsed as HTML, so its markup is rendered rather than shown
            // literally.
            iHolder.stateView.setText(Html.fromHtml(data.getState()));
            Glide.with(iHolder.iconView.getContext()).load(data.getIcon()).into(iHolder.iconView);
            // Necessary entries hide the add button; optional ones show it.
            if (data.isNecessary()) {
                iHolder.addButton.setVisibility(View.GONE);
            } else {
                iHolder.addButton.setVisibility(View.VISIBLE);
            }
            // Starts the animation for this position on every bind, including rebinds when rows
            // scroll back into view.
            if (animationEnabled) {
                startItemAnimation(layoutType, iHolder.itemView, position);
            }
        }
    }

    private void startItemAnimation(int layoutType, View view, int position) {
        // Vertical lists use the slide-in-from-right sets and horizontal lists the
        // slide-in-from-left sets; the list's size matches requiredInfos because both are set in
        // setRequiredInfos.
        List<Animation> animations = layoutType == TYPE_VERTICAL ? verticalAnimations
                : horizontalAnimations;
        Animation animation = animations.get(position);
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Moves the view from (-offset, +offset) to its place in 200 ms while alpha rises from 0.2 to
     * 1. With itemWidth 98, position 2 starts 196 left and 196 below; position 0 only fades. The
     * set does not share an interpolator, so both translations stay linear.
     */
    public Animation createSlideInFromLeft(int position) {
        AnimationSet mbAnim = new AnimationSet(false);
        final float offset = itemWidth * position;
        final TranslateAnimation mMoveInAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, -offset, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        final TranslateAnimation mMoveBackAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, offset, TranslateAnimation.ABSOLUTE, 0);
        mMoveInAnim.setInterpolator(new LinearInterpolator());
        mMoveBackAnim.setInterpolator(new LinearInterpolator());
        mbAnim.addAnimation(mMoveInAnim);
        mbAnim.addAnimation(mMoveBackAnim);
        mbAnim.addAnimation(new AlphaAnimation(0.2f, 1f));
        mbAnim.setFillAfter(true);
        mbAnim.setDuration(ANIMATION_DURATION);
        return mbAnim;
    }

    /**
     * Mirror of the slide-in from the left: the view starts offset to the right and offset above,
     * so with itemWidth 98 position 1 starts at (+98, -98).
     */
    public AnimationSet createSlideInFromRight(int position) {
        AnimationSet mbAnim = new AnimationSet(false);
        final float offset = itemWidth * position;
        final TranslateAnimation mMoveInAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, offset, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        final TranslateAnimation mMoveBackAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, -offset, TranslateAnimation.ABSOLUTE, 0);
        mMoveInAnim.setInterpolator(new LinearInterpolator());
        mMoveBackAnim.setInterpolator(new LinearInterpolator());
        mbAnim.addAnimation(mMoveInAnim);
        mbAnim.addAnimation(mMoveBackAnim);
        mbAnim.addAnimation(new AlphaAnimation(0.2f, 1f));
        mbAnim.setFillAfter(true);
        mbAnim.setDuration(ANIMATION_DURATION);
        return mbAnim;
    }

    /**
     * X runs from 0 to offset while Y runs from -offset to 0, and alpha drops from 1 to 0.2;
     * fillAfter keeps the faded end state.
     */
    private Animation createSlideOutToRight(int position) {
        AnimationSet mbAnim = new AnimationSet(false);
        final float offset = itemWidth * position;
        final TranslateAnimation mMoveInAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, offset, TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        final TranslateAnimation mMoveBackAnim = new TranslateAnimation(TranslateAnimation
                .ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, -offset, TranslateAnimation.ABSOLUTE, 0);
        mMoveInAnim.setInterpolator(new LinearInterpolator());
        mMoveBackAnim.setInterpolator(new LinearInterpolator());
        mbAnim.addAnimation(mMoveInAnim);
        mbAnim.addAnimation(mMoveBackAnim);
        mbAnim.addAnimation(new AlphaAnimation(1f, 0.2f));
        mbAnim.setFillAfter(true);
        mbAnim.setDuration(ANIMATION_DURATION);
        return mbAnim;
    }

    /**
     * Caches the four views of one item; both the horizontal and the vertical item layouts need
     * these ids for onBindViewHolder to fill them.
     */
    public static class RequiredInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView stateView;
        public TextView addButton;
        public ImageView iconView;
        public Context context;

        RequiredInfoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            titleView = itemView.findViewById(R.id.tv_item_title);
            stateView = itemView.findViewById(R.id.tv_item_state);
            addButton = itemView.findViewById(R.id.tv_chose_add);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

}
