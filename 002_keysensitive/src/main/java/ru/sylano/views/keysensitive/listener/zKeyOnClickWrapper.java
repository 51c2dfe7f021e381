/*
 * Click listener that a widget installs on itself: when hideWithClick is set it hides the keyboard
 * for the clicked view's window, then forwards the click to the stored listener if there is one.
 */
package ru.sylano.views.keysensitive.listener;

import android.support.annotation.Nullable;
import android.view.View;

import ru.sylano.views.keysensitive.core.zKeyCore;

public final class zKeyOnClickWrapper implements View.OnClickListener {

    public boolean hideWithClick;
    private View.OnClickListener listener;

    @Override
    public void onClick(View v) {
        if (hideWithClick) {
            zKeyCore.hideSoftInput(v);
        }
        if (listener != null) listener.onClick(v);
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.listener = listener;
    }
}
