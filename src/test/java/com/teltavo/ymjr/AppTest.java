package com.teltavo.ymjr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Backend;
import cn.com.embeauty.R;

import com.teltavo.net.core.ThreadManager;
import com.teltavo.ymjr.page.fragment.FragmentFactoryRecordCard;
import com.teltavo.ymjr.page.fragment.FragmentFactorySetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the app's tests share: the backend stand-in behind Java's proxy setting, and the main
 * looper idled until the engines' answers have come back.
 */
public class AppTest {

    /**
     * The port that start(0) reported for the running backend.
     */
    private static int port;

    /**
     * Starts a fresh backend stand-in (new in-memory store) and points the app's HTTP at it. The
     * app's static page caches and test counter start as in a new process.
     */
    public static void startBackend() {
        try {
            // These factories keep fragments in static maps. Clearing them keeps an earlier test's
            // pages out of this one.
            for (Class<?> factory : new Class<?>[]{FragmentFactorySetting.class, FragmentFactoryRecordCard.class}) {
                Field cache = factory.getDeclaredField("mFragments");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        YmjrCache.setCurrentQuestonId(1);
        // Any backend left from a previous test is stopped before an empty one starts.
        Backend.stop();
        port = Backend.start(0);
        // The app's HTTP follows Java's proxy properties, so every host reaches the local backend.
        // An empty nonProxyHosts proxies localhost too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Lets the given time pass on the main looper's clock. */
    public static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the engines' threads are done and nothing more arrives for a while. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getExecutorService();
        // Six quiet rounds in a row are needed. After 1200 rounds the loop stops either way
        // without failing.
        for (int quiet = 0, i = 0; quiet < 6 && i < 1200; i++) {
            // It is busy while the looper has due work or the engines' pool is active or queued.
            boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle()
                    || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            idle(100);
            quiet = busy ? 0 : quiet + 1;
            try {
                // A real sleep lets pool threads progress, since they do not follow the looper's
                // clock.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** Launches the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The target class is read from the intent's component and then launched with setup and
        // settle.
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The shown view with this id (pages that aren't shown keep theirs too), or null. */
    public static View shown(View v, int id) {
        // A non-VISIBLE view hides its whole subtree. findViewById would also find views in pages
        // that aren't shown.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view with this text, or null. */
    public static View withText(View v, String text) {
        // isShown checks ancestors as well as the view itself.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every shown text on the screen, one line each. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank labels add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, so a zero-sized root before layout still gives a valid bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * With the stand-in down, the user scrolls to the list's end and drags up: the load fails (its
     * error toast shows) and the list's "加载中..." footer goes again. Then a fresh stand-in.
     */
    public static void failedLoad(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        View layout = screen.findViewById(R.id.swipeRefreshLayout);
        // The counts are taken first so the checks below compare against them.
        int footers = list.getFooterViewsCount(), toasts = ShadowToast.shownToastCount();
        Backend.stop();
        // Scrolling to the last row makes the drag pull at the list's end.
        list.setSelection(list.getCount() - 1);
        idle(100);
        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < drag.length; i++) {
            // At x 10 the finger moves from y 300 to 50, 50 ms apart, which is an upward drag of
            // 250 px.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, drag[i], 10, i == 0 ? 300 : 50, 0));
        }
        settle();
        assertTrue("load failed", ShadowToast.shownToastCount() > toasts);
        // The loading footer must be gone again, leaving the count it had before.
        assertEquals(footers, list.getFooterViewsCount());
        // A fresh backend lets the rest of the test continue.
        startBackend();
    }
}
