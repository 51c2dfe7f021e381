/*
 * A PercentFrameLayout that shares one zKeyObject among its measuring, click and keyboard code.
 * onMeasure passes the height spec and keyObject to zKeyCore.calculate after the frame has
 * measured itself. The base class only ever holds keyObject.wrapper as its click listener, and
 * listeners set from outside go into that wrapper. hideKeyboard and showKeyboard consult
 * keyObject.isKeyboardVisible before asking zKeyCore to act.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyPercentFrameLayout extends android.support.percent.PercentFrameLayout implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyPercentFrameLayout(Context context) {
        this(context, null);
    }

    public zKeyPercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The null test matters when android:onClick made setOnClickListener build keyObject
        // inside super(). Without it, that object and the listener stored in it would be
        // discarded.
        if (keyObject == null) keyObject = new zKeyObject();
        init();
    }

    @Override
    public void setListener(zKeyListener listener) {
        keyObject.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void init() {
        // The wrapper stays registered for the view's lifetime. The override below never calls
        // super, so it cannot displace the wrapper.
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
        // This only asks zKeyCore to show input when the flag says the keyboard is not visible.
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
