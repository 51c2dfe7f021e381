/*
 * Click listener that optionally hides the soft keyboard, then forwards the click to a caller's
 * listener.
 */
package ru.sylano.views.keysensitive.core;

import android.support.annotation.Nullable;
import android.view.View;

public final class OnClickWrapper implements View.OnClickListener {

    private View.OnClickListener mListener;
    public boolean mHideWithClick;

    @Override
    public void onClick(View v) {
        if (mHideWithClick) {
            Core.hideSoftInput(v);
        }

        if (mListener != null) {
            mListener.onClick(v);
        }

    }

    /**
     * Clickability is needed only while either action exists; with neither, a click would do
     * nothing.
     */
    public boolean isViewMustBeClickable() {
        return mHideWithClick || mListener != null;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
    }

}
