package example;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.app.ResourceIds;
import com.galsanex.sdkservice.ApiHelper;
import com.galsanex.sdkservice.SdkContext;
import com.galsanex.sdkservice.bridge.CacheHandler;
import com.galsanex.sdkservice.bridge.ConfigStorageHandler;
import com.galsanex.sdkservice.bridge.DeviceInfoHandler;
import com.galsanex.sdkservice.bridge.EncryptHandler;
import com.galsanex.sdkservice.bridge.LogHandler;
import com.galsanex.sdkservice.bridge.NativeActionHandler;
import com.galsanex.sdkservice.bridge.NavBarHandler;
import com.galsanex.sdkservice.bridge.SaveScreenHandler;
import com.galsanex.sdkservice.bridge.TaskHandler;
import com.galsanex.sdkservice.bridge.UrlHandler;
import com.galsanex.sdkservice.widget.CustomWebView;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.plugin.BasePlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example container of the H5 SDK's bridge handlers (com.galsanex.sdkservice.bridge), which nothing
 * in the app registers: an activity with the SDK's header (title, back and operation buttons) and
 * a CustomWebView on the SDK's page, each handler given the activity and the web view as its base
 * expects. Each line of the steps file is a page call, `<handler> <action> [json]`, handed to that
 * handler; `<handler> url <url>` hands a URL the page loads to a plugin's shouldOverrideUrl. It
 * prints the callback's answer, then what the call did: activities started, toasts, the header,
 * the web view's last load, the clipboard. The stand-in backend answers the SDK's gateway; the
 * user allows the permissions a handler asks for.
 * Run with: mvn -q -pl app test-compile exec:exec@galsanex -Dsteps=steps/galsanex.txt
 */
public class GalsanexExample {

    /**
     * Runs the single run method as a request, so RunWith and GraphicsMode on Session take effect;
     * a failing step ends the run and its stack trace is printed here.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when run passed, so a calling build can tell a failed script.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The SDK's page in its container: the header the NavBarHandler looks up, and the web view. */
    public static class ContainerActivity extends Activity implements BasePlugin.Host {
        public CustomWebView webView;
        /**
         * Maps a request code to the plugin that asked; a second request with the same code
         * replaces the first plugin.
         */
        private final Map<Integer, BasePlugin> asking = new HashMap<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout header = new RelativeLayout(this);
            // The header views are built in code but carry the app's resource ids, so lookups by
            // id in a handler and in report find these same views.
            header.setId(ResourceIds.id.llyt_header);
            ImageButton back = new ImageButton(this);
            back.setId(ResourceIds.id.ibtn_back);
            TextView title = new TextView(this);
            title.setId(ResourceIds.id.tv_title);
            ImageButton operation = new ImageButton(this);
            operation.setId(ResourceIds.id.ibtn_operation);
            // The operation button starts invisible, so report prints it as hidden until a handler
            // call makes it visible.
            operation.setVisibility(View.INVISIBLE);
            header.addView(back, rule(RelativeLayout.ALIGN_PARENT_LEFT));
            header.addView(title, rule(RelativeLayout.CENTER_IN_PARENT));
            header.addView(operation, rule(RelativeLayout.ALIGN_PARENT_RIGHT));
            // The header is a fixed 120 pixels high; the web view's height of 0 with weight 1
            // gives it all the remaining height.
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            webView = new CustomWebView(this);
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            // The SDK page is loaded at creation, so report's web line shows this address until a
            // handler loads another.
            webView.loadUrl(ApiHelper.appendDefaultQuery(ApiHelper.h5BaseUrl + "/sdk/index.html"));
        }

        /**
         * Wraps-content params carrying one RelativeLayout rule, such as aligning to the parent's
         * left edge.
         */
        private static RelativeLayout.LayoutParams rule(int verb) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(verb);
            return params;
        }

        @Override
        public Activity getActivity() {
            return this;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Asks the activity itself, so it reflects grants made through the application shadow
            // in settle.
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermissions(BasePlugin plugin, int requestCode, String[] permissions) {
            // The plugin is recorded before the request goes out, so the result can be routed back
            // to it by code.
            asking.put(requestCode, plugin);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removing the entry delivers each result at most once; a code with no recorded plugin
            // is ignored.
            BasePlugin plugin = asking.remove(requestCode);
            if (plugin != null) {
                try {
                    plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } catch (org.json.JSONException e) {
                    // The override cannot throw the checked JSONException, so it is rethrown
                    // unchecked and fails the run.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            StandInServer.start();
            // The starter's device, a phone with its storage and media store.
            new host.AppDriver();
            Context app = RuntimeEnvironment.getApplication();
            // The version is set before start, which receives the app name, a short code and the
            // callback for task results and colours.
            SdkContext.appVersion = "1.0.0";
            SdkContext.start(app, "犀牛信用", "xnxy", new SdkContext.TaskResultHandler() {
                @Override
                public void sendResult(int code, String result) {
                    System.out.println("task result: " + code + " " + result);
                }

                @Override
                public void updateColors(String taskId, String background, String foreground) {
                    System.out.println("task " + taskId + " colours: " + background + " / " + foreground);
                }
            });
            // setup drives the activity through create, start and resume, so webView exists before
            // the handlers are given it.
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();

            // Insertion order is kept, so the error for an unknown name lists the handlers in the
            // order they were added.
            Map<String, Object> handlers = new LinkedHashMap<>();
            for (BaseHandler handler : new BaseHandler[]{new ConfigStorageHandler(), new DeviceInfoHandler(), new EncryptHandler(),
                    new LogHandler(), new NativeActionHandler(), new NavBarHandler()}) {
                // BaseHandler takes the activity through a WeakReference while BasePlugin takes it
                // directly.
                handler.currentActivity = new WeakReference<Activity>(activity);
                handler.webView = activity.webView;
                // The key is the simple class name, such as NavBarHandler, which is the first word
                // of a step line.
                handlers.put(handler.getClass().getSimpleName(), handler);
            }
            for (BasePlugin plugin : new BasePlugin[]{new CacheHandler(), new SaveScreenHandler(), new TaskHandler(), new UrlHandler()}) {
                plugin.currentActivity = activity;
                plugin.webView = activity.webView;
                handlers.put(plugin.getClass().getSimpleName(), plugin);
            }

            String stepsFile = System.getProperty("steps", "");
            List<String> steps = Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
            for (String line : steps) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("== " + line);
                // A limit of 3 keeps the JSON whole: "LogHandler log {\"a\": 1}" gives LogHandler,
                // log and {"a": 1}. A line with only a handler name has no second word and fails
                // with an index exception.
                String[] words = line.split("\\s+", 3);
                Object handler = handlers.get(words[0]);
                if (handler == null) {
                    throw new IllegalArgumentException("no handler " + words[0] + " in " + handlers.keySet());
                }
                String rest = words.length > 2 ? words[2] : "";
                // Only plugins take url lines; the cast fails for a BaseHandler name.
                if ("url".equals(words[1])) {
                    System.out.println("overridden: " + ((BasePlugin) handler).shouldOverrideUrl(rest));
                } else {
                    // No third word means an empty parameter object.
                    JSONObject params = new JSONObject(rest.isEmpty() ? "{}" : rest);
                    boolean handled = handler instanceof BaseHandler
                            ? ((BaseHandler) handler).handle(words[1], params, new HandlerAnswer())
                            : ((BasePlugin) handler).handle(words[1], params, new PluginAnswer());
                    System.out.println("handled: " + handled);
                }
                // settle comes first so background answers and permission grants have run before
                // report reads the results.
                settle(activity);
                report(activity);
            }
        }

        /** Lets the SDK's background work and its answers on the main thread run; the user allows what is asked. */
        private static void settle(ContainerActivity activity) throws InterruptedException {
            // Thirty rounds of 50 ms give each step about a second and a half of wall time, idling
            // the main looper after every pause.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // getLastRequestedPermission keeps returning the last request, so comparing by
                // identity with the one already answered grants each request once.
                if (request != null && request != answered) {
                    answered = request;
                    System.out.println("permission asked and allowed: " + String.join(", ", request.requestedPermissions));
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    // A new int array is all zeros, which is PERMISSION_GRANTED, so every
                    // requested permission is reported as allowed.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                }
            }
        }

        /**
         * These fields persist across steps: the last request answered, the count of toasts and
         * media rows already printed, and the last clipboard text.
         */
        private static ShadowActivity.PermissionsRequest answered;
        private static int toastsSeen;
        private static int mediaSeen;
        private static String lastClip;

        private static void report(ContainerActivity activity) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // getNextStartedActivity removes each intent it returns, so every started activity is
            // printed once and the queue is empty after the loop.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started);
            }
            List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // One line is printed for each toast shown since the last report, each carrying the
            // text of the latest toast.
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            TextView title = activity.findViewById(ResourceIds.id.tv_title);
            View operation = activity.findViewById(ResourceIds.id.ibtn_operation);
            View header = activity.findViewById(ResourceIds.id.llyt_header);
            System.out.println("header: " + (header.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", title \"" + title.getText()
                    + "\", operation button " + (operation.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            System.out.println("web: " + shadowOf(activity.webView).getLastLoadedUrl());
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard is printed only when its first item's text differs from the last one
            // printed.
            String clip = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
            if (clip != null && !clip.equals(lastClip)) {
                System.out.println("clipboard: " + clip);
                lastClip = clip;
            }
            // Media rows are walked by id from mediaSeen plus one until a query returns null;
            // after two saves mediaSeen is 2, so the next step starts at id 3.
            for (android.database.Cursor saved; (saved = app.getContentResolver().query(android.content.ContentUris.withAppendedId(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaSeen + 1), null, null, null, null)) != null; mediaSeen++) {
                saved.moveToFirst();
                System.out.println("media store: " + saved.getString(saved.getColumnIndex("_data")) + ", " + saved.getLong(saved.getColumnIndex("_size")) + " bytes");
                saved.close();
            }
            // Reports when a handler has finished the container, for example on a close action.
            if (activity.isFinishing()) {
                System.out.println("container finished");
            }
        }
    }

    /** The page's side of a BaseHandler call: prints the answer. */
    static class HandlerAnswer implements com.galsanex.treefinancetools.jsbridge.JsCallback {
        @Override
        public void respond(Object result) {
            System.out.println("respond: " + result);
        }

        @Override
        public void done() {
            // Printed for a call that completed without a value, unlike respond, which prints its
            // result.
            System.out.println("done");
        }

        @Override
        public void fail(String message) {
            System.out.println("fail: " + message);
        }
    }

    /** The page's side of a BasePlugin call: prints the answer. */
    static class PluginAnswer implements com.galsanex.treefinancetools.plugin.JsCallback {
        @Override
        public void resolve() {
            // The no-argument resolve is printed apart from resolve with a result, so the output
            // shows which form the plugin used.
            System.out.println("resolve");
        }

        @Override
        public void resolve(JSONObject result) {
            System.out.println("resolve: " + result);
        }

        @Override
        public void reject(String message) {
            System.out.println("reject: " + message);
        }

        @Override
        public void reject(int code, String message) {
            // The code is printed before the message so coded rejections can be told apart from
            // the plain reject above.
            System.out.println("reject: " + code + " " + message);
        }
    }
}
