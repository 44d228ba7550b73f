/*
 * Holds one comment: its author and reply target, like and report state, timestamp, post id, and
 * nested replies of the same type. getReplySize counts the replies, and isEqualUserId checks
 * whether the author is the current user by comparing against ObmezaApplication.getUid().
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.List;

public class LifeNewCommentBean {
    private long comment_id;
    private int comment_status;
    private String comment_text;
    private String comment_fromUserAvator;
    private long comment_fromUserId;
    private String comment_fromUserName;
    private String comment_toUserName;
    private long comment_toUserId;
    private long parent_id;
    /**
     * A three-state value: 0 means setExpanded was never called, 1 means expanded and 2 means
     * collapsed. getIsExpanded returns the raw value, so callers can tell "unset" apart from
     * "collapsed".
     */
    private int isExpanded;
    private int likes_count;
    private int is_liked;
    private int report_status;
    private long created_at_timestamp;
    private long post_id;
    /**
     * Replies use this same class, so a reply can carry its own list; the field stays null until
     * it is set.
     */
    private List<LifeNewCommentBean> secondary_comment_list;

    public long getComment_id() {
        return comment_id;
    }

    public int getComment_status() {
        return comment_status;
    }

    public String getComment_text() {
        return comment_text;
    }

    public String getComment_fromUserAvator() {
        return comment_fromUserAvator;
    }

    public long getComment_fromUserId() {
        return comment_fromUserId;
    }

    public String getComment_fromUserName() {
        return comment_fromUserName;
    }

    public String getComment_toUserName() {
        return comment_toUserName;
    }

    public long getComment_toUserId() {
        return comment_toUserId;
    }

    public long getParent_id() {
        return parent_id;
    }

    public int getIsExpanded() {
        return isExpanded;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getReport_status() {
        return report_status;
    }

    public long getCreated_at_timestamp() {
        return created_at_timestamp;
    }

    public long getPost_id() {
        return post_id;
    }

    /**
     * Returns 0 for a null list, so callers can size reply views without a null check;
     * getSecondary_comment_list still returns null in that case.
     */
    public int getReplySize() {
        if (null == secondary_comment_list) {
            return 0;
        }
        return secondary_comment_list.size();
    }

    public List<LifeNewCommentBean> getSecondary_comment_list() {
        return secondary_comment_list;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public void setComment_fromUserAvator(String comment_fromUserAvator) {
        this.comment_fromUserAvator = comment_fromUserAvator;
    }

    public void setComment_fromUserId(long comment_fromUserId) {
        this.comment_fromUserId = comment_fromUserId;
    }

    public void setComment_fromUserName(String comment_fromUserName) {
        this.comment_fromUserName = comment_fromUserName;
    }

    public void setComment_toUserName(String comment_toUserName) {
        this.comment_toUserName = comment_toUserName;
    }

    public void setComment_toUserId(long comment_toUserId) {
        this.comment_toUserId = comment_toUserId;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Stores 1 for true and 2 for false, never 0, so after any call getIsExpanded no longer
     * reports the unset state.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded ? 1 : 2;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public void setCreated_at_timestamp(long created_at_timestamp) {
        this.created_at_timestamp = created_at_timestamp;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public void setSecondary_comment_list(List<LifeNewCommentBean> secondary_comment_list) {
        this.secondary_comment_list = secondary_comment_list;
    }

    /**
     * Only the value 1 counts as expanded; both the unset 0 and the collapsed 2 give false.
     */
    public boolean isExpanded() {
        return isExpanded == 1;
    }

    /**
     * True when the comment's author id equals the current user id. An author id left at 0 matches
     * whenever getUid() also returns 0.
     */
    public boolean isEqualUserId() {
        return ObmezaApplication.getUid() == comment_fromUserId;
    }
}
