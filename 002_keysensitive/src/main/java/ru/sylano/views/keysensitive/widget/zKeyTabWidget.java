/*
 * A TabWidget that keeps keyboard state, its zKeyListener and its click wrapper in one zKeyObject.
 * onMeasure passes the height spec and that object to zKeyCore.calculate after the widget's own
 * measuring is done. init gives the base class keyObject.wrapper as its click listener. Later
 * setOnClickListener calls go into the wrapper instead. The show and hide methods check
 * keyObject.isKeyboardVisible first.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyTabWidget extends android.widget.TabWidget implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyTabWidget(Context context) {
        this(context, null);
    }

    public zKeyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This reuses keyObject if setOnClickListener already made it while the base constructor
        // ran, so the listener stored there survives.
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
        // Registering through super is what actually attaches the wrapper, since the override
        // never calls super.
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // This may run before keyObject exists, so it creates keyObject when the field is still
        // null.
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        // This requests input only while the flag says the keyboard is not visible.
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
