/*
 * Stacks a full-size camera preview surface and a translucent capture frame in one FrameLayout and
 * registers itself with CameraHelper. The preview's surface callbacks store the surface size into
 * shared fields and hand the holder to CameraHelper to start or release the camera. The mask view
 * reads the frame size set by setMaskSize and shades everything outside a centred rectangle.
 * getMaskSize returns a snapshot of frame and view sizes.
 */
package com.sybetro.pubmodle.View.SSDMyCameraView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.sybetro.pubmodle.AppResources;

public class SSDMaskSurfaceView extends FrameLayout {
    private PreviewSurfaceView previewView; // 相机预览
    private MaskFrameView maskView; // 拍照框

    private int viewHeight; // 整个surfaceView的高
    private int viewWidth;  // 整个surfaceView的宽

    private int maskStart;
    private int screenWidth;
    private int screenHeight;


    private Context context;
    private int maskEnd;

    /**
     * Length in pixels of each corner mark segment.
     */
    private int cornerLength = 100; //四角线的长度

    public SSDMaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new PreviewSurfaceView(context);
        maskView = new MaskFrameView(context);

        // -1 is MATCH_PARENT, so both children cover the layout, and the mask, added second, draws
        // above the preview.
        this.addView(previewView, -1, -1);
        this.addView(maskView, -1, -1);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Default sizes passed to startPreview until setMaskSize replaces them.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        CameraHelper.getInstance().setMaskView(this);
        this.context = context;
    }

    // 设置拍照框大小
    public void setMaskSize(Integer rangeWidth,Integer rangeHeight,int screenWidth,int screenHeight) {
        // The height goes into maskEnd and the width into maskStart; onDraw treats maskStart as
        // frame width and maskEnd as frame height.
        this.maskEnd = rangeHeight;
        this.maskStart = rangeWidth;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Returns {maskStart, maskEnd, viewWidth, viewHeight} as they stand at this call.
     */
    public int[] getMaskSize(){return new MaskBounds().bounds;}

    // 相机预览
    private class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder holder;

        public PreviewSurfaceView(Context context) {
            super(context);

            holder = getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Stored in the outer fields so onDraw and getMaskSize use the real surface size.
            viewWidth = width;
            viewHeight = height;

            CameraHelper.getInstance().startPreview(holder, format, viewWidth, viewHeight,screenWidth,screenHeight,context);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CameraHelper.getInstance().releaseCamera();
        }
    }

    // 拍照框
    private class MaskFrameView extends View {
        private Paint maskPaint;
        private Paint strokePaint = new Paint();

        public MaskFrameView(Context context) {
            super(context);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2);
            strokePaint.setColor(getResources().getColor(AppResources.ColorIds.orange));

            // 设置遮罩样式
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.BLACK);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setAlpha(170);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // No frame size set yet, so nothing is drawn.
            if (maskEnd == 0 && maskStart == 0) return;

            // A frame as tall or as wide as the view leaves no band to shade.
            if (maskEnd == viewHeight || maskStart == viewWidth) return;

            // Matches frame orientation to the view, keeping the swap in the fields: a 1080x1920
            // view with maskStart 800, maskEnd 500 becomes width 500, height 800.
            if ( viewHeight>viewWidth&&maskEnd<maskStart||
                    viewHeight<viewWidth&&maskEnd>maskStart){
                int temp = maskEnd;
                maskEnd = maskStart;
                maskStart = temp;
            }

            // currentLeft is the top and bottom inset, currentRight the side inset; for that
            // example (1920-800)/2 = 560 and (1080-500)/2 = 290.
            int currentLeft = Math.abs((viewHeight - maskEnd)/2);
            int currentRight = Math.abs((viewWidth - maskStart)/2);

            canvas.drawRect(0,0,viewWidth,currentLeft, maskPaint);//分为上下左右四块，画阴影
            canvas.drawRect((viewWidth-currentRight),currentLeft,viewWidth,(viewHeight-currentLeft), maskPaint);
            canvas.drawRect(0,(viewHeight-currentLeft),viewWidth,viewHeight, maskPaint);
            // The left band ends at maskEnd+currentLeft, which equals viewHeight-currentLeft only
            // when the height difference is even.
            canvas.drawRect(0,currentLeft,currentRight,(maskEnd+currentLeft), maskPaint);


            // 四个边角
            canvas.drawLine(currentRight, currentLeft,(cornerLength +currentRight), currentLeft, strokePaint);
            // Each corner gets one horizontal and one vertical segment running inward, in order
            // top-left, top-right, bottom-left, bottom-right.
            canvas.drawLine(currentRight, currentLeft,currentRight, (cornerLength +currentLeft), strokePaint);
            canvas.drawLine((viewWidth-currentRight), currentLeft,(viewWidth-currentRight-cornerLength),currentLeft, strokePaint);
            canvas.drawLine((viewWidth-currentRight), currentLeft,(viewWidth-currentRight),(cornerLength+currentLeft), strokePaint);
            canvas.drawLine(currentRight, (viewHeight-currentLeft),(currentRight+cornerLength), (viewHeight-currentLeft),strokePaint);
            canvas.drawLine(currentRight,(viewHeight-currentLeft),currentRight,(viewHeight-currentLeft-cornerLength),strokePaint);
            canvas.drawLine((viewWidth-currentRight), (viewHeight-currentLeft),(viewWidth-currentRight-cornerLength),(viewHeight-currentLeft), strokePaint);
            canvas.drawLine((viewWidth-currentRight), (viewHeight-currentLeft),(viewWidth-currentRight), (viewHeight-currentLeft-cornerLength), strokePaint);
            super.onDraw(canvas);
        }
    }

    private class MaskBounds{
        /**
         * The initialiser reads the outer fields at construction, so each instance holds a fixed
         * copy.
         */
        private int[] bounds = new int[]{maskStart,maskEnd,viewWidth,viewHeight};
    }
}
