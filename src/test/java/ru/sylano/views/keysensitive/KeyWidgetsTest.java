/*
 * Checks the Key* widgets and the static Core helpers inside a Robolectric activity. Each listed
 * widget type is built and called by reflection and put through the base class's checks: a 500 px
 * gap must report the keyboard opening, a zero gap must report it closing, and a click must hide
 * the keyboard before any handler runs. Core.calculate is also fed height specs directly, to fix
 * its 100 px threshold and its habit of reporting only changes.
 */
package ru.sylano.views.keysensitive;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ru.sylano.views.keysensitive.core.Core;
import ru.sylano.views.keysensitive.core.KeySensitiveObject;
import ru.sylano.views.keysensitive.listener.KeyboardListener;
import ru.sylano.views.keysensitive.widget.KeyCardView;
import ru.sylano.views.keysensitive.widget.KeyFrameLayout;
import ru.sylano.views.keysensitive.widget.KeyGridLayout;
import ru.sylano.views.keysensitive.widget.KeyHorizontalScrollView;
import ru.sylano.views.keysensitive.widget.KeyLinearLayout;
import ru.sylano.views.keysensitive.widget.KeyNavigationView;
import ru.sylano.views.keysensitive.widget.KeyRadioGroup;
import ru.sylano.views.keysensitive.widget.KeyRecyclerView;
import ru.sylano.views.keysensitive.widget.KeyRelativeLayout;

/**
 * Part 001: the Key* widgets, Core and OnClickWrapper.
 */
public class KeyWidgetsTest extends ActivityTestBase {

    /**
     * Every type here needs public (Context) and (Context, AttributeSet) constructors and public
     * setListener, isKeyboardVisible and hideWithClick methods, because the loops below reach them
     * only by name; adding a type enrolls it in both loops.
     */
    private static final List<Class<? extends View>> WIDGETS = asList(KeyCardView.class,
            KeyFrameLayout.class, KeyGridLayout.class, KeyHorizontalScrollView.class,
            KeyLinearLayout.class, KeyNavigationView.class, KeyRadioGroup.class,
            KeyRecyclerView.class, KeyRelativeLayout.class);

    @Test
    public void everyWidgetReportsTheKeyboardOpeningAndClosing() throws Exception {
        for (Class<? extends View> type : WIDGETS) {
            View view = type.getConstructor(Context.class).newInstance(activity);
            Recorder recorder = new Recorder();
            // getMethod matches the exact parameter type, so setListener must be declared to take
            // KeyboardListener itself.
            type.getMethod("setListener", KeyboardListener.class).invoke(view, recorder);
            assertReportsOpeningThenClosing(view, recorder,
                    () -> (Boolean) type.getMethod("isKeyboardVisible").invoke(view));
        }
    }

    @Test
    public void layoutAttributeHidesTheKeyboardBeforeTheCallersListener() throws Exception {
        for (Class<? extends View> type : WIDGETS) {
            String name = type.getSimpleName();
            // onClick names onTap, which only TapContext declares, so the widget has to find the
            // handler through the context it was built with.
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.ks_hideWithClick, "true")
                    .addAttribute(android.R.attr.onClick, "onTap").build();
            TapContext context = new TapContext();
            View view = type.getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
            activity.setContentView(view);
            openSoftInput(view);
            assertTrue(name, view.performClick());
            // The handler recorded false, so the keyboard was already hidden when onTap ran.
            assertEquals(name + " onClick", singletonList(false), context.keyboardSeenByHandler);

            List<Boolean> keyboardSeenByListener = new ArrayList<>();
            // A listener set in code after construction must also find the keyboard already
            // hidden.
            view.setOnClickListener(v -> keyboardSeenByListener.add(softInputVisible()));
            openSoftInput(view);

            assertTrue(name, view.performClick());
            assertEquals(name, singletonList(false), keyboardSeenByListener);

            // Clickable only while a click has an effect.
            type.getMethod("hideWithClick", boolean.class).invoke(view, false);
            // With hiding off, the caller's listener alone still gives a click an effect.
            assertTrue(name, view.isClickable());
            view.setOnClickListener(null);
            assertFalse(name, view.isClickable());
            // A widget built without attributes has neither hiding nor a listener.
            assertFalse(name + " with no effect",
                    type.getConstructor(Context.class).newInstance(activity).isClickable());
        }
    }

    @Test
    public void showAndHideKeyboardActOnTheLastMeasure() {
        KeyFrameLayout view = new KeyFrameLayout(activity);
        activity.setContentView(view);
        assertShowAndHideActOnTheLastMeasure(view, view::hideKeyboard, view::showKeyboard);
    }

    @Test
    public void dpToPxUsesTheDisplayDensity() {
        // The xxhdpi qualifier means density 3, so 10 dp is 30 px.
        assertEquals(30f, Core.dpToPx(activity, 10f), 0.001f);
    }

    @Test
    public void calculateReportsOnlyChangesPastOneHundredPx() {
        KeySensitiveObject pack = new KeySensitiveObject();
        // heightSpec(100) measures 100 px short of the room below the frame top; the threshold is
        // strict, so 100 px keeps the keyboard closed and 101 px opens it.
        Core.calculate(heightSpec(100), activity, pack);
        assertFalse("a gap of exactly 100 px is no keyboard", pack.mKeyboardVisible);
        Core.calculate(heightSpec(101), activity, pack);
        assertTrue("tracked with no listener", pack.mKeyboardVisible);

        // The state is already open from the 101 px measure, so the new listener hears nothing at
        // 500 px.
        Recorder recorder = new Recorder();
        pack.mListener = recorder;
        Core.calculate(heightSpec(500), activity, pack);
        assertEquals("no repeat while open", emptyList(), recorder.events);
        Core.calculate(heightSpec(100), activity, pack);
        Core.calculate(heightSpec(0), activity, pack);
        // The 100 px measure closes the keyboard and fires one pair; the 0 px measure finds it
        // closed and adds nothing.
        assertEquals(asList("hide", "toggled false"), recorder.events);
        Core.calculate(heightSpec(500), new ContextWrapper(activity), pack);
        assertTrue("the activity behind a wrapped context", pack.mKeyboardVisible);
    }
}
