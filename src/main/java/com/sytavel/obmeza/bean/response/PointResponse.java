package com.sytavel.obmeza.bean.response;

/**
 * Reply to sharing a post (patlife/send_share_post_point): the points toast text, if any.
 */
public class PointResponse {
    public String point_toast;
}
