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

/**
 * Full-screen page that shows one centred message. Given a positive duration, it closes itself
 * with RESULT_OK once that time has passed.
 */
public class vishesh extends Activity {

    Bundle extras;
    long exp;
    String str;
    SharedPreferences preferences;
    String str2;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the text is empty and exp stays 0, so the page never closes by itself.
        if (extras == null) {
            exp = 0;
            str = "";
        } else {
            // A missing "baggage" extra reads as 0, which also skips the timer below.
            exp = extras.getLong("baggage");
            str = extras.getString("imdb");
        }
        preferences = getSharedPreferences("bond", MODE_PRIVATE);
        str2 = preferences.getString("refused", "");
        SharedPreferences.Editor e2 = getSharedPreferences("bond", MODE_PRIVATE).edit();
        e2.putString("sunglasses", preferences.getString("antilles", ""));
        e2.apply();
        // Window features must be requested before setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout hv = new RelativeLayout(this);
        TextView t = new TextView(this);
        hv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        t.setText(str);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        t.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        hv.addView(t, tp);
        setContentView(hv);
        if (exp > 0)
            timer = new CountDownTimer(exp, exp) {
                @Override
                public void onTick(long s) {
                }
                @Override
                public void onFinish() {
                    Intent i = new Intent();
                    // The extra's key is the "refused" preference value, read once in onCreate.
                    i.putExtra(str2, "");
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
