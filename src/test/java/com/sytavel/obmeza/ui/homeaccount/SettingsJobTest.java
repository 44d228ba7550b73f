package com.sytavel.obmeza.ui.homeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obmeza.lib_patui.layout.PatEditText;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.ChangeNameAct;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.UserPasswordChangeAct;
import com.sytavel.obmeza.ui.UserProfileChangeAct;
import com.sytavel.obmeza.ui.account.view.AddKidTranslucentActivity;
import com.sytavel.obmeza.ui.currency.CurrencySettingAct;
import com.sytavel.obmeza.ui.feedback.FeedBackAct;
import com.sytavel.obmeza.ui.homewishlist.HomeWishListFragment;

import api2.ApiServices;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** In the settings the member changes the profile name and signs out, adds a kid, changes the password, sends feedback and chooses a currency; on the Me tab the member calls customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SettingsJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void changesTheNameAndSignsOut() throws InterruptedException {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.iv_edit_name).performClick();
        Intent toName = Shadows.shadowOf(profile).getNextStartedActivity();
        ChangeNameAct name = Robolectric.buildActivity(ChangeNameAct.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.et_first_name)).setText("Ada");
        ((EditText) name.findViewById(R.id.et_last_name)).setText("Lee");
        name.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("name saved", name::isFinishing);
        assertEquals("Ada", ApiServices.getAccountService().getOnlyUserInfo(null).blockingFirst().user_info.first_name);

        HomeSettingActivity settings = openSettingsFromMe();
        // The Me tab's red point is for members.
        View redPoint = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).getCustomView().findViewById(R.id.red_point);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        // The click debounce reads the wall clock: a moment passes after the last tap.
        Thread.sleep(400);
        settings.findViewById(R.id.btn_log_out).performClick();
        // Taps closer than 400 ms are dropped as double taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShopTestSupport.waitFor("signed out", settings::isFinishing);
        assertTrue(ObmezaApplication.isGuest());
        ShopTestSupport.waitFor("the guest's Me tab without the red point", () -> redPoint.getVisibility() == View.GONE);
    }

    @Test
    public void addsAKidWhoIsListedOnTheProfile() throws InterruptedException {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.ln_add_kid).performClick();
        pauseBeforeTap();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((PatEditText) sheet.findViewById(R.id.et_kidName)).getEditText().setText("Mia");
        sheet.findViewById(R.id.ln_gender_girl).performClick();
        pauseBeforeTap();
        ((View) find(sheet, v -> v instanceof TextView && "Grandparent".contentEquals(((TextView) v).getText())).getParent()).performClick();
        sheet.findViewById(R.id.ln_birthday_container).performClick();
        pauseBeforeTap();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2021, 2, 7);
        picker.findViewById(R.id.value_text).performClick();
        pauseBeforeTap();
        assertTrue(shows(sheet, "2021"));
        sheet.findViewById(R.id.btn_done).performClick();
        ShopTestSupport.waitFor("the kid listed", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(profile.findViewById(R.id.linear_baby_list), "Mia");
        });
        // Listed with the girl's picture, as chosen.
        ImageView head = profile.findViewById(R.id.linear_baby_list).findViewById(R.id.iv_baby_head);
        assertEquals(R.drawable.girl_selected_white, Shadows.shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    /** A kid opened for editing, the screen turned (recreated), then saved: the kid is changed, not added again. */
    @Test
    public void aKidEditedAcrossARecreateIsUpdated() throws InterruptedException {
        ApiServices.getAccountService().addNewBaby("Mia", 1, "2021-03-07", 1, "profile").blockingFirst();
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class).setup();
        ShopTestSupport.waitFor("the kid listed", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(controller.get().findViewById(R.id.linear_baby_list), "Mia");
        });
        ((ViewGroup) controller.get().findViewById(R.id.linear_baby_list)).getChildAt(0).performClick();
        pauseBeforeTap();
        controller.recreate();
        pauseBeforeTap();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((PatEditText) sheet.findViewById(R.id.et_kidName)).getEditText().setText("Mila");
        sheet.findViewById(R.id.btn_done).performClick();
        ShopTestSupport.waitFor("the kid renamed", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "Mila".equals(ApiServices.getAccountService().getBabyList().blockingFirst().babyInfo.get(0).name);
        });
        assertEquals(1, ApiServices.getAccountService().getBabyList().blockingFirst().babyInfo.size());
    }

    /** The older profile page's add row opens the add-kid dialog. */
    @Test
    public void theOlderProfilesAddRowOpensTheAddKidDialog() throws InterruptedException {
        UserProfileChangeAct profile = Robolectric.buildActivity(UserProfileChangeAct.class).setup().get();
        pauseBeforeTap();
        profile.findViewById(R.id.linear_add_little).performClick();
        Intent toAdd = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(AddKidTranslucentActivity.class.getName(), toAdd == null ? null : toAdd.getComponent().getClassName());
    }

    private HomeActivity home;

    /** Home, its Me tab and the settings icon there: the settings screen it opens. */
    private HomeSettingActivity openSettingsFromMe() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the Me tab", () -> tab(HomeAccountFragment.class) != null);
        tab(HomeAccountFragment.class).getView().findViewById(R.id.account_set).performClick();
        return Robolectric.buildActivity(HomeSettingActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Whether the latest toast (the app's own view) reads the message. */
    private static boolean toasted(String message) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && find(toast.getView(),
                v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())) != null;
    }

    /** The change button drops taps closer than 300 ms by the wall clock, and any click 400 ms by the app's clock. */
    private static void pauseBeforeTap() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
    }

    @Test
    public void changesThePasswordWithTheRightOldOneOnly() throws InterruptedException {
        HomeSettingActivity settings = openSettingsFromMe();
        // Taps closer than 400 ms are dropped as double taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.person_layout).performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.user_password).performClick();
        UserPasswordChangeAct change = Robolectric.buildActivity(UserPasswordChangeAct.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        PatEditText old = change.findViewById(R.id.old_password);
        old.getEditText().setText("wrong-old-one");
        ((PatEditText) change.findViewById(R.id.new_password)).getEditText().setText("fresh123");
        ((PatEditText) change.findViewById(R.id.password_repeat)).getEditText().setText("fresh123");
        pauseBeforeTap();
        change.findViewById(R.id.btn_change).performClick();
        ShopTestSupport.waitFor("the refusal", () -> toasted("The current password is incorrect"));
        assertTrue(old.getEditText().isShown());

        old.getEditText().setText("demo1234");
        pauseBeforeTap();
        change.findViewById(R.id.btn_change).performClick();
        ShopTestSupport.waitFor("password changed", change::isFinishing);
        assertEquals("demo@example.com", ApiServices.getAccountService()
                .normalLogin("demo@example.com", "fresh123", null, null, null, 0, null, 0).blockingFirst().getUserInfo().email);
    }

    @Test
    public void feedbackAsksForTheNameThenIsSent() throws InterruptedException {
        HomeSettingActivity settings = openSettingsFromMe();
        pauseBeforeTap();
        find(settings.getWindow().getDecorView(), v -> v instanceof TextView && "Feedback".contentEquals(((TextView) v).getText())).performClick();
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.ed_email)).setText("demo@example.com");
        ((EditText) feedback.findViewById(R.id.ed_feedbk_content)).setText("The size chart is hard to find.");
        ((RadioButton) feedback.findViewById(R.id.rb_clothing)).performClick();
        pauseBeforeTap();
        feedback.findViewById(R.id.send_feedback).performClick();
        ShopTestSupport.waitFor("the name asked for", () -> toasted("Please enter your name"));

        ((EditText) feedback.findViewById(R.id.ed_name)).setText("Ada");
        pauseBeforeTap();
        feedback.findViewById(R.id.send_feedback).performClick();
        ShopTestSupport.waitFor("sent", () -> toasted("Success"));
        assertEquals("", ((EditText) feedback.findViewById(R.id.ed_feedbk_content)).getText().toString());
    }

    @Test
    public void aCurrencyChosenShowsInTheSettingsAndOnHome() {
        // The member's saved dress shows its price on Home's Wish List tab.
        ApiServices.getProductService().productAddFave2("[1002]", "[0]", "[0]", "[26.99]", "", "1").blockingFirst();
        HomeSettingActivity settings = openSettingsFromMe();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("the saved dress", () -> tab(HomeWishListFragment.class) != null
                && shows(tab(HomeWishListFragment.class).getView(), "$26.99"));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.currency_layout).performClick();
        CurrencySettingAct currencies = Robolectric.buildActivity(CurrencySettingAct.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        View root = currencies.getWindow().getDecorView();
        ShopTestSupport.waitFor("currency rows", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(root, "British Pound");
        });
        ((View) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("British Pound")).getParent()).performClick();
        ShopTestSupport.waitFor("currency set", currencies::isFinishing);
        assertEquals("GBP", ApiServices.getSettingService().getConfig().blockingFirst().global_setting.currency);
        assertTrue(shows(settings.getWindow().getDecorView(), "GBP £"));
        // 26.99 US dollars at 0.79.
        assertTrue(shows(tab(HomeWishListFragment.class).getView(), "£21.32"));
    }

    @Test
    public void theOlderCurrencyScreenShowsTheLoadedCurrencies() {
        // The currency screen that the older settings page opens lists the rows once they load.
        com.sytavel.obmeza.ui.CurrencySettingAct currencies =
                Robolectric.buildActivity(com.sytavel.obmeza.ui.CurrencySettingAct.class).setup().get();
        View root = currencies.getWindow().getDecorView();
        ShopTestSupport.waitFor("currency rows", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(root, "British Pound");
        });
    }

    @Test
    public void theCountryRowListsTheCountriesWeShipTo() {
        HomeSettingActivity settings = openSettingsFromMe();
        // A tap before the list has loaded only loads it again: the member taps once more.
        ShopTestSupport.waitFor("the country list", () -> {
            try {
                pauseBeforeTap();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settings.findViewById(R.id.country_layout).performClick();
            return Shadows.shadowOf(settings).peekNextStartedActivity() != null;
        });
        StateOrCountryChooseActivity countries = Robolectric.buildActivity(StateOrCountryChooseActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        View list = countries.getWindow().getDecorView();
        ShopTestSupport.waitFor("the countries", () -> shows(list, "United Kingdom") && shows(list, "Germany"));
    }

    /** Whether the chooser's last pick asked for the config; set by PickRecorder. */
    static boolean pickAskedForConfig;

    /** Stands for the caller's pick handler that the chooser carries in its intent. */
    static final class PickRecorder implements HomeSettingActivity.CountryPopupListener {
        @Override
        public void onCountryPicked(BaseAct activity, ABCIndexBean country, Integer i, boolean autoSelect) {
            pickAskedForConfig = autoSelect;
        }
    }

    @Test
    public void aChooserOpenedToRequestTheConfigSaysSoWithThePick() throws InterruptedException {
        pickAskedForConfig = false;
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        AddressGroupForCountryList group = ApiServices.getPaymentService().getCountryListInfo().blockingFirst();
        StateOrCountryChooseActivity.showCountryChooser(group.countryList, group.ipCountry);
        StateOrCountryChooseActivity.startWithOptions(settings, -1, -1, settings.getPageUrl(),
                intent -> intent.putExtra("key_bundle_interface", new PickRecorder()), true, true);
        StateOrCountryChooseActivity countries = Robolectric.buildActivity(StateOrCountryChooseActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        View list = countries.getWindow().getDecorView();
        ShopTestSupport.waitFor("the countries", () -> shows(list, "Germany"));
        pauseBeforeTap();
        find(list, v -> v.getParent() instanceof RecyclerView && shows(v, "Germany")).performClick();
        assertTrue(pickAskedForConfig);
    }

    @Test
    public void theMeTabsServiceIconDialsTheHotlineAndItsFlagOpensTheCountryChooser() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the service icon", () -> tab(HomeAccountFragment.class) != null
                && tab(HomeAccountFragment.class).getView().findViewById(R.id.customer_service).isShown());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pauseBeforeTap();
        tab(HomeAccountFragment.class).getView().findViewById(R.id.customer_service).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        assertTrue(shows(sheet, "Customer hotline: +1 800 555 0134"));
        sheet.findViewById(R.id.ll_call).performClick();
        Intent dial = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+18005550134", dial.getDataString());

        popup.dismiss();
        View flag = tab(HomeAccountFragment.class).getView().findViewById(R.id.country_flag);
        // Each tap loads the list again until it has come with the site's country.
        for (int i = 0; i < 5 && Shadows.shadowOf(home).peekNextStartedActivity() == null; i++) {
            pauseBeforeTap();
            flag.performClick();
        }
        Intent toChooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(StateOrCountryChooseActivity.class.getName(), toChooser == null ? null : toChooser.getComponent().getClassName());
        StateOrCountryChooseActivity countries = Robolectric.buildActivity(StateOrCountryChooseActivity.class, toChooser).setup().get();
        ShopTestSupport.waitFor("the site's country", () -> shows(countries.getWindow().getDecorView(), "United States"));
    }

    @Test
    public void guestsGetNoSignOut() {
        ShopTestSupport.signInAsGuest();
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.btn_log_out).getVisibility());
    }
}
