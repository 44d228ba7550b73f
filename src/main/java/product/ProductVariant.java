package product;

/**
 * One variant of a product as GsonUtils reads it: its name, the id to use for it and whether it
 * can be chosen.
 */
public class ProductVariant {
    public String name;
    public String variantId;
    public boolean available;
}
