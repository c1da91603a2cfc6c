/*
 * Draws a circular progress gauge: a thin outer ring, a white band and a filled disc inside it, a
 * progress arc over the ring, a centred percentage with a "%" sign, a small knob at the arc's end,
 * and a ring of evenly spaced dots around everything. Sizes and colours start from the field
 * defaults, may be overridden by XML attributes in the constructor, and are then baked into Paint
 * objects by setPaint. setProgress clamps the value, shows or hides the knob and requests a
 * redraw. onDraw derives the sweep angle, the percentage and the knob position from currentValue
 * and maxValue. The percentage is also reported to an optional listener on every draw.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {

    //默认值
    //大圆画笔
    private Paint criclePaint;
    /**
     * Field initializers run after the View super constructor, so dp2px and sp2px can already
     * reach the context's resources here.
     */
    private int circleStrokeColor = Color.parseColor("#E2EDFE");
    /**
     * Also the progress arc's stroke width and part of the inner band and disc radii, so the arc
     * lies exactly over the ring.
     */
    private int circleStrokeWidth = dp2px(2);

    //大圆内白边画笔
    private Paint cricleInsideArcPaint;
    private int circleInsideStrokeWidth = dp2px(10);
    private int circleInsideStrokeColor = Color.parseColor("#ffffff");

    //大圆内背景画笔
    private Paint circleInsidePaint;
    private int circleInsideColor = Color.parseColor("#E6F0FF");

    //大圆半径
    private int circleRadius = dp2px(70);

    //进度圆弧画笔
    private Paint progressPaint;
    private int progressColor = Color.parseColor("#377BF1");

    //小圆画笔
    private Paint smallCirclePaint;
    private int smallCircleStrokeColor = Color.parseColor("#CDE1FC");
    private int smallCircleStrokeWidth = dp2px(3);
    private int smallCircleRadius = dp2px(5);

    //小圆实心画笔
    private Paint smallCircleSolidePaint;
    private int smallCircleSolideColor = Color.parseColor("#377BF1");

    //进度文字画笔
    private Paint textPaint;
    private int textProgressColor = Color.parseColor("#448CFF");
    private int textProgressSize = sp2px(60);

    //%画笔
    private Paint textUnitPaint;
    private int textUnitColor = Color.parseColor("#448CFF");
    private int textUunitSize = sp2px(20);

    //设置最大值
    private int maxValue = 1000;

    //起始角度坐标
    private float mStartSweepValue=-90;

    //周围圆点
    private Paint pointPaint;
    /**
     * Number of dots on the outer ring; drawPointCircle spaces them 360/pointSize degrees apart.
     */
    private int pointSize=11;
    private int pointColor=Color.parseColor("#7FA9FE");
    /**
     * Also the margin added around the dot ring in onMeasure and onDraw, so dots at the edges are
     * not clipped.
     */
    private int pointRadius=dp2px(1.5f);

    //大圆与小圆偏移距离 控制布局
    private int circleBigToSmallRadius =dp2px(85);


    //考虑到%号和数字的间距
    private int extraDistance =dp2px(4);

    //当前进度
    private int currentValue=0;

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // getIndexCount covers only attributes given a value, so unset ones keep the field
        // defaults above. Each case number is the attribute's position in the CircleProgressView
        // styleable, so reordering the styleable changes what each case reads.
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        int count=array.getIndexCount();
        for (int i=0;i<count;i++){
            int index=array.getIndex(i);
            switch (index){
                case 0:
                    circleStrokeColor=array.getColor(index, Color.parseColor("#777777"));
                    break;
                case 1:
                    circleStrokeWidth=(int)array.getDimension(index,dp2px(6));
                    break;
                case 2:
                    circleRadius =(int)array.getDimension(index,dp2px(100));
                    break;
                case 3:
                    progressColor =array.getColor(index,Color.parseColor("#000000"));
                    break;
                case 4:
                    smallCircleStrokeColor=array.getColor(index,Color.parseColor("#f85032"));
                    break;
                case 5:
                    smallCircleStrokeWidth=(int)array.getDimension(index,dp2px(2));
                    break;
                case 6:
                    smallCircleRadius =(int)array.getDimension(index,dp2px(6));
                    break;
                case 7:
                    smallCircleSolideColor =array.getColor(index,Color.parseColor("#333333"));
                    break;
                case 8:
                    textProgressColor=array.getColor(index,Color.parseColor("#777777"));
                    break;
                case 9:
                    textProgressSize=(int)array.getDimension(index,sp2px(18));
                    break;
                case 10:
                    textUnitColor=array.getColor(index,Color.parseColor("#777777"));
                    break;
                case 11:
                    textUunitSize=(int)array.getDimension(index,sp2px(10));
                    break;
                case 12:
                    maxValue=array.getInt(index, 1000);
                    break;
                case 13:
                    // Start angle in degrees on the Canvas scale, where 0 is three o'clock and
                    // angles grow clockwise; -90 starts the arc at twelve o'clock.
                    mStartSweepValue=array.getInt(index, -90);
                    break;
                case 14:
                    circleInsideStrokeColor=array.getColor(index, Color.parseColor("#ffffff"));
                    break;
                case 15:
                    circleInsideStrokeWidth =(int)array.getDimension(index,dp2px(10));
                    break;
                case 16:
                    circleInsideColor=array.getColor(index, Color.parseColor("#ffffff"));
                    break;
                case 17:
                    pointSize=array.getInt(index, 11);
                    break;
                case 18:
                    pointColor=array.getColor(index, Color.parseColor("#7FA9FE"));
                    break;
                case 19:
                    pointRadius=(int)array.getDimension(index, dp2px(2));
                    break;
                case 20:
                    circleBigToSmallRadius =(int)array.getDimension(index, dp2px(120));
                    break;
            }
        }

        // Paints are built only after all attributes are read, so they pick up overridden values.
        // Later field changes do not reach the paints, except the knob colours that setProgress
        // resets.
        array.recycle();
        setPaint();
    }

    private void setPaint(){
        criclePaint=new Paint();
        criclePaint.setAntiAlias(true);
        criclePaint.setDither(true);
        criclePaint.setStyle(Paint.Style.STROKE);
        criclePaint.setStrokeWidth(circleStrokeWidth);
        criclePaint.setColor(circleStrokeColor);

        cricleInsideArcPaint=new Paint();
        cricleInsideArcPaint.setAntiAlias(true);
        cricleInsideArcPaint.setDither(true);
        cricleInsideArcPaint.setStyle(Paint.Style.STROKE);
        cricleInsideArcPaint.setStrokeWidth(circleInsideStrokeWidth);
        cricleInsideArcPaint.setColor(circleInsideStrokeColor);

        progressPaint=new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(circleStrokeWidth);
        progressPaint.setColor(progressColor);
        // Round caps extend half the stroke width past both ends of the arc.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textProgressColor);
        textPaint.setTextSize(textProgressSize);
        // If the font asset cannot be loaded, the error is logged and the paint keeps its default
        // typeface.
        try {
            Typeface typeface=Typeface.createFromAsset(getContext().getAssets(),"DINMittelschrift.otf");
            textPaint.setTypeface(typeface);
        }catch (Exception e){
            VLogUtils.e("TTF","加载第三方字体失败。");
        }

        textUnitPaint=new Paint();
        textUnitPaint.setAntiAlias(true);
        textUnitPaint.setDither(true);
        textUnitPaint.setStyle(Paint.Style.FILL);
        textUnitPaint.setColor(textUnitColor);
        textUnitPaint.setTextSize(textUunitSize);
        try {
            Typeface typeface=Typeface.createFromAsset(getContext().getAssets(),"DINMittelschrift.otf");
            textUnitPaint.setTypeface(typeface);
        }catch (Exception e){
            VLogUtils.e("TTF","加载第三方字体失败。");
        }

        smallCirclePaint=new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setDither(true);
        smallCirclePaint.setStyle(Paint.Style.STROKE);
        smallCirclePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCirclePaint.setColor(smallCircleStrokeColor);

        smallCircleSolidePaint=new Paint();
        smallCircleSolidePaint.setAntiAlias(true);
        smallCircleSolidePaint.setDither(true);
        smallCircleSolidePaint.setStyle(Paint.Style.FILL);
        smallCircleSolidePaint.setColor(smallCircleSolideColor);

        circleInsidePaint=new Paint();
        circleInsidePaint.setAntiAlias(true);
        circleInsidePaint.setDither(true);
        circleInsidePaint.setStyle(Paint.Style.FILL);
        circleInsidePaint.setColor(circleInsideColor);

        pointPaint=new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = 0;
        switch (widthMode){
            case MeasureSpec.EXACTLY:
                mWidth=widthMeasureSpec;
                break;
            default:
                //按外环圆点所占直径计算尺寸
                mWidth=MeasureSpec.makeMeasureSpec(getPaddingLeft()+ circleBigToSmallRadius *2+ pointRadius*2+getPaddingRight(),MeasureSpec.EXACTLY);
                break;
        }

        int mHeight=0;
        switch (heightMode){
            case MeasureSpec.EXACTLY:
                mHeight=heightMeasureSpec;
                break;
            default:
                mHeight=MeasureSpec.makeMeasureSpec(getPaddingTop()+ circleBigToSmallRadius *2+ pointRadius*2+getPaddingBottom(),MeasureSpec.EXACTLY);
                break;
        }

        super.onMeasure(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        //按内边距及圆点半径平移画布
        canvas.translate(getPaddingLeft()+pointRadius,getPaddingTop()+pointRadius);

        // Order matters because later shapes paint over earlier ones: the band and disc cover the
        // ring's inner side, the arc goes over the ring, and the knob and dots come last. All
        // shapes share the centre (circleBigToSmallRadius, circleBigToSmallRadius) in the
        // translated coordinates.
        drawCircle(canvas);
        drawInsideArc(canvas);
        drawInsideCircle(canvas);
        drawArcCircle(canvas);
        drawText(canvas);
        drawSmallCircle(canvas);
        drawPointCircle(canvas);
        canvas.restore();
    }

    //大圆
    private void drawCircle(Canvas canvas){
        // Same centre as the dot ring, which after the translate in onDraw sits flush with the
        // padding.
        canvas.drawCircle(circleBigToSmallRadius, circleBigToSmallRadius, circleRadius,criclePaint);
    }

    // 画圆弧
    private void drawArcCircle(Canvas canvas) {
        //圆弧所在矩形
        float left=circleBigToSmallRadius -circleRadius;
        float top=circleBigToSmallRadius -circleRadius;
        float right=circleBigToSmallRadius +circleRadius;
        float bottom=circleBigToSmallRadius +circleRadius;
        // The bounds are the big circle's own bounding square, so the arc follows the ring's
        // centre line.
        RectF rectF=new RectF(left,top,right,bottom);
        // Sweep is proportional and runs clockwise from mStartSweepValue: e.g. 250 of 1000 gives
        // 90 degrees, a quarter turn. Because setProgress clamps, the sweep stays within 0 to 360.
        float sweepAngle=(float) ((currentValue *360f)/maxValue*1.00);
        canvas.drawArc(rectF, mStartSweepValue, sweepAngle,false, progressPaint );
    }

    private void drawInsideArc(Canvas canvas){
        // Radius is pulled in by half of each stroke width, so the band's outer edge meets the
        // ring's inner edge. E.g. at density 2 with defaults: 140 - 2 - 10 = 128px, so the band
        // spans 118 to 138px and the 4px ring spans 138 to 142px.
        canvas.drawCircle(circleBigToSmallRadius, circleBigToSmallRadius, (float)(circleRadius -(circleStrokeWidth/2f)-(circleInsideStrokeWidth/2f)),cricleInsideArcPaint);
    }

    private void drawInsideCircle(Canvas canvas){
        // Filled out to the band's inner edge: with the same numbers, 140 - 2 - 20 = 118px.
        canvas.drawCircle(circleBigToSmallRadius, circleBigToSmallRadius, (float)(circleRadius -(circleStrokeWidth/2f)-circleInsideStrokeWidth),circleInsidePaint);
    }

    //文字
    private void drawText(Canvas canvas){
        // Percentage as a float, e.g. 333 of 1000 gives 33.3; the int cast below shows "33",
        // truncating rather than rounding.
        float textTitleValue=(float) ((currentValue*100f)/maxValue*1.00);

        //回调当前百分比
        if(null!=onProgressListener){
            // Runs on every draw, so the listener fires on each invalidate, not only when the
            // value changes.
            onProgressListener.onCurrentProgress(textTitleValue);
        }
        String text = String.format("%d", (int)textTitleValue);

        //清除字的轮廓
        textPaint.setStrokeWidth(0);

        Rect rect = new Rect();
        textPaint.getTextBounds(text,0,text.length(),rect);

        Paint.FontMetricsInt fontMetricsInt =textPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box on the line at circleBigToSmallRadius -
        // circleStrokeWidth/2; half the box height minus the bottom metric moves the baseline down
        // from that line.
        int baseline = circleBigToSmallRadius -circleStrokeWidth/2+(fontMetricsInt.bottom - fontMetricsInt.top)/2 - fontMetricsInt.bottom;

        // textPaint is centre-aligned, so this is the number's horizontal centre.
        float textX= circleBigToSmallRadius -circleStrokeWidth/2f+ pointRadius;

        canvas.drawText(text,textX, baseline, textPaint);

        // Half the measured width moves from the number's centre to its right edge, and
        // extraDistance adds a gap. textUnitPaint keeps the default left alignment, so the "%"
        // starts there.
        textX=(float)(textX+textPaint.measureText(text)/2.0+extraDistance);

        canvas.drawText("%",textX,baseline,textUnitPaint);

    }

    private void drawSmallCircle(Canvas canvas){
        //弧度
        float angle = (float)((((currentValue *360f)/maxValue*1.00)+mStartSweepValue+90)*Math.PI / 180); // 将角度转换为弧度
        //端点x坐标 = 原点x坐标 + 半径 * sin(弧度)
        float smallCircleX=(float)Math.abs((float)circleBigToSmallRadius +(float)circleRadius *Math.sin(angle));
        //端点y坐标 = 原点y坐标 - 半径 * cos(弧度)
        float smallCircleY=(float) Math.abs((float)circleBigToSmallRadius -(float)circleRadius *Math.cos(angle));

        //绘制小圆外环
        canvas.drawCircle(smallCircleX,smallCircleY,smallCircleRadius,smallCirclePaint);
        // The outer stroke is centred on smallCircleRadius, so the fill stops at the stroke's
        // inner edge; e.g. radius 10px with a 6px stroke gives a 7px fill and a stroke spanning 7
        // to 13px.
        float smallCircleSolideRadius=smallCircleRadius-smallCircleStrokeWidth/2f;
        //绘制小圆实心
        canvas.drawCircle(smallCircleX, smallCircleY, smallCircleSolideRadius, smallCircleSolidePaint);
    }

    //外环圆点
    private void drawPointCircle(Canvas canvas){
        // Angular step between dots in radians, 360/pointSize degrees converted; 11 dots are about
        // 32.7 degrees apart.
        float angle= 360f/pointSize*0.017453292f;

        for (int i=0;i<pointSize;i++){
            // Dots lie on a circle of radius circleBigToSmallRadius around the centre. They start
            // at twelve o'clock (i = 0 gives y = 0) and go clockwise; that top edge is why onDraw
            // shifts the canvas by pointRadius.
            float x=(float)(circleBigToSmallRadius +(float) circleBigToSmallRadius *Math.sin(angle*i));
            float y=(float)(circleBigToSmallRadius -(float) circleBigToSmallRadius *Math.cos(angle*i));
            canvas.drawCircle( x, y, pointRadius,pointPaint);
        }
    }

    /*********************************设置进度数据*****************************************/
    public void setProgress(int value){
        if(value<0){
            value=0;
        }

        // Only values strictly above maxValue hide the knob; exactly maxValue keeps it visible.
        // The knob colours are set again on every call, so a later in-range value shows it again.
        if(value> maxValue){
            value= maxValue;
            //超出最大值时隐藏小圆
            smallCirclePaint.setColor(getResources().getColor(android.R.color.transparent));
            smallCircleSolidePaint.setColor(getResources().getColor(android.R.color.transparent));
        }else{
            smallCirclePaint.setColor(smallCircleStrokeColor);
            smallCircleSolidePaint.setColor(smallCircleSolideColor);
        }

        this.currentValue=value;
        // The redraw recomputes arc, text and knob, and also notifies the listener.
        invalidate();
    }

    /**********************************获取当前进度*****************************************/
    public int getProgress(){
        return this.currentValue;
    }

    /*********************************获取最大值********************************************/
    public int getMax(){
        return this.maxValue;
    }

    /*********************************监听*************************************************/
    private OnProgressListener onProgressListener;

    public interface OnProgressListener{
        void onCurrentProgress(float currentPersent);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener=onProgressListener;
        // Redraws so the new listener receives the current percentage right away.
        invalidate();
    }

    /********************************dp与sp转px*******************************************/
    protected int dp2px(float dpVal) {
        // The int cast truncates, e.g. 1.5dp at density 2.75 is 4.125px and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * sp 转 px
     */
    protected int sp2px(float spVal) {
        // Scaled by the user's font size setting as well as density; truncated like dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

}
