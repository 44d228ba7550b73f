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
    }

    public ProductFilter(String keyword, Products products, boolean featured, boolean expanded) {
        this.keyword = keyword;
        this.products = products;
        this.featured = featured;
        this.count = null;
        this.expanded = expanded;
        this.selected = false;
        this.tags = null;
    }
}
