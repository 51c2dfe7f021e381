package ru.sylano.views.keysensitive.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import ru.sylano.views.keysensitive.core.Core;
import ru.sylano.views.keysensitive.core.KeySensitiveObject;
import ru.sylano.views.keysensitive.listener.KeyboardListener;

/**
 * Grid that reports the soft keyboard through KeyboardListener, checked on every measure pass. It
 * needs API 14.
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class KeyGridLayout extends GridLayout {

    // Made by whichever comes first: the constructor, or setOnClickListener, which the base
    // constructor calls for android:onClick.
    private KeySensitiveObject mPack;

    public KeyGridLayout(Context context) {
        this(context, null);
    }

    public KeyGridLayout(Context context, AttributeSet attr) {
        super(context, attr);
        if (mPack == null) {
            mPack = new KeySensitiveObject();
        }

        // In edit mode init is skipped, so the preview reads no attributes and installs no
        // wrapper.
        if (!isInEditMode()) {
            init(context, attr);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first. Listener callbacks can then fire from inside measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInEditMode()) {
            Core.calculate(heightMeasureSpec, getContext(), mPack);
        }

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        if (mPack == null) {
            mPack = new KeySensitiveObject();
        }

        // The caller's listener goes into the wrapper, not the view, so the wrapper stays
        // installed. Clickability follows whether a click has any effect.
        mPack.mWrapper.setListener(listener);
        setClickable(mPack.mWrapper.isViewMustBeClickable());
    }

    public void setListener(KeyboardListener listener) {
        mPack.mListener = listener;
    }

    /**
     * @param hide if true when you click the view a keyboard will be closed
     * */
    public void hideWithClick(boolean hide) {
        mPack.mWrapper.mHideWithClick = hide;
        setClickable(mPack.mWrapper.isViewMustBeClickable());
    }

    public void hideKeyboard() {
        // Acts on the state from the last measure, which may lag until the next measure pass.
        if (mPack.mKeyboardVisible) {
            Core.hideSoftInput(this);
        }
    }

    public void showKeyboard() {
        if (!mPack.mKeyboardVisible) {
            Core.showSoftInput(this);
        }
    }

    /**
     *
     * @return if keyboard visible return true else return false
     * */
    public boolean isKeyboardVisible() {
        return mPack.mKeyboardVisible;
    }

    private void init(Context context, AttributeSet attrs) {
        // The wrapper is installed through super so it is not stored as the caller's listener.
        // That makes the view clickable, so the attribute's hide flag then sets clickability.
        super.setOnClickListener(mPack.mWrapper);
        hideWithClick(Core.applyAttribute(context, attrs));
    }

}
