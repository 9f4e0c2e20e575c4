package com.dorreto.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Android's way in, MyApplication and then the manifest's launcher activity, following
 * each activity the app starts until one starts no other. Writes target/screen/screen.png and the
 * visible texts in target/screen/screen.txt. Run with
 *   mvn -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dhome=true agrees to the terms first, so the start ends on home).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    public static void main(String[] args) {
        // Exit code 0 on success and 1 on failure, for use from a shell.
        System.exit(JUnitCore.runClasses(StartLauncher.class).wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity and follows the started activities; returns the last one. */
    public static Activity start() {
        // Started with ACTION_MAIN, as the launcher does.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return follow(activity);
    }

    public static Activity follow(Activity activity) {
        // At most ten hops, so a cycle of starts still ends; the tenth activity reached is then
        // returned.
        for (int step = 0; step < 10; step++) {
            // Runs posted work so any start it makes is recorded before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                return activity;
            }
            try {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    /**
     * Runs the main looper until done holds, ten seconds at most. Idling for a while also moves the
     * clock that background loopers' delayed messages wait on.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 20 ms and sleeps 5 ms of real time so background
        // threads can run; there are 1000 rounds at most.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Starts the content server's replacement and points the app's clients at it. The cached
     * answers of an earlier test's server, kept by the PrefsManager singleton, are dropped.
     */
    public static server.ContentServer startContentServer() throws java.io.IOException {
        // commit writes synchronously, so the cleared answers are gone before the app starts
        // reading.
        app.util2.PrefsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        // Port 0 lets the system choose a free port.
        server.ContentServer content = new server.ContentServer(0);
        System.setProperty("content.server", content.base);
        // Cleared so both clients are rebuilt with the new base address.
        app.network.RetrofitClient.retrofit = null;
        app.network.ApiClient.retrofit = null;
        return content;
    }

    /** Requests that answering() servers have had. */
    public static final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    /** A server that answers every request with the status and body given; the app's clients point at it. */
    public static com.sun.net.httpserver.HttpServer answering(int status, String body) throws java.io.IOException {
        // Bound to loopback on a free port; backlog 0 means the default.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // Counted before answering, so a test can check that the app made a request even when
            // the answer fails.
            requests.incrementAndGet();
            // The length sent is the UTF-8 byte count, which differs from the string length for
            // non-ASCII bodies.
            byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        // The base address ends in "/", as Retrofit requires.
        System.setProperty("content.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        app.network.RetrofitClient.retrofit = null;
        app.network.ApiClient.retrofit = null;
        return http;
    }

    /** The view as it draws itself. */
    public static Bitmap drawn(View view) {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The first fragment of the type on the screen whose list has drawn the given row. */
    public static <T extends androidx.fragment.app.Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type,
            java.util.function.Function<T, androidx.recyclerview.widget.RecyclerView> list, int row) throws InterruptedException {
        java.util.List<T> found = new java.util.ArrayList<>();
        await(() -> {
            for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // found.isEmpty keeps the first match in fragment manager order, even when later
                // fragments match too.
                if (type.isInstance(fragment) && found.isEmpty() && list.apply(type.cast(fragment)).findViewHolderForAdapterPosition(row) != null) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        });
        // await has already asserted a match, so the list is not empty.
        return found.get(0);
    }

    @Test
    public void launch() throws Exception {
        server.ContentServer content = startContentServer();
        // Boolean.getBoolean reads the system property set with -Dhome=true.
        if (Boolean.getBoolean("home")) {
            // Set before start so the flow passes the terms screen and ends on home.
            app.util2.PrefsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("IS_POLICY_TERMS_AGREE", true).commit();
        }
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screen");
        dir.mkdirs();
        // The first line names the activity the start ended on.
        StringBuilder texts = new StringBuilder(activity.getClass().getName()).append('\n');
        collectTexts(root, texts);
        Files.writeString(new File(dir, "screen.txt").toPath(), texts);
        Bitmap bitmap = drawn(root);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print(texts);
        // Stopped here, because this class has no @After to stop it.
        content.stop();
    }

    public static void collectTexts(View view, StringBuilder texts) {
        // Hidden or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
