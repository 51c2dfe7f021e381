/*
 * An AppCompatSeekBar whose keyboard and click behavior lives in one zKeyObject. Each measure pass
 * passes the height spec and that object to zKeyCore.calculate, while the visibility flag is only
 * read here. The base class receives keyObject.wrapper once in init. The overridden
 * setOnClickListener then stores caller listeners inside the wrapper, so it never replaces the
 * wrapper. The keyboard methods forward to zKeyCore only when the flag differs from the requested
 * state.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeySeekBar extends android.support.v7.widget.AppCompatSeekBar implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeySeekBar(Context context) {
        this(context, null);
    }

    public zKeySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOnClickListener may have made keyObject while super() ran. Keeping it preserves that
        // listener.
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
        // This must use super, because the override never registers anything with the base view.
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // This handles the early call from the base constructor by creating keyObject when it is
        // still null.
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        // The hide request is sent only while the flag says the keyboard is visible.
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
