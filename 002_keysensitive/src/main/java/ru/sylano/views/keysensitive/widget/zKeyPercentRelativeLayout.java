/*
 * A PercentRelativeLayout that observes soft-keyboard visibility on each measure by passing its
 * height spec and a per-view zKeyObject to zKeyCore.calculate. That same object holds the click
 * wrapper installed in the base class, the caller's zKeyListener and the visibility flag that the
 * keyboard methods read. Caller click listeners are kept inside the wrapper rather than replacing
 * it. The constructor must create keyObject before init, because init dereferences it.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyPercentRelativeLayout extends android.support.percent.PercentRelativeLayout implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyPercentRelativeLayout(Context context) {
        this(context, null);
    }

    public zKeyPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The object may already exist if the base constructor called setOnClickListener. Reusing
        // it keeps the click listener registered there.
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
        // calculate runs after super.onMeasure, so the layout's own measurement is finished first.
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void init() {
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // This never reaches super, so a null listener is forwarded to the wrapper as is, and the
        // wrapper stays registered.
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        // The call is skipped when the flag already reports a hidden keyboard.
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
