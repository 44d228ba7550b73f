package com.sytavel.obmeza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.obmeza.lib_patui.layout.PatEditText;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** E-mail sign-in on the native sign-in screen (a wrong password is refused) and the forgotten-password reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SignInJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void signIn(NewSignAct act, String email, String password) {
        ((EditText) act.findViewById(R.id.et_email)).setText(email);
        ((EditText) act.findViewById(R.id.et_password)).setText(password);
        act.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void signsInWithTheRightPasswordOnly() {
        NewSignAct act = Robolectric.buildActivity(NewSignAct.class).setup().get();

        signIn(act, "demo@example.com", "wrong-password");
        ShopTestSupport.waitFor("refusal", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ObmezaApplication.isGuest());
        assertFalse(act.isFinishing());

        signIn(act, "demo@example.com", "demo1234");
        ShopTestSupport.waitFor("signed in", act::isFinishing);
        assertFalse(ObmezaApplication.isGuest());
        assertEquals("demo@example.com", ObmezaApplication.getUserEmail());
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedCode() {
        ResetPasswordAct act = Robolectric.buildActivity(ResetPasswordAct.class).setup().get();
        PatEditText email = act.findViewById(R.id.et_email);
        PatEditText code = act.findViewById(R.id.et_code);
        email.getEditText().setText("demo@example.com");
        // The server mails the code; here it only writes it to its log.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        Matcher mailed = Pattern.compile("password reset of demo@example.com: (\\d{6})").matcher("");
        try {
            code.getRightButton().performClick();
            ShopTestSupport.waitFor("code mailed", () -> mailed.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        code.getEditText().setText(mailed.group(1));
        ((PatEditText) act.findViewById(R.id.et_password)).getEditText().setText("fresh123");
        // Taps closer than 300 ms are dropped as double taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.btn_submit).performClick();
        ShopTestSupport.waitFor("password reset", () -> Shadows.shadowOf(act).getResultCode() == Activity.RESULT_OK);

        assertEquals("demo@example.com", ApiServices.getAccountService()
                .normalLogin("demo@example.com", "fresh123", null, null, null, 0, null, 0).blockingFirst().getUserInfo().email);
    }
}
