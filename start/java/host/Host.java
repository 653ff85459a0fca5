// The device and host side of a run under Robolectric, shared by the start (HostStart) and the
// tests: starts the game server stand-in on 127.0.0.1 and points the SDK at it through its stored
// config, launches the app's launcher, keeps the stack of screens as Android would (a started
// activity comes up, a finished one goes and uncovers the one below), calls plug-in methods as a
// script does, and acts as the person at the device: tap, type, back and screenshots.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.game.gamesdk.FloatingButtonManager;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.utils.HttpUtil;
import com.hwangjr.rxbus.RxBus;

import gameserver.GameServer;
import io.dcloud.feature.uniapp.UniSDKEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One Host per test. It keeps its own screen stack and result lists, while the game server is one
 * static shared by every Host in the JVM. Every public action ends with settle, so the caller sees
 * the app quiet when it returns.
 */
public class Host {
    /**
     * Created lazily by server(). Nothing here stops it, so players and records from earlier tests
     * stay on it.
     */
    private static GameServer server;

    private final PrintStream out;
    /**
     * Controllers in start order, the top screen last. Only activities started through start() are
     * tracked here, and top() reads only this list.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every value a script call handed back, in order: callbacks and return values. */
    public final List<Object> results = new ArrayList<>();
    /** Texts of the toasts shown. */
    public final List<String> toasts = new ArrayList<>();
    /** URLs of intents that left the app (a browser). */
    public final List<String> leftApp = new ArrayList<>();
    /**
     * ShadowToast's shown count at the last look, so reportToasts adds only new toasts.
     */
    private int toastsSeen;
    /**
     * The last screen name printed, so report prints only on a change.
     */
    private String lastScreen;

    public Host(PrintStream out) {
        this.out = out;
    }

    /** The game server stand-in, started once for the JVM. */
    public static synchronized GameServer server() {
        // The port comes from the gameserver.port system property and defaults to 0. The method is
        // synchronized so two callers can't start two servers.
        if (server == null) {
            try {
                server = GameServer.start(Integer.getInteger("gameserver.port", 0), null);
            } catch (Exception e) {
                // A failed start is rethrown unchecked, so it surfaces in whichever test or runner
                // first asked for the server.
                throw new IllegalStateException("game server stand-in", e);
            }
        }
        return server;
    }

    /**
     * Called before the app starts (DeviceRunner). A device starts each run in a new process, but
     * in the JVM the SDK's floating-button manager, a process-wide singleton that the provider
     * sets up once, outlives a test: it leaves the bus and is made as a new process has it.
     */
    public static void newProcess() throws Exception {
        // So does the SDK's object of the last run, unless that run's close took it off.
        if (MainApplication.getInstance() != null) {
            try {
                RxBus.get().unregister(MainApplication.getInstance());
            } catch (RuntimeException e) {
                // not on the bus
            }
        }
        // The singleton itself is kept and reset in place, so any reference taken to it before
        // this run sees the reset too.
        FloatingButtonManager manager = FloatingButtonManager.getInstance();
        // hasInitialized is private, so it is read by reflection.
        Field initialized = FloatingButtonManager.class.getDeclaredField("hasInitialized");
        initialized.setAccessible(true);
        // Only a manager that an earlier run set up is on the bus (and only then is the bus, which
        // needs the main looper, in use).
        if (initialized.getBoolean(manager)) {
            RxBus.get().unregister(manager);
        }
        // A new instance made through the private constructor supplies the field values of a
        // manager that was never set up.
        Constructor<FloatingButtonManager> constructor = FloatingButtonManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        FloatingButtonManager fresh = constructor.newInstance();
        // Copies each instance field from the fresh object into the existing singleton. Static
        // fields are left as they are.
        for (Field field : FloatingButtonManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(manager, field.get(fresh));
            }
        }
    }

    /** Points the SDK at the server stand-in: the stored config's main_url, read by initSDK. */
    public Host pointSdkAtServer() {
        // save() writes the value through to stored config, so initSDK in a newly launched app
        // reads it.
        MainApplication.g_sdkConfig.main_url = server().baseUrl();
        MainApplication.g_sdkConfig.save();
        return this;
    }

    /** Launches the app's launcher activity, as the device's home screen does. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest. start() then builds it through
        // Robolectric.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        settle();
        return this;
    }

    /**
     * Ends the run as the process's end would: every screen is taken down and the SDK's bus
     * listener of this start leaves the bus, which outlives one test in the JVM.
     */
    public void close() {
        // Goes top first, as a stack unwinds. Each controller pauses, stops and is destroyed, and
        // a controller that throws because it is already down is skipped.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already taken down
            }
        }
        // Emptied so top() gives null and screenName "(none)" afterwards.
        stack.clear();
        try {
            RxBus.get().unregister(MainApplication.getInstance());
        } catch (RuntimeException e) {
            // not on the bus
        }
    }

    public Activity top() {
        // null when no screen is up.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Calls a plug-in method as a script does; callbacks and the return value go to results. */
    public Object call(String module, String method, Object... args) {
        // The lambda receives every callback the module fires, including ones fired later, so
        // results can grow during a later settle.
        Object value = UniSDKEngine.call(module, method, args, data -> {
            results.add(data);
            out.println("callback " + module + "." + method + ": " + data);
        });
        // A null return is not recorded, so results holds only callbacks for void-like methods.
        if (value != null) {
            results.add(value);
            out.println("return " + module + "." + method + ": " + value);
        }
        settle();
        return value;
    }

    public Host tap(String idName) {
        View view = find(idName);
        // performClick returns false when the view has no click listener. A down then up (actions
        // 0 and 1) at the view's centre then reaches touch listeners and list rows.
        if (!view.performClick()) {
            // Rows of lists and views with touch listeners only: a tap in the middle.
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            // The coordinates are local to the view, as dispatchTouchEvent on the view itself
            // expects.
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, x, y, 0));
            // The up comes 50 ms after the down, well inside a tap rather than a long press.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, 1, x, y, 0));
        }
        settle();
        return this;
    }

    public Host type(String idName, String text) {
        View view = find(idName);
        // A compound field is searched depth first for its first EditText. A view with none throws
        // below.
        EditText field = view instanceof EditText ? (EditText) view : firstEditText(view);
        if (field == null) {
            throw new IllegalArgumentException("No text field at " + idName);
        }
        field.requestFocus();
        field.setText(text);
        settle();
        return this;
    }

    /** Re-creates the top screen as the system does after a rotation: its state saved, a new instance. */
    public Host recreate() {
        // Robolectric's recreate saves the instance state and builds a new activity in the same
        // controller, so the stack entry stays valid.
        stack.get(stack.size() - 1).recreate();
        settle();
        return this;
    }

    public Host back() {
        // Sent to the top-most window, so an open dialog gets the key before the activity beneath
        // it.
        View root = topRoots().get(0);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    /** Saves a PNG of the screen as a person sees it: the top screen and the windows above it. */
    public void shot(File file) throws Exception {
        View base = top().getWindow().getDecorView();
        // The canvas is the size of the top activity's decor view, at least 1x1 since createBitmap
        // refuses zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> roots = topRoots();
        // topRoots lists top-most first, so drawing runs in reverse and upper windows paint over
        // lower ones.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int[] xy = new int[2];
            // Each window is drawn at its own screen offset, so a dialog lands where it is shown.
            root.getLocationOnScreen(xy);
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("shot " + file);
    }

    /**
     * The view with this id name in the top-most window that has one, shown on the screen. A view
     * that has no id (the floating button) is named by its class's simple name instead.
     * "parent/child" names a view inside another: by id name (tf_username/btn_end, where every
     * field holds a btn_end) or by its index among the parent's children (action_group/1, a
     * button made in code).
     */
    public View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int slash = idName.lastIndexOf('/');
        // A slash after the first character splits the path: the last segment is resolved inside
        // the view named by everything before it, recursively. For example, a/b/c finds c inside b
        // inside a.
        if (slash > 0) {
            View parent = find(idName.substring(0, slash));
            String name = idName.substring(slash + 1);
            // An all-digit segment is a child index, and the parent must then be a ViewGroup.
            // getChildAt gives null out of range, which reaches the error below.
            View view = name.matches("\\d+") ? ((ViewGroup) parent).getChildAt(Integer.parseInt(name))
                    : findShown(parent, app.getResources().getIdentifier(name, "id", app.getPackageName()), name);
            if (view == null) {
                throw new IllegalArgumentException("No view " + idName + " on " + screenName());
            }
            return view;
        }
        // getIdentifier returns 0 for an unknown name, and findShown then matches by class simple
        // name instead.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Windows come top-most first, so a dialog's view wins over one with the same id beneath
        // it.
        for (View root : topRoots()) {
            View view = findShown(root, id, idName);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("No view " + idName + " on " + screenName());
    }

    /** The text of every shown TextView on the screen, top window first. */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        for (View root : topRoots()) {
            collectText(root, text);
        }
        return text.toString();
    }

    /**
     * Lets the app run until it is quiet: the main looper idle, no request under way, and every
     * activity started or finished on the way brought up or taken down. Then prints what the host
     * received: toasts, intents that left the app, and the screen now shown.
     */
    public void settle() {
        // The 15-second cap uses SystemClock while the 300 ms quiet time uses the wall clock.
        // Hitting the cap returns without error, so a later assertion reports the failure.
        long end = SystemClock.uptimeMillis() + 15000;
        long quietSince = -1;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            reportToasts();
            // Busy if the stack changed, a call on the SDK's OkHttp client is running, or the main
            // looper still has work after idle.
            boolean busy = updateStack() || HttpUtil.getClient().dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = -1;
            } else if (quietSince < 0) {
                quietSince = now;
            } else if (now - quietSince >= 300) {
                break;
            }
            if (SystemClock.uptimeMillis() > end) {
                break;
            }
            // Sleeps in real time between passes so background request threads can move on.
            sleep(20);
        }
        report();
    }

    /** Toasts shown since the last look; the latest one's text stands for each. */
    private void reportToasts() {
        int count = ShadowToast.shownToastCount();
        // Adds one entry however many toasts appeared since the last look. If the count goes from
        // 3 to 5, only the latest text is added and toastsSeen becomes 5.
        if (count > toastsSeen) {
            String text = ShadowToast.getTextOfLatestToast();
            toasts.add(text);
            out.println("toast: " + text);
            toastsSeen = count;
        }
    }

    private void report() {
        String screen = screenName();
        if (!screen.equals(lastScreen)) {
            out.println("screen: " + screen);
            lastScreen = screen;
        }
    }

    public String screenName() {
        Activity top = top();
        // "(none)" when the stack is empty, so report and error messages always have a name.
        return top == null ? "(none)" : top.getClass().getName();
    }

    private void start(Intent intent) {
        // Built but not yet created. setup below runs the lifecycle up to resumed and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        // As on a device: the screen below pauses, the new one comes up, then the one below stops.
        ActivityController<? extends Activity> belowController = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (belowController != null) {
            belowController.pause();
        }
        stack.add(controller);
        controller.setup();
        if (belowController != null) {
            belowController.stop();
        }
    }

    /** Brings up started activities and takes down finished ones; true if anything changed. */
    private boolean updateStack() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains every intent the app started since the last pass, in the order they were started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            ComponentName component = next.getComponent();
            // An intent with no component, or one naming another package, counts as leaving the
            // app. Only its data is kept, as the string "null" when it has none.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                String url = String.valueOf(next.getData());
                leftApp.add(url);
                out.println("intent: " + next.getAction() + " " + url);
            }
        }
        // Walks from the top down, so removing an entry doesn't shift the ones still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                changed = true;
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                // As on a device: it pauses, the screen below comes back, then it stops and goes.
                // One below the top is already paused and stopped: it only goes.
                if (wasTop) {
                    controller.pause();
                    if (!stack.isEmpty()) {
                        // restart then resume brings the uncovered screen back from stopped.
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    controller.stop();
                }
                controller.destroy();
            }
        }
        return changed;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loaded by the component's class name. A missing class becomes an
            // IllegalArgumentException naming the component.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No activity " + intent.getComponent(), e);
        }
    }

    /** The roots of the shown windows, top-most first. */
    private static List<View> topRoots() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        // Each root is put at the front, turning the window manager's order into the
        // top-most-first order this method returns.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // Hidden windows are skipped, so find, back and screenText see only what is on screen.
            if (root != null && root.isShown()) {
                roots.add(0, root);
            }
        }
        return roots;
    }

    private static View findShown(View view, int id, String name) {
        // A hidden view hides its whole subtree, so nothing under it is searched.
        if (!view.isShown()) {
            return null;
        }
        // With an id, matching is by id only. With 0, it is by the class's simple name.
        if (id != 0 ? view.getId() == id : view.getClass().getSimpleName().equals(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so of two overlapping matches the one drawn on
            // top is found.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searched in child order, so the first field in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Buttons and EditTexts are TextViews too, so their text is included, one entry per
            // line.
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees it.
            Thread.currentThread().interrupt();
        }
    }
}
