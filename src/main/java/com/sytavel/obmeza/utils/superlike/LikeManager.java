/*
 * Tracks like animations in two lists, active ones being drawn and idle ones kept for reuse, and
 * holds a combo count capped at the capacity. Recycling moves one animation from active to idle;
 * clearAll does that for every active one and then resets it.
 */
package com.sytavel.obmeza.utils.superlike;

import java.util.ArrayList;
import java.util.List;

/**  LikeManager
 *
 * @function: 点赞动画管理类, 用来管理点赞动画的生命周期
 */
public class LikeManager {
    //点赞图标的总数量， 在该控件上限制的总点赞数量
    private int capacity;
    //当前连击的点赞数量
    private int likeNum;
    //活跃的点赞
    private List<LikeAnimation> activeLikes;
    //闲置的点赞
    private List<LikeAnimation> idleLikes;

    LikeManager(int capacity, int likeNum) {
        this.capacity = capacity;
        this.likeNum = likeNum;
        this.activeLikes = new ArrayList<>(capacity);
        this.idleLikes = new ArrayList<>(capacity);
    }

    /**
     * Clamps to capacity: with capacity 20, setLikeNum(50) stores 20 and setLikeNum(5) stores 5.
     * The constructor does not clamp.
     */
    public void setLikeNum(int maxLikeNum) {
        if (maxLikeNum > this.capacity) {
            this.likeNum = this.capacity;
        } else {
            this.likeNum = maxLikeNum;
        }
    }

    List<LikeAnimation> getActiveLikes() {
        return activeLikes;
    }

    boolean isActive() {
        return activeLikes.size() > 0;
    }

    void recycleLike(LikeAnimation like) {
        //将动画从活跃队列移到闲置队列
        this.activeLikes.remove(like);
        this.idleLikes.add(like);
    }

    void clearAll() {
        // Walks backward because recycleLike removes the entry from activeLikes; a forward index
        // would skip the element shifted into the removed slot.
        for (int i = activeLikes.size() - 1; i >= 0; i--) {
            //清除所有活跃动画
            LikeAnimation activeLike = activeLikes.get(i);
            //将动画从活跃队列移到闲置队列
            recycleLike(activeLike);
            activeLike.reset();
        }
    }
}
