/*
 * Reports when a spinner's drop-down opens and closes. performClick marks it open and notifies
 * before the popup appears, and the next time the window regains focus it marks it closed and
 * notifies once.
 */
package com.dallatia.camviewplus.customwidget.schedulesview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that tells its listener when its drop-down opens and closes.
 */
public class RSSpinner extends Spinner {
    private OnSpinnerEventsListener mListener;
    private boolean mOpened;

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    public RSSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Set before super.performClick opens the drop-down, so the focus change that follows
        // finds the spinner marked open.
        mOpened = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    /**
     * The window gets the focus back when the drop-down closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The mOpened check stops focus regained for other reasons, such as returning from another
        // screen, from reporting a close that no open came before.
        if (mOpened && hasWindowFocus) {
            mOpened = false;
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }
}
