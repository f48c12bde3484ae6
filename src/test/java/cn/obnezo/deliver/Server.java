package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.obnezo.common.utils.Device;
import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.deliver.event.LoginEvent;
import cn.obnezo.deliver.event.RegisterEvent;
import cn.obnezo.deliver.model.User;
import cn.obnezo.deliver.service.Settings;
import cn.obnezo.server.ApiServer;

import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The server replacement on 127.0.0.1, one for the whole run, and waiting for its answers. */
public final class Server {

    /**
     * Static, so one server and one registered set of couriers last for the whole run.
     */
    private static ApiServer server;

    /** Starts the server and points the app at it (before EmeHttpWork is loaded). */
    public static synchronized ApiServer get() throws IOException {
        // Settings keeps the first application's preferences in a static: give it this test's
        ReflectionHelpers.setStaticField(Settings.class, "mSetting", null);
        // Fresh preferences for each test, because the static field was cleared just above.
        Settings.init(RuntimeEnvironment.getApplication());
        if (server == null) {
            // The first argument is the port, as in without(). The port actually used is read back
            // from host().
            server = new ApiServer(0, 5);
            // Set only once, when the first server starts. A restarted server must therefore keep
            // the same host and port.
            System.setProperty("deliver.api.host", server.host());
        }
        return server;
    }

    /** Stops the server, runs the action, then starts it again on the same port. */
    public static void without(Callable<Void> action) throws Exception {
        int port = Integer.parseInt(get().host().split(":")[1]);
        server.stop();
        try {
            action.call();
        } finally {
            // In finally, so the server is back for later tests even when the action throws.
            server = new ApiServer(port, 5);
        }
    }

    /** Runs the main looper until the condition holds: answers arrive through AsyncTask. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Ten seconds, written in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            // Fails the test rather than hanging when the condition never holds.
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Runs the callbacks already posted, then gives background work time to post more.
            Thread.sleep(10);
        }
    }

    /** Registers a courier of company 1 with a code from the server and logs it in on this device. */
    public static void courier(Events events, String phone, String pwd) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Type "1" asks for a registration code, and the server keeps it for codeFor().
        EmeHttpWork.getCode(phone, "1");
        events.next(cn.obnezo.deliver.event.GetCode.class);
        User user = new User();
        user.setPhone(phone);
        user.setPwd(pwd);
        user.setCode(get().codeFor(phone));
        user.setCompanyId("1");
        user.setDevToken(Device.getDeviceToken(context));
        EmeHttpWork.userRegister(user);
        assertEquals("1", events.next(RegisterEvent.class).getRe());
        // "0" marks a password login. Auto-login sends "1".
        user.setStatusLogin("0");
        EmeHttpWork.userLogin(user, context, ((DeliverApplication) context).getGson());
        assertEquals("1", events.next(LoginEvent.class).getRe());
    }

    /** Every event posted on the app's bus while registered. */
    public static class Events {
        private final List<Object> posted = new ArrayList<>();

        public Events() {
            // The single onEvent(Object) method receives events of every type posted on the
            // default bus.
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object event) {
            posted.add(event);
        }

        /** Waits for the next event of that type and takes it out. */
        public <T> T next(final Class<T> type) throws Exception {
            // Takes the oldest matching event and removes it, so the next call waits for a new
            // one. Events of other types are left in place.
            await(() -> find(type) != null);
            T event = find(type);
            posted.remove(event);
            return event;
        }

        private <T> T find(Class<T> type) {
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            return null;
        }

        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }

    private Server() {
    }
}
