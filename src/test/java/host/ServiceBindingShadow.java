package host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The system's part of binding to one of the app's own services, which Robolectric leaves out
 * (its connections get no service): the service is created, its onBind gets the intent, and the
 * connection is handed the binder on the main thread; unbinding the last connection unbinds and
 * destroys it. Other bindings go on as Robolectric does them. Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceBindingShadow extends ShadowContextImpl {

    private final Map<ServiceConnection, ServiceController<? extends Service>> bound = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return super.bindService(intent, connection, flags);
        }
        try {
            Class<? extends Service> type = Class.forName(component.getClassName(), true,
                    RuntimeEnvironment.getApplication().getClassLoader()).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
            final IBinder binder = service.get().onBind(intent);
            bound.put(connection, service);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    connection.onServiceConnected(component, binder);
                }
            });
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        ServiceController<? extends Service> service = bound.remove(connection);
        if (service == null) {
            super.unbindService(connection);
            return;
        }
        service.unbind().destroy();
    }
}
