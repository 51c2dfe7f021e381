package ru.sylano.views.keysensitive.core;

import ru.sylano.views.keysensitive.listener.zKeyListener;

/**
 * Implemented by layouts that track soft keyboard visibility from their own measure passes and can
 * hide it on a click.
 */
public interface zKey {

    /**
     * Initialize views
     */
    void init();

    /**
     * Register {@link zKeyListener} for handle <u>keyboard</u> events
     *
     * @param listener the listener implementation
     */
    void setListener(zKeyListener listener);

    /**
     * Hide keyboard with clicking on the Views
     */
    void hideWithClick(boolean toggle);

    /**
     * Force hide visible keyboard
     * Or ignore invisible keyboard
     */
    void hideKeyboard();

    /**
     * Force show invisible keyboard
     * Or ignore visible keyboard
     */
    void showKeyboard();

    /**
     * Get current state of keyboard
     *
     * @return boolean
     * @see #showKeyboard()
     * @see #hideKeyboard()
     */
    boolean isKeyboardVisible();
}
