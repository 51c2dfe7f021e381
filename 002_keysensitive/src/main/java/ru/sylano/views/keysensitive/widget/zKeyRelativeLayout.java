/*
 * A RelativeLayout that tracks the soft keyboard through a per-view zKeyObject. It calls
 * zKeyCore.calculate with the height spec after each measure and reads keyObject.isKeyboardVisible
 * in the keyboard methods. The base class holds keyObject.wrapper as its click listener from init
 * onward. Caller listeners are placed inside the wrapper by the overridden setOnClickListener, so
 * the wrapper is never replaced. The constructor creates keyObject first, since init and the other
 * methods dereference it without checks.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyRelativeLayout extends RelativeLayout implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyRelativeLayout(Context context) {
        this(context, null);
    }

    public zKeyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This reuses an object that setOnClickListener built during super(). The field lacks an
        // initializer, so that assignment is not undone.
        if (keyObject == null) keyObject = new zKeyObject();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring runs first so that the layout is complete before zKeyCore.calculate is called.
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void setListener(zKeyListener listener) {
        keyObject.listener = listener;
    }

    @Override
    public void init() {
        // The call goes to super, because the override would store the wrapper in itself instead
        // of registering it.
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        // This asks zKeyCore for input only while the flag reads not visible.
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
