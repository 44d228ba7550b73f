/*
 * Collapsing header for a leaderboard page. The constructor inflates the layout and derives all
 * collapse distances from the status bar height. It also routes back, share, cart and tab clicks
 * through setLeaderTopClick to a LeaderboardClickListener as type codes 0 to 3. setInData fills
 * the banner images, titles, notice, tab list and cart badge from a LeaderboardResponse. After
 * that, the page calls changeY with its scroll offset to move, fade and resize the header parts.
 * The tab click handler and setGoalTab pass tab ids, not list positions, to the adapter's
 * setSelectedPosition.
 */
package com.sytavel.obmeza.widget.leaderboard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LeaderboardResponse;
import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardTabAdapter;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import app.track.TrackDispatcher;
import callback.ItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardTopView extends ConstraintLayout {

    /**
     * Null until setInData runs. While null, setLeaderTopClick drops every click and tab tracking
     * leaves out ranking_title.
     */
    private LeaderboardResponse mData;

    ImageView leaderBack, backIcon, shareIcon, frontIcon;
    public ImageView productCart;
    TextView leaderTitle, leaderTitleBlack, leaderSubTitle, noticeText;
    RecyclerView selectTab;
    View bottomContainer;

    /**
     * 滑动效果
     *  整体从 50 ~ 178 变化
     */
    private float allHeight = 0;
    /**
     * The status bar height, or the px_50 dimension when the reported height is zero or less. It
     * is the back icon's top margin and is subtracted in every collapse distance.
     */
    private final int statusH;
    /**
     * Share of the scroll offset applied to the titles' Y translation. At an offset of -allHeight
     * it gives exactly statusH - dpToPx(89), the Y value that changeY pins once scrolled past
     * allHeight.
     */
    private float textChangeScale;
    /**
     * Same idea for X: textChangeHorScale * -allHeight equals -dpToPx(12), the pinned X value past
     * full collapse.
     */
    private float textChangeHorScale;

    /**
     * The last offset passed to changeY, stored only after its early-return checks pass.
     */
    private float overY;
    /**
     * Scroll distance over which the tab strip and bottom container follow the offset. It is
     * dpToPx(30) shorter than allHeight.
     */
    private float allBaseHeight = 0;

    private LeaderboardTabAdapter leaderboardTabAdapter;
    private final BadgeView mBvBag;
    /**
     * Set by setInData from whether salesDesc is non-empty. changeY shows the notice only while
     * this is true.
     */
    private boolean hasNotice = false;

    private LeaderboardClickListener leaderboardClickListener;
    private ExposureTracker exposureManager;
    /**
     * The ranking id from setInData, sent as ranking_id with every tab click event.
     */
    private long id;

    public float getOverY() {
        return overY;
    }


    public LeaderboardClickListener getLeaderboardClickListener() {
        return leaderboardClickListener;
    }

    public LeaderBoardTopView(@NonNull Context context) {
        this(context, null);
    }

    public LeaderBoardTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * One scroller, reused for every tab auto-scroll. It snaps the target tab to the start edge of
     * the strip.
     */
    private LinearSmoothScroller smoothScroller;
    public LeaderBoardTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_leaderboard_top, this, true);
        leaderBack = findViewById(R.id.leader_back);
        backIcon = findViewById(R.id.back_icon);
        shareIcon = findViewById(R.id.share_icon);
        productCart = findViewById(R.id.product_cart);
        leaderTitle = findViewById(R.id.leader_title);
        leaderTitleBlack = findViewById(R.id.leader_title_black);
        frontIcon = findViewById(R.id.front_icon);
        leaderSubTitle = findViewById(R.id.leader_subtitle);
        selectTab = findViewById(R.id.select_tabs);
        noticeText = findViewById(R.id.notice_text);
        bottomContainer = findViewById(R.id.bottom_container);

        mBvBag = new BadgeView(getContext());
        mBvBag.setTargetView(productCart);

        int statusBarHeight = com.sytavel.obmeza.utils.DensityUtils.getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            statusH = statusBarHeight;
        } else {
            statusH = getResources().getDimensionPixelOffset(R.dimen.px_50);
        }

        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        LayoutParams layoutParams = (LayoutParams) backIcon.getLayoutParams();
        layoutParams.setMargins(0, statusH, 0, 0);
        backIcon.setLayoutParams(layoutParams);
        // Worked example: if dpToPx(178) = 534 and statusH = 72, then allHeight = 462. If
        // dpToPx(30) = 90, allBaseHeight = 372. With dpToPx(89) = 267 and dpToPx(12) = 36,
        // textChangeScale = 195/462 ≈ 0.42 and textChangeHorScale = 36/462 ≈ 0.078.
        allHeight = com.sytavel.obmeza.utils.DensityUtils.dpToPx(89 * 2f) -
                statusH;
        allBaseHeight = allHeight - com.sytavel.obmeza.utils.DensityUtils.dpToPx(15f * 2);
        textChangeScale = (com.sytavel.obmeza.utils.DensityUtils.dpToPx(89) -
                statusH) / allHeight;
        textChangeHorScale = com.sytavel.obmeza.utils.DensityUtils.dpToPx(12) / allHeight;

        // Back, share and cart send type codes 0, 1 and 2, and tabs send 3. None of these reach
        // the listener before setInData and setLeaderboardClickListener have both run.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeaderTopClick(0, null);
            }
        });

        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeaderTopClick(1, null);
            }
        });

        productCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeaderTopClick(2, null);
            }
        });

        leaderboardTabAdapter = new LeaderboardTabAdapter(getContext());
        selectTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectTab.setAdapter(leaderboardTabAdapter);
        leaderboardTabAdapter.setOnItemClickListener(new ItemClickListener<LeaderBoarderTabBean>() {
            @Override
            public void onItemClick(int position, LeaderBoarderTabBean bean, String from) {
                // The topic name uses the 1-based position: the first tab passes 1 to
                // EventParams.formatThreeDigits.
                String topicName = String.format("ranking-topic-%s", EventParams.formatThreeDigits(position + 1));
                JSONObject jsonObject = new JSONObject();
                try {
                    // If a put throws, only a stack trace is printed. The event is still sent with
                    // the fields added before the failure.
                    jsonObject.put("ranking_id", id);
                    if(mData != null && mData.getBanner() != null) {
                        jsonObject.put("ranking_title", mData.getBanner().getExposeTitle());
                    }
                    jsonObject.put("category_name", bean.getExposeName());
                    jsonObject.put("category_id", bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The click event is sent only when the context is a BaseAct, which supplies the
                // page and referrer names.
                if (getContext() instanceof BaseAct) {
                    TrackClickBean trackClickBean = new TrackClickBean(
                            ((BaseAct) getContext()).getPageName(),
                            ((BaseAct) getContext()).getReferrerPage(),
                            topicName, jsonObject);
                    TrackDispatcher.trackClick(trackClickBean);
                }

                // The adapter's selection is compared with the tab id. Tapping the selected tab
                // again clears the selection to -1 and reports type 3 with a null bean. Any other
                // tab becomes selected and is reported.
                if (leaderboardTabAdapter.getSelectedPosition() == bean.getId()) {
                    setLeaderTopClick(3, null);
                    leaderboardTabAdapter.setSelectedPosition(-1);
                } else {
                    setLeaderTopClick(3, bean);
                    leaderboardTabAdapter.setSelectedPosition(bean.getId());
                }
                // The last index is passed as the upper bound, so the scroll never targets past
                // the end of the list.
                autoScrollToPrevOrNextItem(position, selectTab.getLayoutManager(), leaderboardTabAdapter.getDataList().size() - 1);
            }

            @Override
            public boolean onItemLongClick(int position, LeaderBoarderTabBean bean, String from) {
                return false;
            }
        });

        // The exposure tracker exists only for BaseAct contexts. Otherwise the field stays null.
        if (getContext() instanceof BaseAct) {
            exposureManager = new ExposureTracker(leaderboardTabAdapter, selectTab, (BaseAct) getContext(), "0");
        }
    }

    /**
     * data must not be null, because it is dereferenced right away. The id is kept for tab click
     * tracking.
     */
    public void setInData(LeaderboardResponse data, long id) {
        this.mData = data;
        this.id = id;
        if (mData.getBanner() != null) {
            // The placeholder and error images both come from the response type through
            // getDefaultBack and getDefaultIcon.
            ImageRequestFactory.request(leaderBack,
                    mData.getBanner().getBackImageUrl())
                    .setPlaceholderRes(getDefaultBack(mData.getType()))
                    .setErrorRes(getDefaultBack(mData.getType()))
                    .load();
            leaderTitle.setText(mData.getBanner().getTitle());
            leaderTitleBlack.setText(mData.getBanner().getTitle());
            leaderSubTitle.setText(mData.getBanner().getContent());
            ImageRequestFactory.request(frontIcon, mData.getBanner().getIconUrl())
                    .setPlaceholderRes(getDefaultIcon(mData.getType()))
                    .setErrorRes(getDefaultIcon(mData.getType())).load();
        }

        if (!TextUtils.isEmpty(mData.getSalesDesc())) {
            noticeText.setVisibility(VISIBLE);
            hasNotice = true;
        } else {
            noticeText.setVisibility(GONE);
            hasNotice = false;
        }
        // The text is set even when empty, so no earlier notice text is kept. A later changeY shows
        // the notice again only while hasNotice is set.
        noticeText.setText(mData.getSalesDesc());

        // The strip is hidden for a null or empty tab list, but the adapter still receives that
        // list, null included.
        if (mData.getTabs() == null || mData.getTabs().isEmpty()) {
            selectTab.setVisibility(GONE);
        } else {
            selectTab.setVisibility(VISIBLE);
        }

        leaderboardTabAdapter.setDataList(mData.getTabs());

        // The badge count is read from the application's login response. updateCartNum repeats
        // this read so the badge can be refreshed later.
        mBvBag.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    public void updateCartNum() {
        mBvBag.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Scrolls only when the tapped tab is at or beyond an edge of the fully visible range. Tabs
     * strictly inside that range cause no scroll.
     */
    private void autoScrollToPrevOrNextItem(int position, RecyclerView.LayoutManager layoutManager, int tabSize) {
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) return;
        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
        // Example with tabs 0 to 9 and tabs 2 to 5 fully visible: tapping 2 targets 1 and tapping
        // 5 targets 6. With 6 to 9 visible, tapping 9 targets 10, which is clamped to tabSize 9.
        // Tapping 0 targets -1, which is raised to 0.
        if (position <= firstItemPosition) {
            int nextTargetB = position - 1;
            int targetBPos = nextTargetB >= 0 ? nextTargetB : 0;
            if (targetBPos > tabSize) {
                targetBPos = tabSize;
            }
            if (targetBPos >= 0 && targetBPos <= tabSize) {
                smoothScroller.setTargetPosition(targetBPos);
                manager.startSmoothScroll(smoothScroller);
            }
        } else if (position >= lastItemPosition) {
            int nextTargetB = position + 1;
            int targetBPos = nextTargetB >= 0 ? nextTargetB : 0;
            if (targetBPos > tabSize) {
                targetBPos = tabSize;
            }
            if (targetBPos >= 0 && targetBPos <= tabSize) {
                smoothScroller.setTargetPosition(targetBPos);
                manager.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Clicks are ignored while no listener is set or setInData has not run.
     */
    private void setLeaderTopClick(int type, LeaderBoarderTabBean bean) {
        if (leaderboardClickListener == null) return;
        if (mData == null) return;
        leaderboardClickListener.onLeaderboardClick(type, bean);
    }

    public void setLeaderboardClickListener(LeaderboardClickListener leaderboardClickListener) {
        this.leaderboardClickListener = leaderboardClickListener;
    }

    /**
     * 根据滑动位置变化布局
     * TopView布局
     *
     * @param positionY 滑动偏移量
     */
    public void changeY(float positionY) {
        // allHeight is a divisor below, so a zero value returns before any layout change.
        if (allHeight == 0) return;
        // The header updates only inside a BaseAct that is not finished. Otherwise overY keeps its
        // previous value too.
        if (!(getContext() instanceof BaseAct)) return;
        if (((BaseAct) getContext()).isPageFinished()) return;
        this.overY = positionY;
        if (Math.abs(positionY) <= allHeight) {
            // per runs from 1 at offset 0 down to 0 at |offset| = allHeight. With allHeight 462
            // and offset -231, per is 0.5, alpha is Math.round(127.5) = 128, and the text size is
            // 20. Because the absolute value is used, positive offsets fade the header too.
            float per = 1 - Math.abs(positionY) / allHeight;
            int alpha = Math.round(per * 255);
            // Icon alpha changes only when the icon already has a tint list. Icons without a tint
            // list never fade.
            if (backIcon.getImageTintList() != null) {
                backIcon.setImageTintList(backIcon.getImageTintList().withAlpha(alpha));
            }
            if (shareIcon.getImageTintList() != null) {
                shareIcon.setImageTintList(shareIcon.getImageTintList().withAlpha(alpha));
            }
            if (productCart.getImageTintList() != null) {
                productCart.setImageTintList(productCart.getImageTintList().withAlpha(alpha));
            }

            leaderBack.setTranslationY(positionY);
            leaderBack.setAlpha(per);
            // Any negative offset hides the front icon and subtitle at once. An offset of zero or
            // more shows them.
            if (positionY < 0) {
                frontIcon.setVisibility(GONE);
                leaderSubTitle.setVisibility(GONE);
            } else {
                frontIcon.setVisibility(VISIBLE);
                leaderSubTitle.setVisibility(VISIBLE);
            }
            leaderTitle.setTranslationX(textChangeHorScale * positionY);
            leaderTitleBlack.setTranslationX(textChangeHorScale * positionY);
            leaderTitle.setTranslationY(textChangeScale * positionY);
            leaderTitleBlack.setTranslationY(textChangeScale * positionY);
            // The light and dark titles cross-fade: their alphas always add up to 1.
            leaderTitle.setAlpha(per);
            leaderTitleBlack.setAlpha(1 - per);
            // Both titles shrink together, from 24 at per 1 to 16 at per 0, through the int
            // overload of getTextSize.
            leaderTitle.setTextSize(getTextSize(per));
            leaderTitleBlack.setTextSize(getTextSize(per));
        } else {
            // Past allHeight, every part is pinned at its fully collapsed state. This matches the
            // in-range branch at offset -allHeight.
            if (backIcon.getImageTintList() != null) {
                backIcon.setImageTintList(backIcon.getImageTintList().withAlpha(0));
            }
            if (shareIcon.getImageTintList() != null) {
                shareIcon.setImageTintList(shareIcon.getImageTintList().withAlpha(0));
            }
            if (productCart.getImageTintList() != null) {
                productCart.setImageTintList(productCart.getImageTintList().withAlpha(0));
            }
            leaderBack.setTranslationY(-allHeight);
            leaderBack.setAlpha(0);
            frontIcon.setVisibility(GONE);
            leaderSubTitle.setVisibility(GONE);
            leaderTitle.setTranslationY((statusH
                    - com.sytavel.obmeza.utils.DensityUtils.dpToPx(89)));
            leaderTitle.setTranslationX(-com.sytavel.obmeza.utils.DensityUtils.dpToPx(12));
            leaderTitleBlack.setTranslationX(-com.sytavel.obmeza.utils.DensityUtils.dpToPx(12));
            leaderTitleBlack.setTranslationY((statusH
                    - com.sytavel.obmeza.utils.DensityUtils.dpToPx(89)));
            leaderTitle.setAlpha(0);
            leaderTitleBlack.setAlpha(1);
            leaderTitle.setTextSize(getTextSize(0));
            leaderTitleBlack.setTextSize(getTextSize(0));
        }

        // The tab strip and bottom container track the offset only up to allBaseHeight, then stay
        // at -allBaseHeight. A positive offset beyond that limit also pins them upward.
        if (Math.abs(positionY) <= allBaseHeight) {
            bottomContainer.setTranslationY(positionY);
            selectTab.setTranslationY(positionY);
        } else {
            bottomContainer.setTranslationY(-allBaseHeight);
            selectTab.setTranslationY(-allBaseHeight);
        }

        // The notice shows while hasNotice is true and |offset| is within allBaseHeight +
        // dpToPx(36). When the tab strip is GONE, it hides earlier, past allBaseHeight +
        // dpToPx(18).
        if(hasNotice && Math.abs(positionY) <= allBaseHeight + com.sytavel.obmeza.utils.DensityUtils.dpToPx(36)) {
           if(selectTab.getVisibility() == GONE) {
               if(Math.abs(positionY) <= allBaseHeight + com.sytavel.obmeza.utils.DensityUtils.dpToPx(18)) {
                   noticeText.setVisibility(VISIBLE);
               } else {
                   noticeText.setVisibility(GONE);
               }
           } else {
               noticeText.setVisibility(VISIBLE);
           }
        } else {
            noticeText.setVisibility(GONE);
        }
        // Unlike the tabs, the notice follows the offset with no clamp.
        noticeText.setTranslationY(positionY);
    }

    /**
     * Looks up the first tab whose id equals tabId. If none matches, it returns null and leaves
     * the selection unchanged. Otherwise it selects that id, returns its bean, and runs the edge
     * scroll 300 ms later on the calling thread's Looper.
     */
    public LeaderBoarderTabBean setGoalTab(int tabId) {
        int index = -1;
        for (int i = 0; i < leaderboardTabAdapter.getDataList().size(); i++) {
            if (leaderboardTabAdapter.getValue(i).getId() == tabId) {
                index = i;
                break;
            }
        }
        if (index == -1) return null;
        leaderboardTabAdapter.setSelectedPosition(tabId);
        final int finalIndex = index;
        new Handler().postDelayed(() -> {
            autoScrollToPrevOrNextItem(finalIndex, selectTab.getLayoutManager(), leaderboardTabAdapter.getDataList().size() - 1);
        }, 300);

        return leaderboardTabAdapter.getValue(index);
    }


    /**
     * The value goes straight to setSelectedPosition. The click handler and setGoalTab pass tab
     * ids there, not list positions.
     */
    public void setTabSelect(int position) {
        if (leaderboardTabAdapter != null) {
            leaderboardTabAdapter.setSelectedPosition(position);
        }
    }

    private int getTextSize(float per) {
        // Linear text size: 16 at per 0, 24 at per 1, with the fraction truncated.
        return (int) (16 + per * 8);
    }

    private int getDefaultBack(int type) {
        // Types 1 and 3 each have their own fallback image. Every other type, including unknown
        // ones, gets the seller image, and getDefaultIcon follows the same mapping.
        switch (type) {
            case 1:
                return R.drawable.leader_rate_back;
            case 3:
                return R.drawable.leader_key_back;
            default:
                return R.drawable.leader_seller_back;
        }
    }

    private int getDefaultIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.leader_rate_icon;
            case 3:
                return R.drawable.leader_key_icon;
            default:
                return R.drawable.leader_seller_icon;
        }
    }


    public interface LeaderboardClickListener {
        /**
         *
         * @param type 0 : 返回键 ； 1 : 分享；2 : 购物车；3 : Tab
         * @param bean 点击的Tab，可为空
         */
        void onLeaderboardClick(int type, LeaderBoarderTabBean bean);
    }
}
