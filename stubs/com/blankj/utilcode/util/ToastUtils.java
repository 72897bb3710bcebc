/*
 * Stand-in for the utility library's toast helper: T(resId) shows that string as a short toast.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void T(int resId) {
        Toast.makeText(f1.app(), resId, Toast.LENGTH_SHORT).show();
    }
}
