/*
 * Claim record mapped from JSON by Gson: a claim flag, its type, a title and message, and claim
 * and user ids, each behind a plain getter and setter.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class CheckUserClaimBean {

    private boolean claim;
    /**
     * SerializedName binds the camel-case fields here and below to snake_case JSON keys, so
     * claim_type, claim_id and user_id land in claimType, claimId and userId.
     */
    @SerializedName("claim_type")
    private String claimType;
    private String title;
    private String message;
    @SerializedName("claim_id")
    private int claimId;
    @SerializedName("user_id")
    private int userId;

    public boolean isClaim() {
        return claim;
    }

    public void setClaim(boolean claim) {
        this.claim = claim;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
