/*
 * Tests `vishesh`, which shows the message from its "imdb" extra as light text on a dark window.
 * When a "baggage" duration in milliseconds is given, it finishes with `RESULT_OK` once that time
 * has passed; without one it stays open.
 */
package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisheshTest {
    /**
     * Builds the screen through its full setup, so the message and the timer are already in place.
     */
    private vishesh open(Intent intent) {
        return Robolectric.buildActivity(vishesh.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndEndsWithOkAfterItsDuration() {
        // A duration of 800 ms and the message text travel as the "baggage" and "imdb" extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vishesh.class)
                .putExtra("baggage", 800L).putExtra("imdb", "one moment");
        vishesh screen = open(intent);
        // The message is the first child of the first view under the content root.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) page.getChildAt(0);
        assertEquals("one moment", message.getText().toString());
        // light text on a dark window
        int window = ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
        // The text must be more than 0.5 brighter in luminance than the window background.
        assertTrue(Color.luminance(message.getCurrentTextColor()) - Color.luminance(window) > 0.5f);

        // At 700 ms the screen is still open; 100 ms later, at 800 ms, it finishes with
        // `RESULT_OK`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void withoutADurationItStays() {
        vishesh screen = open(new Intent(RuntimeEnvironment.getApplication(), vishesh.class));
        // Without "baggage", even ten minutes of idling leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(screen.isFinishing());
    }
}
