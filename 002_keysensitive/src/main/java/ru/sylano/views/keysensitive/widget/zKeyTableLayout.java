/*
 * A TableLayout that measures normally and then reports the height spec, with its zKeyObject, to
 * zKeyCore.calculate on each pass. The same object holds the click wrapper, the caller's
 * zKeyListener and the keyboard flag. The wrapper becomes the base class's click listener once, in
 * init. Later setOnClickListener calls update only the wrapper's listener, and the keyboard
 * methods act only when the flag differs from the request.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TableLayout;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyTableLayout extends TableLayout implements zKey {
    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyTableLayout(Context context) {
        // The null attribute set goes through the same constructor, so the null check and init
        // always run.
        this(context, null);
    }

    public zKeyTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This keeps a keyObject built by setOnClickListener during super(). Because the field has
        // no initializer, Java leaves that value in place.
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
        // The call uses super, because the override would just store the wrapper inside itself.
        super.setOnClickListener(keyObject.wrapper);
    }

    @Override
    public void hideWithClick(boolean hide) {
        keyObject.wrapper.hideWithClick = hide;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (keyObject == null) keyObject = new zKeyObject();
        // The wrapper itself is never replaced. Only its inner listener changes.
        keyObject.wrapper.setListener(listener);
    }

    @Override
    public void hideKeyboard() {
        if (keyObject.isKeyboardVisible) {
            // The call is skipped when the flag already says hidden.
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
        // This reads the flag without touching the soft input.
        return keyObject.isKeyboardVisible;
    }
}
