/*
 * Serializable page of comments: a total count and a list of LifeNewCommentBean. The two are set
 * independently, so nothing ties the count to the list size.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class CommentResponse implements Serializable {
    private int comment_totalCount;
    private List<LifeNewCommentBean> comment_list;

    public int getComment_totalCount() {
        return comment_totalCount;
    }

    public List<LifeNewCommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_totalCount(int comment_totalCount) {
        this.comment_totalCount = comment_totalCount;
    }

    public void setComment_list(List<LifeNewCommentBean> comment_list) {
        this.comment_list = comment_list;
    }
}
