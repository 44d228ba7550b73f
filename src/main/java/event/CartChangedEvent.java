package event;

/**
 * Tells pages that the cart changed; the flags say which parts pages should reload (4: the
 * wish list as well).
 */
public class CartChangedEvent extends FlagSet {
    public CartChangedEvent() {
        this(0);
    }

    public CartChangedEvent(int flags) {
        super(flags);
    }

    /** Flag 4: the favourites list must be loaded again. */
    public boolean needFavesReload() {
        return hasFlagFour();
    }

    /** Flag 16: the favourites list is to be left as it is, even when flag 4 is set. */
    public boolean skipFavesReload() {
        return hasFlagSixteen();
    }
}
