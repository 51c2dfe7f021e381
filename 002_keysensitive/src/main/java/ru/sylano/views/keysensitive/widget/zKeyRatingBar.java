/*
 * An AppCompatRatingBar that keeps keyboard tracking, click routing and the caller's zKeyListener
 * in one zKeyObject. Each onMeasure forwards the height spec to zKeyCore.calculate together with
 * that object. The base class is given keyObject.wrapper as its only click listener, and caller
 * listeners are stored in the wrapper. hideKeyboard and showKeyboard act only when
 * keyObject.isKeyboardVisible disagrees with the requested state.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyRatingBar extends android.support.v7.widget.AppCompatRatingBar implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyRatingBar(Context context) {
        this(context, null);
    }

    public zKeyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This keeps an instance already made by setOnClickListener during super(). Replacing it
        // would lose a listener set from android:onClick.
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
        // The height spec is passed on unchanged after the bar has measured itself.
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void init() {
        // super is needed here, since the overridden setter would never register the wrapper with
        // the view.
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // This may run before the constructor body, so it creates keyObject itself when the field
        // is still null.
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        // The hide request goes out only while the flag reads visible.
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
