package com.sytavel.obmeza.ui;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.utils.SearchHistoryUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SearchJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aTypedKeywordOpensTheServersMatches() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        Intent open = new Intent(ObmezaApplication.getInstance(), ProductSearchCategoryAct.class).putExtra("fromHome", true);
        ProductSearchCategoryAct search = Robolectric.buildActivity(ProductSearchCategoryAct.class, open).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Tee");
        // Suggestions show while typing, as typed by a keyboard that capitalises.
        ShopTestSupport.waitFor("the suggestions", () -> shows(search.findViewById(R.id.search_associate), "space rocket Tee"));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent results = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ProductNewCategoryDetailsAct.class.getName(), results.getComponent().getClassName());
        assertEquals("Tee", results.getStringExtra("keyword"));
        ProductNewCategoryDetailsAct list = Robolectric.buildActivity(ProductNewCategoryDetailsAct.class, results).setup().get();
        PullRecycler products = list.findViewById(R.id.pull_recycler);
        ShopTestSupport.waitFor("the matches", () -> products.getAdapter().getDataCount() > 0);
        // The three products named or tagged "tee".
        assertEquals(3, products.getAdapter().getDataCount());
    }

    @Test
    public void aSearchWithoutAMatchShowsRecommendedProductsAndWords() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        Intent open = new Intent(ObmezaApplication.getInstance(), ProductSearchCategoryAct.class).putExtra("fromHome", true);
        ProductSearchCategoryAct search = Robolectric.buildActivity(ProductSearchCategoryAct.class, open).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("unicornzz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent results = Shadows.shadowOf(search).getNextStartedActivity();
        ProductNewCategoryDetailsAct list = Robolectric.buildActivity(ProductNewCategoryDetailsAct.class, results).setup().get();
        PullRecycler products = list.findViewById(R.id.pull_recycler);
        View page = list.getWindow().getDecorView();
        // The server's six best sellers under its title, and its hot words to search instead.
        ShopTestSupport.waitFor("the recommended products", () -> products.getAdapter().getDataCount() == 6 && shows(page, "You may also like"));
        View words = list.findViewById(R.id.related_word);
        assertTrue(shows(words, "dinosaur") && shows(words, "jeans"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longRecentSearchesKeepTheirMoreButtonInSight() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        // Searches that take a row each: the two rows shown end with "..." to open the rest.
        for (String word : new String[]{"waterproof dog raincoat with hood", "orthopedic memory foam dog bed",
                "stainless steel cat water fountain", "reflective nylon dog harness large",
                "interactive puzzle feeder for cats", "grain free salmon kibble for puppies",
                "heated outdoor cat house for winter"}) {
            SearchHistoryUtils.addSearchKeyword(word);
        }
        Intent open = new Intent(ObmezaApplication.getInstance(), ProductSearchCategoryAct.class).putExtra("fromHome", true);
        ProductSearchCategoryAct search = Robolectric.buildActivity(ProductSearchCategoryAct.class, open).setup().get();
        ViewGroup history = search.findViewById(R.id.history_search_cons);
        ShopTestSupport.waitFor("the recent searches", () -> history.getHeight() > 0);
        View more = ShopTestSupport.find(history, v -> v.getTag(R.id.more_view) != null);
        assertTrue(more.getBottom() <= history.getHeight());
    }
}
