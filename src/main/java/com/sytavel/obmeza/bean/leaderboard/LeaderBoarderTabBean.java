package com.sytavel.obmeza.bean.leaderboard;

/**
 * A category tab of a ranking.
 */
public class LeaderBoarderTabBean {
    private int id;
    private String name;
    private String exposeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getExposeName() {
        return exposeName;
    }
}
