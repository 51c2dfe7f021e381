package ru.sylano.views.keysensitive.listener;

/**
 * Receives <u>keyboard</u> visibility events
 */
public interface zKeyListener {

    /**
     * Do something when keyboard appeared
     *
     * @see #onKeyboardToggled(boolean)
     */
    void onKeyboardShow();

    /**
     * Do something when keyboard hidden
     *
     * @see #onKeyboardToggled(boolean)
     */
    void onKeyboardHide();

    /**
     * Always called after {@link #onKeyboardShow()}
     * or {@link #onKeyboardHide()}
     *
     * @param isVisible present keyboard state
     */
    void onKeyboardToggled(boolean isVisible);
}
