/*
 * A ButtonBarLayout that tells a zKeyListener when the soft keyboard appears or disappears.
 * onMeasure feeds the height spec to zKeyCore.calculate, which compares it with the screen height
 * and the visible frame and updates the shared zKeyObject. Clicks pass through a
 * zKeyOnClickWrapper that can hide the keyboard first.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.ButtonBarLayout;
import android.util.AttributeSet;
import android.view.View;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyButtonBarLayout
        extends ButtonBarLayout
        implements zKey {

    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject z;

    public zKeyButtonBarLayout(Context context) {
        this(context, null);
    }

    public zKeyButtonBarLayout(
            Context context,
            @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        if (z == null) z = new zKeyObject();
        init();
    }

    public void setListener(zKeyListener listener) {
        z.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example traced through calculate: screen 1920, frame top 60 and spec height 1860 give a
        // gap of 0, so hidden; a spec height of 1060 gives 800, so shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Lower border of window
        zKeyCore.calculate(heightMeasureSpec, getContext(), z);
    }

    @Override
    public void init() {
        super.setOnClickListener(z.wrapper);
    }

    @Override
    public void hideWithClick(boolean hide) {
        z.wrapper.hideWithClick = hide;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (z == null) z = new zKeyObject();
        z.wrapper.setListener(l);
    }

    @Override
    public void hideKeyboard() {
        // Acts only on the cached flag, so before the first measure pass it does nothing.
        if (z.isKeyboardVisible) zKeyCore.hideSoftInput(this);
    }

    @Override
    public void showKeyboard() {
        if (!z.isKeyboardVisible) zKeyCore.showSoftInput(this);
    }

    @Override
    public boolean isKeyboardVisible() {
        return z.isKeyboardVisible;
    }
}
