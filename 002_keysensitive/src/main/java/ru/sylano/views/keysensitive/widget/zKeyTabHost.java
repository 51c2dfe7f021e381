/*
 * A TabHost that hands its height spec and a per-view zKeyObject to zKeyCore.calculate on every
 * measure. That object also holds the click wrapper, the zKeyListener and the keyboard flag. init
 * registers the wrapper with the base class, and the overridden setOnClickListener afterwards only
 * changes the listener inside the wrapper. The hide and show methods call zKeyCore only when the
 * flag differs from the requested state.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TabHost;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyTabHost extends TabHost implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyTabHost(Context context) {
        this(context, null);
    }

    public zKeyTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This keeps an instance created by setOnClickListener inside super(). With no field
        // initializer, the assignment survives.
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
        // super is required here, because the override would not register the wrapper with
        // TabHost.
        super.setOnClickListener(keyObject.wrapper);
    }

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // The wrapper stays installed, and a null listener is forwarded to it as is.
        keyObject.wrapper.setListener(listener);
    }

    @Override
    public void hideKeyboard() {
        if (keyObject.isKeyboardVisible) {
            // The request is skipped whenever the flag already reads hidden.
            zKeyCore.hideSoftInput(this);
        }
    }

    @Override
    public void showKeyboard() {
        if (!keyObject.isKeyboardVisible) {
            zKeyCore.showSoftInput(this);
        }
    }

    @Override
    public boolean isKeyboardVisible() {
        // The value is only read here, never written.
        return keyObject.isKeyboardVisible;
    }
}
