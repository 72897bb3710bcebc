/*
 * Makes each activity name its layout resource; this class itself inflates and sets nothing.
 */
package com.dallatia.camviewplus.base;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Each names its layout, which it sets up itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @LayoutRes
    public abstract int getLayoutResId();
}
