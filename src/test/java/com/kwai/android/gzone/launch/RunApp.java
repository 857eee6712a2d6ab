/*
 * Runs the app's activities under Robolectric from system properties and replays scripted steps,
 * printing each screen that results. run() sets up the servers, builds the launch intent, starts
 * it, and for each step calls perform and then report. perform acts on the showing dialog or the
 * top activity, idles the main looper and calls follow. Activities live in mStack, a back stack of
 * controllers whose top is the current activity: start pauses and stops the top before pushing,
 * and follow pops finishing ones, delivering any recorded result to the one below before it
 * resumes.
 */
package com.kwai.android.gzone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (it asserts nothing; its name does not end in Test, so "mvn verify" skips it): runs the app
 * under Robolectric the way the phone would, for a person to look at. Started by the ./run script:
 * the Application from the manifest, then the manifest's launcher activity (or -Drun.activity=CLASS with
 * the extras of -Drun.extrasFile, one key=value a line), then the steps of -Drun.stepsFile, one a line:
 *   click:ID_NAME   type:ID_NAME=TEXT   back   wait:MILLIS (of the clock and of real time)
 *   code:ID_NAME (types the code the login stand-in texted last, as a person reads it off the phone)
 * After each step it prints the current activity, the visible texts of its views, any toast or dialog,
 * and saves a PNG of the screen to target/run/ when Robolectric's native graphics are on.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Back stack of activity controllers. Lifecycle calls go through the controllers, so pause,
     * stop and destroy follow the phone's order.
     */
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The intents that started activities for a result, by the activity they started. */
    private final java.util.Map<Activity, Intent> mForResult = new java.util.HashMap<>();
    /**
     * Text of the last printed toast; report prints a toast only when its text differs, so the
     * same text shown twice in a row is printed once.
     */
    private CharSequence mLastToast;
    /**
     * Counter prefixed to PNG names as two digits, so the files list in step order (00-…, 01-…) up
     * to 99.
     */
    private int mShot;

    /**
     * The IM link stand-in, its link-quality report collector and log upload receiver; the app's start reads
     * where they listen (-Dkwailink.server, -Dkwailink.report, -Dkwailink.upload) when it sets the link up.
     */
    private static com.kwai.chat.stub.ImLinkStubServer sImLink;
    private static final com.kwai.chat.stub.LinkMonitorStubServer sLinkReports = new com.kwai.chat.stub.LinkMonitorStubServer();
    private static final com.kwai.chat.stub.LogUploadStubServer sLogUploads = new com.kwai.chat.stub.LogUploadStubServer();

    /** The API stand-in and the live long-connection one, which its play configs name and its comments go to, as the room tests start them. */
    @org.junit.Rule
    public final com.velbeno.plugin.live.LiveRooms.Servers mServers = new com.velbeno.plugin.live.LiveRooms.Servers();

    /**
     * Runs once for the class. sImLink is set here, and startServers reads it, so this must come
     * first. The report and upload addresses are published as the kwailink properties.
     */
    @org.junit.BeforeClass
    public static void startImLink() throws Exception {
        sImLink = com.kwai.chat.kwailink.service.LinkTestSupport.startServer();
        sLinkReports.start(0);
        System.setProperty("kwailink.report", sLinkReports.url());
        sLogUploads.start(0);
        System.setProperty("kwailink.upload", sLogUploads.url());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The servers are configured before any activity starts, so requests made by the first
        // screen find the game catalog.
        startServers();
        String declared = manifestApplication();
        System.out.println("application: " + app.getClass().getName());
        // The note is printed only when the manifest's class differs from the running one.
        // exists() tells whether that class is in the build.
        if (declared != null && !declared.equals(app.getClass().getName())) {
            System.out.println("  the manifest names " + declared + ": "
                    + (exists(declared) ? "robolectric.properties runs the plain Application instead"
                    : "not in the build yet, so the plain Application runs"));
        }
        Intent intent = launchIntent(app);
        if (intent == null) {
            System.out.println("no activity to start: the manifest has no launcher activity yet"
                    + " (or -Drun.activity names a class that is not in the build)");
            return;
        }
        start(intent);
        report("start");
        // Blank lines are already dropped by lines(); each step is trimmed both for acting and for
        // the report heading.
        for (String step : lines("run.stepsFile")) {
            perform(step.trim());
            report(step.trim());
        }
        // Tears the remaining activities down from the top, so each one is destroyed before the
        // one beneath it.
        while (!mStack.isEmpty()) {
            mStack.pop().pause().stop().destroy();
        }
    }

    /**
     * Links the API's messages to the IM server and seeds two categories with two games each (ids
     * "1" to "4"). It starts the pay gateway and prints every server address.
     */
    private void startServers() throws Exception {
        com.velbeno.gifshow.TestApi api = mServers.api;
        api.messages.useLink(sImLink);
        // a small game catalog for the first start's interest guide and the games tab (tests add their own)
        com.velbeno.gifshow.stub.GameZoneStubHandlers games = api.server.gameZone;
        games.addCategory("moba", "MOBA");
        games.addCategory("racing", "Racing");
        games.addGame("1", "Arena Five", "moba");
        games.addGame("2", "Dragon Quest Lite", "moba");
        games.addGame("3", "Kart Rush", "racing");
        games.addGame("4", "Street Drift", "racing");
        com.velbeno.gateway.stub.PayGatewayStubServer gateway = com.velbeno.gateway.stub.PayGateways.start();
        System.out.println("API stand-in server: " + api.host() + ", IM link stand-in: " + System.getProperty("kwailink.server")
                + ", live long connection: " + mServers.live.address() + ", pay gateway: " + gateway.baseUrl()
                + ", link reports: " + sLinkReports.url() + ", log upload: " + sLogUploads.url());
    }

    /**
     * Returns null, which makes run stop, when there is no launcher, when its class is not
     * compiled, or when run.activity names a missing class. Each extras line splits at its first
     * '=': "id=a=b" gives key "id" and value "a=b". A line starting with '=' or without one is
     * skipped (eq > 0). The key is trimmed but the value is not, and every extra is a String.
     */
    private Intent launchIntent(Application app) throws Exception {
        String name = System.getProperty("run.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                return null;
            }
            if (intent.getComponent() != null && !exists(intent.getComponent().getClassName())) {
                System.out.println("the manifest's launcher " + intent.getComponent().getClassName()
                        + " is not in the build yet");
                return null;
            }
        } else {
            if (!exists(name)) {
                return null;
            }
            intent = new Intent().setComponent(new ComponentName(app, name));
        }
        for (String extra : lines("run.extrasFile")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq).trim(), extra.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("  nothing in the manifest handles " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        System.out.println("starting " + component.getClassName() + " " + intent.getExtras());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        mStack.push(Robolectric.buildActivity(cls, intent).setup());
        idle();
    }

    /**
     * Runs one step against the current screen, then idles and calls follow, so activities started
     * by the step, or by work it posted, are pushed before the report.
     */
    private void perform(String step) throws Exception {
        Activity activity = current();
        if (step.startsWith("click:")) {
            View view = find(step.substring(6));
            if (view != null) {
                view.performClick();
            }
        } else if (step.startsWith("type:")) {
            // "type:name=Bob" looks up id "name" and sets "Bob". Without '=', the whole rest is
            // the id and the field is set to empty text.
            int eq = step.indexOf('=');
            View view = find(step.substring(5, eq < 0 ? step.length() : eq));
            if (view instanceof TextView) {
                ((TextView) view).setText(eq < 0 ? "" : step.substring(eq + 1));
            }
        } else if (step.startsWith("code:")) {
            View view = find(step.substring(5));
            // The code is read when the step runs, so it is the last one sent before this line. It
            // is typed only when the view exists.
            String code = mServers.api.login.lastTexted;
            if (code == null) {
                System.out.println("  no code texted yet");
            } else if (view != null) {
                System.out.println("  texted code: " + code);
                typeCode(view, code);
            }
        } else if (step.equals("back")) {
            // A showing dialog takes back before the activity does, as on the phone.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            // Time passes in slices of at most 100 ms: "wait:250" idles and sleeps 100, 100, then
            // 50 ms.
            long millis = Long.parseLong(step.substring(5).trim());
            // the clock and real time pass together, so that the servers' answers arrive meanwhile
            for (long waited = 0; waited < millis; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(100, millis - waited)));
                Thread.sleep(Math.min(100, millis - waited));
            }
        } else {
            System.out.println("  unknown step: " + step);
        }
        idle();
        follow();
    }

    /** Types the code a digit at a time: into a text field, or into a row of code boxes, each digit into the next empty box. */
    private static void typeCode(View view, String code) {
        // The target box is chosen again for each digit, so each digit lands in the next empty
        // box. A TextView target gets all the digits appended, and a digit with no empty box left
        // is dropped. idle() after each digit lets listeners react, for example by moving focus,
        // before the next one.
        for (char digit : code.toCharArray()) {
            TextView box = view instanceof TextView ? (TextView) view : emptyBox(view);
            if (box != null) {
                box.append(String.valueOf(digit));
            }
            idle();
        }
    }

    /**
     * Depth-first search in child order for the first TextView with no text. A TextView that
     * already has text returns null and is not searched inside.
     */
    private static TextView emptyBox(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).length() == 0 ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView box = emptyBox(((ViewGroup) view).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /** Starts what the last step asked for and drops finished activities, handing each one's result to the activity that started it for one. */
    private void follow() throws Exception {
        // A start made through the activity is preferred, and only then one made through the
        // application.
        Activity activity = current();
        Intent next = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The for-result record is consumed here even when the intent came from the application.
        ShadowActivity.IntentForResult forResult = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
        if (next != null) {
            start(next);
            // The result target is recorded only if start actually pushed a new activity (start
            // returns without pushing when nothing resolves) and the request's intent matches the
            // started one by filterEquals, which ignores extras.
            if (forResult != null && current() != activity && forResult.intent.filterEquals(next)) {
                mForResult.put(current(), next);
            }
        }
        // Loops so that a chain of finishing activities collapses in one step. Each one uncovered
        // is started, given any result, then resumed, in that order.
        while (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
            Activity done = mStack.pop().pause().stop().destroy().get();
            Intent request = mForResult.remove(done);
            if (!mStack.isEmpty()) {
                mStack.peek().start();
                if (request != null) {
                    // as the phone does, the activity that started this one for a result gets it before it resumes
                    System.out.println("  result " + shadowOf(done).getResultCode() + " to " + current().getClass().getName());
                    shadowOf(current()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                mStack.peek().resume();
            }
            idle();
        }
    }

    /**
     * The name is resolved to an id in the app's package, and 0 (unknown name) finds nothing. A
     * showing dialog is searched before the activity. A miss is printed and returns null, which
     * the steps treat as nothing to act on.
     */
    private View find(String idName) {
        Activity activity = current();
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName.trim(), "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (id != 0 && view == null && activity != null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            System.out.println("  no view with id " + idName + " on this screen");
        }
        return view;
    }

    private void report(String step) throws Exception {
        Activity activity = current();
        System.out.println("== after " + step + ": "
                + (activity == null ? "no activity (the app closed)" : activity.getClass().getName()));
        if (activity != null) {
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            System.out.println("  texts: " + texts);
        }
        // Robolectric keeps the latest toast across steps, which is why the text is compared with
        // mLastToast.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(mLastToast)) {
            System.out.println("  toast: " + toast);
            mLastToast = toast;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + texts);
        }
        if (activity != null) {
            screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        }
    }

    /**
     * Without native graphics, or while the root has no size yet (not laid out), no file is
     * written. Files go to run.dir, or target/run when that is unset.
     */
    private void screenshot(View root, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("  no PNG: Robolectric's native graphics are not loaded on this machine ("
                    + System.getProperty("os.arch") + ")");
            return;
        }
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("run.dir", "target/run"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", mShot++, name));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getPath());
    }

    /**
     * Pre-order walk collecting non-empty texts. A hidden view ends its whole subtree, because
     * isShown also checks ancestors.
     */
    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Null once the stack is empty, after the last activity has finished.
     */
    private Activity current() {
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    /**
     * Runs every task due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Class.forName also initializes the class, so its static initializers run on the first check.
     */
    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The application class that the manifest names (Robolectric's config may run another). */
    private static String manifestApplication() throws Exception {
        // Reads the merged manifest path from the android_merged_manifest entry of the test config
        // resource. The regex takes the first application tag's android:name, written with double
        // quotes. [^>]*? stays within that tag, and null means the tag has no name.
        java.util.Properties config = new java.util.Properties();
        config.load(RunApp.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        String manifest = new String(Files.readAllBytes(new File(config.getProperty("android_merged_manifest")).toPath()),
                StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<application[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }

    /**
     * A missing property or a path that is not a file gives an empty list, so both files are
     * optional. Blank lines are dropped and the others are kept untrimmed.
     */
    private static List<String> lines(String property) throws Exception {
        String path = System.getProperty(property, "");
        if (path.isEmpty() || !new File(path).isFile()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                out.add(line);
            }
        }
        return out;
    }
}
