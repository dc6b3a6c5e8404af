/*
 * Runs the app's activities and services under Robolectric by keeping its own back stack of
 * activity controllers, with a request-code list kept in step at the same indexes. run()
 * repeatedly idles the main looper and then calls follow(). follow() takes the activities and
 * services the app asked for from the shadow application, starts them, and tears down any activity
 * that has finished. start() sends intents that resolve outside the app's package to outside.
 * finish() hands a result to the activity below and brings it back to the front. The store server
 * and the list of leftover services are static, so every test in the JVM shares them.
 */
package com.selrilio.gmg;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilio.gmg.commons.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android's part when the app runs under Robolectric: it starts the activities and services the app asks for,
 * pauses what goes behind, hands results back, and runs the main looper while the store's replies arrive.
 */
public class AppHost {

    /**
     * The last element is the front activity. Every push or removal here has a matching one in
     * requestCodes, so that finish() can look up a controller's request code by the same index.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * A code of -1 marks an activity that was not started for a result, so finish() delivers
     * nothing for it.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app started that no activity of the app answers (browser, share, mail). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Holds at most one instance per service class. A later start of the same class is passed to
     * the running instance's onStartCommand instead of building a new one.
     */
    public final List<Service> services = new ArrayList<>();
    /** Services still running from an earlier test's app, whose process is gone when the next test starts. */
    private static final List<Service> leftOver = new ArrayList<>();
    /** Every activity started, oldest first, including those already finished. */
    public final List<Activity> started = new ArrayList<>();

    /**
     * Static and created lazily, so the first test that needs the server starts it and the rest of
     * the run reuses it.
     */
    private static StoreServer store;

    /** The store stand-in at the address the app's setting gmg.base.url names, started once for the run. */
    public static synchronized StoreServer store() {
        if (store == null) {
            try {
                // Only the port of the gmg.base.url property is used. A value ending in :8080, for
                // example, starts the server on port 8080.
                store = StoreServer.start(URI.create(System.getProperty("gmg.base.url")).getPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return store;
    }

    /** A host for a test, with the store stand-in running. */
    public static AppHost withStore() {
        // Destroys the previous test's services before any new app starts, so they stop acting
        // alongside the new one.
        for (Service service : leftOver) {
            service.onDestroy();
        }
        leftOver.clear();
        // Starts the server before the app is launched, so the app's first requests have something
        // to answer them.
        store();
        return new AppHost();
    }

    /** The intent the phone's launcher sends. */
    public static Intent launcher() {
        // Resolves the package's main launcher entry. This is the same intent StartApp falls back
        // to when no link is given.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app with stored credentials, as after an earlier sign-in, and waits for the main screen. */
    public Activity launchSignedIn(String email, String password) {
        // The credentials are stored before the launch so that app startup finds them. await then
        // allows up to 10 s for MainActivity to reach the front.
        PreferenceStore.setStoredUsername(email);
        PreferenceStore.setStoredPassword(password);
        launch(launcher());
        return await(com.selrilio.gmg.view.activity.MainActivity.class);
    }

    /** Starts the activity that Android would pick for the intent, then runs the app for a while. */
    public Activity launch(Intent intent) {
        // Request code -1, because nothing waits for a result from the first screen.
        start(intent, -1);
        return run(1500);
    }

    /** Runs the main looper for about that many milliseconds of real time, following what the app starts. */
    public Activity run(long millis) {
        // The deadline is measured in wall-clock time. The do-while runs at least one pass, even
        // when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            // Advances the looper clock by 100 ms and runs the tasks that become due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            follow();
            // A real pause between passes, which lets work off the main thread, such as the
            // store's replies, make progress before the next idle.
            sleep(20);
        } while (System.currentTimeMillis() < end);
        // Returns null when every activity has finished.
        return front();
    }

    /** Runs until the front activity is of the given class, or fails after 10 s. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> cls) {
        // Each run(100) takes at least one full pass, about 120 ms plus the work done, so the 10 s
        // limit covers roughly 80 checks or fewer.
        long end = System.currentTimeMillis() + 10000;
        while (!cls.isInstance(front()) && System.currentTimeMillis() < end) {
            run(100);
        }
        if (!cls.isInstance(front())) {
            // The failure message includes the screen texts, so a failed wait shows what was on
            // screen instead.
            throw new AssertionError("front is " + front() + ", not " + cls.getSimpleName() + "; screen: " + texts());
        }
        return (T) front();
    }

    public Activity front() {
        // get() returns the activity instance the controller drives.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Handles services first, then new activities, then finished ones. An activity that finishes
     * right after setup is therefore removed in the same pass.
     */
    private void follow() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each call takes the next queued service intent, and the loop ends when the queue is
        // empty.
        for (Intent service; (service = app.getNextStartedService()) != null; ) {
            startService(service);
        }
        // Each started activity comes with its request code, which is kept for finish() to report
        // the result against.
        for (ShadowActivity.IntentForResult started; (started = app.getNextStartedActivityForResult()) != null; ) {
            start(started.intent, started.requestCode);
        }
        // Walks from the top down, so that removing index i does not shift the indexes still to be
        // checked below it.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                finish(i);
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An intent resolves outside the app when nothing answers it or when another package does.
        // It is only recorded, and the stack stays as it is.
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK is the only flag looked at here. It destroys the whole stack
        // and pops the request codes alongside, so the two lists stay the same length.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                requestCodes.remove(requestCodes.size() - 1);
            }
        } else if (!stack.isEmpty()) {
            // The previous front activity is paused and stopped but kept, so finish() can restart
            // it later.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the new activity through create, start and resume, making it visible
            // before it becomes the front.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            // Keeps the activity even after it has finished, so tests can inspect every screen the
            // app opened.
            started.add(front());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> done = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity finished = done.get();
        // Checked after the removal. With three entries, finishing index 2 leaves a size of 2, so
        // wasFront is true.
        boolean wasFront = index == stack.size();
        // An activity the app destroyed itself is not driven through its lifecycle a second time.
        if (!finished.isDestroyed()) {
            done.pause().stop().destroy();
        }
        if (wasFront && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // The result code and data are those the finished activity set through setResult, as
            // its shadow recorded them.
            if (requestCode >= 0) {
                ShadowActivity finishedShadow = shadowOf(finished);
                shadowOf(below.get()).callOnActivityResult(requestCode, finishedShadow.getResultCode(),
                        finishedShadow.getResultIntent());
            }
            // Only the activity that was directly below a finishing front activity is brought
            // back. A finished activity lower in the stack leaves the front as it is.
            below.restart().resume();
        }
    }

    private void startService(Intent intent) {
        try {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            Class<? extends Service> cls = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            for (Service running : services) {
                if (running.getClass() == cls) {
                    running.onStartCommand(intent, 0, services.size());
                    return;
                }
            }
            // A new service is created and started with flags 0 and start id 1.
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
            // Also recorded statically, so the next withStore() destroys it even though this host
            // is gone.
            leftOver.add(services.get(services.size() - 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts on the screen: the front activity's views, then the dialog in front if one shows. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (front() != null) {
            collect(front().getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts under one view (a screen's part), as texts() collects them. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks depth first in child order, so the texts come in view-hierarchy order. Buttons are
     * TextViews, so their labels appear too.
     */
    private static void collect(View view, List<String> texts) {
        // Both INVISIBLE and GONE skip the view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost. The caller's loop
            // carries on regardless.
            Thread.currentThread().interrupt();
        }
    }
}
