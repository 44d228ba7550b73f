package com.sytavel.obmeza.bean.response;

/**
 * Reply to following or unfollowing a member: the new state (1 = following). followUserId and
 * fromPosition are set on the client to find the row that asked.
 */
public class LifeFollowResp {
    public int is_follow;

    public long followUserId;
    public int fromPosition;
}
