package com.sytavel.obmeza.ui.patlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.productdetail.ReviewReportActivity;

import api2.ApiServices;
import config.api.ApiEndpoints;
import event.FlagSet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;
import server.StorageServer;

/**
 * A member on the Community tab: the tab shows the server's tags, outfit ideas and posts, a post opened from it
 * shows its product's price and takes a comment and a report, a picture the member posts shows in the feed
 * and on their profile page, and a member found by the tab's search and followed on their profile
 * shows as followed on both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CommunityJobTest {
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

    /** The home screen on its Community tab, once the tab shows the newest posts. */
    private static HomeActivity communityTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        View root = home.getWindow().getDecorView();
        ShopTestSupport.waitFor("the feed", () -> ShopTestSupport.shows(root, "Our twirl test went great!")
                && ShopTestSupport.shows(root, "Dino tee for the dino fan."));
        return home;
    }

    /** Taps within 400 ms of the last one are dropped: let the clock (and the wall clock the click debounce reads) pass first. */
    private static void tap(View v) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
        v.performClick();
    }

    @Test
    public void tabShowsTagsAndPostsAndAPostTakesAComment() throws InterruptedException {
        HomeActivity home = communityTab();
        TabLayout tags = home.findViewById(R.id.tabs_new_style);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getTabCount(); i++) {
            names.add(tags.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("All", "Ootd", "Birthday", "Summer"), names);
        View root = home.getWindow().getDecorView();
        ShopTestSupport.waitFor("the outfit ideas", () -> ShopTestSupport.shows(root, "Outfit ideas")
                && ShopTestSupport.shows(root, "Summer party looks"));
        View theme = ShopTestSupport.find(root, v -> v.getId() == R.id.outfit_name && v.isShown()
                && "Summer party looks".contentEquals(((TextView) v).getText()));
        assertTrue(theme.getHeight() > 0 && theme.getBottom() <= ((View) theme.getParent()).getHeight());

        View card = ShopTestSupport.find(home.getWindow().getDecorView(), v -> v.getParent() instanceof LoadMoreRecyclerView
                && ShopTestSupport.shows(v, "Our twirl test went great!"));
        tap(card);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        PatLifeDetailActivity activity = Robolectric.buildActivity(PatLifeDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.life_content);
        ShopTestSupport.waitFor("post", () -> "Our twirl test went great! #OOTD".equals(content.getText().toString())
                && activity.commentAdapter.getItemCount() == 2);
        assertEquals("$19.99", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());

        tap(activity.findViewById(R.id.reply_edit));
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) box.findViewById(R.id.custom)).getChildAt(0)).setText("Lovely colours");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.waitFor("comment", () -> activity.commentAdapter.getItemCount() == 3);
        assertEquals("Lovely colours", activity.commentAdapter.getValue(0).getComment_text());
        assertEquals(activity.getString(R.string.num_comment, "3"), activity.commentCountView.getText().toString());
    }

    @Test
    public void aPostsCommentsPastTheFirstTwentyLoadAsTheListScrollsDown() {
        for (int i = 1; i <= 21; i++) {
            ApiServices.getHomeService().getPatLifeComment(9002, 0, ObmezaApplication.getUid(), 0, 0, "Comment " + i).blockingFirst();
        }
        PatLifeDetailActivity post = Robolectric.buildActivity(PatLifeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatLifeDetailActivity.class).putExtra("id", 9002L)).setup().get();
        ShopTestSupport.waitFor("the first page of comments", () -> post.commentAdapter.getItemCount() == 20);
        LoadMoreRecyclerView list = post.lifeDetailList;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(LoadMoreRecyclerView.SCROLL_STATE_IDLE);
        ShopTestSupport.waitFor("the 21st comment", () -> post.commentAdapter.getItemCount() == 21);
    }

    @Test
    public void aPostsDetailShowsItsRecommendedPosts() {
        com.sytavel.obmeza.ui.LifeDetailAct post = Robolectric.buildActivity(com.sytavel.obmeza.ui.LifeDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), com.sytavel.obmeza.ui.LifeDetailAct.class).putExtra("id", 9002L)).setup().get();
        ShopTestSupport.waitFor("post", () -> ShopTestSupport.shows(post.getWindow().getDecorView(), "Dino tee for the dino fan."));
        assertTrue(post.findViewById(R.id.ll_recomments).isShown());
    }

    @Test
    public void aPostIsReportedFromItsPage() throws InterruptedException {
        HomeActivity home = communityTab();
        tap(ShopTestSupport.find(home.getWindow().getDecorView(), v -> v.getParent() instanceof LoadMoreRecyclerView
                && ShopTestSupport.shows(v, "Our twirl test went great!")));
        PatLifeDetailActivity post = Robolectric.buildActivity(PatLifeDetailActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("post", () -> ShopTestSupport.shows(post.getWindow().getDecorView(), "Our twirl test went great! #OOTD"));
        tap(post.findViewById(R.id.post_more));
        TextView report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.report_text);
        assertEquals("Report", report.getText().toString());
        tap(report);

        ReviewReportActivity form = Robolectric.buildActivity(ReviewReportActivity.class,
                Shadows.shadowOf(post).getNextStartedActivity()).setup().get();
        assertEquals("demo@example.com", ((EditText) form.findViewById(R.id.second_edit_text)).getText().toString());
        ((EditText) form.findViewById(R.id.first_edit_text)).setText("This photo is not of a kid's outfit");
        Button submit = form.findViewById(R.id.cancel_button);
        assertEquals("Submit", submit.getText().toString());
        tap(submit);
        ShopTestSupport.waitFor("reported", form::isFinishing);
        tap(post.findViewById(R.id.post_more));
        assertEquals("Reported", report.getText().toString());
    }

    @Test
    public void memberPostsAPictureThatShowsInTheFeedAndOnTheirProfile() throws Exception {
        StorageServer storage = StorageServer.start(URI.create(ApiEndpoints.getStorageUrl()).getPort());
        try {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomeActivity home = communityTab();
            tap(home.findViewById(R.id.iv_camera));
            PostYourLifeAct post = Robolectric.buildActivity(PostYourLifeAct.class,
                    Shadows.shadowOf(home).getNextStartedActivity()).setup().get();

            // The screen opens the album; the member picks a photo from it.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picnic.jpg");
            ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));

            ((EditText) post.findViewById(R.id.content)).setText("Blanket, sandwiches and sunshine.");
            tap(post.findViewById(R.id.submit));
            TextView warning = post.findViewById(R.id.warn_text);
            assertTrue(warning.isShown());
            assertEquals(post.getString(R.string.post_title_warn), warning.getText().toString());

            ((EditText) post.findViewById(R.id.post_title)).setText("Sunny picnic");
            tap(post.findViewById(R.id.submit));
            ShopTestSupport.waitFor("the post", post::isFinishing);
            View feed = home.getWindow().getDecorView();
            ShopTestSupport.waitFor("the post in the feed", () -> ShopTestSupport.shows(feed, "Sunny picnic"));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View card = ShopTestSupport.find(feed, v -> v.getParent() instanceof LoadMoreRecyclerView
                    && ShopTestSupport.shows(v, "Sunny picnic"));
            assertTrue(card.findViewById(R.id.picture).getHeight() > 0);

            tap(home.findViewById(R.id.iv_portrait));
            LifPersonalAct profile = Robolectric.buildActivity(LifPersonalAct.class,
                    Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
            View page = profile.getWindow().getDecorView();
            ShopTestSupport.waitFor("the post on the profile", () -> ShopTestSupport.shows(page, "Sunny picnic"));
            View row = ShopTestSupport.find(page, v -> v.getId() == R.id.ll_post
                    && ShopTestSupport.shows(v, "Sunny picnic"));
            assertTrue(ShopTestSupport.shows(row, "Blanket, sandwiches and sunshine."));
            assertTrue(row.findViewById(R.id.iv_bigpicture).isShown());
            PostInfo mine = null;
            for (PostInfo p : ReflectionHelpers.<List<PostInfo>>getField(profile, "items")) {
                if ("Sunny picnic".equals(p.post_title)) {
                    mine = p;
                }
            }
            // The picture the screens load is the one kept by the storage service.
            String url = mine.image_info.get(0).image_url;
            assertTrue(url, url.startsWith(ApiEndpoints.getStorageUrl()));
            HttpURLConnection picture = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, picture.getResponseCode());
            try (InputStream in = picture.getInputStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        } finally {
            storage.stop(0);
        }
    }

    @Test
    public void aMembersUnreadMessageLightsTheBellAfterTheMeTabRefreshes() {
        ShopTestSupport.signInAsGuest();
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().register("ada" + System.nanoTime()
                + "@example.com", "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Me tab refreshes the account's counts; FlagSet(-1) follows once all of them are in.
        List<Integer> flags = new ArrayList<>();
        RxBus.getInstance().toObservable(FlagSet.class).subscribe(f -> flags.add(ReflectionHelpers.<Integer>getField(f, "flags")));
        // The refresh is skipped within a minute of the last one (of the device's start, here).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the account refreshed", () -> flags.contains(-1));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        View root = home.getWindow().getDecorView();
        ShopTestSupport.waitFor("the feed", () -> ShopTestSupport.shows(root, "Our twirl test went great!"));
        // The welcome message is unread.
        ImageView bell = (ImageView) ShopTestSupport.find(root, v -> v.getId() == R.id.iv_message && v.isShown());
        assertEquals(R.drawable.notification_unread_35, Shadows.shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMemberFoundBySearchIsFollowedFromTheirProfile() throws InterruptedException {
        ShopTestSupport.signInAsGuest();
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().register("ada" + System.nanoTime()
                + "@example.com", "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst());
        HomeActivity home = communityTab();
        tap(home.findViewById(R.id.tv_search));
        PatLifeSearchAct search = Robolectric.buildActivity(PatLifeSearchAct.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("Dana");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.getWindow().getDecorView();
        ShopTestSupport.waitFor("Dana in the results", () -> ShopTestSupport.shows(results, "Dana Demo"));
        View row = ShopTestSupport.find(results, v -> v.getParent() instanceof LoadMoreRecyclerView
                && ShopTestSupport.shows(v, "Dana Demo"));
        assertEquals("Follow", ((TextView) row.findViewById(R.id.btn_follow)).getText().toString());

        tap(row.findViewById(R.id.pat_avatar));
        LifPersonalAct profile = Robolectric.buildActivity(LifPersonalAct.class,
                Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        TextView follow = profile.findViewById(R.id.btn_follow);
        ShopTestSupport.waitFor("Dana's profile", () -> follow.isShown() && "Follow".contentEquals(follow.getText()));
        tap(follow);
        ShopTestSupport.waitFor("Following on the profile", () -> "Following".contentEquals(follow.getText()));
        ShopTestSupport.waitFor("Following in the results", () -> "Following".contentEquals(((TextView) ShopTestSupport.find(results,
                v -> v.getParent() instanceof LoadMoreRecyclerView && ShopTestSupport.shows(v, "Dana Demo"))
                .findViewById(R.id.btn_follow)).getText()));
    }
}
