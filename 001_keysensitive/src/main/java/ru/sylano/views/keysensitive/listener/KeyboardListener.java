/*
 * Visibility callbacks; Core calls show or hide, then toggled, per change.
 */
package ru.sylano.views.keysensitive.listener;

public interface KeyboardListener {

    void onKeyboardShow();

    void onKeyboardHide();

    void onKeyboardToggled(boolean visible);

}
