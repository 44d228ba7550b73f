/*
 * Plain record of a points unlock tied to a user and a post.
 */
package com.sytavel.obmeza.bean;

public class PointsTargetUnlockBean {

    public long id;
    public long user_id;
    public int points;
    public String created_at;
    public String updated_at;
    public long post_id;
}
