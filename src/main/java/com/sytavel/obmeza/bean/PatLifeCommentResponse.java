/*
 * Result of posting a comment: its id, total comment count and popup.
 */
package com.sytavel.obmeza.bean;

public class PatLifeCommentResponse {
    public int comment_id;
    public int comment_totalCount;//评论总数
    public SimplePopupBean push_popup;
}
