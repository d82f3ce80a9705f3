package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen whose labels and link targets all come from the "bond" preferences. Every lookup defaults
 * to an empty string when the key is absent.
 */
public class paris extends Activity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String comma;
    String grass;
    String prof3;
    String prof4;
    String wtf;


    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casts);

        Button dover = findViewById(R.id.dover);
        dover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                finish();
            }
        });

        preferences = getSharedPreferences("bond", MODE_PRIVATE);
        String def = "";
        // openStoreLink and the share menu read these fields, so they only hold real values once
        // onCreate has run.
        comma = preferences.getString("comma", def);
        katrina = preferences.getString("voyager", def);
        katrina2 = preferences.getString("gandharva", def);
        grass = preferences.getString("grass", def);
        prof3 = preferences.getString("contrib", def);
        prof4 = preferences.getString("jumbo", def);
        prof5 = preferences.getString("polk", def);
        prof6 = preferences.getString("firstgov", def);
        wtf = preferences.getString("fetisch", def);

        // Copies the "comma" value into "sunglasses". vishesh writes the same key from "antilles",
        // so the screen created last decides its value.
        SharedPreferences.Editor e = getSharedPreferences("bond", MODE_PRIVATE).edit();
        e.putString("sunglasses", comma);
        e.apply();

        TextView notifys = findViewById(R.id.sleepy);
        notifys.setText(preferences.getString("footwear", ""));

        TextView description = findViewById(R.id.addition);
        description.setText(preferences.getString("embryos", ""));

        ImageView cat = findViewById(R.id.downloads);
        TextView getBName = findViewById(R.id.awareness);
        getBName.setText(preferences.getString("movement", ""));
        // Each tile repeats one pattern: a caption from its own key, a name label always from
        // "movement", and a click that passes its own key's value to openStoreLink.
        cat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("enlisted", ""));
            }
        });

        TextView greetings = findViewById(R.id.managed);
        greetings.setText(preferences.getString("kathy", ""));

        ImageView action = findViewById(R.id.finch);
        TextView getBName2 = findViewById(R.id.tread);
        getBName2.setText(preferences.getString("movement", ""));
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("staple", ""));
            }
        });

        TextView med = findViewById(R.id.builds);
        med.setText(preferences.getString("hosted", ""));

        ImageView ads = findViewById(R.id.strippers);
        TextView getBName3 = findViewById(R.id.lansing);
        getBName3.setText(preferences.getString("movement", ""));
        ads.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("hardback", ""));
            }
        });

        TextView amusement = findViewById(R.id.discovers);
        amusement.setText(preferences.getString("organ", ""));

        ImageView dance = findViewById(R.id.grain);
        TextView getBName4 = findViewById(R.id.asses);
        getBName4.setText(preferences.getString("movement", ""));
        dance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("pour", ""));
            }
        });

        TextView occupation = findViewById(R.id.stylesheet);
        occupation.setText(preferences.getString("soak", ""));

        ImageView tv = findViewById(R.id.pans);
        TextView getBName5 = findViewById(R.id.parrot);
        getBName5.setText(preferences.getString("movement", ""));
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("customer", ""));
            }
        });

        TextView partys = findViewById(R.id.jairam);
        partys.setText(preferences.getString("said", ""));

        ImageView rellects = findViewById(R.id.telefonsex);
        TextView getBName6 = findViewById(R.id.covers);
        getBName6.setText(preferences.getString("movement", ""));
        rellects.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("leveraging", ""));
            }
        });

        TextView pizza = findViewById(R.id.arab);
        pizza.setText(preferences.getString("quotation", ""));

        ImageView business = findViewById(R.id.cart);
        TextView getBName7 = findViewById(R.id.screening);
        getBName7.setText(preferences.getString("movement", ""));
        business.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("didnt", ""));
            }
        });

        TextView dirty = findViewById(R.id.strokes);
        dirty.setText(preferences.getString("bonuses", ""));
        ImageView special = findViewById(R.id.nucleus);
        TextView getBName8 = findViewById(R.id.milap);
        getBName8.setText(preferences.getString("movement", ""));
        special.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("manmohan", ""));
            }
        });

        RelativeLayout background = findViewById(R.id.mainLL);
        background.setBackgroundColor(Color.rgb(0, 0, 0));

        indukanta ad = new Gson().fromJson(preferences.getString("screws", ""), indukanta.class);
        // Absent settings (Gson gives null for empty text) and a null sudeep41 both leave kinshuk
        // an empty string.
        if (ad == null) ad = new indukanta();
        if (ad.sudeep41 == null) ad.sudeep41 = "";
      blow.init(this);
        kinshuk adnw = new kinshuk(ad.sudeep41);
        // All five checks must pass. && stops at the first failure, so blow.isAdDue runs only when
        // the first four hold. "sunasi" must be 0 or less, and an absent key reads as 0. "balaram"
        // must be stored as true, and an absent key reads as false.
        if (blow.todayShows(this, katrina) < adnw.showLimit &&
            blow.todayClicks(this, katrina) < adnw.clickLimit && 
            preferences.getLong("sunasi", 0) < 1 &&
            preferences.getBoolean("balaram", false) &&
            blow.isAdDue(this, katrina, adnw.showOffset, adnw.showInterval, adnw.rollLimit)) {
          blow.setNetwork(adnw.network);
          blow.loadAndShow(adnw.adUnitId, this, adnw.messageDuration, katrina);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wing, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_share) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            // The shared text is the "grass" prefix followed by this app's package name. The MIME
            // type comes from "firstgov".
            i.putExtra(Intent.EXTRA_TEXT, grass + getPackageName());
            i.setType(prof6);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link with the configured app if it can handle it, otherwise with the fallback link.
    public void openStoreLink(Context context, String packageName) {
        // The URI is katrina2 with the given value appended, e.g. prefix "a:" and value "b" give
        // "a:b".
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(katrina2 + packageName));
        android.content.pm.PackageManager manager = context.getPackageManager();
        List<android.content.pm.ResolveInfo> list = manager.queryIntentActivities(i, 0);
        boolean found = false;

        // Only an activity from the package stored in prof5 is used. The first match is launched
        // explicitly and the loop stops.
        for (android.content.pm.ResolveInfo resolveInfo : list) {
            String packageName2 = resolveInfo.activityInfo.applicationInfo.packageName;
            if (packageName2.equals(prof5)) {
                android.content.pm.ActivityInfo a = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(a.applicationInfo.packageName, a.name);
                // NEW_TASK is required because context may be any Context, not only an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(componentName);
                context.startActivity(i);
                found = true;
                break;
            }
        }
        // With no matching handler, the value is appended to the "grass" prefix instead and the
        // system picks the app.
        if (!found)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(grass + packageName)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started from here are handed to blow.onActivityResult without
        // calling super.
        blow.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These are filled in onCreate like the fields above. katrina feeds the blow checks, katrina2
     * and prof5 drive openStoreLink, and prof6 is the share MIME type.
     */
    String katrina;
    String katrina2;
    String prof5;
    String prof6;
}
