package cn.obnezo.deliver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the screen tests: the server, the app's events, and the screens a test starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    protected Server.Events events;
    /**
     * Every screen a test starts, so that tearDown can destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Server.get();
        // A new recorder for each test. It is closed in tearDown so it stops collecting events
        // after its test.
        events = new Server.Events();
    }

    @After
    public void tearDown() {
        events.close();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts a screen; it is destroyed after the test, so it leaves the (static) bus. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The list once its adapter is set and a layout pass has run. */
    protected static RecyclerView laidOut(Activity screen, int id) throws Exception {
        final RecyclerView list = screen.findViewById(id);
        // The adapter is set only once the server's answer has arrived.
        Server.await(() -> list.getAdapter() != null);
        // A short idle runs the layout pass; until then getChildAt finds no rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    protected static String text(View view, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
