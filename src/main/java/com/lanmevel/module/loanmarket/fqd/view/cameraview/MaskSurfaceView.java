/*
 * Shows a camera preview with a darkened overlay that leaves a bordered window, such as a frame
 * for a document. The FrameLayout stacks a SurfaceView and an overlay view. When the surface
 * changes, the surface's size is recorded and the CameraHelper singleton opens the camera on it.
 * When the surface is destroyed, the camera is released. The overlay draws from the shared mask
 * and surface sizes, and getMaskSize reports those same fields.
 */
package com.lanmevel.module.loanmarket.fqd.view.cameraview;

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

import com.linkface.utils.Util;
import com.lanmevel.module.loanmarket.core.AppResources;

public class MaskSurfaceView extends FrameLayout {

    private int surfaceWidth;
    private int surfaceHeight;
    private int maskWidth;
    private int maskHeight;
    private int padding;
    private int defaultMaskWidth = 100;

    private PreviewSurface previewSurface;
    private MaskBorderView borderView;
    private int screenHeight;
    private int screenWidth;
    private Context context;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The border view is added after the preview, so it draws on top of it; -1 in both places
        // makes each child match the parent.
        previewSurface = new PreviewSurface(context);
        borderView = new MaskBorderView(context);
        addView(previewSurface, -1, -1);
        addView(borderView, -1, -1);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        // Screen size is read from the default display here, but setMaskSize can later replace it
        // with the caller's width and height.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // Registers this view with the helper singleton while it is still being constructed.
        CameraHelper.getInstance().setMaskSurfaceView(this);
        this.context = context;
    }

    public void setMaskSize(Integer maskWidth, Integer maskHeight, int width, int height) {
        this.maskHeight = maskHeight;
        this.maskWidth = maskWidth;
        this.screenHeight = height;
        this.screenWidth = width;
    }

    /**
     * Each call builds a new array of the current values: mask width, mask height, surface width,
     * surface height. The mask values reflect any swap made in onDraw.
     */
    public int[] getMaskSize() {
        return new MaskSize().bounds;
    }


    private class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder holder;

        public PreviewSurface(Context context) {
            super(context);
            holder = getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // The camera opens here rather than in surfaceCreated, because only now are the
            // surface's width and height known.
            CameraHelper.getInstance().openCamera(holder, format, surfaceWidth, surfaceHeight, screenWidth, screenHeight, context);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CameraHelper.getInstance().releaseCamera();
        }
    }


    private class MaskBorderView extends View {
        private Paint borderPaint = new Paint();
        private Paint maskPaint;

        public MaskBorderView(Context context) {
            super(context);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
            borderPaint.setColor(getResources().getColor(AppResources.ColorRes.cl_4b98ff));

            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.BLACK);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setAlpha(170);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until a mask size is set, or when the mask fills the surface in
            // either dimension.
            if (maskHeight == 0 && maskWidth == 0)
                return;
            if (maskHeight == surfaceHeight || maskWidth == surfaceWidth)
                return;

            // Makes the mask's orientation match the surface's. The swap writes back to the
            // fields, so it persists. Example: for a surface of 1080x1920 and a mask of 900x600,
            // the mask becomes 600 wide and 900 tall.
            if (surfaceHeight > surfaceWidth && maskHeight < maskWidth || surfaceHeight < surfaceWidth && maskHeight > maskWidth) {
                int tmp = maskHeight;
                maskHeight = maskWidth;
                maskWidth = tmp;
            }
            // The window starts 91dp below the top edge and is centred horizontally.
            int topPadding = Util.dip2px(context, 91);
            // Continuing the example: |(1080-600)/2| = 240, so the window spans x from 240 to 840.
            int widthPadding = Math.abs((surfaceWidth - maskWidth) / 2);
            // 取景框外的遮罩
            canvas.drawRect(0, 0, surfaceWidth, topPadding, maskPaint);
            // The four rectangles cover the top strip, the right strip, everything below the
            // window and the left strip, leaving only the window uncovered.
            canvas.drawRect(surfaceWidth - widthPadding, topPadding, surfaceWidth, maskHeight + topPadding, maskPaint);
            canvas.drawRect(0, maskHeight + topPadding, surfaceWidth, surfaceHeight, maskPaint);
            canvas.drawRect(0, topPadding, widthPadding, maskHeight + topPadding, maskPaint);
            // 边框
            canvas.drawLine(widthPadding, topPadding, maskWidth + widthPadding, topPadding, borderPaint);
            canvas.drawLine(widthPadding, topPadding, widthPadding, maskHeight + topPadding, borderPaint);
            // The bottom edge runs from right to left. It ends at surfaceWidth - widthPadding -
            // maskWidth, which is widthPadding when the mask is centred.
            canvas.drawLine(surfaceWidth - widthPadding, maskHeight + topPadding, surfaceWidth - widthPadding - maskWidth, maskHeight + topPadding, borderPaint);
            canvas.drawLine(surfaceWidth - widthPadding, topPadding, surfaceWidth - widthPadding, maskHeight + topPadding, borderPaint);

            super.onDraw(canvas);
        }
    }

    private class MaskSize {

        /**
         * The values are copied when the object is created, so the array is a snapshot that later
         * changes do not update.
         */
        private int[] bounds = new int[]{maskWidth, maskHeight, surfaceWidth, surfaceHeight};
    }

}
