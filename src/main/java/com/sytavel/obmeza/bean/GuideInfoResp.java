/*
 * Holds a list of guide entries, each with an image, a title, description lines, detail text and
 * an id, plus a push popup block.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class GuideInfoResp {
    public List<GuideItemInfo> list;
    public UpdateBroadcastBean.PopupBean push_popup;

    /**
     * Non-static inner class holding one guide entry's public fields.
     */
    public class GuideItemInfo {
        public String image_url;
        public String title;
        public List<String> des;
        public String detail;
        public int id;
    }
}
