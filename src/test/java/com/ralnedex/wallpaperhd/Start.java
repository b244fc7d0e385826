/*
 * The start: Robolectric is the app's host here, and it runs Android code only through JUnit. This
 * class does the host's part: it lays stubs/nabarun.xml where Android keeps the app's "nabarun"
 * preferences, starts the app's launch activity and prints what its screen shows. Taps named in
 * -Dtap (view or menu item ids, comma-separated) are delivered to the screen on top, in turn; the
 * host then starts the app's screens that were asked for, waits out their pending work, returns
 * the results, resumes the screen below and prints where the app goes.
 * Run: mvn -q test -Dtest=Start [-Dtap=auditorium,foia,graders]
 */
package com.ralnedex.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Lays the sample settings where Android keeps the app's "nabarun" preferences. */
    static void settings(Context context) throws Exception {
        File file = context.getSharedPreferencesPath("nabarun");
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/nabarun.xml").toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * For the tests: the sample settings with the given "dimensions" JSON (single quotes stand for
     * double ones) and the given key, value pairs put over them.
     */
    static SharedPreferences settings(String dimensions, Object... pairs) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        settings(context);
        SharedPreferences prefs = context.getSharedPreferences("nabarun", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                prefs.edit().putString("dimensions", dimensions.replace('\'', '"'));
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof Long) editor.putLong(key, (Long) pairs[i + 1]);
            else if (pairs[i + 1] instanceof Boolean) editor.putBoolean(key, (Boolean) pairs[i + 1]);
            else editor.putString(key, (String) pairs[i + 1]);
        }
        editor.commit();
        return prefs;
    }

    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    final Deque<Boolean> forResult = new ArrayDeque<>();
    String lastToast;
    Activity shown;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        settings(context);
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), false);
        settle();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty() || screens.isEmpty()) continue;
            Activity top = screens.peek().get();
            int id = top.getResources().getIdentifier(tap, "id", top.getPackageName());
            System.out.println("> tap " + tap);
            View view = top.findViewById(id);
            if (view != null) view.performClick(); else shadowOf(top).clickMenuItem(id);
            settle();
        }
    }

    void open(Intent intent, boolean result) throws Exception {
        if (!screens.isEmpty()) screens.peek().pause();
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + type.getSimpleName() + " opens");
        screens.push(Robolectric.buildActivity(type, intent).setup());
        forResult.push(result);
        show(screens.peek().get());
    }

    /** Follows the app until it waits for the person: new screens, closed screens, pending work. */
    void settle() throws Exception {
        boolean back = false;
        while (!screens.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            Activity top = screens.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                ShadowActivity.IntentForResult asked = shadowOf(top).peekNextStartedActivityForResult();
                boolean result = asked != null && asked.intent.filterEquals(next);
                if (result) shadowOf(top).getNextStartedActivityForResult();
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(next, result);
                } else {
                    System.out.println("== leaves the app: " + next.getAction() + " " + next.getDataString()
                            + " " + next.getComponent() + " " + next.getExtras());
                    screens.peek().pause().resume();
                    back = true;
                }
                continue;
            }
            if (!top.isFinishing()) break;
            System.out.println("== " + top.getClass().getSimpleName() + " closes");
            screens.pop().pause().stop().destroy();
            if (forResult.pop() && !screens.isEmpty()) {
                shadowOf(screens.peek().get()).receiveResult(top.getIntent(),
                        shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            if (!screens.isEmpty()) screens.peek().resume();
            back = true;
        }
        if (screens.isEmpty()) {
            System.out.println("== the app has closed");
        } else if (back || shown != screens.peek().get()) {
            show(screens.peek().get());
        }
    }

    void show(Activity activity) {
        shown = activity;
        System.out.println("-- " + activity.getClass().getSimpleName() + " shows:");
        show(activity, activity.findViewById(android.R.id.content));
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("   menu " + activity.getResources().getResourceEntryName(
                    menu.getItem(i).getItemId()) + ": " + menu.getItem(i).getTitle());
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
        lastToast = toast;
    }

    void show(Activity activity, View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println("   " + name + ": " + ((TextView) view).getText());
        } else if (view instanceof RatingBar) {
            System.out.println("   " + name + ": rating bar");
        } else if (view instanceof ImageView) {
            System.out.println("   " + name + ": image");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
