package history;

import java.util.LinkedList;

/**
 * The pages (e.g. "g/123" for a product) the user looked at in this run, newest first and each
 * once, at most 50.
 */
public final class BrowseHistory {
    private static final int MAX = 50;
    private static final BrowseHistory INSTANCE = new BrowseHistory();

    private final LinkedList<String> pages = new LinkedList<>();

    private BrowseHistory() {
    }

    public static BrowseHistory getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String page) {
        if (page == null) {
            return;
        }
        pages.remove(page);
        pages.addFirst(page);
        while (pages.size() > MAX) {
            pages.removeLast();
        }
    }
}
