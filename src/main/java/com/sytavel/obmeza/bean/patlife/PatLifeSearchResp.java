package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * Reply of the member search: members matching the keyword, or recommended ones.
 */
public class PatLifeSearchResp {
    private List<PatLifeSearchBean> searched_users;
    private List<PatLifeSearchBean> recommend_users;

    public List<PatLifeSearchBean> getSearched_users() {
        return searched_users;
    }

    public List<PatLifeSearchBean> getRecommend_users() {
        return recommend_users;
    }
}
