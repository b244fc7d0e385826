/*
 * Shows a dialog-style screen whose texts, button labels, target packages and ad rules all come
 * from the "nabarun" preferences, and uses stored counters to choose which buttons and texts to
 * show and whether to make ad calls on AdHelper. onCreate reads every setting into fields, and the
 * three click listeners and onResume act on those fields, so onCreate must run before any of them.
 * Before the user is sent elsewhere, a marker is written under "gamble". onResume compares that
 * marker with the values loaded from "glad", "gotten" and "dragons" to decide whether to stay,
 * then writes the original value back. Ad rules are the comma strings revision31 and revision32
 * inside the "dimensions" JSON, and AdRule parses them.
 */
package com.ralnedex.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class compressor extends Activity  {

    private InterstitialAd interstitialAd;
    /**
     * Shared by onCreate and PrimaryClickListener, and reassigned each time a counter is written.
     */
    SharedPreferences.Editor editor;
    /**
     * Loaded from "gently", with launchCountB from "slovenia". Their sum is compared with the
     * configured threshold, and its parity picks the primary button's link.
     */
    long launchCountA;
    long launchCountB;
    /**
     * Loaded from "jalad", with scoreB from "aftabaftaab". A sum above 15 together with a launch
     * sum above 1 hides the second button.
     */
    long scoreA;
    long scoreB;

    SharedPreferences prefs;
    AdRecord config;
    String uriPrefix,fallbackPrefix, detailsPrefix, hutchinsonSetting;
    String seetherSetting, animalsDefault,ashcroftSetting,expectedRandy;
    String blendedSetting;
    String empty;
    String yadumaniSetting;
    String almostSetting;
    String disabilitySetting;
    String naplesSetting;
    /**
     * In-memory copies of the "fats", "furnishing" and "vegetation" counters. The last two are
     * incremented alongside the stored values, so the listeners can test them without reading
     * preferences again.
     */
    long fatsCount;
    long furnishingCount;
    long vegetationCount;
    int intentFlags;
    String gambleOriginal,gambleFirst,gambleSecond,gambleTarget;
    String targetPackage,primaryPackage, secondaryPackage ,thirdPackage;
    Button primaryButton, secondaryButton;
    String matchA, matchB;
    /**
     * Reset to 0 in onCreate, so the onResume that directly follows creation sees 1 and skips all
     * checks. Only later resumes, which means returning from another screen, run the marker test.
     */
    long resumeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this reset, the first resume of a new instance would be handled as a return.
        resumeCount=0;

        config = new AdRecord();

        prefs = getSharedPreferences("nabarun",Context.MODE_PRIVATE);

        // The neutral marker value. onDestroy, onResume and onCreate write it back to "gamble".
        gambleOriginal = prefs.getString("dragons", "");

        primaryPackage = prefs.getString("custom", "");
        secondaryPackage = prefs.getString("billions", "");
        gambleFirst = prefs.getString("glad", "");
        gambleSecond = prefs.getString("gotten", "");
        gambleTarget = prefs.getString("jaipal", "");


        thirdPackage = prefs.getString("professor", "");


        matchA = prefs.getString("headings", "");
        matchB = prefs.getString("speeding", "");

        targetPackage = prefs.getString("lego", "");




        empty = "";
        ashcroftSetting = prefs.getString("ashcroft", "");
        seetherSetting = prefs.getString("seether", "");

        yadumaniSetting = prefs.getString("yadumani", "");
        blendedSetting = prefs.getString("blended", "");
        almostSetting = prefs.getString("almost", "");
        disabilitySetting = prefs.getString("disability", "");
        naplesSetting = prefs.getString("naples", "");
        uriPrefix = prefs.getString("ranch", "");
        fallbackPrefix = prefs.getString("funky", "");
        detailsPrefix = prefs.getString("propecia", "");
        hutchinsonSetting = prefs.getString("hutchinson","");
        animalsDefault = prefs.getString("noticed", "");
        expectedRandy = prefs.getString("adhesive", "");

        // The "animals" string falls back to the "noticed" string, is parsed as an int, and is
        // later added as flags to the details-link intent.
        intentFlags = Integer.parseInt(prefs.getString("animals",animalsDefault));

        // Clears any marker left by an earlier visit, so the next onResume does not mistake it for
        // a fresh return.
        prefs.edit().putString("gamble",gambleOriginal).apply();


        Gson gson = new Gson();
        String jsonStr = prefs.getString("dimensions","");
        // Parsed only to obtain revision31. The later blocks parse "dimensions" again for
        // revision32.
        AdRecord config2 = gson.fromJson(jsonStr,AdRecord.class);
        if(config2==null)config2 = new AdRecord();


        launchCountA = prefs.getLong("gently",0);
        launchCountB = prefs.getLong("slovenia",0);

        scoreA = prefs.getLong("jalad",0);
        scoreB = prefs.getLong("aftabaftaab",0);

        fatsCount = prefs.getLong("fats",0);
        furnishingCount = prefs.getLong("furnishing",0);
        vegetationCount = prefs.getLong("vegetation",0);




        setContentView(R.layout.secretly);



        primaryButton = findViewById(R.id.auditorium);
        primaryButton.setText(prefs.getString("insulated",""));
        secondaryButton = findViewById(R.id.nipple);
        secondaryButton.setText(prefs.getString("harshavardhan",""));

        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new AdButtonListener(this));

        Button closeButton = findViewById(R.id.dialogue);
        RatingBar ratingBar = findViewById(R.id.solve);
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new FinishListener(this));






        // A missing revision31 becomes "", which AdRule turns into a rule with every limit and
        // count set to 0.
        String revision31=config2.revision31;
        if(revision31==null)revision31 = "";
        AdHelper.init(this);
        AdRule adrule31 = new AdRule(revision31);
        boolean firstload=false;
        // firstload is true only when both counts for primaryPackage are below the rule's limits,
        // "furnishing" is still 0, "liberation" is set, and checkFrequency accepts the rule's three
        // counts. Because of short-circuiting, checkFrequency runs only after the other tests pass.
        if(AdHelper.getDailyCount(this,primaryPackage)<adrule31.limitA &&
                AdHelper.getScrewedCount(this,primaryPackage)<adrule31.limitB &&
                prefs.getLong("furnishing",0)<1 &&
                prefs.getBoolean("liberation",false)&&

               AdHelper.checkFrequency(this,primaryPackage
                        ,adrule31.countA
                        ,adrule31.countB
                        ,adrule31.countC)){
            firstload=true;
        }



        // Rating branch: thirdPackage reports 0, no first-load ad is due, the primary button has
        // never been used for rating ("furnishing" 0), and this branch has run fewer than 5 times.
        // PrimaryClickListener repeats the same test to pick its action.
        if(AdHelper.getDailyCount(this,thirdPackage)==0 &&
                !firstload &&
                furnishingCount<1 &&
                vegetationCount<5) {

            TextView tt2 = findViewById(R.id.appetite);
            tt2.setText(prefs.getString("gangeya",""));
            ratingBar.setVisibility(View.VISIBLE);

            Gson gson2 = new Gson();
            String jsonStr2 = prefs.getString("dimensions", "");
            // This copy supplies the racial threshold and the randy value compared below.
            AdRecord config3 = gson2.fromJson(jsonStr2, AdRecord.class);
            if (config3 == null) config3 = new AdRecord();

            String revision32 = config3.revision32;
            if (revision32 == null) revision32 = "";
            AdRule adrule32 = new AdRule(revision32);

            // Example: launchCountA 2 and launchCountB 1 give a sum of 3. With racial 2, randy
            // equal to the "adhesive" value and "liberation" false, the first half holds.
            // Separately, scores 10 + 6 = 16 with a launch sum of 3 satisfy the second half
            // whatever the config says.
            if (((!prefs.getBoolean("liberation", false) || AdHelper.getDailyCount(this, thirdPackage) == 0) &&
                    launchCountA + launchCountB > config3.racial &&
                            expectedRandy.equals(config3.randy)) ||

                    (scoreA + scoreB > 15 && launchCountA + launchCountB > 1)) {

                // Hide the second button and center the first one
                secondaryButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                // A value of 0 removes the right alignment, and RelativeLayout.TRUE centres the
                // remaining button in its parent.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(layoutParams);


                editor = prefs.edit();
                // Each hiding bumps the stored "vegetation" count. Once it reaches 5, the rating
                // branch is no longer entered.
                long count2=prefs.getLong("vegetation", 0);
                count2++;
                editor.putLong("vegetation", count2);
                editor.apply();


                prefs = getSharedPreferences("nabarun",Context.MODE_PRIVATE);

                // Keeps the field equal to the stored count for the listener's vegetationCount<5
                // test.
                vegetationCount++;

            }

        }else{
            TextView tt2 = findViewById(R.id.appetite);
            // Text used whenever the rating branch is skipped, with "gangeya" as the text inside
            // it.
            tt2.setText(prefs.getString("advertiser",""));

        }

        TextView t3 = findViewById(R.id.daarun);
        t3.setText(prefs.getString("aadidev",""));



        TextView t4 = findViewById(R.id.crate);
        t4.setText(prefs.getString("already",""));


        // The first-load ad call runs only after all texts and buttons are set up.
        if(firstload){
            AdHelper.setAdType(adrule31.actionKey);
            AdHelper.loadAd(adrule31.actionValue,this,adrule31.delayA,primaryPackage);
        }





        Gson gson32 = new Gson();
        String jsonStr32 = prefs.getString("dimensions", "");
        AdRecord config32 = gson32.fromJson(jsonStr32, AdRecord.class);
        if(config32==null)config32 = new AdRecord();

        String revision32=config32.revision32;
        if(revision32==null)revision32 = "";
        AdRule adRule32 = new AdRule(revision32);

        // These are the same gates as firstload, but without checkFrequency and applied to
        // secondaryPackage. They are evaluated on every creation.
        if(AdHelper.getDailyCount(this,secondaryPackage)<adRule32.limitA &&
                AdHelper.getScrewedCount(this,secondaryPackage)<adRule32.limitB &&
                prefs.getLong("furnishing",0)<1 &&
                prefs.getBoolean("liberation",false)
                ){
            AdHelper.setAdType(adRule32.actionKey);
            AdHelper.loadAdAlt(adRule32.actionValue,this,secondaryPackage);
        }


    }


    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("nabarun",Context.MODE_PRIVATE);
        // Resets the marker so the next instance of either screen starts from the neutral value.
        prefs.edit().putString("gamble",gambleOriginal).apply();
        super.onDestroy();
    }


    /**
     * Handles the second button. It parses the revision32 rule again on each click, so it sees the
     * JSON stored at click time. Every click either starts the showAd path or closes the screen:
     * showAd runs only when all gates and isAdReady pass, and every other outcome calls finish.
     */
    class AdButtonListener implements View.OnClickListener {
        final compressor activity;
        AdButtonListener(compressor activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Gson gson = new Gson();
            String jsonStr = prefs.getString("dimensions","");
            AdRecord config2 = gson.fromJson(jsonStr,AdRecord.class);
            if(config2==null)config2 = new AdRecord();

            String revision32=config2.revision32;
            if(revision32==null)revision32 = "";
            AdRule adRule32 = new AdRule(revision32);
            if(AdHelper.getDailyCount(activity,secondaryPackage)<adRule32.limitA &&
                    AdHelper.getScrewedCount(activity,secondaryPackage)<adRule32.limitB &&
                    prefs.getLong("furnishing",0)<1 &&
                    prefs.getBoolean("liberation",false) &&
                    AdHelper.checkFrequency(activity
                            ,secondaryPackage
                            ,adRule32.countA
                            ,adRule32.countB
                            ,adRule32.countC)){
                if(AdHelper.isAdReady(activity)){
                    AdHelper.showAd(activity,adRule32.delayA,secondaryPackage);
                }else{
                    activity.finish();
                }
            }else{
                activity.finish();
            }
        }
    }
    /**
     * Handles the primary button. settings is parsed once, in the constructor, which runs during
     * onCreate. A click leads to one of three outcomes: this app's store link, the details link,
     * or the devaraj screen.
     */
    class PrimaryClickListener implements View.OnClickListener {
        final compressor activity;
        Gson gson;
        AdRecord settings;
        PrimaryClickListener(compressor activity) {
            this.activity = activity;
            this.gson = new Gson();
            this.settings = gson.fromJson(prefs.getString("dimensions",""),AdRecord.class);
            if(settings==null)settings = new AdRecord();
        }

        @Override
        public void onClick(View view) {

            // The same condition as the rating branch in onCreate, but read from the fields that
            // the increments keep current.
            if(AdHelper.getDailyCount(activity,thirdPackage)==0 && furnishingCount<1&& vegetationCount<5){
                try {

                    // Sends the user to this app's own page, built from uriPrefix and the package
                    // name.
                    openStorePage(compressor.this,activity.getPackageName());


                    editor = activity.prefs.edit();
                    // After the first rating click, "furnishing" is at least 1. From then on,
                    // every ad gate that requires "furnishing" < 1 fails, both here and in
                    // devaraj.
                    editor.putLong("furnishing", activity.prefs.getLong("furnishing", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("nabarun", Context.MODE_PRIVATE);

                    furnishingCount++;
                }catch (ActivityNotFoundException e){
                    activity.finish();

                }

            }else
            if(settings.alignment!=null && (((launchCountA+launchCountB) % 2 == 0 &&
                    settings.alignment.toLowerCase().equals(matchA))||
                    settings.alignment.toLowerCase().equals(matchB))){

                // The link is detailsPrefix followed by the "bhanudas" value.
                Intent intent = new Intent(Intent.ACTION_VIEW
                        , Uri.parse(detailsPrefix +activity.prefs.getString("bhanudas","")));

                intent.addFlags(intentFlags);

                try {
                    SharedPreferences prefs = getSharedPreferences("nabarun", Context.MODE_PRIVATE);
                    // Writes the "jaipal" marker just before leaving. On return, onResume stays
                    // only if this value equals the glad, gotten or dragons value, and otherwise
                    // finishes.
                    prefs.edit().putString("gamble",gambleTarget).apply();
                    activity.startActivity(intent);
                }catch (ActivityNotFoundException e){
                    activity.finish();
                }
            }else{
                // devaraj writes its own "shoes" value to "gamble" on creation, and that value is
                // what onResume will see.
                activity.startActivity(new Intent(activity,devaraj.class));
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        resumeCount+=1;



        prefs = getSharedPreferences("nabarun",Context.MODE_PRIVATE);

        boolean stay = false;

        // Only resumes after the first one reach the marker checks.
        if(resumeCount>1) {

            // Stay only when the stored marker matches one of the expected values
            if (resumeCount > 1) {

                // The checks run in order glad, gotten, dragons, and the first match decides. A
                // marker that matches none leaves stay false.
                if (prefs.getString("gamble", "").equals(gambleFirst)) {
                    stay = true;

                } else if (prefs.getString("gamble", "").equals(gambleSecond)) {
                    // For the gotten marker, the screen stays only when AdHelper.lastAdKey equals
                    // primaryPackage.
                    if (!AdHelper.lastAdKey.equals(primaryPackage)) {
                        stay = false;

                    }else{
                        stay = true;
                    }
                } else if (prefs.getString("gamble", "").equals(gambleOriginal)) {
                    stay = true;

                }
            }

            if(stay) {
                Gson gson32 = new Gson();
                String jsonStr32 = prefs.getString("dimensions", "");
                AdRecord config32 = gson32.fromJson(jsonStr32, AdRecord.class);
                if (config32 == null) config32 = new AdRecord();

                String revision32 = config32.revision32;
                if (revision32 == null) revision32 = "";
                AdRule adRule32 = new AdRule(revision32);

                // The same revision32 gates as in onCreate, re-evaluated on each qualifying
                // return.
                if (AdHelper.getDailyCount(this, secondaryPackage) < adRule32.limitA &&
                        AdHelper.getScrewedCount(this, secondaryPackage) < adRule32.limitB &&
                        prefs.getLong("furnishing", 0) < 1 &&
                        prefs.getBoolean("liberation", false)
                        ) {

                    // When isAdReady is true, the ad calls run only if AdHelper.lastAdSignal
                    // differs from secondaryPackage, and destroyAd comes first. When isAdReady is
                    // false, they run directly.
                    if (AdHelper.isAdReady(this)) {

                        if (!AdHelper.lastAdSignal.equals(secondaryPackage)) {
                            AdHelper.destroyAd(this);

                            AdHelper.setAdType(adRule32.actionKey);
                            AdHelper.loadAdAlt(adRule32.actionValue, this, secondaryPackage);

                        }

                    } else {
                        AdHelper.setAdType(adRule32.actionKey);
                        AdHelper.loadAdAlt(adRule32.actionValue, this, secondaryPackage);

                    }

                }

            }

            // The marker is reset in both branches, so a later resume without a new marker is
            // judged as a neutral return. When stay is false, the screen also closes.
            if(!stay) {
                prefs.edit().putString("gamble", gambleOriginal).apply();
                finish();
            }else{
                prefs.edit().putString("gamble", gambleOriginal).apply();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // All activity results are handed to AdHelper.onActivityResult unchanged.
        AdHelper.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Close button. It only finishes the activity.
     */
    class FinishListener implements View.OnClickListener {
        final compressor activity;
        FinishListener(compressor activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    /**
     * Builds uriPrefix + packageName and asks the package manager which activities resolve it. The
     * first one belonging to targetPackage is launched explicitly, in a new or reset task, with
     * CLEAR_TOP. If none matches, the fallbackPrefix URI is handed to whichever app handles it,
     * and a missing handler throws ActivityNotFoundException to the caller.
     */
    public void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + packageName));
        PackageManager pm = context.getPackageManager();

        // Activities that can handle the built URI.
        List<ResolveInfo> infolist = pm.queryIntentActivities(intent, 0);

        boolean hasGooglePlay = false;
        for (ResolveInfo info : infolist) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                hasGooglePlay = true;
                ComponentName comp = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(comp);

                context.startActivity(intent);
                break;
            }
        }
        if(!hasGooglePlay){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + packageName)));
        }
    }
}
