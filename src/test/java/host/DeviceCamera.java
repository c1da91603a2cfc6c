package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's camera under Robolectric: a back and a front lens (install()), and a picture when
 * the app takes one. Robolectric's own camera hands the JPEG callback no bytes; this one hands it
 * what the lens sees: a JPEG the host set with see(), else a plain scene drawn here. Registered in
 * robolectric.properties.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    private static byte[] scene;

    /** The lenses of the phone: camera 0 at the back, camera 1 in front. */
    public static void install() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        scene = null;
    }

    /** What the lens sees from now on (JPEG bytes). */
    public static void see(byte[] jpeg) {
        scene = jpeg;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(scene != null ? scene : plainScene(), null);
        }
    }

    /** A 640x480 photo of a light card on a dark table. */
    private static byte[] plainScene() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 60, 70));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 235, 245));
        canvas.drawRect(120, 110, 520, 370, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
