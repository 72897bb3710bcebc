/*
 * Stand-in for the utility library's string helper that the app calls under this short name:
 * d(resId) is the text of a string resource, g(s) tells whether s is null or empty. The
 * application context comes from Android's current application.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class f1 {
    private f1() {
    }

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
    }

    public static String d(int resId) {
        return app().getString(resId);
    }

    public static boolean g(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
