/*
 * Per-view state shared by a widget and Core: a reusable frame rect, the last known keyboard
 * visibility, the keyboard listener and the click wrapper.
 */
package ru.sylano.views.keysensitive.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.sylano.views.keysensitive.listener.KeyboardListener;

public final class KeySensitiveObject {

    Rect mRect = new Rect();
    public boolean mKeyboardVisible;
    @Nullable
    public KeyboardListener mListener;
    @NonNull
    public final OnClickWrapper mWrapper = new OnClickWrapper();

}
