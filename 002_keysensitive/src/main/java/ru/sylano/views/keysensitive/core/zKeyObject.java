/*
 * Per-view state shared by a widget, its click wrapper and zKeyCore.calculate, which flips
 * isKeyboardVisible and writes the visible frame into rect.
 */
package ru.sylano.views.keysensitive.core;

import android.graphics.Rect;

import ru.sylano.views.keysensitive.listener.zKeyListener;
import ru.sylano.views.keysensitive.listener.zKeyOnClickWrapper;

public final class zKeyObject {

    public zKeyOnClickWrapper wrapper;
    public zKeyListener listener;
    public boolean isKeyboardVisible;

    Rect rect;

    {
        wrapper = new zKeyOnClickWrapper();
        rect = new Rect();
    }

}
