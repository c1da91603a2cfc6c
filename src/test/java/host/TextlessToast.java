package host;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast, also made with no text yet (Toast.makeText(context, null, duration)), as
 * the framework allows: the text comes with setText before it is shown. Registered in
 * robolectric.properties.
 */
@Implements(Toast.class)
public class TextlessToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
