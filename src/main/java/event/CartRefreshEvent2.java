package event;

/**
 * Tells the cart to load again. The flags are the same bits as in {@link FlagSet} (the cart posts
 * 20, that is 16 and 4).
 */
public class CartRefreshEvent2 extends FlagSet {
    public CartRefreshEvent2() {
        this(0);
    }

    public CartRefreshEvent2(int flags) {
        super(flags);
    }
}
