package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;

import api2.ApiServices;
import app.track.EventTracker;
import io.reactivex.disposables.Disposable;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;

/**
 * The search bar of a category page: the hot search words turn over one by one in a flipper, and
 * the cart icon beside it carries the cart count. The page asks for the word on show when the
 * user opens the search.
 */
public class SearchBarPresenter {
    private final ViewFlipper flipper;
    private final EventTracker tracker;
    private final BadgeView cartBadge;
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords;
    private Disposable request;

    /**
     * @param cartIcon the cart icon that gets the count badge, or null for none
     * @param flipper  the view the words turn over in
     * @param tracker  the page's tracker, kept for the page; nothing is sent from here
     */
    public SearchBarPresenter(ImageView cartIcon, ViewFlipper flipper, EventTracker tracker) {
        this.flipper = flipper;
        this.tracker = tracker;
        if (cartIcon != null) {
            cartBadge = new BadgeView(cartIcon.getContext());
            cartBadge.setTargetView(cartIcon);
        } else {
            cartBadge = null;
        }
    }

    public EventTracker getTracker() {
        return tracker;
    }

    /** Updates the cart count and fetches the hot words again. */
    public void refresh() {
        updateCartBadge();
        if (request != null) {
            request.dispose();
        }
        request = ApiServices.getCategoryService().getSearchHotWords()
                .compose(ApiServices.<SearchHotWordBean>mainThreadTransformer())
                .subscribe(bean -> setSearchWords(bean == null ? null : bean.search_words),
                        error -> setSearchWords(null));
    }

    /** The same as {@link #refresh()}. */
    public void loadHotWords() {
        refresh();
    }

    public void updateCartBadge() {
        if (cartBadge != null) {
            cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
        }
    }

    /**
     * Shows these words, one flipper page each, and starts turning them. Null or no words shows a
     * single empty page that stands still.
     */
    public void setSearchWords(ArrayList<SearchHotWordBean.SearchWordBean> words) {
        if (flipper == null) {
            return;
        }
        Context context = flipper.getContext();
        flipper.removeAllViews();
        if (words == null || words.isEmpty()) {
            flipper.addView(LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context)));
            flipper.stopFlipping();
            hotWords = null;
            return;
        }
        hotWords = words;
        for (SearchHotWordBean.SearchWordBean word : words) {
            View page = LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context));
            TextView title = page.findViewById(R.id.hot_word_title);
            if (title != null && word != null) {
                title.setText(word.getWord());
            }
            flipper.addView(page);
        }
        flipper.setAutoStart(true);
        flipper.startFlipping();
    }

    /** The same as {@link #setSearchWords}. */
    public void setHotWords(ArrayList<SearchHotWordBean.SearchWordBean> words) {
        setSearchWords(words);
    }

    /** The word on show, or null when there are no words. */
    public SearchHotWordBean.SearchWordBean getCurrentWord() {
        if (flipper == null || hotWords == null) {
            return null;
        }
        int index = flipper.getDisplayedChild();
        return index >= 0 && index < hotWords.size() ? hotWords.get(index) : null;
    }

    /** The same as {@link #getCurrentWord()}. */
    public SearchHotWordBean.SearchWordBean getCurrentHotWord() {
        return getCurrentWord();
    }

    /** All the words shown, or null; the search page receives them with the current one. */
    public ArrayList<SearchHotWordBean.SearchWordBean> getCurrentWordData() {
        return hotWords;
    }

    /** The same as {@link #getCurrentWordData()}. */
    public ArrayList<SearchHotWordBean.SearchWordBean> getCurrentHotWordExtra() {
        return hotWords;
    }

    /** Starts turning the words again from the one on show, when there are words. */
    public void resume() {
        if (flipper == null) {
            return;
        }
        if (hotWords == null || hotWords.isEmpty()) {
            flipper.stopFlipping();
            return;
        }
        flipper.setInAnimation(flipper.getContext(), R.anim.anim_marquee_in);
        flipper.setOutAnimation(flipper.getContext(), R.anim.anim_marquee_out);
        flipper.startFlipping();
    }

    /** The same as {@link #resume()}. */
    public void startFlipping() {
        resume();
    }

    /** Stops turning the words, for example while the page is hidden. */
    public void pause() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    /** The same as {@link #pause()}. */
    public void stopFlipping() {
        pause();
    }

    /** Cancels a running fetch. */
    public void release() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
