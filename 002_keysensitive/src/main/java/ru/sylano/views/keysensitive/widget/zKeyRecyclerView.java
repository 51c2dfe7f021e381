/*
 * A RecyclerView that feeds every measure pass, as the height spec plus a shared zKeyObject, to
 * zKeyCore.calculate. That object also carries the click wrapper, the zKeyListener and the
 * visibility flag read by the keyboard methods. init installs the wrapper in the base class once.
 * From then on, setOnClickListener only changes what the wrapper holds. keyObject has to be set
 * before init, which the constructor guarantees.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyRecyclerView extends RecyclerView implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyRecyclerView(Context context) {
        // Delegating keeps a single construction path, so both constructors run the same null
        // check and init.
        this(context, null);
    }

    public zKeyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base constructor may call the overridden setOnClickListener, which builds keyObject
        // early. The check keeps that instance and its listener.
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
        // The wrapper is registered directly with the base class, which the override never does.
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
        // No call is made when the flag already says hidden, so the result relies on the flag
        // being current.
        if (keyObject.isKeyboardVisible) {zKeyCore.hideSoftInput(this);}}

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
