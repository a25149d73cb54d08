// Stand-in for FullStory's FS, which the registry doesn't serve: no session is recorded and no
// log is sent; the hooks that stand for Android calls make those calls.
package com.fullstory;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import okhttp3.OkHttpClient;

public final class FS {

    public enum LogLevel { LOG, DEBUG, INFO, WARN, ERROR, ASSERT }

    private FS() {}

    public static void init(Application application, Context base) {}

    public static void log(LogLevel level, String message) {}

    public static void event(String name, java.util.Map<String, ?> properties) {}

    public static void identify(String uid) {}

    public static void setUserVars(java.util.Map<String, ?> userVars) {}

    public static void anonymize() {}

    /** No session is recorded: its id is empty. */
    public static String getCurrentSession() { return ""; }

    public static void okhttp_addInterceptors(OkHttpClient.Builder builder) {}

    public static void bitmap_recycle(Bitmap bitmap) { bitmap.recycle(); }

    public static Drawable Resources_getDrawable(Context context, int id) { return context.getDrawable(id); }

    public static Drawable Resources_getDrawable(Resources resources, int id) { return resources.getDrawable(id, null); }

    public static void Resources_setImageResource(ImageView view, int resId) { view.setImageResource(resId); }

    public static int log_w(String tag, String message) { return Log.w(tag, message); }
    public static int log_d(String tag, String message) { return Log.d(tag, message); }
}
