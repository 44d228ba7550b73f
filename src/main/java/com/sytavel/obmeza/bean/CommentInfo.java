/*
 * Serializable comment record with sender and recipient ids, avatars and names, the text, a parent
 * id, a report status and like data. The name getters substitute a localized fallback for blank
 * names. isEqualUserId compares the sender id against the uid from ObmezaApplication.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.Serializable;

@SuppressWarnings("all")
public class CommentInfo implements Serializable {

    /**
     * Fixed so that earlier serialized instances still read back after compatible field changes;
     * changing it makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 8829697595298548251L;

    public long comment_fromUserId;
    public String comment_fromUserAvator;
    public String comment_fromUserName;

    public long comment_toUserId;
    public String comment_toUserAvator;
    public String comment_toUserName;

    public long comment_id;
    public long parent_id;
    public String comment_text;
    public int report_status;

    public int likes_count;
    /**
     * 1:current user had clicked like,0:current user not have clicked like
     */
    public int is_liked;
    public long created_at_timestamp;// 时间戳

    /**
     * Falls back to the obmeza_customer string when the name is null, empty or whitespace only.
     * Otherwise the name is returned untrimmed, so " Ann " stays " Ann " and "   " gives the
     * fallback.
     */
    public String getComment_fromUserName(Context context) {
        if (comment_fromUserName == null) {
            return context.getString(R.string.obmeza_customer);
        }
        return ((TextUtils.isEmpty(comment_fromUserName.trim())) ?
                context.getString(R.string.obmeza_customer) : comment_fromUserName);
    }

    /**
     * Same fallback as getComment_fromUserName, applied to comment_toUserName: a blank name is
     * detected after trimming, but a non-blank one is returned untrimmed.
     */
    public String getComment_toUserName(Context context) {
        if (comment_toUserName == null) {
            return context.getString(R.string.obmeza_customer);
        }
        return ((TextUtils.isEmpty(comment_toUserName.trim())) ?
                context.getString(R.string.obmeza_customer) : comment_toUserName);
    }

    /**
     * Returns false when the uid differs or when reading it throws; the catch turns any exception
     * into false instead of passing it on.
     */
    public boolean isEqualUserId() {
        boolean equal = false;
        try {
            equal = (ObmezaApplication.getUid() == comment_fromUserId);
        } catch (Exception e) {
            equal = false;
        }
        return equal;
    }

    /**
     * Leaves out report_status; every other field appears.
     */
    @Override
    public String toString() {
        return "CommentInfo{" +
                "comment_fromUserAvator='" + comment_fromUserAvator + '\'' +
                ", comment_toUserAvator='" + comment_toUserAvator + '\'' +
                ", comment_fromUserId=" + comment_fromUserId +
                ", comment_fromUserName='" + comment_fromUserName + '\'' +
                ", comment_toUserId=" + comment_toUserId +
                ", comment_toUserName='" + comment_toUserName + '\'' +
                ", comment_text='" + comment_text + '\'' +
                ", comment_id=" + comment_id +
                ", parent_id=" + parent_id +
                ", likes_count=" + likes_count +
                ", created_at_timestamp=" + created_at_timestamp +
                ", is_liked=" + is_liked +
                '}';
    }
}
