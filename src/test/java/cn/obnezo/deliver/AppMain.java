/*
 * Opens one app screen under Robolectric against the server replacement, prints its visible view
 * tree with ids and texts, and saves a PNG of it. The screen's class comes from the "activity"
 * system property and defaults to the login screen. The PNG path comes from "png" and defaults to
 * target/<simple class name>.png.
 */
package cn.obnezo.deliver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (surefire's default includes skip it): starts the server replacement and one
 * screen of the app against it under Robolectric, prints the screen's views and saves a PNG.
 *
 *   mvn -q test -Dtest=AppMain [-Dactivity=cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMain {

    @Test
    public void launch() throws Exception {
        System.out.println("== server replacement on " + Server.get().host());
        String name = System.getProperty("activity", LoginAndRegisterActivity.class.getName());
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so the decor view has a size
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(type).setup().get();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, "");

        // A 0x0 decor view would make createBitmap throw, since bitmap sizes must be positive.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class is what makes this draw real pixels.
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/" + type.getSimpleName() + ".png"));
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so GONE and
        // INVISIBLE parts never print.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
