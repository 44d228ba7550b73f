/*
 * Carries one coupon's data, its code, discount amounts, limits, dates, flags and the categories
 * or products it applies to, through a getter and setter per field. Amounts and times are stored
 * as strings and flags as ints, with no parsing or checks anywhere here. It can be written with
 * Java serialization only while deleted_at and product_ids hold serializable values.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class CouponInfo implements Serializable {

    /**
     * Flags such as this one are plain ints; nothing here limits them to 0 or 1.
     */
    private int is_once_voided;
    private int id;
    private String coupon;
    /**
     * Discount amounts and limits are strings, so callers must parse them before any arithmetic.
     */
    private String discount;
    private int user_id;
    private int case_id;
    /**
     * Times are kept as the raw strings received; no date parsing happens here.
     */
    private String expiration_time;
    private int enabled;
    /**
     * Typed as Object, so it holds whatever value the deserialiser produced, and a caller must
     * check its type before use.
     */
    private Object deleted_at;
    private String created_at;
    private String updated_at;
    private int is_superposition; // 是否可以叠加使用：0 否 1 是
    private String max_amount;
    private String activation_time;
    private String as_gold;
    private String reduce_gold;
    /**
     * New-user, old-user and self discounts are separate strings; nothing in this class picks one
     * of them.
     */
    private String new_user_discount;
    private int is_random_discount;
    private String old_user_discount;
    private String self_discount;
    private String coupontype;
    private String channels;
    /**
     * Category ids arrive as one string, while product ids below are a list of longs.
     */
    private String category_ids;
    private String coupon_grade;
    /**
     * May be null; it is the only collection field.
     */
    private List<Long> product_ids;
    //红人优惠券低价
    private String ambassador_discount;
    //是否是红人专享（1表示红人专享）
    private int is_ambassador;

    /**
     * Getters return fields directly and setters store values as given, without validation.
     */
    public String getAmbassador_discount() {
        return ambassador_discount;
    }

    public int getIs_ambassador() {
        return is_ambassador;
    }

    public void setAmbassador_discount(String ambassador_discount) {
        this.ambassador_discount = ambassador_discount;
    }

    public void setIs_ambassador(int is_ambassador) {
        this.is_ambassador = is_ambassador;
    }

    public int getIs_once_voided() {
        return is_once_voided;
    }

    public void setIs_once_voided(int is_once_voided) {
        this.is_once_voided = is_once_voided;
    }

    public int getId() {
        return id;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDiscount() {
        return discount;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getCase_id() {
        return case_id;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public int getEnabled() {
        return enabled;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getIs_superposition() {
        return is_superposition;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public String getActivation_time() {
        return activation_time;
    }

    public String getAs_gold() {
        return as_gold;
    }

    public String getReduce_gold() {
        return reduce_gold;
    }

    public String getNew_user_discount() {
        return new_user_discount;
    }

    public int getIs_random_discount() {
        return is_random_discount;
    }

    public String getOld_user_discount() {
        return old_user_discount;
    }

    public String getSelf_discount() {
        return self_discount;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public String getChannels() {
        return channels;
    }

    public String getCategory_ids() {
        return category_ids;
    }

    public String getCoupon_grade() {
        return coupon_grade;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this coupon.
     */
    public List<Long> getProduct_ids() {
        return product_ids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCase_id(int case_id) {
        this.case_id = case_id;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setIs_superposition(int is_superposition) {
        this.is_superposition = is_superposition;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public void setActivation_time(String activation_time) {
        this.activation_time = activation_time;
    }

    public void setAs_gold(String as_gold) {
        this.as_gold = as_gold;
    }

    public void setReduce_gold(String reduce_gold) {
        this.reduce_gold = reduce_gold;
    }

    public void setNew_user_discount(String new_user_discount) {
        this.new_user_discount = new_user_discount;
    }

    public void setIs_random_discount(int is_random_discount) {
        this.is_random_discount = is_random_discount;
    }

    public void setOld_user_discount(String old_user_discount) {
        this.old_user_discount = old_user_discount;
    }

    public void setSelf_discount(String self_discount) {
        this.self_discount = self_discount;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setCategory_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public void setCoupon_grade(String coupon_grade) {
        this.coupon_grade = coupon_grade;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show up here.
     */
    public void setProduct_ids(List<Long> product_ids) {
        this.product_ids = product_ids;
    }
}
