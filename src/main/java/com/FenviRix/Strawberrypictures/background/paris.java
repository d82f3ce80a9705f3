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
    String moreAppsMarker;
    String webUriPrefix;
    String appLinkPrefix;
    String prof4;
    String namePrefix;


    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casts);

        Button closeButton = findViewById(R.id.dover);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                finish();
            }
        });

        preferences = getSharedPreferences("bond", MODE_PRIVATE);
        String def = "";
        // openStoreLink and the share menu read these fields, so they only hold real values once
        // onCreate has run.
        moreAppsMarker = preferences.getString("comma", def);
        moreAppsTag = preferences.getString("voyager", def);
        storeUriPrefix = preferences.getString("gandharva", def);
        webUriPrefix = preferences.getString("grass", def);
        appLinkPrefix = preferences.getString("contrib", def);
        prof4 = preferences.getString("jumbo", def);
        storePackage = preferences.getString("polk", def);
        shareMimeType = preferences.getString("firstgov", def);
        namePrefix = preferences.getString("fetisch", def);

        // Copies the "comma" value into "sunglasses". vishesh writes the same key from "antilles",
        // so the screen created last decides its value.
        SharedPreferences.Editor e = getSharedPreferences("bond", MODE_PRIVATE).edit();
        e.putString("sunglasses", moreAppsMarker);
        e.apply();

        TextView title = findViewById(R.id.sleepy);
        title.setText(preferences.getString("footwear", ""));

        TextView caption1 = findViewById(R.id.addition);
        caption1.setText(preferences.getString("embryos", ""));

        ImageView icon1 = findViewById(R.id.downloads);
        TextView label1 = findViewById(R.id.awareness);
        label1.setText(preferences.getString("movement", ""));
        // Each tile repeats one pattern: a caption from its own key, a name label always from
        // "movement", and a click that passes its own key's value to openStoreLink.
        icon1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("enlisted", ""));
            }
        });

        TextView caption2 = findViewById(R.id.managed);
        caption2.setText(preferences.getString("kathy", ""));

        ImageView icon2 = findViewById(R.id.finch);
        TextView label2 = findViewById(R.id.tread);
        label2.setText(preferences.getString("movement", ""));
        icon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("staple", ""));
            }
        });

        TextView caption3 = findViewById(R.id.builds);
        caption3.setText(preferences.getString("hosted", ""));

        ImageView icon3 = findViewById(R.id.strippers);
        TextView label3 = findViewById(R.id.lansing);
        label3.setText(preferences.getString("movement", ""));
        icon3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("hardback", ""));
            }
        });

        TextView caption4 = findViewById(R.id.discovers);
        caption4.setText(preferences.getString("organ", ""));

        ImageView icon4 = findViewById(R.id.grain);
        TextView label4 = findViewById(R.id.asses);
        label4.setText(preferences.getString("movement", ""));
        icon4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("pour", ""));
            }
        });

        TextView caption5 = findViewById(R.id.stylesheet);
        caption5.setText(preferences.getString("soak", ""));

        ImageView icon5 = findViewById(R.id.pans);
        TextView label5 = findViewById(R.id.parrot);
        label5.setText(preferences.getString("movement", ""));
        icon5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("customer", ""));
            }
        });

        TextView caption6 = findViewById(R.id.jairam);
        caption6.setText(preferences.getString("said", ""));

        ImageView icon6 = findViewById(R.id.telefonsex);
        TextView label6 = findViewById(R.id.covers);
        label6.setText(preferences.getString("movement", ""));
        icon6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("leveraging", ""));
            }
        });

        TextView caption7 = findViewById(R.id.arab);
        caption7.setText(preferences.getString("quotation", ""));

        ImageView icon7 = findViewById(R.id.cart);
        TextView label7 = findViewById(R.id.screening);
        label7.setText(preferences.getString("movement", ""));
        icon7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("didnt", ""));
            }
        });

        TextView caption8 = findViewById(R.id.strokes);
        caption8.setText(preferences.getString("bonuses", ""));
        ImageView icon8 = findViewById(R.id.nucleus);
        TextView label8 = findViewById(R.id.milap);
        label8.setText(preferences.getString("movement", ""));
        icon8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStoreLink(paris.this, preferences.getString("manmohan", ""));
            }
        });

        RelativeLayout background = findViewById(R.id.mainLL);
        background.setBackgroundColor(Color.rgb(0, 0, 0));

        indukanta settings = new Gson().fromJson(preferences.getString("screws", ""), indukanta.class);
        // Absent settings (Gson gives null for empty text) and a null sudeep41 both leave kinshuk
        // an empty string.
        if (settings == null) settings = new indukanta();
        if (settings.sudeep41 == null) settings.sudeep41 = "";
      blow.init(this);
        kinshuk adLine = new kinshuk(settings.sudeep41);
        // All five checks must pass. && stops at the first failure, so blow.isAdDue runs only when
        // the first four hold. "sunasi" must be 0 or less, and an absent key reads as 0. "balaram"
        // must be stored as true, and an absent key reads as false.
        if (blow.todayShows(this, moreAppsTag) < adLine.showLimit &&
            blow.todayClicks(this, moreAppsTag) < adLine.clickLimit && 
            preferences.getLong("sunasi", 0) < 1 &&
            preferences.getBoolean("balaram", false) &&
            blow.isAdDue(this, moreAppsTag, adLine.showOffset, adLine.showInterval, adLine.rollLimit)) {
          blow.setNetwork(adLine.network);
          blow.loadAndShow(adLine.adUnitId, this, adLine.messageDuration, moreAppsTag);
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
            i.putExtra(Intent.EXTRA_TEXT, webUriPrefix + getPackageName());
            i.setType(shareMimeType);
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
        // The URI is storeUriPrefix with the given value appended, e.g. prefix "a:" and value "b"
        // give "a:b".
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + packageName));
        android.content.pm.PackageManager manager = context.getPackageManager();
        List<android.content.pm.ResolveInfo> list = manager.queryIntentActivities(i, 0);
        boolean found = false;

        // Only an activity from the package stored in storePackage is used. The first match is
        // launched explicitly and the loop stops.
        for (android.content.pm.ResolveInfo resolveInfo : list) {
            String packageName2 = resolveInfo.activityInfo.applicationInfo.packageName;
            if (packageName2.equals(storePackage)) {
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
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix + packageName)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started from here are handed to blow.onActivityResult without
        // calling super.
        blow.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These are filled in onCreate like the fields above. moreAppsTag feeds the blow checks,
     * storeUriPrefix and storePackage drive openStoreLink, and shareMimeType is the share MIME
     * type.
     */
    String moreAppsTag;
    String storeUriPrefix;
    String storePackage;
    String shareMimeType;
}
