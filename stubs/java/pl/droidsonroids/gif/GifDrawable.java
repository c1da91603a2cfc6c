/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif; the served library loads
 * an Android-only native decoder that Robolectric can't load). Decodes the GIF with the
 * framework's android.graphics.Movie and plays it at the set speed; where Movie can't decode it,
 * shows the first frame from BitmapFactory. It plays from creation on, like the library.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    /**
     * Redraws every 16 ms whatever delays the GIF's own frames give, where the library schedules
     * each redraw by the current frame's duration.
     */
    private static final long FRAME_MS = 16;

    private final Movie movie;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;
    private float speed = 1f;
    /** Position in the animation (ms) when last drawn, and the uptime it was taken at. */
    private long position, positionTakenAt;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] data = readAll(res.openRawResource(id));
        Movie decoded;
        try {
            decoded = Movie.decodeByteArray(data, 0, data.length);
        } catch (RuntimeException | LinkageError e) {
            decoded = null;
        }
        movie = decoded != null && decoded.width() > 0 && decoded.height() > 0 ? decoded : null;
        firstFrame = movie == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (movie == null && firstFrame == null) {
            throw new IOException("Not a decodable GIF: resource " + id);
        }
        start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Plays the animation at this multiple of its normal speed. */
    public void setSpeed(float factor) {
        updatePosition();
        speed = factor;
    }

    private void updatePosition() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            position += (long) ((now - positionTakenAt) * speed);
        }
        positionTakenAt = now;
    }

    @Override
    public void start() {
        if (!running && movie != null && movie.duration() > 0) {
            updatePosition();
            running = true;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            updatePosition();
            running = false;
            unscheduleSelf(nextFrame);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie == null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
            return;
        }
        updatePosition();
        // The position wraps around the duration, so the animation loops without end and ignores
        // the GIF's loop count, which the library honours.
        movie.setTime(movie.duration() > 0 ? (int) (position % movie.duration()) : 0);
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
