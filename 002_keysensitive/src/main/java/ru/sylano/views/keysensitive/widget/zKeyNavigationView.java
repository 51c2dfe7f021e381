/*
 * A NavigationView that tracks the soft keyboard through one zKeyObject per instance. Every
 * measure pass hands the height spec and keyObject to zKeyCore.calculate, and the keyboard methods
 * read keyObject.isKeyboardVisible, which nothing in this class writes. Clicks reach the view
 * through keyObject.wrapper, registered once with the base class, and caller listeners are stored
 * inside that wrapper. keyObject must exist before init runs, which the constructors ensure.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyNavigationView extends android.support.design.widget.NavigationView implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyNavigationView(Context context) {
        this(context, null);
    }

    public zKeyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The check keeps an object that setOnClickListener made during super(). The field has no
        // initializer, so Java does not reset it after the base constructor returns.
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
        // This calls super directly, because the overridden setOnClickListener would only store
        // the wrapper inside itself.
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
        // When the flag already reads hidden, no call is made, so a stale flag skips the request.
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
