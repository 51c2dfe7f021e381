package ru.sylano.views.keysensitive.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Static helpers shared by every zKey layout; holds no state, all state lives in the zKeyObject
 * passed in.
 */
public final class zKeyCore {

    /**
     * Force hide visible keyboard
     *
     * @param view this view will be used to determine which window to hide
     */
    public static void hideSoftInput(View view) {
        // The view's context supplies the input method service, and its window token picks which
        // window's keyboard to hide.
        InputMethodManager inputMethodManager = (InputMethodManager)
            view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Force show invisible keyboard
     *
     * @param view the view whose window's focused view gets the keyboard
     */
    public static void showSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
            view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The input method serves only the focused view. Flags of 0 request an explicit show.
        View focused = view.getRootView().findFocus();
        inputMethodManager.showSoftInput(focused != null ? focused : view, 0);
    }

    /**
     * Called after every measure pass; flips z.isKeyboardVisible and notifies z.listener only when
     * the state changes, so repeated passes give no duplicate events.
     */
    public static void calculate(int heightMeasureSpec, Context context, zKeyObject z) {
        // Lower border of window
        int windowHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // A themed or dialog context wraps the Activity.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Top border of visible window (wTop < windowHeight)
        Activity activity = (Activity) context;
        // The visible frame is written into z.rect, reused to avoid a new Rect per pass.
        activity.getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(z.rect);

        int wTop = z.rect.top;
        int screenHeight = activity.getWindowManager()
                .getDefaultDisplay()
                .getHeight();

        // Space below the window not covered by the layout, e.g. 1920 - 72 - 1000 = 848 counts as
        // keyboard shown, 1920 - 72 - 1800 = 48 as hidden.
        int diff = screenHeight - wTop - windowHeight;
        // Gaps of 100 or less are treated as no keyboard, so small bars below the layout do not
        // fire events.
        if (diff > 100) {
            if (!z.isKeyboardVisible) {
                // State is set before the callbacks, so a listener that reads isKeyboardVisible
                // sees the new value.
                z.isKeyboardVisible = !z.isKeyboardVisible;
                if (z.listener != null) {
                    z.listener.onKeyboardShow();
                    // onKeyboardToggled always follows the specific show or hide callback,
                    // matching the listener contract.
                    z.listener.onKeyboardToggled(true);
                }
            }
        } else if (z.isKeyboardVisible) {
            z.isKeyboardVisible = !z.isKeyboardVisible;
            if (z.listener != null) {
                z.listener.onKeyboardHide();
                z.listener.onKeyboardToggled(false);
            }
        }
    }
}
