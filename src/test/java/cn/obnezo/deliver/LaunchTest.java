/*
 * Starts the login-and-register screen under Robolectric against the local test server and checks
 * that its phone and password fields exist and that the phone field starts empty.
 */
package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsLoginFields() throws Exception {
        // Must come before the activity is built: it re-initialises Settings for this test's
        // application and, on first use, points the app's requests at the local server.
        Server.get();
        ActivityController<LoginAndRegisterActivity> controller =
                Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        EditText phone = controller.get().findViewById(R.id.et_login_phone);
        EditText pwd = controller.get().findViewById(R.id.et_login_password);
        assertNotNull(phone);
        assertNotNull(pwd);
        assertEquals("", phone.getText().toString());
        controller.pause().stop().destroy();
    }
}
