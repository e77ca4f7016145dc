package com.ralbevo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The TV box around the app: starts activities as the system would, steps the main looper until
 * the app is waiting, presses the remote's keys on the focused window and reads the screen.
 */
public class Tv {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Started intents that name no activity of the app (an installer, say). */
    public final List<Intent> outsideIntents = new ArrayList<>();

    /** Starts the app from the manifest's launcher activity, as the TV's launcher does. */
    public static Tv launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the app on the given intent (a launcher intent with extras, say). */
    public static Tv start(Intent intent) {
        return begin(intent).settle();
    }

    /** Starts the app on the given intent and stops there: the first screen as it opens. */
    public static Tv begin(Intent intent) {
        Tv tv = new Tv();
        tv.open(intent);
        return tv;
    }

    /** Opens one screen directly, as another app's intent would. */
    public static Tv open(Class<? extends Activity> type, Intent intent) {
        Tv tv = new Tv();
        tv.stack.add(showSurfaces(Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()));
        return tv.settle();
    }

    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        stack.add(showSurfaces(Robolectric.buildActivity(type, intent).setup()));
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    /** The device's part for a video surface: it is created at the screen's size. */
    private static ActivityController<? extends Activity> showSurfaces(ActivityController<? extends Activity> controller) {
        showSurfaces(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1920, 1080);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper and lets the network answer until nothing is left to do now. */
    public Tv settle() {
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= TvHost.backend.inFlight() > 0 || runningCalls() > 0;
            busy |= followActivities() || appThreadsAtWork();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** The app's own worker threads (a QR code being drawn, say) still running its code. */
    private static boolean appThreadsAtWork() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.ralbevo.") && !name.startsWith("com.ralbevo.stubs.") && !name.startsWith("com.ralbevo.host.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Calls that the app's HTTP clients have under way. */
    private static int runningCalls() {
        int running = 0;
        try {
            for (Field field : RetrofitManager.class.getDeclaredFields()) {
                if (field.getType() == Retrofit.class) {
                    field.setAccessible(true);
                    Retrofit retrofit = (Retrofit) field.get(RetrofitManager.getInstance());
                    if (retrofit != null) {
                        running += ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return running;
    }

    /** Lets the given time pass on the TV's clock, then settles. */
    public Tv waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return settle();
    }

    private boolean followActivities() {
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        Intent next;
        // Robolectric hands the latest start out first; the system opens them in the order started.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                open(intent);
            } else {
                outsideIntents.add(intent);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            if (top) {
                controller.pause();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
            controller.stop().destroy();
            changed = true;
        }
        return changed;
    }

    /** The screen on top, or null when the app has closed. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog in front of the screen (the last shown of its dialogs still showing), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == activity()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Presses a remote key (UP, DOWN, LEFT, RIGHT, OK, BACK) on the focused window. */
    public Tv press(String key) {
        int code;
        switch (key.toUpperCase()) {
            case "UP": code = KeyEvent.KEYCODE_DPAD_UP; break;
            case "DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
            case "LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
            case "RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
            case "OK": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
            case "BACK": code = KeyEvent.KEYCODE_BACK; break;
            default: throw new IllegalArgumentException("no such remote key: " + key);
        }
        return press(code);
    }

    public Tv press(int code) {
        send(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        settle();
        send(new KeyEvent(KeyEvent.ACTION_UP, code));
        return settle();
    }

    private void send(KeyEvent event) {
        Dialog dialog = dialog();
        Activity activity = activity();
        boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : activity != null && activity.dispatchKeyEvent(event);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity != null ? activity.getWindow().getDecorView() : null;
        int direction = direction(event.getKeyCode());
        // What the window does with an unhandled D-pad key: move the focus that way.
        if (!handled && root != null && direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = root.findFocus();
            View next = focused != null ? focused.focusSearch(direction) : null;
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The screen as a person sees it: the activity, its visible texts, a dialog, the focus. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        if (activity == null) {
            return "screen: (app closed)\n";
        }
        out.append("screen: ").append(activity.getClass().getSimpleName()).append('\n');
        out.append("  texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View focused = root.findFocus();
        out.append("  focus: ").append(focused == null ? "(none)" : name(focused)).append('\n');
        return out.toString();
    }

    /** The texts of the views that are shown, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** What a phone reads from a QR code on the screen: the app draws pure codes. */
    public static String scan(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        String in = view.getId() == View.NO_ID && parent != null && parent.getId() != View.NO_ID
                ? " in " + view.getResources().getResourceEntryName(parent.getId()) : "";
        return id + "(" + view.getClass().getSimpleName() + ")" + text + in;
    }
}
