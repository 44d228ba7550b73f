/*
 * Renders one leaderboard footer row: a title and a horizontal product list for a related ranking,
 * with an optional trailing "more" cell. setData stores the ranking bean, passes its id, titles
 * and tab id to the adapter and fills the list. The click handler reads that stored bean, so
 * setData must run before any click. A product click sends a click event with ranking and product
 * fields and opens the product page. A click on the "more" cell sends its own event and opens the
 * related ranking in a LeaderboardActivity. Exposure tracking is attached only when the row is
 * hosted in a BaseAct.
 */
package com.sytavel.obmeza.widget.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderboardRelationsBean;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardFooterAdapter;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import callback.ItemClickListener;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class LeaderBoarderFooterLineView extends LinearLayout {
    private TextView lineName;
    private RecyclerView footerList;
    private LeaderboardFooterAdapter leaderboardFooterAdapter;
    private View footEnd;
    private ExposureTracker exposureManager;
    /**
     * Ranking shown by this row; set in setData and read by the click handler for ids and titles.
     */
    private LeaderboardRelationsBean mData;

    public LeaderBoarderFooterLineView(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public LeaderBoarderFooterLineView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderBoarderFooterLineView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated children part of this LinearLayout, so the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_leaderboarder_foot_line, this, true);
        lineName = (TextView) this.findViewById(R.id.line_name);
        footerList = (RecyclerView) this.findViewById(R.id.footer_list);
        footEnd = findViewById(R.id.footer_end);

        leaderboardFooterAdapter = new LeaderboardFooterAdapter(getContext());
        // Products scroll sideways in a single, non-reversed row.
        footerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        footerList.setAdapter(leaderboardFooterAdapter);

        leaderboardFooterAdapter.setOnItemClickListener(new ItemClickListener<LeaderProductBean>() {
            @Override
            public boolean onItemLongClick(int position, LeaderProductBean data, String tag) {
                // Long clicks are not consumed.
                return false;
            }

            @Override
            public void onItemClick(int position, LeaderProductBean data, String tag) {
                JSONObject jsonObject = new JSONObject();
                // This is the marker item that setData appends when the ranking type is positive.
                // It has no product, so it takes this separate branch and returns before the
                // product tracking and navigation below.
                if(data.is_more) {

                    // A JSON failure is only logged, so the event is still sent with whatever
                    // fields were added before the failure. Host ranking fields are added only
                    // inside a LeaderboardActivity, and the title or category fields only when the
                    // response banner or the selected tab exists.
                    try {
                        jsonObject.put("other_ranking_id", mData.getId());
                        jsonObject.put("other_category_id", mData.getTab_id());
                        jsonObject.put("other_ranking_title", mData.getExposeTitle());
                        if (getContext() instanceof LeaderboardActivity) {
                            jsonObject.put("ranking_id", ((LeaderboardActivity) getContext()).getRankingId());
                            if(((LeaderboardActivity) getContext()).getResponse() != null && ((LeaderboardActivity) getContext()).getResponse().getBanner() != null) {
                                jsonObject.put("ranking_title", ((LeaderboardActivity) getContext()).getResponse().getBanner().getExposeTitle());
                            }
                            if(((LeaderboardActivity) getContext()).getSelectedTab() != null) {
                                jsonObject.put("category_id", ((LeaderboardActivity) getContext()).getSelectedTab().getId());
                                jsonObject.put("category_name", ((LeaderboardActivity) getContext()).getSelectedTab().getExposeName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getContext() instanceof BaseAct) {
                        TrackClickBean clickBean = new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getPageSource(), "ranking-others-view_more-001", jsonObject);
                        TrackDispatcher.trackClick(clickBean);

                    }
                    // The related ranking's tab id is passed only when the host is a
                    // LeaderboardActivity; from any other host the tab argument is 0.
                    if(getContext() instanceof LeaderboardActivity) {
                        if(mData != null) {
                            LeaderboardActivity.launch(getContext(), mData.getId(), mData.getTab_id());
                        } else {
                            LeaderboardActivity.launch(getContext(), mData.getId(), 0);
                        }
                    } else {
                        LeaderboardActivity.launch(getContext(), mData.getId(), 0);
                    }

                    return;
                }

                try {
                    jsonObject.put("other_ranking_id", mData.getId());
                    jsonObject.put("other_category_id", mData.getTab_id());
                    jsonObject.put("other_ranking_title", mData.getExposeTitle());
                    if (getContext() instanceof LeaderboardActivity) {
                        jsonObject.put("ranking_id", ((LeaderboardActivity) getContext()).getRankingId());
                        if(((LeaderboardActivity) getContext()).getResponse() != null && ((LeaderboardActivity) getContext()).getResponse().getBanner() != null) {
                            jsonObject.put("ranking_title", ((LeaderboardActivity) getContext()).getResponse().getBanner().getExposeTitle());
                        }
                        if(((LeaderboardActivity) getContext()).getSelectedTab() != null) {
                            jsonObject.put("category_id", ((LeaderboardActivity) getContext()).getSelectedTab().getId());
                            jsonObject.put("category_name", ((LeaderboardActivity) getContext()).getSelectedTab().getExposeName());
                        }
                    }
                    // These product fields set this event apart from the "more" click, which
                    // carries only ranking fields.
                    jsonObject.put("ref_id", data.product_id);
                    jsonObject.put("type", "product");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getContext() instanceof BaseAct) {
                    // The event id uses the 1-based position, so the first product (position 0) is
                    // formatted from 1.
                    TrackClickBean clickBean = new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getPageSource(), String.format("ranking-others-productlist-%s", EventParams.formatThreeDigits(position + 1)), jsonObject);
                    TrackDispatcher.trackClick(clickBean);
                }
                //cell 跳转
                if (getContext() instanceof BaseAct) {
                    // Opening the product page, like tracking, happens only when the host is a
                    // BaseAct; the image URL is passed along with the product id.
                    new ProductLauncherBuilder()
                            .setContext(getContext())
                            .setProductId(data.product_id)
                            .setImageUrl(data.getImageUrl())
                            .start(getContext());
                }

            }
        });

        if (getContext() instanceof BaseAct) {

            // Without a BaseAct host the tracker stays null and no exposure is recorded for this
            // list.
            exposureManager = new ExposureTracker(leaderboardFooterAdapter, footerList, ((BaseAct) getContext()), "0");
        }
    }



    /**
     * Replaces the row's title, ranking info and products with those of data, which must be
     * non-null.
     */
    public void setData(LeaderboardRelationsBean data, boolean isDay) {
        this.mData = data;
        lineName.setText(data.getTitle());
        leaderboardFooterAdapter.setRankingInfo(data.getId(), data.getExposeTitle(),data.getText(), data.getTab_id());
        leaderboardFooterAdapter.setDataList(this.mData.getProducts());

        // The marker is added after setDataList so it sits at the end of the products; a type of 0
        // or less shows no "more" cell.
        if(data.getType() > 0) {
            LeaderProductBean leaderProductBean = new LeaderProductBean();
            leaderProductBean.is_more = true;
            leaderboardFooterAdapter.addData(leaderProductBean);
        }
    }
}
