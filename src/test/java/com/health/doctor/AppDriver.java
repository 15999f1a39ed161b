package com.health.doctor;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.health.doctor.db.AccountDB;
import com.health.doctor.db.DBManager;
import com.health.doctor.db.DoctorInfoDB;
import com.health.doctor.db.MessageDraftDB;
import com.health.doctor.db.MessageTimeDB;
import com.health.doctor.db.MyInfoDB;
import com.health.doctor.db.XBGroupExtInfoDB;
import com.health.doctor.db.department.DepartmentCategoryDB;
import com.health.doctor.db.department.DepartmentInfoDB;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.start.DisplayAdvertActivity;
import com.seldafen.b.R;
import com.xbcx.im.db.XDB;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way Android does: it starts the launcher activity of the
 * manifest, then starts every activity and service the app asks for (in order, with the
 * manifest's launch modes and the NEW_TASK/CLEAR_TASK/CLEAR_TOP/SINGLE_TOP flags), moves the
 * screens through pause, stop, restart and destroy as they are covered and finished, and runs
 * the main looper, whose clock moves on a little with every step. Tests act on the top screen
 * with clicks and typing and wait for what the app does. Use with StubServerRule and, so that the
 * database singletons are dropped before DoctorApplication opens them, with
 * {@code @LazyApplication(LazyApplication.LazyLoad.ON)}.
 */
public final class AppDriver extends ExternalResource {

    /** How far the app's clock moves on per step. */
    private static final long STEP_MS = 50;
    /** How long (real time) a wait may take before the test fails. */
    private static final long WAIT_MS = 30000;

    /** An open screen of the task, with the life state the driver moved it to. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        boolean resumed = true;
        boolean stopped;
        /** The screen that started this one for a result, and its request code. */
        Screen requester;
        int requestCode = -1;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<String> history = new ArrayList<>();
    private int startId;

    @Override
    protected void before() {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out; // -Dapp.log=true prints the app's log
        }
        resetSingletons();
        // A phone's screens are in touch mode: a tap does not leave focus (and scrolling) behind.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Override
    protected void after() {
        closeAll();
        EventBus bus = EventBus.getDefault();
        Application app = RuntimeEnvironment.getApplication();
        if (bus.isRegistered(app)) {
            bus.unregister(app);
        }
        resetSingletons();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- starting

    /** Starts the app from its launcher entry and runs it until the start screen is gone. */
    public Activity launch() {
        return launch(null);
    }

    /** As launch(), with extras on the launch intent (what a notification would add). */
    public Activity launch(Bundle extras) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        String launcher = intent.getComponent().getClassName();
        startActivity(intent);
        waitUntil("the start screen to close", () -> !stack.isEmpty()
                && !top().getClass().getName().equals(launcher));
        return top();
    }

    /** Ends every screen and service (as when the process ends), then launches again. */
    public Activity restart() {
        return restart(null);
    }

    public Activity restart(Bundle extras) {
        closeAll();
        return launch(extras);
    }

    /**
     * Launches, closes the start advert if one shows, logs in with the seed account on the login
     * screen and returns the main screen the login leads to.
     */
    public MainActivity login() {
        return login(StubServerRule.DOCTOR_MOBILE, StubServerRule.DOCTOR_PASSWORD);
    }

    /** As login(), with another account. */
    public MainActivity login(String mobile, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.username, mobile);
        type(login, R.id.password, password);
        clickText(login, login.getString(R.string.layout_sign_in));
        return waitFor(MainActivity.class);
    }

    /** Launches, closes the start advert if one shows and waits for the login screen. */
    public LoginActivity loginScreen() {
        launch();
        skipAdvert();
        return waitFor(LoginActivity.class);
    }

    /** Taps "skip" on the start advert when it is the top screen. */
    public void skipAdvert() {
        step();
        if (!stack.isEmpty() && top() instanceof DisplayAdvertActivity && !top().isFinishing()) {
            click(top(), R.id.advert_jump_button);
        }
    }

    // ---------------------------------------------------------------- running

    /** Runs one step: the looper's due work, then the screens and services the app asked for. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        for (int i = 0; i < 20 && settle(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets ms of the app's clock pass (timers, countdowns), step by step. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step();
        }
    }

    /** Runs until the condition holds; fails after a few seconds of real time. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        step();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; screens: " + describe());
            }
            sleep();
            step();
        }
    }

    /** Runs until a screen of the class is on top and returns it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> !stack.isEmpty() && type.isInstance(top())
                && !top().isFinishing());
        return type.cast(top());
    }

    // ---------------------------------------------------------------- looking

    /** The screen on top of the task. */
    public Activity top() {
        if (stack.isEmpty()) {
            throw new AssertionError("No screen is open");
        }
        return stack.get(stack.size() - 1).activity();
    }

    /** The open screens, bottom first. */
    public List<Activity> screens() {
        List<Activity> result = new ArrayList<>();
        for (Screen s : stack) {
            result.add(s.activity());
        }
        return result;
    }

    /** Simple names of every screen started so far, in order. */
    public List<String> history() {
        return new ArrayList<>(history);
    }

    /** Whether a service of the class is running. */
    public boolean isRunning(Class<? extends Service> type) {
        return services.containsKey(type.getName());
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static View view(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("No view " + activity.getResources().getResourceEntryName(id)
                    + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    /** The address the WebView of a web screen (WebViewActivity and kin) loaded last. */
    public static String loadedUrl(Activity web) {
        return shadowOf((WebView) view(web, R.id.appbase_web_view)).getLastLoadedUrl();
    }

    /** The visible views under root whose text is exactly text. */
    public static List<TextView> viewsWithText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** Waits for a visible view under root showing text, scrolling down to it as a finger would. */
    public void waitForText(View root, String text) {
        waitUntil("\"" + text + "\" on the screen", () -> {
            if (!viewsWithText(root, text).isEmpty()) {
                return true;
            }
            scrollDown(root);
            return false;
        });
    }

    // ---------------------------------------------------------------- acting

    public void type(Activity activity, int id, String text) {
        EditText edit = (EditText) view(activity, id);
        edit.requestFocus();
        edit.setText(text);
        step();
    }

    public void click(Activity activity, int id) {
        click(view(activity, id));
    }

    public void click(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("The view is disabled: " + view);
        }
        view.performClick();
        step();
    }

    /** Clicks the one clickable view of the screen showing text (a button, a link, a row). */
    public void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the one clickable view under root (a screen, a dialog) showing text; clicks it. */
    public void clickText(View root, String text) {
        View[] target = new View[1];
        waitUntil("a clickable view showing \"" + text + "\"", () -> {
            target[0] = null;
            for (TextView v : viewsWithText(root, text)) {
                View clickable = clickableAncestor(v);
                if (clickable != null) {
                    if (target[0] != null && target[0] != clickable) {
                        throw new AssertionError("More than one clickable view shows \"" + text + "\"");
                    }
                    target[0] = clickable;
                }
            }
            if (target[0] == null) {
                scrollDown(root);
            }
            return target[0] != null;
        });
        click(target[0]);
    }

    /** Waits for the list row under root showing text and taps it, as a finger on an item does. */
    public void clickItem(View root, String text) {
        View[] row = new View[1];
        AdapterView<?>[] list = new AdapterView<?>[1];
        waitUntil("a list row showing \"" + text + "\"", () -> {
            for (TextView v : viewsWithText(root, text)) {
                View child = v;
                while (child.getParent() instanceof View) {
                    View parent = (View) child.getParent();
                    if (parent instanceof AdapterView) {
                        row[0] = child;
                        list[0] = (AdapterView<?>) parent;
                        return true;
                    }
                    child = parent;
                }
            }
            scrollDown(root); // the row may lie below the visible part, as a finger would find it
            return false;
        });
        int position = list[0].getPositionForView(row[0]);
        list[0].performItemClick(row[0], position, list[0].getItemIdAtPosition(position));
        step();
    }

    /** Presses back on the top screen. */
    public void back() {
        top().onBackPressed();
        step();
    }

    /** A finger's tap on the middle of the view, through the window's touch events (list cards). */
    public void tap(View view) {
        touch(view, 0);
    }

    /** A finger held on the middle of the view well past the long-press time. */
    public void longPress(View view) {
        touch(view, 2L * ViewConfiguration.getLongPressTimeout());
    }

    private void touch(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down,
                MotionEvent.ACTION_DOWN, x, y, 0));
        run(holdMs);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down,
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        step();
    }

    // ---------------------------------------------------------------- pictures

    /**
     * Draws the screen's window into target/screens/name.png (real pixels under
     * {@code @GraphicsMode(NATIVE)}) and returns the file.
     */
    public static File writePng(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir.getAbsolutePath());
        }
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---------------------------------------------------------------- the task

    /** Starts the services and activities asked for since the last step; true if any. */
    private boolean settle() {
        boolean changed = startServices();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            started.add(0, next); // the shadow hands out the newest first
        }
        for (ShadowActivity.IntentForResult start : started) {
            startActivity(parceled(start.intent), start.requestCode);
            changed = true;
        }
        return reap() | changed;
    }

    /** The newest activity start the app asked for, with its request code (-1 for none), or null. */
    private ShadowActivity.IntentForResult nextStarted() {
        if (shadowOf(app()).getNextStartedActivity() == null) {
            return null;
        }
        // the request codes are logged beside the intents, in the same order
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                "getNextStartedActivityForResult");
    }

    private void startActivity(Intent intent) {
        startActivity(intent, -1);
    }

    private void startActivity(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app().getPackageManager());
        }
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            history.add("(outside the app: " + intent + ")");
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app().getPackageManager().getActivityInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError("The app started an activity it does not declare: " + component, e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.get(stack.size() - 1));
            }
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        int existing = indexOf(type);
        if (existing >= 0 && (singleTask || clearTop)) {
            while (stack.size() - 1 > existing) {
                destroy(stack.get(stack.size() - 1));
            }
            if (singleTask || singleTop) {
                history.add(type.getSimpleName() + " (new intent)");
                Screen screen = stack.get(existing);
                screen.controller.newIntent(intent);
                bringToFront(screen);
                return;
            }
            destroy(stack.get(existing));
        } else if (singleTop && !stack.isEmpty() && type.isInstance(top())) {
            history.add(type.getSimpleName() + " (new intent)");
            stack.get(stack.size() - 1).controller.newIntent(intent);
            return;
        }
        history.add(type.getSimpleName());
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).setup());
        if (requestCode >= 0 && below != null) {
            screen.requester = below;
            screen.requestCode = requestCode;
        }
        stack.add(screen);
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private void bringToFront(Screen screen) {
        bringToFront(screen, new ArrayList<>());
    }

    /** As Android does, the results of finished screens reach their requester before it resumes. */
    private void bringToFront(Screen screen, List<Screen> finished) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        for (Screen done : finished) {
            if (done.requester != null && stack.contains(done.requester)) {
                ShadowActivity result = shadowOf(done.activity());
                Intent data = result.getResultIntent() == null ? null : parceled(result.getResultIntent());
                shadowOf(done.requester.activity()).callOnActivityResult(done.requestCode, result.getResultCode(), data);
            }
        }
        if (!screen.resumed) {
            screen.controller.resume();
            screen.resumed = true;
        }
    }

    /** Destroys finished screens; the screen they uncover comes back. True if any. */
    private boolean reap() {
        List<Screen> finished = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity().isFinishing() || screen.activity().isDestroyed()) {
                destroy(screen);
                finished.add(screen);
            }
        }
        if (!finished.isEmpty() && !stack.isEmpty()) {
            bringToFront(stack.get(stack.size() - 1), finished);
        }
        return !finished.isEmpty();
    }

    private void destroy(Screen screen) {
        stack.remove(screen);
        if (screen.activity().isDestroyed()) {
            return;
        }
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
        screen.controller.destroy();
    }

    private int indexOf(Class<?> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Starts (or delivers to) the services asked for; stops those that stopped; true if any. */
    private boolean startServices() {
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                continue;
            }
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            if (controller == null) {
                Class<? extends Service> type;
                try {
                    app().getPackageManager().getServiceInfo(component, 0);
                    type = Class.forName(component.getClassName()).asSubclass(Service.class);
                } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                    throw new AssertionError("The app started a service it does not declare: " + component, e);
                }
                controller = Robolectric.buildService(type, intent).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            changed = true;
        }
        Intent stopped;
        while ((stopped = shadowOf(app()).getNextStoppedService()) != null) {
            if (stopped.getComponent() != null) {
                ServiceController<? extends Service> controller = services.remove(stopped.getComponent().getClassName());
                if (controller != null) {
                    controller.destroy();
                    changed = true;
                }
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            ServiceController<? extends Service> controller = services.get(name);
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                services.remove(name);
                controller.destroy();
                changed = true;
            }
        }
        return changed;
    }

    private void closeAll() {
        while (!stack.isEmpty()) {
            destroy(stack.get(stack.size() - 1));
        }
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        shadowOf(app()).clearStartedServices();
        while (nextStarted() != null) {
            // drop what the closing screens asked for
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String describe() {
        StringBuilder sb = new StringBuilder();
        for (Screen s : stack) {
            sb.append(s.activity().getClass().getSimpleName())
                    .append(s.activity().isFinishing() ? "(finishing)" : "").append(' ');
        }
        sb.append("| started: ").append(history).append(" | toast: ").append(lastToast());
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** Scrolls every scrollable view under root down by half its height; true if any moved. */
    private static boolean scrollDown(View root) {
        boolean moved = false;
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root.canScrollVertically(1) && root.getHeight() > 0) {
            root.scrollBy(0, root.getHeight() / 2);
            moved = true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                moved |= scrollDown(group.getChildAt(i));
            }
        }
        return moved;
    }

    private static View clickableAncestor(View view) {
        View v = view;
        while (v != null) {
            if (v.isClickable() && v.hasOnClickListeners()) {
                return v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return null;
    }

    /** The copy a receiver gets on a device: the intent written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The app's database classes keep process-wide singletons on the context they first saw;
     * every Robolectric test has a new application and new files, so they are dropped.
     */
    private static void resetSingletons() {
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(DoctorInfoDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(MyInfoDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(MessageDraftDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(MessageTimeDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(XBGroupExtInfoDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(DepartmentInfoDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(DepartmentCategoryDB.class, "mDao", null);
        ReflectionHelpers.setStaticField(XDB.class, "sInstance", null);
    }
}
