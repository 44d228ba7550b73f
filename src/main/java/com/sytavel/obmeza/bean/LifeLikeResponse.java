/*
 * Carries a like count and two separate like flags, isLiked and is_liked, which are stored
 * independently; toString prints all three.
 */
package com.sytavel.obmeza.bean;

public class LifeLikeResponse {
    public int likes_count;
    public int isLiked;//0是没点赞，1是已经点赞
    public int is_liked;//这是comment的点赞


    @Override
    public String toString() {
        return "LifeLikeResponse{" +
                "likes_count=" + likes_count +
                ", isLiked=" + isLiked +
                ", is_liked=" + is_liked +
                '}';
    }
}
