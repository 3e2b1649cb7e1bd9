/*
 * Checks the floating panda from PandaFloatHelper on real layouts: where show places it, how a
 * drag moves and clamps it, how a release docks it to the nearer side with a shrunken, tilted,
 * faded look, and how taps, a repeated show, expand and destroy behave. setUp launches
 * MainActivity and removes the floating view the ad SDK added, so this helper's container is the
 * top child of the content. It then keeps the container, its ImageView and the panda's width,
 * which every position check builds on. Touches go straight to the container, and settle()
 * advances the main looper 300 ms so release animations can finish.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PandaFloatHelperTest {

    private ViewGroup content;
    private PandaFloatHelper helper;
    private ViewGroup container;
    private ImageView panda;
    /**
     * Number of times the click listener has run.
     */
    private int clicks;
    /**
     * The panda's width, also used as its height in the vertical checks.
     */
    private float size;

    @Before
    public void setUp() throws InterruptedException {
        MainActivity activity = MainActivityTest.launch().get();
        // Only the helper under test stands on the screen.
        YDUniAdSDK.getInstance().onDestory();
        content = activity.findViewById(android.R.id.content);
        helper = new PandaFloatHelper(activity);
        helper.setOnPandaClickListener(() -> clicks++);
        helper.show(0);
        // Idling lets work pending on the main looper run before any position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The last child of the content is this helper's container, and its first child is the
        // panda.
        container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        panda = (ImageView) container.getChildAt(0);
        size = panda.getWidth();
    }

    private boolean touch(int action, float x, float y) {
        // The event's down and event times are 0, its meta state is 0, and x and y are taken in
        // the container's coordinates.
        return container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The docked look is scale 0.8 and alpha 0.5, tilted +50 degrees on the left side and -50
     * degrees on the right.
     */
    private void assertDocked(float x, float rotation) {
        assertEquals(x, panda.getX(), 0.01f);
        assertEquals(0.8f, panda.getScaleX(), 0.01f);
        assertEquals(0.8f, panda.getScaleY(), 0.01f);
        assertEquals(rotation, panda.getRotation(), 0.01f);
        assertEquals(0.5f, panda.getAlpha(), 0.01f);
    }

    @Test
    public void showStartsHalfPastTheRightEdgeAndCentred() {
        assertEquals(2, content.getChildCount());
        // For example, a 100 px panda on 480 px wide content starts at x 430, half hidden past the
        // right edge.
        assertEquals(content.getWidth() - size / 2, panda.getX(), 0.01f);
        assertEquals((content.getHeight() - size) / 2, panda.getY(), 0.01f);
        assertDocked(content.getWidth() - size / 2, -50f);
    }

    @Test
    public void dragMovesClampedAndReleaseDocksToNearerSide() {
        // Touches start at the panda's centre.
        float x = panda.getX() + size / 2;
        float y = panda.getY() + size / 2;
        String rightSide = helper.getCurrentSide();
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
        // Within 15 px it is not yet a drag.
        assertTrue(touch(MotionEvent.ACTION_MOVE, x - 10, y));
        assertEquals(content.getWidth() - size / 2, panda.getX(), 0.01f);
        // The press alone restores full scale.
        assertEquals(1f, panda.getScaleX(), 0.01f);
        assertTrue(touch(MotionEvent.ACTION_MOVE, x - 100, y + 20));
        // Once past the threshold, the panda follows the finger's offset from the press: 100 px
        // left moves it 100 px left.
        assertEquals(content.getWidth() - size / 2 - 100, panda.getX(), 0.01f);
        assertTrue(touch(MotionEvent.ACTION_MOVE, -5000, -5000));
        // A move far off the screen is clamped to half past the left edge and to the top.
        assertEquals(-size / 2, panda.getX(), 0.01f);
        assertEquals(0f, panda.getY(), 0.01f);
        assertTrue(touch(MotionEvent.ACTION_MOVE, -5000 + 100, 5000));
        // Vertically, the panda is clamped so its whole height stays inside the content.
        assertEquals(content.getHeight() - size, panda.getY(), 0.01f);
        assertTrue(touch(MotionEvent.ACTION_UP, -5000 + 100, 5000));
        settle();
        // Released on the left, it docks left, tilted the other way, and the drag does not count
        // as a click.
        assertDocked(-size / 2, 50f);
        assertEquals(0, clicks);
        String leftSide = helper.getCurrentSide();
        assertNotEquals(rightSide, leftSide);

        // Dragged past the middle, it docks right again.
        x = panda.getX() + size / 2;
        y = panda.getY() + size / 2;
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
        // Moving three quarters of the width to the right puts the panda's centre past the middle.
        assertTrue(touch(MotionEvent.ACTION_MOVE, x + content.getWidth() * 0.75f, y));
        assertTrue(touch(MotionEvent.ACTION_UP, x + content.getWidth() * 0.75f, y));
        settle();
        assertDocked(content.getWidth() - size / 2, -50f);
        assertNotEquals(leftSide, helper.getCurrentSide());
    }

    @Test
    public void tapRunsClickListenerAndPressAwayIsNotTaken() {
        // A press away from the panda is not consumed and runs no click.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(0, clicks);
        float x = panda.getX() + size / 2;
        float y = panda.getY() + size / 2;
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
        // The press undoes the docked look.
        assertEquals(1f, panda.getScaleX(), 0.01f);
        assertEquals(0f, panda.getRotation(), 0.01f);
        // Released 5 px from the press, within the 15 px drag threshold, it still counts as a tap.
        assertTrue(touch(MotionEvent.ACTION_UP, x - 5, y + 5));
        assertEquals(1, clicks);
        settle();
        assertDocked(content.getWidth() - size / 2, -50f);
    }

    /** Answers the window service for the name the helper asks, which the stand-in leaves hidden. */
    public static class ScreenActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            // Only the name the helper asks for is mapped to the window service; every other name
            // passes through unchanged.
            boolean asked = name.equals(decrypt_string.decrypt(new int[] { 26646 , 97 , 127 , 120 , 114 , 121 , 97 }));
            return super.getSystemService(asked ? Context.WINDOW_SERVICE : name);
        }
    }

    @Test
    public void staysInsideContentNarrowerThanTheScreen() {
        // The setUp helper is destroyed first, so only the new helper's container is on the new
        // activity.
        helper.destroy();
        Activity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // A side navigation bar takes the right 80 px of the 320 px screen.
        activity.getWindow().getDecorView().setPadding(0, 0, 80, 0);
        content = activity.findViewById(android.R.id.content);
        helper = new PandaFloatHelper(activity);
        helper.show(0);
        shadowOf(Looper.getMainLooper()).idle();
        // 320 px screen minus 80 px padding leaves 240 px of content.
        assertEquals(240, content.getWidth());
        // This activity sets no content view, so the container is the first child.
        container = (ViewGroup) content.getChildAt(0);
        panda = (ImageView) container.getChildAt(0);
        // It docks half past the 240 px content edge, not the 320 px screen edge.
        assertDocked(240 - size / 2, -50f);

        float x = panda.getX() + size / 2;
        float y = panda.getY() + size / 2;
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
        assertTrue(touch(MotionEvent.ACTION_MOVE, x + 5000, y + 5000));
        // Dragging right is clamped at the content's edge too.
        assertEquals(240 - size / 2, panda.getX(), 0.01f);
        assertEquals(content.getHeight() - size, panda.getY(), 0.01f);
        assertTrue(touch(MotionEvent.ACTION_UP, x + 5000, y + 5000));
        settle();
        assertDocked(240 - size / 2, -50f);
    }

    @Test
    public void secondShowExpandAndDestroy() {
        // A second show adds no container and keeps the same panda.
        helper.show(1);
        assertEquals(2, content.getChildCount());
        assertSame(panda, container.getChildAt(0));

        helper.expand();
        assertEquals(1f, panda.getScaleX(), 0.01f);
        assertEquals(0f, panda.getRotation(), 0.01f);
        assertEquals(1f, panda.getAlpha(), 0.01f);

        // destroy removes the container.
        helper.destroy();
        assertEquals(1, content.getChildCount());
        // Show, expand and destroy after a destroy still leave one child, and the earlier panda
        // keeps the full alpha that expand gave it.
        helper.show(0);
        helper.expand();
        helper.destroy();
        assertEquals(1, content.getChildCount());
        assertEquals(1f, panda.getAlpha(), 0.01f);
    }
}
