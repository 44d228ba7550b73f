package app.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Products;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which colour and size a product page opens on, in the order the selector tries them, and the
 * variant a page opens with.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectorTest {

    private static Option option(String name, int id, String key) {
        Option option = new Option();
        option.option_name = name;
        option.option_value_id = id;
        option.option_value_key = key;
        return option;
    }

    private static Products variant(long skuId, int stock, String price, Option... options) {
        Products variant = new Products();
        variant.sku_id = skuId;
        variant.stock = stock;
        variant.price = price;
        variant.options = new ArrayList<>(Arrays.asList(options));
        return variant;
    }

    private final Option red = option("color", 1, "red");
    private final Option blue = option("Color", 2, "blue");
    private final Option small = option("size", 10, "s");
    private final Option medium = option("size", 11, "m");
    private final Products redSmall = variant(11, 0, "12.50", red, small);
    private final Products redMedium = variant(12, 5, "9.99", red, medium);
    private final Products blueMedium = variant(13, 3, "9.99", blue, medium);
    private final List<Products> variants = Arrays.asList(redSmall, redMedium, blueMedium);

    @Test
    public void selectionOrder() {
        // The sku wins.
        SkuSelector bySku = new SkuSelector(null, null, null, 13, 1, 10, null);
        Object[] picked = bySku.selectVariant(variants);
        assertSame(blue, picked[0]);
        assertSame(medium, picked[1]);
        assertEquals("blue", bySku.colorValue);

        // Then both option ids, then the colour id on a variant in stock.
        assertSame(medium, new SkuSelector(null, null, null, 0, 1, 11, null).selectVariant(variants)[1]);
        picked = new SkuSelector(null, null, null, 0, 1, 99, null).selectVariant(variants);
        assertSame(red, picked[0]);
        assertNull(picked[1]);

        // Then the chosen values: colour alone, colour with a style, nothing at all.
        SkuSelector byValue = new SkuSelector(0);
        byValue.reset();
        byValue.colorValue = "BLUE";
        assertSame(blue, byValue.selectVariant(variants)[0]);
        byValue.reset();
        byValue.colorValue = "red";
        byValue.styleValue = "m";
        picked = byValue.selectVariant(variants);
        assertSame(red, picked[0]);
        assertSame(medium, picked[1]);
        byValue.reset();
        picked = byValue.selectVariant(variants);
        assertSame(red, picked[0]);
        assertNull(picked[1]);

        // A size alone is looked up as a colour.
        byValue.sizeValue = "m";
        byValue.selectVariant(variants);
        assertEquals("m", byValue.colorValue);
        assertNull(byValue.sizeValue);

        assertNull(byValue.selectVariant(new ArrayList<>())[0]);
        assertNull(byValue.selectVariant(null)[1]);
    }

    @Test
    public void aNullVariantIsSkippedWhenTheSizeIsTriedAsAColour() {
        SkuSelector selector = new SkuSelector(0);
        selector.reset();
        selector.colorValue = "green";
        selector.sizeValue = "s";
        assertSame(red, selector.selectVariant(Arrays.asList(null, redSmall, blueMedium))[0]);
    }

    @Test
    public void cheapestVariantOpensThePage() {
        ProductDetailResponse response = new ProductDetailResponse();
        response.prodcuts = new ArrayList<>(variants);
        SkuSelector selector = new SkuSelector(0);
        assertSame(redMedium, selector.findCheapestProduct(response));
        response.prodcuts = new ArrayList<>();
        assertNull(selector.findCheapestProduct(response));
        assertNull(selector.findCheapestProduct(null));
    }
}
