package api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.BrowsingHistoryResponse;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse;
import com.sytavel.obmeza.bean.patlife.LifeFollowListResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.apiservice.AccountService;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopServer;

/**
 * The calls of the community sub-screens and the check-in page (following, outfits, contests, task
 * rewards, browsing history, notification details) through the app's own services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SubScreenServicesTest {
    private ShopServer server;
    private final String ada = "ada" + System.nanoTime() + "@example.com";

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Signs up a new member, Ada Lee; returns her id. */
    private long signUpAda() {
        ShopTestSupport.signInAsGuest();
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService()
                .register(ada, "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst());
        return ObmezaApplication.getUid();
    }

    private static void refused(String message, Runnable call) {
        try {
            call.run();
            fail(message + " was not refused");
        } catch (ApiException e) {
            assertEquals(message, e.getErrorMessage());
        }
    }

    @Test
    public void followingListsTheFollowerAndTellsTheMember() {
        ShopTestSupport.signInAsMember();
        long dana = ObmezaApplication.getUid();
        long adaId = signUpAda();

        assertEquals(1, ApiServices.getLifeService().requestLifeFollow(adaId, dana).blockingFirst().is_follow);
        LifeFollowListResp followers = ApiServices.getLifeService().getLifeFollowUserList(dana, 1, 0, 1, 20).blockingFirst();
        assertEquals("Ada Lee", followers.user_list.get(0).name);
        LifeFollowListResp following = ApiServices.getLifeService().getLifeFollowUserList(adaId, 0, 0, 1, 20).blockingFirst();
        assertEquals(dana, following.user_list.get(0).user_id);
        assertEquals(1, following.user_list.get(0).is_follow);

        // The member is told, and the notification opens as its own page; another's does not.
        ShopTestSupport.signInAsMember();
        AccountService account = ApiServices.getAccountService();
        String id = account.getTypeNotification(1, 20, 3).blockingFirst().list.get(0).id;
        assertEquals("New follower", account.getNotifyDetail(id).blockingFirst().getTitle());
        refused("This notification was deleted", () -> account.getNotifyDetail("1").blockingFirst());

        // Following again stops following.
        ObmezaApplication.onLoginSuccess(account.normalLogin(ada, "secret12", null, null, null, 0, null, 0).blockingFirst());
        assertEquals(0, ApiServices.getLifeService().requestLifeFollow(adaId, dana).blockingFirst().is_follow);
        assertTrue(ApiServices.getLifeService().getLifeFollowUserList(dana, 1, 0, 1, 20).blockingFirst().user_list.isEmpty());
    }

    @Test
    public void aTaskRewardIsClaimedOnceWhenDone() {
        ShopTestSupport.signInAsMember();
        AccountService account = ApiServices.getAccountService();
        // Task 1: the first check-in (20 points); task 4: reading a community post.
        refused("Finish the task first", () -> account.claimTaskReward(1).blockingFirst());
        int points = account.checkInIndex(1).blockingFirst().get(0).data.get("points").getAsInt();
        account.claimTaskReward(1).blockingFirst();
        assertEquals(points + 20, account.checkInIndex(0).blockingFirst().get(0).data.get("points").getAsInt());
        refused("You already claimed this reward", () -> account.claimTaskReward(1).blockingFirst());
        refused("Finish the task first", () -> account.claimTaskReward(4).blockingFirst());
        ApiServices.getHomeService().getPatLifeSingleDetail(9001).blockingFirst();
        account.claimTaskReward(4).blockingFirst();
    }

    @Test
    public void browsingHistoryListsTheProductsViewedLastFirst() {
        ShopTestSupport.signInAsGuest();
        ApiServices.getAppStatusService().reportProductDetail(ObmezaApplication.getUid(), "home", 1001).blockingFirst();
        ApiServices.getAppStatusService().reportProductDetail(ObmezaApplication.getUid(), "home", 2001).blockingFirst();
        ApiServices.getAppStatusService().reportProductDetail(ObmezaApplication.getUid(), "home", 1001).blockingFirst();
        BrowsingHistoryResponse history = ApiServices.getSettingService().getBrowsingHistoryList(1, 20).blockingFirst();
        assertEquals(2, history.products.size());
        assertEquals(1001, history.products.get(0).product_id);
        assertEquals(2001, history.products.get(1).product_id);
        assertTrue(history.products.get(0).date_time.matches("[A-Z][a-z]{2} \\d{1,2}, \\d{4}"));
    }

    @Test
    public void outfitsShowTheirProductsAndContestsTheirTaggedPosts() throws Exception {
        ShopTestSupport.signInAsMember();
        OutfitDetailResp outfit = ApiServices.getLifeService().getOutfitDetail(1, 20, 411).blockingFirst();
        assertEquals("Garden party", outfit.outfit.title);
        assertEquals(1002, outfit.products.get(0).product_id);
        assertEquals(2, ApiServices.getLifeService().trendsGoodsList(411).blockingFirst().getProduct_list().size());

        // The contest takes posts tagged with its label (3, Summer): newest first, or most liked.
        ContestDetailResponse contest = ApiServices.getLifeService().getContestDetail(61).execute().body();
        assertEquals(1, contest.getBannerInfo().getBannerStatus());
        ApiServices.getHomeService().postPatLife("Beach day!", new JSONArray(), new JSONArray(), "3", "", 1).blockingFirst();
        ApiServices.getHomeService().postPatLife("Not summer", new JSONArray(), new JSONArray(), "2", "", 1).blockingFirst();
        List<PostInfo> newest = ApiServices.getLifeService().getContestCommunityList(61, 1, 0, 20).execute().body().getPost_info();
        assertEquals(2, newest.size());
        assertEquals("Beach day!", newest.get(0).content);
        List<PostInfo> liked = ApiServices.getLifeService().getContestCommunityList(61, 0, 0, 20).execute().body().getPost_info();
        assertEquals(9001, liked.get(0).id);
    }
}
