package event;

import com.sytavel.obmeza.bean.Products;

import java.util.List;

public class ProductFilter {
    public final String keyword;
    public final Products products;
    public final boolean featured;
    /**
     * Boxed so that null can mean "no count"; only the int-count constructor sets a value.
     */
    public final Integer count;
    public final boolean expanded;
    public final boolean selected;
    public final List<String> tags;

    // The names the product page and the bag dialog read; each repeats a field above.
    /** {@link #keyword}: the instance id of the page or dialog whose options were picked. */
    public final String pageId;
    /** {@link #keyword}. */
    public final String hostInstanceId;
    /** {@link #products}: the chosen sku. */
    public final Products product;
    /** {@link #featured}: true when a colour was picked. */
    public final boolean colorSelected;
    /** {@link #count}: the option value id of the picked colour, or null. */
    public final Integer colorValueId;
    /** {@link #selected}: true when a group was picked. */
    public final boolean groupSelected;
    /** {@link #tags}: the picked group's images. */
    public final List<String> groupImages;
    /** {@link #expanded}: true when the pick came from a dialog, so the page redraws its options. */
    public final boolean refreshOptions;

    /**
     * The only constructor that takes selected and tags; the others fix them to false and null.
     */
    public ProductFilter(String keyword, Products products, boolean featured, boolean expanded, boolean selected, List<String> tags) {
        this.keyword = keyword;
        this.products = products;
        this.featured = featured;
        this.count = null;
        this.expanded = expanded;
        this.selected = selected;
        this.tags = tags;
        this.pageId = this.keyword;
        this.hostInstanceId = this.keyword;
        this.product = this.products;
        this.colorSelected = this.featured;
        this.colorValueId = this.count;
        this.groupSelected = this.selected;
        this.groupImages = this.tags;
        this.refreshOptions = this.expanded;
    }

    /**
     * Boxes the int count, so this form always yields a non-null count.
     */
    public ProductFilter(String keyword, Products products, boolean featured, int count, boolean expanded) {
        this.keyword = keyword;
        this.products = products;
        this.featured = featured;
        this.count = count;
        this.expanded = expanded;
        this.selected = false;
        this.tags = null;
        this.pageId = this.keyword;
        this.hostInstanceId = this.keyword;
        this.product = this.products;
        this.colorSelected = this.featured;
        this.colorValueId = this.count;
        this.groupSelected = this.selected;
        this.groupImages = this.tags;
        this.refreshOptions = this.expanded;
    }

    public ProductFilter(String keyword, Products products, boolean featured, boolean expanded) {
        this.keyword = keyword;
        this.products = products;
        this.featured = featured;
        this.count = null;
        this.expanded = expanded;
        this.selected = false;
        this.tags = null;
        this.pageId = this.keyword;
        this.hostInstanceId = this.keyword;
        this.product = this.products;
        this.colorSelected = this.featured;
        this.colorValueId = this.count;
        this.groupSelected = this.selected;
        this.groupImages = this.tags;
        this.refreshOptions = this.expanded;
    }
}
