/*
 * A RadioGroup that keeps soft-keyboard state in a single zKeyObject. On every measure,
 * zKeyCore.calculate receives the height spec and that object. The keyboard methods only read
 * keyObject.isKeyboardVisible. Click handling is routed through keyObject.wrapper, which is
 * registered with the base class once in init, while setOnClickListener stores the caller's
 * listener inside the wrapper. Both constructors end in the two-argument one, which guarantees
 * keyObject before init.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyRadioGroup extends RadioGroup implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyRadioGroup(Context context) {
        this(context, null);
    }

    public zKeyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The object is kept if setOnClickListener already created it while super() ran. Because
        // the field is declared without an initializer, it survives the return from super.
        if (keyObject == null) keyObject = new zKeyObject();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void setListener(zKeyListener listener) {
        keyObject.listener = listener;
    }

    @Override
    public void init() {
        // This bypasses the override on purpose, since the override would only store the wrapper
        // inside itself.
        super.setOnClickListener(keyObject.wrapper);}

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;}

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // Outside callers reach the wrapper through this method, never the base class.
        keyObject.wrapper.setListener(listener);}

    @Override
    public void hideKeyboard() {
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        // This requests input only when the flag says the keyboard is hidden.
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
