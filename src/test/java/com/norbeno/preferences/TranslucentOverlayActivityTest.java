/*
 * Robolectric tests of the step display in TranslucentOverlayActivity. An "s_steps" string array
 * shows the text view, hides the image, and shows one string per tap. A "d_steps" array of
 * drawable ids shows the image instead. A tap after the last step, or an intent with neither
 * extra, finishes the activity.
 */
package com.norbeno.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help overlay: text or image steps, one per tap, closing after the last. */
@RunWith(RobolectricTestRunner.class)
public class TranslucentOverlayActivityTest {

    private static TranslucentOverlayActivity start(Intent intent) {
        // setup runs create, start and resume, so the first step is already shown when the views
        // are read.
        return Robolectric.buildActivity(TranslucentOverlayActivity.class, intent).setup().get();
    }

    private static void tap(TranslucentOverlayActivity activity) {
        // Only an up action is sent, with no down before it, and it goes straight to the
        // activity's onTouchEvent rather than through a view.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void textStepsOnePerTapThenFinish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslucentOverlayActivity.class)
                .putExtra("s_steps", new String[] {"first", "second"});
        TranslucentOverlayActivity activity = start(intent);
        TextView text = activity.findViewById(R.id.tutorial_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial_image).getVisibility());
        assertEquals("first", text.getText().toString());
        tap(activity);
        assertEquals("second", text.getText().toString());
        // With two steps, the first tap moves to the second, and finishing comes only with the tap
        // after that.
        assertFalse(activity.isFinishing());
        tap(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslucentOverlayActivity.class)
                .putExtra("d_steps", new int[] {R.drawable.tut_step_1, R.drawable.tut_step_2});
        TranslucentOverlayActivity activity = start(intent);
        ImageView image = activity.findViewById(R.id.tutorial_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial_text).getVisibility());
        // getCreatedFromResId gives the resource the shown drawable was loaded from, which lets
        // the step be checked by id.
        assertEquals(R.drawable.tut_step_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        tap(activity);
        assertEquals(R.drawable.tut_step_2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noStepsFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslucentOverlayActivity.class);
        // With no step extras, the activity is already finishing right after setup.
        assertTrue(start(intent).isFinishing());
    }
}
