/*
 * Lets a window draw under a clear status bar, with the given drawable as the window background
 * showing through.
 */
package com.dallatia.camviewplus.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Makes the status bar see-through and paints the window behind it with the drawable.
     */
    public static void setDrawable(Activity activity, Drawable drawable) {
        Window window = activity.getWindow();
        // The transparent colour set next takes effect only while the window draws the system bar
        // backgrounds; setStatusBarColor needs API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(drawable);
    }
}
