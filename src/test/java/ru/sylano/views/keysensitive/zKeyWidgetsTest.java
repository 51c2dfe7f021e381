/*
 * Puts the zKey* widgets and zKeyCore through the same checks as the Key* test. Here every widget
 * is reached through the zKey interface rather than by reflection, and hide-on-click is switched
 * on in code rather than by a layout attribute. Each listed type is built in the activity,
 * measured with and without a 500 px gap, and clicked while the soft input is shown.
 * zKeyCore.calculate is also fed height specs directly, to fix its 100 px threshold.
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

import ru.sylano.views.keysensitive.core.zKey;
import ru.sylano.views.keysensitive.core.zKeyCore;
import ru.sylano.views.keysensitive.core.zKeyObject;
import ru.sylano.views.keysensitive.widget.zKeyAbsoluteLayout;
import ru.sylano.views.keysensitive.widget.zKeyButtonBarLayout;
import ru.sylano.views.keysensitive.widget.zKeyCardView;
import ru.sylano.views.keysensitive.widget.zKeyConstraintLayout;
import ru.sylano.views.keysensitive.widget.zKeyCoordinatorLayout;
import ru.sylano.views.keysensitive.widget.zKeyDrawerLayout;
import ru.sylano.views.keysensitive.widget.zKeyFrameLayout;
import ru.sylano.views.keysensitive.widget.zKeyGridLayout;
import ru.sylano.views.keysensitive.widget.zKeyHorizontalScrollView;
import ru.sylano.views.keysensitive.widget.zKeyLinearLayout;
import ru.sylano.views.keysensitive.widget.zKeyNavigationView;
import ru.sylano.views.keysensitive.widget.zKeyPercentFrameLayout;
import ru.sylano.views.keysensitive.widget.zKeyPercentRelativeLayout;
import ru.sylano.views.keysensitive.widget.zKeyRadioGroup;
import ru.sylano.views.keysensitive.widget.zKeyRatingBar;
import ru.sylano.views.keysensitive.widget.zKeyRecyclerView;
import ru.sylano.views.keysensitive.widget.zKeyRelativeLayout;
import ru.sylano.views.keysensitive.widget.zKeySeekBar;
import ru.sylano.views.keysensitive.widget.zKeySwipeRefreshLayout;
import ru.sylano.views.keysensitive.widget.zKeyTabHost;
import ru.sylano.views.keysensitive.widget.zKeyTabWidget;
import ru.sylano.views.keysensitive.widget.zKeyTableLayout;
import ru.sylano.views.keysensitive.widget.zKeyTableRow;

/**
 * Part 002: the zKey* widgets, zKeyCore and zKeyOnClickWrapper.
 */
public class zKeyWidgetsTest extends ActivityTestBase {

    /**
     * The list holds twenty-three types, and each runs through every loop below. Each needs public
     * (Context) and (Context, AttributeSet) constructors and must implement zKey, or the cast
     * throws ClassCastException.
     */
    @SuppressWarnings("deprecation")
    private static final List<Class<? extends View>> WIDGETS = asList(zKeyAbsoluteLayout.class,
            zKeyButtonBarLayout.class, zKeyCardView.class, zKeyConstraintLayout.class,
            zKeyCoordinatorLayout.class, zKeyDrawerLayout.class, zKeyFrameLayout.class,
            zKeyGridLayout.class, zKeyHorizontalScrollView.class, zKeyLinearLayout.class,
            zKeyNavigationView.class, zKeyPercentFrameLayout.class,
            zKeyPercentRelativeLayout.class, zKeyRadioGroup.class, zKeyRatingBar.class,
            zKeyRecyclerView.class, zKeyRelativeLayout.class, zKeySeekBar.class,
            zKeySwipeRefreshLayout.class, zKeyTabHost.class, zKeyTabWidget.class,
            zKeyTableLayout.class, zKeyTableRow.class);

    /**
     * getConstructor throws NoSuchMethodException for a type without a public (Context)
     * constructor, which fails the test that asked for it.
     */
    private View create(Class<? extends View> type) throws Exception {
        return type.getConstructor(Context.class).newInstance(activity);
    }

    @Test
    public void everyWidgetReportsTheKeyboardOpeningAndClosing() throws Exception {
        for (Class<? extends View> type : WIDGETS) {
            View view = create(type);
            Recorder recorder = new Recorder();
            ((zKey) view).setListener(recorder);
            // isKeyboardVisible is read after each measure, so the state it reports must agree
            // with the events already recorded.
            assertReportsOpeningThenClosing(view, recorder, ((zKey) view)::isKeyboardVisible);
        }
    }

    @Test
    public void hideWithClickHidesTheKeyboardBeforeTheCallersListener() throws Exception {
        for (Class<? extends View> type : WIDGETS) {
            String name = type.getSimpleName();
            View view = create(type);
            activity.setContentView(view);
            List<Boolean> keyboardSeenByListener = new ArrayList<>();
            view.setOnClickListener(v -> keyboardSeenByListener.add(softInputVisible()));
            openSoftInput(view);

            // Without hideWithClick the listener records true, so a click leaves the keyboard
            // alone by default.
            view.performClick();
            assertEquals(name + " hides only when asked", singletonList(true),
                    keyboardSeenByListener);

            ((zKey) view).hideWithClick(true);
            // After hideWithClick(true) the same listener records false, so the hide now runs
            // before it.
            view.performClick();
            assertEquals(name, asList(true, false), keyboardSeenByListener);

            TapContext context = new TapContext();
            // onClick names onTap, which only TapContext declares, so the widget has to resolve
            // the handler through the context it was built with.
            View declared = type.getConstructor(Context.class, AttributeSet.class).newInstance(
                    context, Robolectric.buildAttributeSet()
                            .addAttribute(android.R.attr.onClick, "onTap").build());
            ((zKey) declared).hideWithClick(true);
            activity.setContentView(declared);
            openSoftInput(declared);
            // Hiding is switched on in code after construction and must still come before the
            // handler declared in the attributes.
            declared.performClick();
            assertEquals(name + " onClick", singletonList(false), context.keyboardSeenByHandler);
        }
    }

    @Test
    public void showAndHideKeyboardActOnTheLastMeasure() {
        // The helper opens the soft input before any measure, so hideKeyboard must do nothing
        // until a measure with a 500 px gap has seen the keyboard.
        zKeyFrameLayout view = new zKeyFrameLayout(activity);
        activity.setContentView(view);
        assertShowAndHideActOnTheLastMeasure(view, view::hideKeyboard, view::showKeyboard);
    }

    @Test
    public void calculateReportsOnlyChangesPastOneHundredPx() {
        zKeyObject z = new zKeyObject();
        zKeyCore.calculate(heightSpec(100), activity, z);
        // heightSpec(100) leaves exactly 100 px uncovered; only more than that counts, so 101 px
        // is the first gap that opens the keyboard.
        assertFalse("a gap of exactly 100 px is no keyboard", z.isKeyboardVisible);
        zKeyCore.calculate(heightSpec(101), activity, z);
        assertTrue("tracked with no listener", z.isKeyboardVisible);

        Recorder recorder = new Recorder();
        // The state is already open when the listener field is set, so the 500 px measure brings
        // no event.
        z.listener = recorder;
        zKeyCore.calculate(heightSpec(500), activity, z);
        assertEquals("no repeat while open", emptyList(), recorder.events);
        zKeyCore.calculate(heightSpec(100), activity, z);
        zKeyCore.calculate(heightSpec(0), activity, z);
        // Only one pair is recorded: the 100 px measure closes the keyboard, and the 0 px measure
        // changes nothing.
        assertEquals(asList("hide", "toggled false"), recorder.events);
        // At 500 px the keyboard reopens even though calculate gets a ContextWrapper instead of
        // the activity itself.
        zKeyCore.calculate(heightSpec(500), new ContextWrapper(activity), z);
        assertTrue("the activity behind a wrapped context", z.isKeyboardVisible);
    }
}
