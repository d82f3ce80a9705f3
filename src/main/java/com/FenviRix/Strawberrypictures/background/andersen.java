/*
 * Runs a rate-or-continue screen whose texts, markers and ad settings all come from the "bond"
 * SharedPreferences file, including a JSON config parsed with Gson into indukanta. onCreate reads
 * those values and counters, then shows either a rating layout with the rating bar or a plain
 * message, and may call blow to load and show an ad or to preload one. The three click listeners
 * are inner classes that read the activity's fields: RateClick opens the store or a link,
 * ContinueClick shows a preloaded ad or closes, and CloseClick closes. The "sunglasses" preference
 * is shared state: it is written before the screen is left and read in onResume to decide whether
 * the screen stays open and whether the preload is renewed.
 */
package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class andersen extends Activity{
    Button rateButton;
    Button continueButton;
    private InterstitialAd interstitial;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Reset to 0 in each onCreate and raised in each onResume. The first resume, which follows
     * onCreate, gives 1 and skips the marker check, so only returns from another screen are
     * judged.
     */
    long resumeCount;
    indukanta settings;


    /**
     * Loaded once in onCreate from "germans", "aniteja", "knowing", "churches", "grade", "sunasi"
     * and "lakshman". storeOpens and ratingShows are also raised in memory whenever their keys are
     * incremented, so the in-memory checks stay in step with the stored ones.
     */
    long sessionSets;
    long sessionSaves;
    long totalSets;
    long totalSaves;
    long launches;
    long ratingShows;
    long storeOpens;


    /**
     * Loaded in onCreate from "bond", except logo, which is set to an empty literal; a missing key
     * gives an empty string. Most of these are either compared with the "sunglasses" marker or
     * joined into URIs and tags for blow.
     */
    String reset;
    String alwaysLinkMode;
    String ratePreloadTag;
    String nameMiddle;
    String pathSeparator;
    String storePackage;
    String linkFlagsFallback;
    String fileBase;
    String biopsy;
    String rateMarker;
    String nameSuffix;
    String evenLinkMode;
    String nameEnd;
    String adMarker;
    String webUriPrefix;
    String appLinkPrefix;
    String logo;
    String rateShowTag;
    String messageMarker;
    String totalTag;
    String errorSuffix;
    String linkMarker;
    String ratingHierarchy;
    String storeUriPrefix;

    /**
     * Parsed in onCreate and added to the link intent in RateClick as Intent flags.
     */
    int linkFlags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount =0;
        settings = new indukanta();
        // Kept in a field because the inner listeners read prefs through the outer instance.
        prefs = getSharedPreferences("bond",MODE_PRIVATE);

        rateMarker = prefs.getString("thirty","");
        rateShowTag = prefs.getString("hammer","");
        ratePreloadTag = prefs.getString("happen","");
        messageMarker = prefs.getString("antilles","");
        adMarker = prefs.getString("knights","");
        linkMarker = prefs.getString("tracey", "");
        totalTag = prefs.getString("placed", "");
        evenLinkMode = prefs.getString("bachelor", "");
        alwaysLinkMode = prefs.getString("fairs","");
        storePackage = prefs.getString("polk","");
        logo = "";
        errorSuffix = prefs.getString("baladhitya","");
        fileBase = prefs.getString("succeeding", "");
        nameMiddle = prefs.getString("demand","");
        reset = prefs.getString("sport","");
        pathSeparator = prefs.getString("essays","");
        nameEnd = prefs.getString("pepsi","");
        nameSuffix = prefs.getString("carr", "");
        storeUriPrefix = prefs.getString("gandharva","");
        webUriPrefix = prefs.getString("grass","");
        appLinkPrefix = prefs.getString("contrib","");
        biopsy = prefs.getString("jumbo","");

        linkFlagsFallback = prefs.getString("tranny","");
        ratingHierarchy = prefs.getString("burt","");

        // The "address" value is used when present, otherwise the "tranny" string;
        // Integer.parseInt throws NumberFormatException if the chosen text is not a decimal
        // integer.
        linkFlags=Integer.parseInt(prefs.getString("address",linkFlagsFallback));
        // Sets the "sunglasses" marker to rateMarker on start; onResume compares this marker to
        // decide whether the screen stays open.
        getSharedPreferences("bond",MODE_PRIVATE).edit().putString("sunglasses",rateMarker).apply();

        Gson gson = new Gson();

        String json = prefs.getString("screws","");
        // config holds the fields used below: sudeep31, sudeep32, scenario, hierarchy and sept.
        indukanta config = gson.fromJson(json,indukanta.class);

        sessionSets = prefs.getLong("germans", 0);
        sessionSaves = prefs.getLong("aniteja",0);
        totalSets= prefs.getLong("knowing",0);
        totalSaves= prefs.getLong("churches",0);
        launches = prefs.getLong("grade",0);
        storeOpens = prefs.getLong("sunasi",0);
        ratingShows= prefs.getLong("lakshman",0);

        setContentView(R.layout.pueblo);
        boolean rate;
        rateButton = findViewById(R.id.hosts);
        rateButton.setText(prefs.getString("passengers",""));
        continueButton = findViewById(R.id.vulnerable);
        continueButton.setText(prefs.getString("dhikshit",""));

        // Each listener gets this activity, so clicks work on the same prefs, counters and markers
        // that onCreate loaded.
        rateButton.setOnClickListener(new RateClick(this));

        continueButton.setOnClickListener(new ContinueClick(this));
        Button terms = findViewById(R.id.chinmayananda);
        RatingBar bar = findViewById(R.id.salute);
        // Hidden by default; only the rating branch below makes it visible.
        bar.setVisibility(View.GONE);
        terms.setOnClickListener(new CloseClick(this));

        // The null guard keeps the kinshuk constructor from receiving null when the JSON lacks
        // sudeep31.
        if(config.sudeep31 == null){config.sudeep31 = "";}

        blow.init(this);

        // adLine supplies the limits, offset, interval, network, unit id and duration used in the
        // showAd check and the ad call.
        kinshuk adLine = new kinshuk(config.sudeep31);
        int showAd = 0;

        // showAd becomes 1 only when every condition holds, including "sunasi" still being zero,
        // that is, the store button in RateClick has not been pressed yet.
        if (blow.todayShows (this,rateShowTag) < adLine.showLimit  &&  blow.todayClicks(this, rateShowTag) < adLine.clickLimit && prefs.getLong("sunasi", 0)  <1 && prefs.getBoolean("balaram", false) && blow.isAdDue(this,rateShowTag, adLine.showOffset, adLine.showInterval, adLine.rollLimit)){
            showAd = 1;
        }

        // The rating layout appears only while "sunasi" (storeOpens) is below 1 and "lakshman"
        // (ratingShows) is below 5, so it shows at most five times.
        if(blow.todayShows(this, totalTag) == 0 && showAd == 0 && storeOpens < 1 && ratingShows <5){
            // Rating branch: the "spite" text and the rating bar are shown, and rate then decides
            // whether the rate button is the only choice.
            TextView message = findViewById(R.id.analyzing);
            message.setText(prefs.getString("spite", ""));
            bar.setVisibility(View.VISIBLE);

            // Parsed again from the same "screws" value; this second object replaces config for
            // the rest of onCreate.
            json = prefs.getString("screws","");
            config = gson.fromJson(json,indukanta.class);
            if(config.sudeep32 == null){config.sudeep32 = "";}
            new kinshuk(config.sudeep32);

            // With sessionSets 2, sessionSaves 1 and scenario 2 the sum 3 is above 2, so rate is
            // true if hierarchy also equals ratingHierarchy and either "balaram" is false or
            // blow.todayShows for totalTag is 0.
            if((!prefs.getBoolean("balaram", false) || blow.todayShows(this, totalTag) == 0) && sessionSets + sessionSaves > config.scenario && config.hierarchy.equals(ratingHierarchy)){
                rate = true;
            }else{
                // With totalSets 10 and totalSaves 6 the sum is 16, above 15, and sessionSets +
                // sessionSaves must also be at least 2 for rate to be true.
                rate = totalSets + totalSaves > 15 && sessionSets + sessionSaves > 1;
            }
            if (rate){
                // Hiding continue and re-centering the rate button leaves rating as the only
                // choice besides the terms button, which closes the screen.
                continueButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                // A rule value of 0 removes ALIGN_PARENT_RIGHT, so CENTER_IN_PARENT can take
                // effect.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);

                // The increment is saved and mirrored in ratingShows, so the limit of five in the
                // check above advances once per display.
                editor = prefs.edit();
                editor.putLong("lakshman", prefs.getLong("lakshman",0)+1);
                editor.apply();

                prefs = getSharedPreferences("bond",MODE_PRIVATE);
                ratingShows = ratingShows+1;
            }
        }else{
            // Non-rating branch: only the "proxy" text is shown and both buttons keep their
            // layout.
            TextView message = findViewById(R.id.analyzing);
            message.setText(prefs.getString("proxy", ""));
        }

        TextView footer = findViewById(R.id.pranjivan);
        footer.setText(prefs.getString("yachts", ""));
        TextView resultText = findViewById(R.id.laurence);
        resultText.setText(prefs.getString("shiromani", ""));


        if (showAd != 0){
            // The network is set before loadAndShow, so the ad goes through the network named in
            // sudeep31 under the rateShowTag counters.
            blow.setNetwork(adLine.network);
            blow.loadAndShow(adLine.adUnitId, this, adLine.messageDuration,rateShowTag);
        }



        // config is either the second parse from the rating branch or the first one; both are
        // null-guarded before kinshuk gets the field.
        if(config.sudeep32 == null){config.sudeep32 = "";}

        // The preload uses sudeep32 and, unlike showAd, does not call isAdDue, so a preload can
        // start on a launch where no ad is shown.
        kinshuk preloadLine = new kinshuk(config.sudeep32);
        if (blow.todayShows (this,ratePreloadTag) < preloadLine.showLimit  &&  blow.todayClicks(this, ratePreloadTag) < preloadLine.clickLimit && prefs.getLong("sunasi", 0)  <1 && prefs.getBoolean("balaram", false)){
            blow.setNetwork(preloadLine.network);
            blow.preload(preloadLine.adUnitId, this, ratePreloadTag);

        }

    }

    @Override
    protected void onDestroy() {

        // Resetting the marker here means the next onCreate and onResume start from rateMarker
        // whatever was written last.
        getSharedPreferences("bond",MODE_PRIVATE).edit().putString("sunglasses",rateMarker).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean chk = false;
        resumeCount = resumeCount+1;

        if(resumeCount > 1){

            if(resumeCount > 1){

                // The marker written before leaving this screen decides the result: messageMarker
                // or rateMarker counts as accepted, and adMarker counts only when blow.shownTag
                // equals rateShowTag.
                if(getSharedPreferences("bond",MODE_PRIVATE).getString("sunglasses","").equals(messageMarker)){
                    chk = true;
                }else if(getSharedPreferences("bond",MODE_PRIVATE).getString("sunglasses","").equals(adMarker)){
                    // When blow.shownTag equals ratePreloadTag, chk stays false and the screen
                    // closes below.
                    if(blow.shownTag.equals(rateShowTag)){
                        chk = true;
                    }else if(blow.shownTag.equals(ratePreloadTag)){

                    }
                }else if(getSharedPreferences("bond",MODE_PRIVATE).getString("sunglasses","").equals(rateMarker)){
                    chk = true;
                }
            }
            if(chk == true) {
                // On an accepted return the preload for ratePreloadTag is checked again, under the
                // same limits and flags as in onCreate.
                Gson gson = new Gson();
                String json = prefs.getString("screws","");
                indukanta config = gson.fromJson(json,indukanta.class);

                if(config.sudeep32 == null){config.sudeep32 = "";}

                kinshuk adLine = new kinshuk(config.sudeep32);
                if (blow.todayShows (this,ratePreloadTag) < adLine.showLimit  &&  blow.todayClicks(this, ratePreloadTag) < adLine.clickLimit && prefs.getLong("sunasi", 0)  <1 && prefs.getBoolean("balaram", false)){

                    if(blow.isPreloadReady(this)) {

                        // A preload already made under ratePreloadTag is kept; one made under
                        // another tag is released and replaced.
                        if (blow.preloadTag.equals(ratePreloadTag)) {

                        }else{
                            blow.release(this);
                            blow.setNetwork(adLine.network);
                            blow.preload(adLine.adUnitId, this, ratePreloadTag);
                        }
                    }else{
                        // Nothing is preloaded yet, so one is started directly with sudeep32's
                        // network and unit id.
                        blow.setNetwork(adLine.network);
                        blow.preload(adLine.adUnitId, this, ratePreloadTag);
                    }

                }
            }

            // An unrecognised marker closes the screen. In both branches the marker goes back to
            // rateMarker, so the next resume starts from the default.
            if(chk==false){
                getSharedPreferences("bond",MODE_PRIVATE).edit().putString("sunglasses", rateMarker).apply();
                finish();
            }else{
                getSharedPreferences("bond",MODE_PRIVATE).edit().putString("sunglasses", rateMarker).apply();
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to blow and does nothing else with it.
        blow.onActivityResult(requestCode,resultCode,data);

    }
    /**
     * Opens storeUriPrefix + pkg in the app whose package name equals storePackage, if that app
     * resolves the intent; otherwise it falls back to webUriPrefix + pkg with any handler.
     */
    public void openStoreLink(Context ctx, String pkg)
    {
        // pkg is appended unencoded to storeUriPrefix; the same intent object is reused for the
        // targeted start.
        Intent rateInGooglePlay=new Intent(Intent.ACTION_VIEW,Uri.parse(storeUriPrefix + pkg));
        List<ResolveInfo> otherApps=ctx.getPackageManager().queryIntentActivities(rateInGooglePlay,0);

        boolean noAppsFound = true;
        // The first activity whose application package equals storePackage is used, and the loop
        // stops there.
        for(ResolveInfo otherApp: otherApps) {

            if(otherApp.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName,otherAppActivity.name);
                // NEW_TASK lets the start work from any Context passed in; RESET_TASK_IF_NEEDED
                // and CLEAR_TOP bring an open store task to this page.
                rateInGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateInGooglePlay.setComponent(componentName);
                ctx.startActivity(rateInGooglePlay);
                noAppsFound = false;
                break;
            }
        }
        if (noAppsFound) {
            // This start has no try here, so an ActivityNotFoundException reaches the caller,
            // which in RateClick closes the screen.
            Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(webUriPrefix + pkg));
            ctx.startActivity(webIntent);
        }
    }
    /**
     * Parses "screws" once, when onCreate builds the listener, so sept reflects the config at that
     * moment.
     */
    class RateClick implements View.OnClickListener{
        andersen activity;
        indukanta config;
        RateClick(andersen a){
            activity = a;
            Gson gson = new Gson();
            String json = prefs.getString("screws","");
            config = gson.fromJson(json,indukanta.class);
        }
        @Override
        public void onClick(View v) {

            // Same test as the rating branch in onCreate, without the showAd check, so the store
            // opens only while the rating prompt could still appear.
            if(blow.todayShows(activity, totalTag) == 0 && storeOpens< 1 && ratingShows < 5){
                try {

                    // Called with this app's own package name, so the store page shown is this
                    // app's.
                    openStoreLink(activity, activity.getPackageName());

                    // "sunasi" is raised after the store opens, which turns off the rating branch,
                    // the showAd checks and the ContinueClick action on later launches.
                    editor = activity.prefs.edit();
                    editor.putLong("sunasi", activity.prefs.getLong("sunasi",0)+1);
                    editor.apply();

                    prefs = getSharedPreferences("bond",MODE_PRIVATE);
                    storeOpens = storeOpens+1;
                }catch(ActivityNotFoundException e){
                    // Either start in openStoreLink can throw; the catch closes the screen without
                    // counting a store open.
                    activity.finish();


                }
            }else{

                // && binds tighter than ||, so a sept matching alwaysLinkMode passes whatever the
                // parity of sessionSets + sessionSaves.
                if((sessionSets + sessionSaves) % 2 == 0 && config.sept.toLowerCase().equals(evenLinkMode) || config.sept.toLowerCase().equals(alwaysLinkMode) ){
                    // The URI is appLinkPrefix followed by the "ivan" value read at click time.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder(appLinkPrefix).append(activity.prefs.getString("ivan","")).toString()));
                    intent.addFlags(linkFlags);

                    try{
                        // The marker is set to linkMarker before leaving; on return onResume
                        // compares it against messageMarker, adMarker and rateMarker.
                        getSharedPreferences("bond",MODE_PRIVATE).edit().putString("sunglasses",linkMarker).apply();
                        activity.startActivity(intent);
                    }catch(ActivityNotFoundException anf){
                        activity.finish();
                    }
                }else {

                    // When neither link mode applies, paris opens and the marker is left as it is
                    // for onResume to judge on return.
                    activity.startActivity(new Intent(activity, paris.class));
                }

            }
        }
    }
    /**
     * Unlike RateClick, this listener parses "screws" on every click, so it sees the latest
     * config.
     */
    class ContinueClick implements View.OnClickListener{
        andersen activity;
        ContinueClick(andersen a){
            activity = a;
        }

        @Override
        public void onClick(View v) {

            Gson gson = new Gson();
            String json = prefs.getString("screws","");
            indukanta config = gson.fromJson(json,indukanta.class);

            if(config.sudeep32 == null){config.sudeep32 = "";}

            kinshuk adLine = new kinshuk(config.sudeep32);
            // Same gate as in onCreate but keyed on ratePreloadTag; if any condition fails, the
            // screen just closes.
            if (blow.todayShows (activity,ratePreloadTag) < adLine.showLimit  &&  blow.todayClicks(activity, ratePreloadTag) < adLine.clickLimit && prefs.getLong("sunasi", 0)  <1 && prefs.getBoolean("balaram", false) && blow.isAdDue(activity,ratePreloadTag, adLine.showOffset, adLine.showInterval, adLine.rollLimit)){

                if(blow.isPreloadReady(activity)){

                    // Shows the ad that onCreate or onResume preloaded under ratePreloadTag, with
                    // sudeep32's messageDuration.
                    blow.showPreloaded(activity, adLine.messageDuration, ratePreloadTag);
                }else{
                    // A passing gate with no ready preload closes the screen rather than starting
                    // a load.
                    activity.finish();
                }

            }else{
                activity.finish();
            }
        }
    }
    /**
     * Bound to the terms button in onCreate; it only closes the screen and changes no stored
     * state.
     */
    class CloseClick implements View.OnClickListener{
        andersen activity;

        CloseClick(andersen a){

            activity = a;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
