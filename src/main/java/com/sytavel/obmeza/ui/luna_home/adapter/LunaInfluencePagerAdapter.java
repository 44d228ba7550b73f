/*
 * Pager adapter for the influencer carousel. It inflates one banner layout per page and hands
 * itself to each page holder, so holders can read the module position, the tracking source and the
 * auto-scroll flag from it. Which of the two constructors is used decides whether getPageUri comes
 * from a fixed PageUri or from an EventTracker.
 */
package com.sytavel.obmeza.ui.luna_home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.track.EventTracker;

import com.selvenor.base.BaseBannerAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaInfluenceVideoBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaInfluencePagerHolder;

import page.PageUri;

public class LunaInfluencePagerAdapter extends BaseBannerAdapter<LunaInfluenceVideoBean, LunaInfluencePagerHolder> {
    /**
     * The index of the carousel module within the page, fixed at construction.
     */
    private int position;

    private EventTracker host;
    private boolean autoScroll;
    private PageUri pageUri;
    /**
     * With this constructor host stays null, so getPageUri returns the PageUri given here.
     */
    public LunaInfluencePagerAdapter(Context context, int position, final PageUri pageUri) {
        super(context);
        this.position = position;
        this.pageUri = pageUri;

    }

    /**
     * With this constructor pageUri stays null, and getPageUri asks the tracker instead.
     */
    public LunaInfluencePagerAdapter(Context context, int position, EventTracker host) {
        super(context);
        this.position = position;
        this.host = host;
    }

    public EventTracker getHost() {
        return host;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A tracker, when present, takes priority over the stored PageUri.
     */
    public PageUri getPageUri() {
        final EventTracker host = this.host;
        if (host != null) return host.getTracker();
        return pageUri;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    @NonNull
    @Override
    public LunaInfluencePagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing this adapter lets each page holder read the position, host and auto-scroll state
        // set here.
        return new LunaInfluencePagerHolder(inflater.inflate(R.layout.item_luna_hot_banner, parent, false), this);
    }

    /**
     * The flag is only stored here; holders read it through isAutoScroll.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
