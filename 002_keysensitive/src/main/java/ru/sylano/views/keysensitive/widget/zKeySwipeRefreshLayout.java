/*
 * A SwipeRefreshLayout that shares one zKeyObject for keyboard tracking and click routing. After
 * each measure, the height spec and keyObject go to zKeyCore.calculate. The keyboard methods read
 * keyObject.isKeyboardVisible but never set it. The wrapper in keyObject is the base class's click
 * listener from init on, and listeners supplied later are stored inside it. keyObject is created
 * before init, whose body dereferences it.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeySwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public zKeySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field may already be filled by setOnClickListener during super(). Creating a new
        // object here would drop that listener.
        if (keyObject == null) keyObject = new zKeyObject();
        init();
    }

    @Override
    public void setListener(zKeyListener listener) {
        keyObject.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    @Override
    public void init() {
        // This targets super, since the override only hands listeners to the wrapper.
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
        // Input is requested only when the flag says the keyboard is hidden.
        if (!keyObject.isKeyboardVisible) {zKeyCore.showSoftInput(this);}}

    @Override
    public boolean isKeyboardVisible() {return keyObject.isKeyboardVisible;}
}
