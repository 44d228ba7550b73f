/*
 * Shows one tracked event in detail. onCreate reads the event type and list index from the intent,
 * and getEvent looks the event up in the matching list of TrackEventCache. bindEvent then fills
 * the data-bound layout from the binding made in createContentView. JSON parts are shown only
 * where they exist, and the exposure and page sections are switched by the event's status.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BasePositionDetailBinding;

import tracking.NoPageTrack;

import org.json.JSONObject;

@NoPageTrack
public class TrackEventDetailActivity extends BaseAct {
    private BasePositionDetailBinding binding;
    /**
     * Selects which of the four cache lists (types 1 to 4) the event comes from; eventIndex is its
     * position in that list.
     */
    private int eventType;
    private int eventIndex;

    @Override
    public String getPageName() {
        return "track";
    }

    /**
     * A null event leaves the layout unfilled. Text fields are set every time, but each JSON
     * viewer is bound only when its object is non-null, so a missing part leaves that viewer
     * untouched.
     */
    private void bindEvent(final TrackEventBean trackEventBean) {
        if (trackEventBean == null) {
            return;
        }
        binding.tvTrackId.setText(trackEventBean.getTrackId());
        binding.tvSourceName.setText(trackEventBean.getSourceName());
        JSONObject eventJsonObject = trackEventBean.getEventJson();
        JSONObject userJsonObject = trackEventBean.getUserJson();
        if (eventJsonObject != null) {
            binding.jsonEventView.bindJson(eventJsonObject.toString());
        }
        if (userJsonObject != null) {
            binding.jsonUserView.bindJson(userJsonObject.toString());
        }
        binding.tvOrderNo.setText(trackEventBean.getOrderNo());
        binding.tvCategoryName.setText(trackEventBean.getCategoryName());
        binding.tvBaseUrl.setText(trackEventBean.getBaseUrl());
        binding.tvTime.setText(trackEventBean.getTimeText());
        binding.tvRemark.setText(trackEventBean.getRemark());
        JSONObject extraJsonObject = trackEventBean.getExtraJson();
        JSONObject extraUserJsonObject = trackEventBean.getExtraJson();
        if (extraJsonObject != null) {
            binding.jsonExtraView.bindJson(extraJsonObject.toString());
        }
        if (extraUserJsonObject != null) {
            binding.jsonExtraUserView.bindJson(extraUserJsonObject.toString());
        }
        binding.tvPageName.setText(trackEventBean.getPageName());
        binding.tvRefererName.setText(trackEventBean.getRefererName());
        JSONObject paramsJsonObject = trackEventBean.getParamsJson();
        JSONObject headerJsonObject = trackEventBean.getHeaderJson();
        if (paramsJsonObject != null) {
            binding.jsonParamsView.bindJson(paramsJsonObject.toString());
        }
        if (headerJsonObject != null) {
            binding.jsonHeaderView.bindJson(headerJsonObject.toString());
        }
        JSONObject itemJsonObject = trackEventBean.getItemJson();
        if (itemJsonObject != null) {
            binding.jsonItemView.bindJson(itemJsonObject.toString());
        }
        // Status 1 (click) hides both the exposure and page layouts and relabels the id and
        // content fields for events. Status 4 (exposure) shows the exposure layout with the screen
        // name, and status 2 (page) shows the page layout with the type name. Any other status, 3
        // included, hides exposure, leaves the page layout as inflated and shows the type name.
        switch (trackEventBean.getStatus()) {
            case 1:
                binding.layoutExposure.setVisibility(View.GONE);
                binding.layoutPage.setVisibility(View.GONE);
                binding.tvIdLabel.setText("event_id: ");
                binding.tvContentLabel.setText("event_content: ");
                break;
            case 4:
                binding.layoutExposure.setVisibility(View.VISIBLE);
                binding.layoutPage.setVisibility(View.GONE);
                binding.viewHiddenOnExposure.setVisibility(View.GONE);
                binding.viewAlsoHiddenOnExposure.setVisibility(View.GONE);
                binding.tvScreenName.setText(trackEventBean.getScreenName());
                break;
            case 2:
                binding.layoutExposure.setVisibility(View.GONE);
                binding.layoutPage.setVisibility(View.VISIBLE);
                binding.viewHiddenOnPage.setVisibility(View.GONE);
                binding.viewAlsoHiddenOnPage.setVisibility(View.GONE);
                binding.viewShownOnPage.setVisibility(View.VISIBLE);
                binding.tvTypeName.setText(trackEventBean.getTypeName());
                break;
            default:
                binding.layoutExposure.setVisibility(View.GONE);
                binding.tvTypeName.setText(trackEventBean.getTypeName());
                break;
        }
    }

    /**
     * Maps type 1 to 4 to the matching cache list. Any other type, including the default 0 when
     * the extra is absent, returns null and bindEvent draws nothing. The index goes straight to
     * get, so it must lie within that list.
     */
    private TrackEventBean getEvent(int index, int type) {
        TrackEventBean trackEventBean = null;
        switch (type) {
            case 1:
                trackEventBean = TrackEventCache.getInstance()
                                                                 .getPageOneEvents()
                                                                 .get(index);
                break;
            case 2:
                trackEventBean = TrackEventCache.getInstance()
                                                                 .getPageTwoEvents()
                                                                 .get(index);
                break;
            case 3:
                trackEventBean = TrackEventCache.getInstance()
                                                                 .getPageThreeEvents()
                                                                 .get(index);
                break;
            case 4:
                trackEventBean = TrackEventCache.getInstance()
                                                                 .getPageFourEvents()
                                                                 .get(index);
                break;
        }
        return trackEventBean;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHeaderView headerView = getCommonHeaderView();
        headerView.setTitle("埋点详情页");
        Intent intent = getIntent();
        if (intent != null) {
            // TrackEventHolder puts the event's status and adapter position into these extras.
            eventType = intent.getIntExtra("trackEventType", 0);
            eventIndex = intent.getIntExtra("trackEventIndex", 0);
        }
        TrackEventBean event = getEvent(eventIndex, eventType);
        bindEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.track_event_detail;
    }

    @Override
    @Nullable
    public View createContentView() {
        // Inflated against a throwaway FrameLayout with attachToParent false, so layout params
        // resolve but the root is returned unattached.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.track_event_detail, new FrameLayout(this), false);
        return binding.getRoot();
    }
}
