/*
 * Base class for Robolectric tests that drive whole activities against a local HTTPS
 * MockWebServer. Before each test the dispatcher is installed, the server started and both app
 * base URLs pointed at its port; after each test it is shut down. Tests script replies with
 * answer, keyed by method and path, and read back received requests from requests or
 * server.takeRequest. The static helpers seed a logged-in session, pump the main looper while
 * network threads finish, start activities and inspect toasts, started intents, clicks, drags and
 * list rows.
 */
package com.sellalio.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.utils.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared frame: a fake HTTPS server on the app's own host names (stubs/hosts), answers by "METHOD /path". */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The fake server's certificate, which the app's client trusts through the JVM's default trust store. */
    private static final HandshakeCertificates SERVER_CERTIFICATES = serverCertificates();
    /**
     * A new server per test instance, started in startServer and shut down in stopServer.
     */
    protected MockWebServer server = new MockWebServer();
    /**
     * Scripted replies keyed by "METHOD /path"; the lists must be mutable because the dispatcher
     * removes from them.
     */
    protected final Map<String, List<MockResponse>> answers = new HashMap<>();
    /**
     * Every request the dispatcher saw, in arrival order, including those answered with 404.
     */
    protected final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Keyed by method and encoded path only, so query strings don't change the match.
                List<MockResponse> list = answers.get(request.getMethod() + " " + request.getRequestUrl().encodedPath());
                if (list == null || list.isEmpty()) return new MockResponse().setResponseCode(404);
                // With two or more replies the first is consumed; the last one is reused for every
                // later call.
                return list.size() > 1 ? list.remove(0) : list.get(0);
            }
        });
        // Serves TLS with the held certificate, whose names cover the app's hosts.
        server.useHttps(SERVER_CERTIFICATES.sslSocketFactory(), false);
        server.start();
        // Only the port is swapped, so the platform host name stays and must resolve to the local
        // server.
        Container.basePlUrl = HttpUrl.get(Container.basePlUrl).newBuilder().port(server.getPort()).build().toString();
        // Matches login's house code: "lh" plus "api.portal.example", the form SplashActivity
        // builds, which the certificate's wildcard name covers.
        Container.loactionDistrict = "https://lhapi.portal.example:" + server.getPort() + "/";
    }

    private static HandshakeCertificates serverCertificates() {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("platapi.example")
                .addSubjectAlternativeName("*.portal.example")
                .build();
        try {
            // An in-memory PKCS12 store holding the certificate as trusted, written to a temp file
            // because the trust-store system properties take a file path.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("estate", certificate.certificate());
            File file = File.createTempFile("estate-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trusted.store(out, "estate".toCharArray());
            }
            // Set from the static initializer, so they are in place before any test opens a
            // connection.
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "estate");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The server side of the same certificate, with its private key, for useHttps.
        return new HandshakeCertificates.Builder().heldCertificate(certificate).build();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Answers METHOD path with these bodies in turn (the last one stays). */
    protected void answer(String call, String... bodies) {
        List<MockResponse> list = new ArrayList<>();
        for (String body : bodies) list.add(new MockResponse().setBody(body));
        answers.put(call, list);
    }

    protected void answer(String call, MockResponse response) {
        List<MockResponse> list = new ArrayList<>();
        list.add(response);
        answers.put(call, list);
    }

    protected static void login() {
        // Seeds the stored session the app reads: type and token give the header "Bearer t1", and
        // house code "lh" matches the estate host set in startServer. No port is stored.
        SpUtil.putTokenType(RuntimeEnvironment.getApplication(), "Bearer");
        SpUtil.putToken(RuntimeEnvironment.getApplication(), "t1");
        SpUtil.putHouseCode(RuntimeEnvironment.getApplication(), "lh");
        SpUtil.putHouseName(RuntimeEnvironment.getApplication(), "绿湖花园");
        SpUtil.putPhone(RuntimeEnvironment.getApplication(), "13800000001");
    }

    /** Lets the main looper and the network threads run until the condition holds (5 s at most). */
    protected static void settle(BooleanSupplier done) {
        // At most 250 rounds of 20 ms, about 5 s; the condition is checked before each round, and
        // the looper is idled once more at the end even when the limit is hit.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static Intent nextStarted() {
        // Takes the next recorded started intent off the queue, or null when none is left, so each
        // call sees a different one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String startedClass() {
        Intent intent = nextStarted();
        // Null when nothing was started; otherwise a short name such as
        // ".ui.activity.LoginActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Throws NullPointerException when the id is not in the activity's layout.
        view.performClick();
    }

    /** A finger drag of dy px on the view (positive: pull down, negative: push up): DOWN, MOVE, UP. */
    protected static void drag(View view, int dy) {
        // Starts near the top for a pull down and at 410 for a push up, so a drag of up to 410 px
        // either way stays at non-negative y, e.g. dy = -400 moves from 410 to 10.
        int y = dy > 0 ? 10 : 410;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Events are 50 ms apart in event time, all at x = 10, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** The list's rows, each as the texts of its shown views with these ids, joined by spaces; a comma ends a row. */
    protected static String rows(RecyclerView list, int... ids) {
        StringBuilder text = new StringBuilder();
        // Only rows currently attached as child views are read, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : ids) {
                TextView view = list.getChildAt(i).findViewById(id);
                // Hidden or gone views are skipped, so a row of "a" and a hidden "b" reads "a,";
                // two full rows give e.g. "a b,c d,".
                if (view.getVisibility() == View.VISIBLE) row.add(view.getText().toString());
            }
            text.append(String.join(" ", row)).append(',');
        }
        return text.toString();
    }
}
