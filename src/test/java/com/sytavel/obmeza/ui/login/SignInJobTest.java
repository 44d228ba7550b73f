package com.sytavel.obmeza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.obmeza.lib_patui.layout.PatEditText;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.ui.homeaccount.UserProfileActivity;
import com.sytavel.obmeza.ui.homewishlist.HomeWishListFragment;

import api2.ApiServices;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.config.AppLocalConfig;

import event.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/**
 * Sign-up and e-mail sign-in from Home's Me tab and its settings (a mistyped code or a wrong password
 * is refused with the form still there; then the settings and the Wish List tab show the member at
 * once), and the forgotten-password reset.
 */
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

    private HomeActivity home;
    private HomeSettingActivity settings;

    /** Home's Me tab, its settings icon, then the settings' "Sign in" row: the sign-in screen it opens. */
    private NewSignAct openSignInFromTheSettings() throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the Me tab", () -> tab(HomeAccountFragment.class) != null);
        tab(HomeAccountFragment.class).getView().findViewById(R.id.account_set).performClick();
        settings = Robolectric.buildActivity(HomeSettingActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shows(settings.getWindow().getDecorView(), "Sign in"));
        // Taps closer than 400 ms are dropped as double taps, and 300 ms after the settings icon by the wall clock.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
        settings.findViewById(R.id.person_layout).performClick();
        return Robolectric.buildActivity(NewSignAct.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The sign-in screen hands its result to the settings, which then go on to the profile the row leads to. */
    private void settingsShowTheMember(NewSignAct act) {
        View screen = settings.getWindow().getDecorView();
        assertTrue(shows(screen, "My profile"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_log_out).getVisibility());
        ShadowActivity.IntentForResult toSign = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        Shadows.shadowOf(settings).receiveResult(toSign.intent, Shadows.shadowOf(act).getResultCode(), Shadows.shadowOf(act).getResultIntent());
        assertEquals(UserProfileActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the latest toast (the app's own view) reads the message. */
    private static boolean toasted(String message) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && ShopTestSupport.find(toast.getView(),
                v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())) != null;
    }

    @Test
    public void registersFromTheSettingsAfterMistypingTheCodeOnce() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewSignAct act = openSignInFromTheSettings();
        // The server offers e-mail news on the join page (show_email_subscribe_option): its box shows.
        assertTrue(act.findViewById(R.id.email_subscription_checkbox).isShown());
        assertTrue(shows(act.getWindow().getDecorView(), act.getString(R.string.join_email_subscription)));
        PatEditText email = act.findViewById(R.id.et_join_email);
        PatEditText code = act.findViewById(R.id.et_email_verify);
        email.getEditText().setText("new.member@example.com");
        ((PatEditText) act.findViewById(R.id.et_join_password)).getEditText().setText("secret12");
        assertTrue(code.getRightButton().isShown());
        // The server mails the code; here it only writes it to its log.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        Matcher mailed = Pattern.compile("e-mail new.member@example.com: (\\d{6})").matcher("");
        try {
            code.getRightButton().performClick();
            ShopTestSupport.waitFor("code mailed", () -> mailed.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }

        code.getEditText().setText(mailed.group(1).equals("000000") ? "111111" : "000000");
        act.findViewById(R.id.btn_join_now).performClick();
        ShopTestSupport.waitFor("the refusal", () -> toasted("The verification code is incorrect"));
        assertTrue(email.getEditText().isShown() && code.getEditText().isShown());
        assertTrue(ObmezaApplication.isGuest());

        code.getEditText().setText(mailed.group(1));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.btn_join_now).performClick();
        ShopTestSupport.waitFor("registered", act::isFinishing);
        assertEquals("new.member@example.com", ObmezaApplication.getUserEmail());
        settingsShowTheMember(act);
    }

    @Test
    public void anInvitedNewcomerJoiningByPhoneCompletesTheInviteTask() {
        AppLocalConfig.getInstance().setInvitedUserId(4242L);
        AppLocalConfig.getInstance().setInviteTaskInfo(new InviteTaskInfo("31", "7"));
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        Matcher texted = Pattern.compile("phone 15550100777: (\\d{6})").matcher("");
        try {
            ApiServices.getAccountService().getPhoneCode("US", "5550100777", "1", "", "", 0, "").blockingFirst();
            ShopTestSupport.waitFor("code texted", () -> texted.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        Robolectric.buildActivity(EmailAndPhoneActivity.class).setup();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "phone");
        params.put("area_code", "1");
        params.put("phone", "5550100777");
        params.put("code", texted.group(1));
        RxBus.getInstance().post(new ParamMap(params));
        ShopTestSupport.waitFor("the invite task", () -> server.madeTasks().contains("31/7/4242"));
    }

    @Test
    public void signsInWithTheRightPasswordOnly() throws InterruptedException {
        // The member saved a dress on another device.
        ShopTestSupport.signInAsMember();
        ApiServices.getProductService().productAddFave2("[1002]", "[0]", "[0]", "[26.99]", "", "1").blockingFirst();
        ShopTestSupport.signInAsGuest();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("the guest's Wish List tab", () -> tab(HomeWishListFragment.class) != null);
        NewSignAct act = openSignInFromTheSettings();
        act.findViewById(R.id.pager_title).findViewWithTag(0).performClick();

        signIn(act, "demo@example.com", "wrong-password");
        ShopTestSupport.waitFor("the refusal", () -> toasted("The e-mail or password is incorrect"));
        assertTrue(act.findViewById(R.id.et_email).isShown() && act.findViewById(R.id.et_password).isShown());
        assertTrue(ObmezaApplication.isGuest());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signIn(act, "demo@example.com", "demo1234");
        ShopTestSupport.waitFor("signed in", act::isFinishing);
        assertEquals("demo@example.com", ObmezaApplication.getUserEmail());
        settingsShowTheMember(act);
        // The Wish List tab, made while a guest, shows the member's saved dress without a pull.
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("the member's wishlist", () -> tab(HomeWishListFragment.class) != null
                && shows(tab(HomeWishListFragment.class).getView(), "Ruffle Sleeve Party Dress"));
    }

    private static void signIn(NewSignAct act, String email, String password) {
        ((EditText) act.findViewById(R.id.et_email)).setText(email);
        ((EditText) act.findViewById(R.id.et_password)).setText(password);
        act.findViewById(R.id.btn_sign_in).performClick();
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
