package app.productdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;

import com.obmeza.lib_patui.utils.AppContext;
import com.sytavel.obmeza.bean.Products;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The style a combo product page reads after its products are set again. */
@RunWith(RobolectricTestRunner.class)
public class ProductStyleSelectorTest {

    private static Products style(String name) {
        Products product = new Products();
        product.en_style_name = name;
        product.style_name = name;
        product.color = "red";
        return product;
    }

    @Test
    public void aSelectionPastFewerStylesReadsAsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        ProductStyleSelector selector = new ProductStyleSelector(null);
        selector.setProducts(Arrays.asList(style("A"), style("B")), 0);
        selector.render(new LinearLayout(activity), activity);
        selector.selectStyle("B", false);

        selector.setProducts(Collections.singletonList(style("A")), 0);
        assertNull(selector.getSelectedStyle());
        assertFalse(selector.hasColor("red"));
    }
}
