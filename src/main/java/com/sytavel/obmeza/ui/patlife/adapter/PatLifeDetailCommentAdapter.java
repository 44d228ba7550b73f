/*
 * Binds comment rows of a post detail page and builds the tracking parameters for each row.
 * getTrackParams reuses the inherited trackParams map. It may add a "view reply" event and a
 * "comment reply" event for the row. Each event is stored under its code and again under a
 * combined code.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeDetailCommentHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class PatLifeDetailCommentAdapter extends BaseTrackAdapter<LifeNewCommentBean> {
    public PatLifeDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // The map is cleared at the start of every call, so a result that is held onto is
        // overwritten by the next call.
        trackParams.clear();

        LifeNewCommentBean commentBean = mDataList.get(position);
        // A null item returns the empty map and skips both events.
        if(commentBean == null) return trackParams;

        JSONObject json = new JSONObject();
        try {
            if(commentBean.getSecondary_comment_list() != null && !commentBean.getSecondary_comment_list().isEmpty()){
                // The view-reply event is only added when the item has secondary comments and
                // isExpanded is 2, or when isExpanded is 0 with more than one reply. For example,
                // 0 with a single reply adds nothing.
                if(commentBean.getIsExpanded() == 2
                        || (commentBean.getIsExpanded() == 0
                        && commentBean.getSecondary_comment_list().size() > 1)) {

                    json.put(TrackingKeys.eventName, "patlife_details_view_reply");
                    // The adapter position is made one-based before formatting, so row 0 passes 1
                    // to formatThreeDigits.
                    String eventCode = String.format("%s-%s-default-%s", "patlife_details", "view_reply", EventParams.formatThreeDigits(position + 1));

                    trackParams.put(eventCode, json);
                    // The same JSONObject is stored under both keys. The second key is the code,
                    // then newTrackTag, then the code again.
                    String dsmEventCode = eventCode + TrackingKeys.newTrackTag + eventCode;
                    trackParams.put(dsmEventCode, json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject reply = new JSONObject();
        try {
            // The reply event is skipped when isEqualUserId is true. The comment id goes into the
            // event code, so each comment gets its own key.
            if(!commentBean.isEqualUserId()) {
                reply.put(TrackingKeys.eventName, "patlife_details_comment_reply");
                String eventCode2 = String.format("%s-%s-%s-001", "patlife_details", "comment_reply", String.valueOf(commentBean.getComment_id()));

                trackParams.put(eventCode2, reply);
                trackParams.put(eventCode2 + TrackingKeys.newTrackTag + eventCode2, reply);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return trackParams;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeDetailCommentHolder commentHolder = (PatLifeDetailCommentHolder) holder;
        // The adapter is passed to the holder along with the item and context.
        commentHolder.onBindView(position, mDataList.get(position), mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_patlife_detail_comment, viewGroup, false);
        PatLifeDetailCommentHolder holder = new PatLifeDetailCommentHolder(inflate);
        return holder;
    }

}
