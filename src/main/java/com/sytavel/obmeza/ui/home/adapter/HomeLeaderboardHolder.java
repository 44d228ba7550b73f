/*
 * Binds one leaderboard module on the home page. It sets the title text, color and background
 * image, fills a horizontal list of product cells through HomeLeaderboardAdapter, and wires a
 * "more" link that opens the full leaderboard. Product and "more" clicks are reported through
 * TrackDispatcher. refresh() reports exposure for every product plus the "more" link to the
 * module's exu. It depends on onBindViewHolder having stored moduleInfo first, and until then it
 * returns early.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.RankList;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import callback.ItemClickListener;

import page.PageUri;

import java.util.HashMap;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class HomeLeaderboardHolder extends BasicViewHolder<ModuleInfo<RankList>> implements ModuleRefreshListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.board_title)
    TextView boardTitle;
    @BindView(R.id.rank_more)
    TextView rankMore;
    @BindView(R.id.board_list)
    RecyclerView boardList;
    /**
     * Created anew on every bind, so items from a previous module never stay in the list.
     */
    private HomeLeaderboardAdapter adapter;
    /**
     * Set by onBindViewHolder and read by refresh(); it is null until the first bind.
     */
    private ModuleInfo<RankList> moduleInfo;

    public HomeLeaderboardHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_leaderboard, parent, false));
    }

    @Override
    public void refresh() {
        // Nothing is reported before a bind or when the module has no rank data.
        if (moduleInfo == null || moduleInfo.mapping == null || moduleInfo.mapping.data == null) return;
        HashMap<String, JSONObject> map = new HashMap<>();
        RankList rankList = moduleInfo.mapping.data;

        if (rankList.getFront_products() != null) {
            for (int i = 0; i < rankList.getFront_products().size(); i++) {
                // The payload is rebuilt from the module's position content on each loop pass,
                // then the ranking fields and this product's ref_id are added.
                JSONObject postContent = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    if (rankList.getRank() != null) {
                        postContent.put("ranking_id", rankList.getRank().getRank_id());
                        postContent.put("ranking_title", rankList.getRank().getRank_en_type());
                    }
                    if (rankList.getFront_products().get(i) != null)
                        postContent.put("ref_id", rankList.getFront_products().get(i).product_id);
                    postContent.put(TrackingKeys.eventKey, moduleInfo.getTrackEventName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each product is stored under two keys that share one payload: the old-style
                // position name, and the new name joined to the old one by
                // TrackingKeys.newTrackTag. For product 0 that is positionId1 and positionId2 +
                // tag + positionId1.
                String positionId1 = moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String positionId2 = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                map.put(positionId1, postContent);
                map.put(positionId2 + TrackingKeys.newTrackTag + positionId1, postContent);
            }
        }

        // The "more" link gets its own pair of entries under the fixed names "rank-more-001" and
        // "headerviewmore-001". Its payload has the ranking fields but no ref_id.
        JSONObject postContent = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
            if (rankList.getRank() != null) {
                postContent.put("ranking_id", rankList.getRank().getRank_id());
                postContent.put("ranking_title", rankList.getRank().getRank_en_type());
            }
            postContent.put(TrackingKeys.eventKey, moduleInfo.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String positionId1 = moduleInfo.getPositionName("rank-more-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String positionId2 = moduleInfo.getNewPositionName("headerviewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        map.put(positionId1, postContent);
        map.put(positionId2 + TrackingKeys.newTrackTag + positionId1, postContent);

        // Exposure is reported only when the module carries an exu. The "1" is passed through
        // unchanged.
        if (moduleInfo.exu != null) {
            moduleInfo.exu.trackExposure(map, "1");
        }
    }

    @Override
    public void onBindViewHolder(final int position, final ModuleInfo<RankList> info) {
        // The info is stored before the null check, so refresh() always sees the latest module.
        // When that module has no data, refresh() then returns early.
        moduleInfo = info;
        RankList rankList = info.mapping.data;
        if (rankList == null) {
            return;
        }
        if (rankList.getMargin() != null) {
            // Padding comes from the server-sent margin scaled by DENSITY, and it is applied only
            // when a margin is present.
            rankList.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }
        adapter = new HomeLeaderboardAdapter(getContext());
        boardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        boardList.setAdapter(adapter);


        if (rankList.getText() != null) {
            boardTitle.setText(rankList.getText().getContent());
            // Only "#" followed by 6 or 8 hex digits is applied, e.g. "#FF5500" or "#80FF5500".
            // Anything else keeps the current text color.
            if (rankList.getText().getColor().matches("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})")) {
                boardTitle.setTextColor(Color.parseColor(rankList.getText().getColor()));
            }
            // The background image is loaded only for a non-empty URL, so a missing one leaves
            // backImg as it was.
            if (!TextUtils.isEmpty(rankList.getText().getBackground()))
                ImageLoaderManager.getInstance().loadWithTransform(getContext(), backImg, rankList.getText().getBackground(), 0);

        }
        adapter.setDataList(rankList.getFront_products());
        adapter.setOnItemClickListener(new ItemClickListener<ProductPojo>() {
            @Override
            public void onItemClick(int position, ProductPojo data, String strExtras) {
                // This position is the tapped cell's index in the horizontal list, passed in by
                // the adapter. It hides the module's own position from the bind call.
                String positionId1 = info.getPositionName(position, info.getModuleName(), info.getMenuIndex());
                String positionId2 = info.getNewPositionName(position, info.getModuleName(), info.getMenuIndex());
                JSONObject postContent = Util.toJsonObject(info.getPosition_content());
                try {
                    // getRank() is not checked here. If it is null, the resulting exception is
                    // caught, and the payload then lacks the ranking fields and ref_id.
                    postContent.put("ranking_id", rankList.getRank().getRank_id());
                    postContent.put("ranking_title", rankList.getRank().getRank_en_type());
                    postContent.put("ref_id", data.product_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String event = info.getTrackEventName();
                if (info.exu != null) {
                    // The click is tracked only when exu exists, but the product detail page opens
                    // either way.
                    TrackDispatcher.trackClick(new TrackClickBean(info.exu.page, event, positionId2, positionId1, postContent));
                }
                new ProductLauncherBuilder()
                        .setContext(getContext())
                        .setProductId(data.product_id)
                        .setImageUrl(data.getImageUrl())
                        .start(getContext());

            }
        });

        rankMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" click is tracked only when the context is a PageUri, and it uses that
                // context as the page. Its payload starts empty instead of from the position
                // content.
                if (getContext() instanceof PageUri) {
                    String positionId1 = info.getPositionName("rank-more-001", info.getModuleName(), info.getMenuIndex());
                    String positionId2 = info.getNewPositionName("headerviewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                    JSONObject postContent = new JSONObject();
                    try {
                        postContent.put("ranking_id", rankList.getRank().getRank_id());
                        postContent.put("ranking_title", rankList.getRank().getRank_en_type());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String event = info.getTrackEventName();
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) getContext(), event, positionId2, positionId1, postContent));
                }
                // The leaderboard page opens only when rank info exists, since its id is required.
                if (rankList.getRank() != null) {
                    LeaderboardActivity.launch(getContext(), rankList.getRank().getRank_id(), 0);
                }
            }
        });

    }
}
