package category.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CategoryRouteBuilderTest {

    @Test
    public void aLoneCategoryIdIsTheSubcategoryAndAKeywordReplacesTheIds() {
        Application app = RuntimeEnvironment.getApplication();
        new CategoryRouteBuilder().setContext(app).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setCategoryIds(12, 0).launch();
        Intent category = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewProductCategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(0L, category.getLongExtra("category_id", -1));
        assertEquals(12L, category.getLongExtra("sub_categoryId", -1));

        new CategoryRouteBuilder().setContext(app).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setCategoryIds(1, 12)
                .setSearchKeyword("tee").launch();
        Intent search = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ProductNewCategoryDetailsAct.class.getName(), search.getComponent().getClassName());
        assertEquals("tee", search.getStringExtra("keyword"));
        assertFalse(search.hasExtra("sub_categoryId"));
    }
}
