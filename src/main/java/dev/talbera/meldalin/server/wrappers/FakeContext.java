package dev.talbera.meldalin.server.wrappers;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

/**
 * The helper process's Context: it runs as the shell user, outside any app, so it wraps the
 * system context of its ActivityThread and reports the shell's package name.
 */
public final class FakeContext extends ContextWrapper {
    public static final String PACKAGE_NAME = "com.android.shell";

    public static final FakeContext instance = new FakeContext();

    private FakeContext() {
        super(systemContext());
    }

    /**
     * The system context of the process's ActivityThread, made with systemMain() when the process
     * has none yet. Null when neither can be had.
     */
    private static Context systemContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (activityThread == null) {
                activityThread = activityThreadClass.getMethod("systemMain").invoke(null);
            }
            Method getSystemContext = activityThreadClass.getMethod("getSystemContext");
            return (Context) getSystemContext.invoke(activityThread);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public String getOpPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
