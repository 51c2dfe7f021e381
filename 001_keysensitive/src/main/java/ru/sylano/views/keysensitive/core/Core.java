/*
 * Detects whether the soft keyboard is open by comparing a view's measured height with the display
 * height below the window's visible top. Each state change is reported to a listener held in a
 * per-view state object. calculate runs from a measure pass: it finds the hosting activity, fills
 * the state object's shared rect and passes the height gap to notifyIfNeed, which fires callbacks
 * only when the stored visibility flips. The other helpers hide or show the input method and read
 * the hide-on-click attribute.
 */
package ru.sylano.views.keysensitive.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ru.sylano.views.keysensitive.R;

public final class Core {

    public static void hideSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method serves only the focused view, so the request goes to the window's.
        View focused = view.getRootView().findFocus();
        imm.showSoftInput(focused != null ? focused : view, 0);
    }

    @SuppressWarnings("ConstantConditions")
    public static void calculate(int heightMeasureSpec, @NonNull Context context, @NonNull KeySensitiveObject pack) {
        int actualHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A themed or dialog context wraps the activity.
        while (!(context instanceof Activity)) {
            // A context that is neither an Activity nor a wrapper ends in a ClassCastException, so
            // the view must sit under an Activity.
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        // Only the rect's top is read afterwards, and reusing the state object's rect means each
        // measure pass allocates nothing new.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(pack.mRect);
        int visibleTop = pack.mRect.top;
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: display 1920, visible top 72 and view height 1200 give 648, read as keyboard
        // open; a view height of 1848 gives 0, read as closed.
        int deltaHeight = height - visibleTop - actualHeight;
        notifyIfNeed(deltaHeight, pack);
    }

    // A height difference above 100 px is treated as an open soft keyboard
    private static void notifyIfNeed(int heightDiff, @NonNull KeySensitiveObject pack) {
        if (heightDiff > 100) {
            // Callbacks fire only on a change, so repeated measures in the same state stay silent.
            if (!pack.mKeyboardVisible) {
                pack.mKeyboardVisible = true;
                if (pack.mListener != null) {
                    pack.mListener.onKeyboardShow();
                    pack.mListener.onKeyboardToggled(true);
                }

            }

        } else if (pack.mKeyboardVisible) {
            pack.mKeyboardVisible = false;
            if (pack.mListener != null) {
                pack.mListener.onKeyboardHide();
                pack.mListener.onKeyboardToggled(false);
            }

        }

    }

    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public static boolean applyAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeySensitive, 0, 0);
        try {
            // A missing attribute gives false, and finally recycles the array even if reading
            // throws.
            return a.getBoolean(R.styleable.KeySensitive_ks_hideWithClick, false);
        } finally {
            a.recycle();
        }
    }
}
