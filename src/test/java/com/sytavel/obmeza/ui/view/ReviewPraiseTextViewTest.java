package com.sytavel.obmeza.ui.view;

import static com.sytavel.obmeza.ShopTestSupport.signInAsMember;
import static com.sytavel.obmeza.ShopTestSupport.startServer;
import static com.sytavel.obmeza.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

/**
 * Liking a product review: the count moves at once, the server's answer settles it, a second tap
 * takes the like back, and data bound meanwhile wins over a reply still on its way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class ReviewPraiseTextViewTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
        signInAsMember();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void likeAReviewAndTakeItBack() throws Exception {
        Product_reviews.CommentItem review = ApiServices.getProductService()
                .getProductReviewsOld(1001, 0, 10).blockingFirst().comments.get(0);
        int likes = review.likes_count;
        ReviewPraiseTextView view = new ReviewPraiseTextView(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        view.setPraiseChangeListener(changes::add);

        view.reviewComment(review);
        assertTrue(view.isSelected());
        assertEquals(String.valueOf(likes + 1), view.getText().toString());
        waitFor("the like", () -> changes.size() == 1);
        assertEquals(1, review.is_liked);
        assertEquals(likes + 1, review.likes_count);
        assertEquals(String.valueOf(likes + 1), view.getText().toString());

        view.reviewComment(review);
        assertFalse(view.isSelected());
        waitFor("the unlike", () -> changes.size() == 2);
        assertEquals("[true, false]", changes.toString());
        assertEquals(0, review.is_liked);
        assertEquals(String.valueOf(likes), view.getText().toString());

        // The row is bound to fresh data before the reply arrives: the reply is dropped.
        view.reviewComment(review);
        view.updateLikeState(false, "7");
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", view.getText().toString());
        assertFalse(view.isSelected());
        assertEquals(2, changes.size());
    }

    @Test
    public void aSecondTapBeforeTheFirstReplyEndsOnTheSecondReply() throws Exception {
        Product_reviews.CommentItem review = ApiServices.getProductService()
                .getProductReviewsOld(1001, 0, 10).blockingFirst().comments.get(0);
        int likes = review.likes_count;
        ReviewPraiseTextView view = new ReviewPraiseTextView(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        view.setPraiseChangeListener(changes::add);

        // Like, and take it back once the server has the like but before its reply is shown:
        // both replies reach the view.
        view.reviewComment(review);
        Thread.sleep(500);
        view.reviewComment(review);
        waitFor("both replies", () -> changes.size() == 2);
        assertEquals(0, review.is_liked);
        assertEquals(String.valueOf(likes), view.getText().toString());
        assertFalse(view.isSelected());
    }
}
