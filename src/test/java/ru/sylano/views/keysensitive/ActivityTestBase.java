package ru.sylano.views.keysensitive;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.sylano.views.keysensitive.listener.KeyboardListener;
import ru.sylano.views.keysensitive.listener.zKeyListener;

/**
 * Runs each test in an Activity with an AppCompat theme on a 1080x1920 px screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class ActivityTestBase {

    protected Activity activity;
    private InputMethodManager imm;

    @Before
    public void startActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme has to be in place before setup() creates the activity, because the widgets
        // under test are built from this activity.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        activity = controller.setup().get();
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * An EXACTLY height spec that leaves gap px of the display uncovered below the visible frame's
     * top.
     */
    protected int heightSpec(int gap) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int display = activity.getWindowManager().getDefaultDisplay().getHeight();
        // With the 1920 px display, a frame.top of 0 and a gap of 500, the spec is 1420 px
        // EXACTLY. A gap of 0 fills everything below frame.top.
        return MeasureSpec.makeMeasureSpec(display - frame.top - gap, MeasureSpec.EXACTLY);
    }

    protected void measureWithGap(View view, int gap) {
        // 1080 px is the full screen width at w360dp and xxhdpi (360 × 3).
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), heightSpec(gap));
    }

    protected boolean softInputVisible() {
        // Reads the shadow's state, which follows showSoftInput and hide calls rather than any
        // measured height.
        return shadowOf(imm).isSoftInputVisible();
    }

    protected void openSoftInput(View view) {
        imm.showSoftInput(view, 0);
    }

    /**
     * Measures a widget whose listener is recorder with the keyboard open, then closed.
     */
    protected void assertReportsOpeningThenClosing(View view, Recorder recorder,
            Callable<Boolean> keyboardVisible) throws Exception {
        String name = view.getClass().getSimpleName();
        // A gap of 500 is past the 100 px keyboard threshold and a gap of 0 is not. Events
        // accumulate, so the second check still holds the first pair.
        measureWithGap(view, 500);
        assertEquals(name, asList("show", "toggled true"), recorder.events);
        assertTrue(name, keyboardVisible.call());

        measureWithGap(view, 0);
        assertEquals(name, asList("show", "toggled true", "hide", "toggled false"),
                recorder.events);
        assertFalse(name, keyboardVisible.call());
    }

    /**
     * showKeyboard and hideKeyboard of an attached widget act on what its last measure saw.
     */
    protected void assertShowAndHideActOnTheLastMeasure(View view, Runnable hideKeyboard,
            Runnable showKeyboard) {
        // The keyboard opens here without a measure, so the widget still thinks it is hidden and
        // hideKeyboard must do nothing.
        openSoftInput(view);
        hideKeyboard.run();
        assertTrue("the last measure saw no keyboard", softInputVisible());
        measureWithGap(view, 500);
        hideKeyboard.run();
        assertFalse(softInputVisible());

        showKeyboard.run();
        assertFalse("the last measure saw a keyboard", softInputVisible());
        measureWithGap(view, 0);
        showKeyboard.run();
        assertTrue(softInputVisible());
    }

    /**
     * A context that wraps the activity, as a themed or dialog context does, and holds the handler
     * that android:onClick="onTap" names.
     */
    public class TapContext extends ContextWrapper {

        final List<Boolean> keyboardSeenByHandler = new ArrayList<>();

        /**
         * As an inner class it reads activity, so build it only after startActivity has run.
         */
        TapContext() {
            super(activity);
        }

        /**
         * Public, void and taking a single View, as the android:onClick lookup requires.
         */
        public void onTap(View view) {
            keyboardSeenByHandler.add(softInputVisible());
        }
    }

    /**
     * Records the keyboard events of either part's listener, in order.
     */
    protected static final class Recorder implements KeyboardListener, zKeyListener {

        /**
         * Never cleared, so assertions compare the whole history.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onKeyboardShow() {
            events.add("show");
        }

        @Override
        public void onKeyboardHide() {
            events.add("hide");
        }

        @Override
        public void onKeyboardToggled(boolean visible) {
            events.add("toggled " + visible);
        }
    }
}
