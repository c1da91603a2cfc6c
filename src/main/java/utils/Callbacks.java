package utils;

/** Callback types of the utils. */
public class Callbacks {

    /** The result of a permission request. */
    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }
}
