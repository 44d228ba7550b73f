/*
 * Base class for home-page module beans. It holds the fields every module shares (type, style,
 * image size, page position id and raw position content) plus transient layout and exposure state
 * that Gson neither reads nor writes. Subclass convert methods call getPositonPre and
 * getPositionModuleID, which split page_position_id at its last dash.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;

public class HomeInfoBean {

    public String type;
    public String extra_position_msg;
    public int style;
    public JsonElement position_content;
    public transient int indexForExposure = 0;
    public transient int innerItemIndex=0;
    public int image_width;
    public int image_height;
    public String page_position_id;
    // Display style the latest v height
    public transient int itemViewHeight=View.NO_ID;
    // Display style the latest v width
    public transient int itemViewWidth=View.NO_ID;

    /**
     * Copies the HomeInfoBean shared common fields into the given bean.
     */
    public <T extends HomeInfoBean> T clone(T copy) {

        // Writes into the given object and returns that same object; no new bean is created.
        // extra_position_msg, the item view sizes and paddingHorizontal are not copied.
        copy.type = this.type;
        copy.style = this.style;
        copy.innerItemIndex = this.innerItemIndex;
        copy.indexForExposure = this.indexForExposure;
        copy.image_width = this.image_width;
        copy.image_height = this.image_height;
        copy.page_position_id = this.page_position_id;
        copy.position_content = this.position_content;
        return copy;
    }

    public String getExtraMsg() {
        // Replaces a null message with an empty string and keeps it, so this never returns null.
        if (extra_position_msg == null) {
            extra_position_msg = "";
        }
        return extra_position_msg;
    }

    public float getProportion() {
        // Height over width, or 0 when width is 0; for example, height 400 and width 800 give 0.5.
        return image_width == 0 ? 0f : image_height * 1f / image_width;
    }

    private transient int paddingHorizontal=20;
    public void setPaddingHorizontal(int horizontal){
        paddingHorizontal=horizontal;
    }

    public int getPaddingHorizontal(float scale){
        // Halves the padding with a shift, then scales and rounds it. The default 20 becomes 10,
        // and a scale of 2.5 gives 25.
        return Math.round(scale * (paddingHorizontal >>> 1));
    }

    public String getPositionModuleID() {
        if (TextUtils.isEmpty(page_position_id)) {
            return "";
        } else {
            // For example, home-banner-12 gives 12. An id with no dash, or whose only dash is at
            // index 0, gives an empty string.
            if (page_position_id.lastIndexOf("-") > 0) {
                return page_position_id.substring(page_position_id.lastIndexOf("-") + 1);
            } else {
                return "";
            }
        }
    }

    public String getPositonPre() {
        if (TextUtils.isEmpty(page_position_id)) {
            return "";
        } else {
            if (page_position_id.lastIndexOf("-") > 0) {
                // For example, home-banner-12 gives home_banner, with each remaining dash replaced
                // by an underscore.
                return page_position_id.substring(0, page_position_id.lastIndexOf("-")).replace("-", "_");
            } else {
                return "";
            }
        }
    }
}
