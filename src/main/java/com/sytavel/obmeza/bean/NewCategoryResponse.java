package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * First-level category nodes of the category tab (home/navigation/new_app).
 */
public class NewCategoryResponse {
    private List<Node> nodes;

    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Tags each first-level node for exposure and click tracking, as the second level does with
     * initNewSecondLevelNodeTrackInfo. Null nodes are skipped but still use up a position.
     */
    public void setTrackInfo() {
        if (nodes == null) {
            return;
        }
        String eventName = "category_app_first_level_root";
        for (int k = 0; k < nodes.size(); k++) {
            Node node = nodes.get(k);
            if (node == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            node.addInNewJsonObject(jsonObject, 1);
            try {
                jsonObject.put(TrackingKeys.eventName, eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            node.setPagePositionContent(jsonObject);
            node.setPagePositionId(String.format("category_app_first_level-root-default-%s",
                    TrackParamsUtil.formatThreeDigits(k + 1)));
            node.setEventName(eventName);
        }
    }
}
