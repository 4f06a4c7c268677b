// Stands in for ActivityRouter's Routers (com.github.mzule.activityrouter): maps "scheme://path?k=v" to an Activity with typed extras.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private static final Map<String, Class<? extends Activity>> ACTIVITIES = new HashMap<>();
    private static final Map<String, ExtraTypes> EXTRA_TYPES = new HashMap<>();
    private static boolean sMapped;

    /**
     * Called by the generated RouterMapping_app for each route; the invoker is always null there.
     * A path mapped twice keeps its first target, the one its callers mean ("device/sos", "device/workmode").
     */
    public static void map(String format, Class<? extends Activity> activity, Object invoker, ExtraTypes extraTypes) {
        if (ACTIVITIES.containsKey(format)) {
            return;
        }
        ACTIVITIES.put(format, activity);
        EXTRA_TYPES.put(format, extraTypes);
    }

    /**
     * The route table is the app's generated RouterMapping_app, filled once on first use. It is
     * looked up by name, as this runtime is built apart from the app; without it no path resolves.
     */
    private static synchronized void initIfNeed() {
        if (sMapped) {
            return;
        }
        sMapped = true;
        try {
            Class.forName("com.github.mzule.activityrouter.router.RouterMapping_app").getMethod("map").invoke(null);
        } catch (ClassNotFoundException e) {
            // the route table is not part of this build
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The Intent for url ("SecurityGuard://device/bind?param=1", "scheme:/home" or "device/bind"),
     * or null when no route matches. The route is authority plus path; query parameters become
     * extras typed as the route's ExtraTypes say, and the url itself goes under KEY_RAW_URL.
     */
    public static Intent resolve(Context context, String url) {
        return resolve(context, Uri.parse(url));
    }

    private static Intent resolve(Context context, Uri uri) {
        initIfNeed();
        String path = (uri.getAuthority() == null ? "" : uri.getAuthority()) + (uri.getPath() == null ? "" : uri.getPath());
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Class<? extends Activity> activity = ACTIVITIES.get(path);
        if (activity == null) {
            return null;
        }
        ExtraTypes types = EXTRA_TYPES.get(path);
        Intent intent = new Intent(context, activity);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                String extra = types.transfer(name);
                if (types.isInt(name)) {
                    intent.putExtra(extra, Integer.parseInt(value));
                } else if (types.isBoolean(name)) {
                    intent.putExtra(extra, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(extra, value);
                }
            }
        }
        intent.putExtra(KEY_RAW_URL, uri.toString());
        return intent;
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url), null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, Uri.parse(url), callback);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        Intent intent = resolve(context, uri);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean openForResult(Activity activity, String url, int requestCode, RouterCallback callback) {
        return openForResult(activity, Uri.parse(url), requestCode, callback);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, RouterCallback callback) {
        Intent intent = resolve(activity, uri);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
