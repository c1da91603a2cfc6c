/*
 * Shows text cut to expandLines lines and grows or shrinks it one line at a time when the text or
 * the toggle row is tapped. setText measures the full line count on the first pre-draw and picks
 * the starting state. toggle and setExpandLines start a background thread that sleeps sleepTime ms
 * per step and posts line counts to a Handler, which applies them with setMaxLines. The last
 * message of a run either resets the toggle state through setExpandState or only swaps the icon
 * through updateToggle. expanded is true while lines are hidden, so a tap then grows the text.
 */
package com.sybetro.pubmodle.View.ExpanableTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.product.ViewDisabler;

public class TextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {

    private CharSequence textContent;
    private RelativeLayout toggleLayout;
    private TextView contentText;
    private TextView hintText;
    private int expandLines;
    private ImageView titleImage;
    private ImageView toggleIcon;
    private Drawable shrinkDrawable;
    private Drawable expandDrawable;
    private Drawable titleDrawable;
    private int textStateColor;
    private String titleText;
    /**
     * True while lines are hidden; toggle flips it as soon as a run starts, not when the last step
     * lands.
     */
    private boolean expanded = false;
    /**
     * Set once by the first pre-draw, and true only when the measured text has more lines than
     * expandLines.
     */
    private boolean collapsible = false;
    /**
     * Guards the one-time measurement in the pre-draw listener of setText. Nothing sets it back to
     * true, so later setText calls read lineCount directly instead.
     */
    private boolean needsLayout = true;
    /**
     * Delay in milliseconds before each one-line step; a run from 5 to 8 posts three steps, about
     * 120 ms.
     */
    private int sleepTime = 40;
    private int contentColor;
    /**
     * Full line count as last measured; it stays 0 until setText has been laid out, so setExpanded
     * then falls back to showCollapsed.
     */
    private int lineCount;
    private float contentSize;
    /**
     * Only set by setExpanded, and only read in toggle, where it is passed to ViewDisabler.ignore.
     */
    private Context context;
    /**
     * MSG_LINES sets maxLines to arg1, MSG_STATE ends a run with setExpandState, and MSG_ANIMATE
     * ends a run with updateToggle.
     */
    private final int MSG_LINES = 2;
    private final int MSG_STATE = 3;
    private final int MSG_ANIMATE = 4;
    private Thread animationThread;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_LINES == msg.what) {
                contentText.setMaxLines(msg.arg1);
                contentText.invalidate();
            } else if (MSG_STATE == msg.what) {
                setExpandState(msg.arg1);
            } else if (MSG_ANIMATE == msg.what) {
                updateToggle(msg.arg1);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Attributes are read first because initViews applies the colors, size, title and drawables;
     * listeners are bound last, once the views exist.
     */
    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initViews(context);
        bindListeners();
    }

    /**
     * 初始化View的相关属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.TextViewExpandableAnimation);
        expandLines = ta.getInteger(AppResources.Styleable.TextViewExpandableAnimation_tvea_expandLines, 5);
        shrinkDrawable = ta.getDrawable(AppResources.Styleable.TextViewExpandableAnimation_tvea_shrinkBitmap);
        expandDrawable = ta.getDrawable(AppResources.Styleable.TextViewExpandableAnimation_tvea_expandBitmap);
        textStateColor = ta.getColor(AppResources.Styleable.TextViewExpandableAnimation_tvea_textStateColor, 0xFF00AAEE);
        titleText = ta.getString(AppResources.Styleable.TextViewExpandableAnimation_tvea_textTitle);
        titleDrawable = ta.getDrawable(AppResources.Styleable.TextViewExpandableAnimation_tvea_imageTitle);
        if (null == shrinkDrawable) {
            shrinkDrawable = ContextCompat.getDrawable(context, AppResources.Drawables.chevron_right);
        }
        if (null == expandDrawable) {
            expandDrawable = ContextCompat.getDrawable(context, AppResources.Drawables.chevron_down);
        }
        contentColor = ta.getColor(AppResources.Styleable.TextViewExpandableAnimation_tvea_textContentColor, 0xFF666666);
        // getDimension returns pixels, so the default of 14 means 14 px.
        contentSize = ta.getDimension(AppResources.Styleable.TextViewExpandableAnimation_tvea_textContentSize, 14);
        // The TypedArray is recycled only after every value above has been read.
        ta.recycle();
    }

    /**
     * 初始化Views
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the child layout straight into this LinearLayout, so the lookups below find its
        // views.
        inflater.inflate(AppResources.Layout2.ssd_layout_textview_expand_animation, this);
        toggleLayout = (RelativeLayout) findViewById(AppResources.Id.rl_expand_text_view_animation_toggle_layout);
        contentText = (TextView) findViewById(AppResources.Id.tv_expand_text_view_animation);
        contentText.setTextColor(contentColor);
        // The size goes onto the paint in pixels rather than through TextView.setTextSize.
        contentText.getPaint().setTextSize(contentSize);
        toggleIcon = (ImageView) findViewById(AppResources.Id.iv_expand_text_view_animation_toggle);
        hintText = (TextView) findViewById(AppResources.Id.tv_expand_text_view_animation_hint);
        titleImage = (ImageView)findViewById(AppResources.Id.img_expanable_title) ;
        hintText.setTextColor(textStateColor);
        hintText.setText(titleText);
        titleImage.setImageDrawable(titleDrawable);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        contentText.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(CharSequence text) {
        // Keeps the original CharSequence for getTextContent, while the TextView gets its plain
        // String form.
        textContent = text;
        contentText.setText(text.toString());
        // The line count is only known after layout, so it is read just before the first draw.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (needsLayout) {
                    lineCount = contentText.getLineCount();
                    // Example with expandLines 5: a 9-line text is collapsible, so maxLines is cut
                    // to 5, and a zero-step run posts MSG_STATE with 5, which shows the expand
                    // icon and sets expanded true. A 4-line text goes to showCollapsed instead.
                    collapsible = lineCount > expandLines;
                    needsLayout = false;
                    if (collapsible) {
                        expanded = true;
                        contentText.setMaxLines(expandLines);
                        animateLines(expandLines, expandLines, MSG_STATE);
                    } else {
                        expanded = false;
                        showCollapsed();
                    }
                }
                // The listener removes itself after one pass, whether or not it measured.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // After the first measurement, later calls refresh lineCount at once from the current
        // layout.
        if (!this.needsLayout) {
            this.lineCount = contentText.getLineCount();
        }
    }

    /**
     * 行数变化的动画
     *
     * @param from             开始行数
     * @param to               结束行数
     * @param stateWhenAnimate 切换状态
     */
    private void animateLines(final int from, final int to, final int stateWhenAnimate) {
        // Each run gets a new thread that only sleeps and posts messages; all view changes happen
        // in the handler.
        animationThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // increase lines
                if (from < to) {
                    Message msg;
                    // Example: a run from 5 to 8 sends arg1 values 6, 7 and 8, each after one
                    // sleepTime pause.
                    for (int line = from; line < to; ) {
                        msg = handler.obtainMessage(MSG_LINES, ++line, 0);
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                        }
                        handler.sendMessage(msg);
                    }
                }
                // decrease lines
                else if (from > to) {
                    Message msg;
                    for (int line = from; line > to; ) {
                        // Steps down the same way: a run from 8 to 5 sends 7, 6 and 5.
                        msg = handler.obtainMessage(MSG_LINES, --line, 0);
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                        }
                        handler.sendMessage(msg);
                    }
                }
                // Always sent, even when from equals to, so a zero-step run still sets the toggle
                // state. Its arg1 is the target line count.
                Message finalMsg = handler.obtainMessage(stateWhenAnimate, to, 0);
                handler.sendMessage(finalMsg);
            }
        });
        animationThread.start();
    }

    /**
     * 更新切换按钮的显示
     */
    private void updateToggle(int currentLines) {
        // Reaching the full lineCount shows the shrink drawable; any shorter height shows the
        // expand drawable.
        toggleLayout.setVisibility(VISIBLE);
        if (currentLines < lineCount) {
            toggleIcon.setBackgroundDrawable(expandDrawable);
        } else {
            toggleIcon.setBackgroundDrawable(shrinkDrawable);
        }
    }

    private void setExpandState(int currentLines) {
        toggleLayout.setVisibility(VISIBLE);
        // Fewer lines than the text holds means expanded is true, the expand icon is visible and
        // the text is tappable. Otherwise the icon is hidden and text taps are removed, leaving
        // the toggle row as the only tap target.
        if (currentLines < lineCount) {
            expanded = true;
            toggleIcon.setVisibility(VISIBLE);
            toggleIcon.setBackgroundDrawable(expandDrawable);
            contentText.setOnClickListener(this);
        } else {
            expanded = false;
            toggleIcon.setVisibility(GONE);
            toggleIcon.setBackgroundDrawable(shrinkDrawable);
            contentText.setOnClickListener(null);
        }
    }

    /**
     * 显示不收缩显示状态
     */
    private void showCollapsed() {
        // Used when the text fits in expandLines; the toggle row keeps its own click listener.
        contentText.setMaxLines(expandLines);
        toggleIcon.setVisibility(GONE);
        contentText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Both the text and the toggle row route here, and the listener receives expanded after
        // toggle has already flipped it.
        if (v.getId() == AppResources.Id.rl_expand_text_view_animation_toggle_layout || v.getId() == AppResources.Id.tv_expand_text_view_animation) {
            toggle();
            //添加接口回调，对需要用到的Activity中赋值，实现回调方法，进行状态修改
            if (listener != null) {
                listener.onStateChanged(expanded);

            }
        }
    }

    /**
     * 展示收缩切换
     */
    private void toggle() {
        // Example with expandLines 5 and lineCount 9: a tap while expanded runs from 5 up to 9 and
        // ends with updateToggle(9), which shows the shrink icon. The next tap runs from 9 back
        // down to 5.
        if (expanded) {
            animateLines(expandLines, lineCount, MSG_ANIMATE);
            AppConfig appConfig = AppConfig.getInstance();
            // Only on the growing tap, a key built from the AppConfig trade number goes to
            // ViewDisabler.ignore, together with the context stored by setExpanded.
            ViewDisabler.ignore(context,"91-ins-" + appConfig.getTradeNo() + "-brief");
        } else {
            animateLines(lineCount, expandLines, MSG_ANIMATE);
        }
        // Flipped right away, before the animation thread has posted anything.
        expanded = !expanded;
    }

    /**
     * 外部设置开始的时候是否是展开的
     */
    public void setExpanded(boolean expanded, Context context) {
        this.context = context;
        // Sets the starting state without animation. It only shows the toggle when lineCount,
        // measured by setText, exceeds expandLines.
        this.expanded = expanded;
        if (lineCount > expandLines) {
            if (expanded) {
                toggleLayout.setVisibility(VISIBLE);
                toggleIcon.setBackgroundDrawable(expandDrawable);
                contentText.setOnClickListener(this);
                contentText.setMaxLines(expandLines);
            } else {
                toggleLayout.setVisibility(VISIBLE);
                toggleIcon.setBackgroundDrawable(shrinkDrawable);
                contentText.setOnClickListener(this);
                contentText.setMaxLines(lineCount);
            }
        } else {
            showCollapsed();
        }
    }

    public Drawable getDrawableShrink() {
        return shrinkDrawable;
    }

    public void setDrawableShrink(Drawable shrinkBitmap) {
        this.shrinkDrawable = shrinkBitmap;
    }

    public Drawable getDrawableExpand() {
        return expandDrawable;
    }


    /* 设置展开按钮的Drawable值
     */
    public void setDrawableExpand(Drawable expandBitmap) {
        this.expandDrawable = expandBitmap;
    }

    /**
     * 获取要展示和收缩的默认行数
     */
    public int getExpandLines() {
        return expandLines;
    }

    /**
     * 设置展示的默认行数
     */
    public void setExpandLines(int expandLines) {
        // Animates from the current height (expandLines when expanded, else lineCount) to the
        // smaller of lineCount and the new value, reading the old value before the field changes.
        // Example: with lineCount 10, old value 5 and expanded true, a new value of 3 runs from 5
        // down to 3 and ends with setExpandState(3).
        animateLines(expanded ? this.expandLines : lineCount, lineCount < expandLines ? lineCount : expandLines, MSG_STATE);
        this.expandLines = expandLines;
    }

    /**
     * 获取text的内容
     */
    public CharSequence getTextContent() {
        return textContent;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        // The animation loop reads this field before each step.
        this.sleepTime = sleepTime;
    }

    /**
     * 对展开收起的状态进行处理
     */
    public OnStateChangeListener listener;
    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the callback.
     */
    public void setOnStateChangeListener(OnStateChangeListener stateListener){
        listener = stateListener ;
    }

    /**
     * 自定义OnStateChangeListener监听接口,以及他的回调方法
     */
    public interface OnStateChangeListener{
        void onStateChanged(boolean isOpen);
    }
}
