package cn.obnezo.deliver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.obnezo.server.ApiServer;

import java.io.IOException;
import java.util.concurrent.Callable;

/** The server replacement on 127.0.0.1, one for the whole run, and waiting for its answers. */
public final class Server {

    private static ApiServer server;

    /** Starts the server and points the app at it (before EmeHttpWork is loaded). */
    public static synchronized ApiServer get() throws IOException {
        if (server == null) {
            server = new ApiServer(0, 5);
            System.setProperty("deliver.api.host", server.host());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive through AsyncTask. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Server() {
    }
}
