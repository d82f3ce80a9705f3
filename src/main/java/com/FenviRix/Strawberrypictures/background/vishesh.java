/*
 * Shows the text passed in the launching intent, centred in white on a full-screen page with no
 * title bar, and closes after the passed duration. On close it returns RESULT_OK with one extra
 * whose name is read from "bond" preferences. Creating the page also copies "antilles" into
 * "sunglasses" in the same preferences.
 */
package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class vishesh extends Activity {

    Bundle extras;
    long duration;
    String message;
    SharedPreferences preferences;
    String resultKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the text is empty and duration stays 0, so the page never closes by
        // itself.
        if (extras == null) {
            duration = 0;
            message = "";
        } else {
            // A missing "baggage" reads as 0, which starts no timer.
            duration = extras.getLong("baggage");
            message = extras.getString("imdb");
        }
        preferences = getSharedPreferences("bond", MODE_PRIVATE);
        resultKey = preferences.getString("refused", "");
        SharedPreferences.Editor editor = getSharedPreferences("bond", MODE_PRIVATE).edit();
        editor.putString("sunglasses", preferences.getString("antilles", ""));
        editor.apply();
        // Android requires this call before setContentView, so it must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        TextView text = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(text, params);
        setContentView(layout);
        // The interval equals the total, so the timer does no per-tick work and only onFinish
        // matters. For example, 3000 closes the page once after three seconds.
        if (duration > 0)
            timer = new CountDownTimer(duration, duration) {
                @Override
                public void onTick(long s) {
                }
                @Override
                public void onFinish() {
                    Intent i = new Intent();
                    // The extra's name is the value read from "refused" at creation time, so a
                    // caller checking for that key sees the page end by timeout.
                    i.putExtra(resultKey, "");
                    // This result reaches the caller only because finish follows it in the same
                    // callback.
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }.start();
    }

    @Override
    protected void onDestroy() {
        // A screen closed before its duration must not be ended again by the timer.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
 }
