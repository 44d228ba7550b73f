/*
 * Holds a post's details, recommendations, share texts and a result code; post_info and
 * recommend_info start non-null.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class LifeDetailResponse {

    public PostInfo post_info = new PostInfo();
    public ArrayList<RecommendInfo> recommend_info = new ArrayList<>();
    public int is_today_first_share;//1 代表当天首次分享的
    public String no_share_text;
    public String share_text;
    public String share_popup_text;
    public int result_code;

    /**
     * Returns true only when is_today_first_share equals 1; 0 and every other value give false.
     */
    public boolean noShowToday() {
        return is_today_first_share == 1;
    }


    /**
     * Prints only post_info, recommend_info and result_code; the share fields are left out.
     */
    @Override
    public String toString() {
        return "LifeDetailResponse{" +
                "post_info=" + post_info +
                ", recommend_info=" + recommend_info +
                ", result_code=" + result_code +
                '}';
    }
}
