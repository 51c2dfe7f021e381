/*
 * A table row that tracks soft-keyboard visibility in a shared zKeyObject. Each measure pass hands
 * the height spec and that object to zKeyCore.calculate. Clicks reach the row through the object's
 * wrapper, which holds the user's listener. Show and hide requests consult the object's visibility
 * flag first.
 */
package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.listener.zKeyListener;

public final class zKeyTableRow
        extends TableRow
        implements zKey {

    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private zKeyObject keyObject;

    public zKeyTableRow(Context context) {
        this(context, null);
    }

    public zKeyTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses any object built during super(...), so a listener stored there is not discarded.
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
        // Runs after the row measures itself, on every measure pass.
        zKeyCore.calculate(heightMeasureSpec, getContext(), keyObject);
    }

    // Clicks always go through the wrapper, which forwards them to the user's listener
    @Override
    public void init() {
        // Calls the base method directly, since this class's override would store the wrapper
        // inside itself.
        super.setOnClickListener(keyObject.wrapper);
    }

    @Override
    public void hideWithClick(final boolean hide) {
        keyObject.wrapper.hideWithClick = hide;
    }

    @Override
    public void setOnClickListener(
            @Nullable
                    View.OnClickListener l) {
        if (keyObject == null) keyObject = new zKeyObject();
        // The listener goes into the wrapper, so the wrapper stays the view's only registered
        // click listener.
        keyObject.wrapper.setListener(l);
    }

    @Override
    public void hideKeyboard() {
        // Does nothing when the shared flag already says the keyboard is hidden.
        if (keyObject.isKeyboardVisible) {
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
        return keyObject.isKeyboardVisible;
    }
}
