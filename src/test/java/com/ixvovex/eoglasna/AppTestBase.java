package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SchoolBoardServer;

/**
 * The host's part for each test: the stand-in school-board server on 127.0.0.1 with the app
 * pointed at it, and FirebaseApp set up from the app's own strings as FirebaseInitProvider does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PRINCIPAL = "marija.kovac@skole.hr";
    static final String KEY = "YOUR_API_KEY";
    SchoolBoardServer server;
    Application app;
    WebClient web;
    final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startHost() throws IOException {
        server = new SchoolBoardServer(0, PRINCIPAL, KEY);
        System.setProperty("eoglasna.server", server.address());
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        web = new WebClient(app);
        // Granted, so that the screens a start opens are the only activities it starts
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // On a device, an exception that no thread catches ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void stopHost() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    /** Starts the manifest's launcher activity, as the host starts the app. */
    Activity startApp() throws ClassNotFoundException, InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        return start;
    }

    /** Opens the activity that {@code from} started last, which must be of the given class. */
    <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the threads that the screens start for their requests, then runs what they post. */
    static void settle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) thread.join(20_000);
        }
        idle();
    }

    /**
     * Runs a step while the server takes connections but answers none, as over a slow network, and
     * checks that the step did not wait for it (OkHttp waits 10 s for an answer). The connections
     * are then reset, as when the network fails, and what the screens do about it is run.
     */
    <T> T whileServerHangs(Callable<T> step) throws Exception {
        int port = URI.create(server.address()).getPort();
        server.stop();
        try (ServerSocket hanging = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            long start = System.nanoTime();
            T result = step.call();
            assertTrue("waited for the server", System.nanoTime() - start < 8_000_000_000L);
            return result;
        } finally {
            settle();
        }
    }

    /** Waits for work that a screen leaves running on a thread of its own. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    void writeCredentials(String json) throws IOException {
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "credentials.json"))) {
            writer.write(json);
        }
    }

    ProfessorLogin openProfessorLogin() throws Exception {
        Activity start = startApp();
        click(start, R.id.proLogin);
        return next(start, ProfessorLogin.class);
    }

    static void signIn(ProfessorLogin login, String email, String password) throws InterruptedException {
        fill(login, email, password);
        click(login, R.id.loginButton);
    }

    static void fill(ProfessorLogin login, String email, String password) {
        ((EditText) login.findViewById(R.id.editTextEmailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
