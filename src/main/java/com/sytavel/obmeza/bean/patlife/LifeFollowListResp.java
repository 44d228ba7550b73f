package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * One page of a followers or following list (patlife/follow_user_list).
 */
public class LifeFollowListResp {
    public List<LifeFollowUserPojo> user_list;
}
