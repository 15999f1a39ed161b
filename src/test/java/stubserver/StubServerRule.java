package stubserver;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with fresh seed data on a free port of 127.0.0.1 for one test and
 * points the app at it (system property seldafen.host).
 */
public class StubServerRule extends ExternalResource {
    /** Seed account: mobile and password. */
    public static final String DOCTOR_MOBILE = "13800000001";
    public static final String DOCTOR_PASSWORD = "doctor123";
    /** Second seed account (Wang Fang), whose home page picks the channel prescription form; same password. */
    public static final String CHANNEL_DOCTOR_MOBILE = "13800000002";

    private static final long WAIT_MS = 30000;

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("seldafen.host", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @Override
    protected void after() {
        System.clearProperty("seldafen.host");
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /**
     * Runs the main looper (where android-async-http calls back) until the reference is set or
     * a few seconds pass; returns its value (null on time-out).
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /** The page the server answers at url (as a WebView gets it); fails unless it answers 200. */
    public static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
