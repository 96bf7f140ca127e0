/*
 * Runs the app inside Robolectric as a single JUnit test and lets a person drive it from a
 * terminal. play reads commands such as tap, type, back, pull, push, pick and wait from standard
 * input. It applies each one to a view found by resource entry name, then prints the visible views
 * that have ids in the top activity and its dialogs. Activities live as Robolectric controllers in
 * stack, which plays the back stack; start, dropFinished, remove and bringBack keep it and the
 * paused and stopped sets in step as activities leave or reach the top. After every command,
 * settle pumps the main looper, starts queued activities, drops finished ones and answers WebView
 * loads until nothing happens for a while.
 */
package com.sellalio.owner.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Plays the device's screen and touch for a person at a terminal: commands from System.in, the screen to System.out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class Device {
    /**
     * The back stack, with the top activity last; each entry was set up by launch or start and
     * leaves only through remove, which closes it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Activities this code has paused or stopped itself; bringBack uses which set an activity is
     * in to choose the lifecycle calls to replay, and start never adds one already in either set.
     */
    private final Set<Activity> paused = new HashSet<>(), stopped = new HashSet<>();
    /**
     * WebViews already reported as loaded, so render answers each one once and settle does not
     * keep seeing it as new work.
     */
    private final Set<WebView> rendered = new HashSet<>();
    /**
     * Toast count at the previous show, so only a toast shown since then is printed.
     */
    private int toasts;
    /**
     * Set first thing in play; gives the package name, the package manager and the application's
     * queue of started activities.
     */
    private Application app;

    /**
     * Goes through JUnitCore so the Robolectric runner builds the Android environment before play
     * runs; the exit code is 1 if play failed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        app = RuntimeEnvironment.getApplication();
        launch();
        // Runs the work that creating the first activity queued; nothing is printed until the
        // first command, and "show" is a command that does nothing so the screen gets printed.
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The session ends at end of input or at a line that is "quit" once trimmed; blank lines
        // are skipped without output.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                // Splits into at most three parts so the last part keeps its inner spaces, e.g.
                // "type name_edit John Smith" gives verb "type", id "name_edit" and text "John
                // Smith".
                command(line.trim().split("\\s+", 3));
                settle();
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            // A separate catch, so an error while printing does not end the loop.
            try {
                show();
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the target view before dispatching, so every verb with an argument runs find, even
     * those that ignore the result, such as wait and pick.
     */
    private void command(String[] c) throws Exception {
        String arg = c.length > 1 ? c[1] : null, rest = c.length > 2 ? c[2] : null;
        List<View> found = arg == null ? new ArrayList<>() : find(arg);
        // For tap the third word is a 1-based index among the matches: "tap row_title 3" takes the
        // third visible view with that id. A non-number throws here, and play reports it. Every
        // other verb takes the first match.
        int n = c[0].equals("tap") && rest != null ? Integer.parseInt(rest) : 1;
        // v stays null when there are fewer matches than n, and the tap, type, pull and push
        // branches then report that no view was found.
        View v = found.size() >= n ? found.get(n - 1) : null;
        // a touch lands on the innermost clickable view under the finger
        while (c[0].equals("tap") && v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        switch (c[0]) {
            case "show": break;
            case "launch": launch(); break;
            // The argument is in seconds and may be fractional: "wait 1.5" advances the main
            // looper's clock by 1500 ms without waiting in real time.
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000))); break;
            case "back":
                // Back goes to the newest shown dialog of the top activity first; only with no
                // dialog does the activity get it.
                List<Dialog> dialogs = dialogs();
                if (!dialogs.isEmpty()) dialogs.get(dialogs.size() - 1).onBackPressed();
                else if (top() != null) top().onBackPressed();
                break;
            case "pick":
                // Answers the top activity's next recorded request for a result; with none
                // pending, nothing is delivered.
                ShadowActivity.IntentForResult asked = shadowOf(top()).getNextStartedActivityForResult();
                if (asked == null) { System.out.println("nothing to pick for"); break; }
                // Rejoins arg and rest because the split cut the path at its first space, e.g.
                // "pick /sdcard/my photo.jpg" gives arg "/sdcard/my" and rest "photo.jpg",
                // rejoined with a single space.
                Intent data = new Intent().setData(Uri.fromFile(new File(rest == null ? arg : arg + " " + rest)));
                // The chosen file comes back as RESULT_OK, with its file Uri as the intent's data.
                shadowOf(top()).receiveResult(asked.intent, Activity.RESULT_OK, data);
                break;
            case "type": case "tap": case "pull": case "push":
                // type needs a TextView, and the cast fails otherwise; pull drags 400 px down,
                // push 400 px up, and a tap on a disabled view only prints a note.
                if (v == null) System.out.println("no view " + arg);
                else if (c[0].equals("type")) ((TextView) v).setText(rest == null ? "" : rest);
                else if (c[0].equals("pull") || c[0].equals("push")) drag(v, c[0].equals("pull") ? 400 : -400);
                else if (!v.isEnabled()) System.out.println("(disabled)");
                else if (!(v.getParent() instanceof AdapterView)) v.performClick();
                else {
                    // A row inside an AdapterView goes through performItemClick with its position
                    // and id, which is what the list's OnItemClickListener receives; performClick
                    // on the row would not reach that listener.
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v);
                    list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                }
                break;
            default: System.out.println("unknown command");
        }
    }

    /** A fling of the list inside to its top (dy > 0) or end, then a finger put down at the view's centre, moved by dy in a few steps, and lifted. */
    private void drag(View v, float dy) {
        // The target's first child is taken as its scrolling content, as when the id names a
        // refresh layout that wraps a RecyclerView.
        View content = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 ? ((ViewGroup) v).getChildAt(0) : null;
        // Moves the list to its first item for a pull, or its last item for a push (itemCount − 1,
        // or 0 for an empty adapter), so the drag that follows starts at that edge.
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() != null) {
            ((RecyclerView) content).scrollToPosition(dy > 0 ? 0 : Math.max(0, ((RecyclerView) content).getAdapter().getItemCount() - 1));
            // Lets the jump be processed on the main looper before the finger goes down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Coordinates are relative to v, because the events go straight to v.dispatchTouchEvent
        // rather than through the window.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Every event shares this down time, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        // Eight moves 16 ms apart, each dy/8 further on; for a pull (dy 400) the finger is 50,
        // 100, … 400 px below the centre after 128 ms.
        for (int i = 1; i <= 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 8);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // The finger lifts at the full offset, one more frame later.
        touch(v, down, MotionEvent.ACTION_UP, x, y + dy);
    }

    private void touch(View v, long down, int action, float x, float y) {
        // Meta state 0, meaning no modifier keys; the event comes from MotionEvent's pool, so it
        // is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The launcher icon: a fresh launcher activity when none is alive, else the app as it was. */
    private void launch() throws Exception {
        // With an activity still alive, the icon only brings the top one back to the front; no new
        // instance is made.
        if (!stack.isEmpty()) { bringBack(); return; }
        // Finds the launcher activity declared in the app's own package, then makes the intent
        // explicit with its component.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        main.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(main.getComponent()), main);
        stack.add(c);
        // setup drives the new activity through create, start, resume and becoming visible.
        c.setup();
    }

    /** Runs what the app asked for (started activities, finished ones, looper work) until ~400 ms pass quietly. */
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // t0 marks the start and calm the last time anything happened; the loop ends after 400 ms
        // with nothing new, or after 15 s in all even if work keeps coming.
        long t0 = System.currentTimeMillis(), calm = t0;
        while (System.currentTimeMillis() - calm < 400 && System.currentTimeMillis() - t0 < 15000) {
            // Read before idle, because idle empties the queue that this checks.
            boolean busy = !looper.isIdle();
            looper.idle();
            // Real time passes so work on other threads can post back to the main looper before
            // the next round.
            Thread.sleep(50);
            // Each activity the app started since the last round is started in turn, and any start
            // counts as activity.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; busy = true) start(i);
            if (dropFinished()) busy = true;
            // Only the top activity's window is searched for pages waiting to be reported.
            if (top() != null && render(top().getWindow().getDecorView())) busy = true;
            if (busy) calm = System.currentTimeMillis();
        }
    }

    /** The WebView engine's part (nothing is fetched): a page asked for is reported loaded to its WebChromeClient. */
    private boolean render(View v) {
        boolean done = false;
        // rendered.add is false for a WebView already answered, so each one is reported once, and
        // only after a URL was loaded into it.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null && rendered.add((WebView) v)) {
            WebChromeClient client = shadowOf((WebView) v).getWebChromeClient();
            // Progress 100 is the value reported for a finished page; without a WebChromeClient
            // nothing is called, but the view still counts as rendered.
            if (client != null) client.onProgressChanged((WebView) v, 100);
            done = true;
        }
        if (v instanceof ViewGroup) {
            // Uses |= so every child is visited even after one reports work.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) done |= render(((ViewGroup) v).getChildAt(i));
        }
        return done;
    }

    private void start(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        // An implicit intent is resolved through the package manager; an explicit component is
        // kept as it is.
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        // Intents that resolve to nothing or leave the app's package are printed and dropped, and
        // no activity starts.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls = activityClass(cn);
        int mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        // Reuse applies when the intent has any one of the three flags, NEW_TASK included, or when
        // the manifest gives singleTask or singleTop.
        boolean reuse = (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0
                || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP;
        int at = -1;
        // Leaves at as the highest index of a live instance of the same class, or −1 when there is
        // none.
        for (int k = 0; k < stack.size(); k++) {
            Activity a = stack.get(k).get();
            if (a.getClass() == cls && !a.isFinishing()) at = k;
        }
        if (reuse && at >= 0) {
            // Finishes and closes everything above the reused instance from the top down, so
            // indices below stay valid.
            for (int k = stack.size() - 1; k > at; k--) {
                stack.get(k).get().finish();
                remove(k);
            }
            // Delivers onNewIntent to the existing instance, and bringBack then restarts or
            // resumes it at the top.
            stack.get(at).newIntent(intent);
            bringBack();
            return;
        }
        Activity prev = top();
        // The old top is paused only if it is not already paused or stopped.
        if (prev != null && !paused.contains(prev) && !stopped.contains(prev)) {
            stack.get(stack.size() - 1).pause();
            paused.add(prev);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        // The old top is stopped only when the new activity is still alive after setup. If the new
        // one finished at once, the old one stays paused, and dropFinished brings it back with
        // just onResume.
        if (prev != null && !c.get().isFinishing() && paused.remove(prev)) {
            stack.get(stack.indexOf(c) - 1).stop();
            stopped.add(prev);
        }
    }

    /**
     * Removes every finishing activity wherever it sits, from the top down, and brings back
     * whichever activity is then on top. It returns whether anything was removed, which settle
     * treats as activity.
     */
    private boolean dropFinished() {
        Activity before = top();
        boolean dropped = false;
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (stack.get(k).get().isFinishing()) { remove(k); dropped = true; }
        }
        if (dropped && top() != before) bringBack();
        return dropped;
    }

    private void remove(int k) {
        // Forgets the lifecycle state before close destroys the activity, so a later bringBack
        // never replays calls on it.
        ActivityController<? extends Activity> c = stack.remove(k);
        paused.remove(c.get());
        stopped.remove(c.get());
        c.close();
    }

    /** The top activity back in front: onRestart/onStart/onResume when it was stopped, onResume when only paused. */
    private void bringBack() {
        // Does nothing on an empty stack; an activity in neither set is taken as already resumed.
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        if (stopped.remove(c.get())) c.restart().start().resume();
        else if (paused.remove(c.get())) c.resume();
    }

    /**
     * Null once the stack is empty, which show prints as having no activity.
     */
    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Loads the class named by the component with Class.forName; the cast is not checked here.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName cn) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(cn.getClassName());
    }

    /** Shown dialogs of the top activity, oldest first. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // Goes through every dialog Robolectric recorded as shown, in the order they were shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context ctx = d.getContext();
            while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) ctx = ((ContextWrapper) ctx).getBaseContext();
            // Keeps dialogs still showing whose context unwraps to the top activity, and also
            // those whose context never reaches any activity.
            if (d.isShowing() && (!(ctx instanceof Activity) || ctx == top())) shown.add(d);
        }
        return shown;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Inserting at 0 reverses the order, so dialogs [A, B] give roots [B, A] with the
        // activity's decor view added last; find therefore lists matches in the newest dialog
        // first.
        for (Dialog d : dialogs()) roots.add(0, d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Visible views with that id entry name: the dialogs' first (newest first), then the top activity's. */
    private List<View> find(String id) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) walk(root, 0, id, found);
        return found;
    }

    /**
     * Prints the top activity's class, its views at depth 1, then each dialog's views at depth 2,
     * oldest dialog first.
     */
    private void show() {
        Activity top = top();
        if (top == null) System.out.println("(no activity)");
        else {
            System.out.println(top.getClass().getSimpleName());
            walk(top.getWindow().getDecorView(), 1, null, null);
            for (Dialog d : dialogs()) {
                System.out.println("  dialog " + d.getClass().getSimpleName());
                walk(d.getWindow().getDecorView(), 2, null, null);
            }
        }
        // Only the latest toast's text is printed, even if several were shown since the last call.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    /** Prints the visible views that have an id (when found is null), or collects those named id. */
    private void walk(View v, int depth, String id, List<View> found) {
        // A view that is not shown is skipped together with its whole subtree, so hidden views can
        // neither be printed nor found.
        if (!v.isShown()) return;
        String name = entryName(v);
        if (name != null) {
            if (found == null) System.out.println("  ".repeat(depth) + describe(name, v));
            else if (name.equals(id)) found.add(v);
            // Depth grows only below views that have an entry name, so containers without ids add
            // no indent.
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth, id, found);
        }
    }

    private static String entryName(View v) {
        // Views without an id, and ids with no resource entry name (the lookup throws), are
        // treated as unnamed and never printed or found.
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String describe(String name, View v) {
        StringBuilder s = new StringBuilder(name).append(' ').append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Non-empty text is shown in quotes, otherwise the hint in brackets.
            if (t.getText().length() > 0) s.append(" \"").append(t.getText()).append('"');
            else if (t.getHint() != null) s.append(" [").append(t.getHint()).append(']');
        }
        // The page is given 1-based, so item 1 of 5 prints as "page 2/5".
        if (v instanceof ViewPager) s.append(" page ").append(((ViewPager) v).getCurrentItem() + 1).append('/').append(((ViewPager) v).getAdapter().getCount());
        if (v instanceof WebView) s.append(" ").append(shadowOf((WebView) v).getLastLoadedUrl());
        if (!v.isEnabled()) s.append(" disabled");
        return s.toString();
    }
}
