/*
 * Holds a single int field, comment_totalCount, read from a response.
 */
package com.sytavel.obmeza.bean;

public class DeleteCommentResponse {
    public int comment_totalCount;
}
