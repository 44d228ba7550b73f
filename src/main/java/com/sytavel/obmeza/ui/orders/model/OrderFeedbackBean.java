/*
 * Serializable holder of the delivery and customer-service feedback option lists. Its per-section
 * ratings default to 5 and are transient, so they are not serialized.
 */
package com.sytavel.obmeza.ui.orders.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderFeedbackBean implements Serializable {

    @Keep
    public ArrayList<CheckBoxBean> delivery_feedback;
    @Keep
    public ArrayList<CheckBoxBean> customer_service_feedback;
    @Keep
    public boolean has_feedback_added_by_frontend;
    public boolean sortAddedByHan = true;

    public transient float dRating = 5f;
    public transient float cRating = 5f;

    public OrderFeedbackBean(ArrayList<CheckBoxBean> d, ArrayList<CheckBoxBean> cs, boolean hasFB) {
        delivery_feedback = d;
        customer_service_feedback = cs;
        has_feedback_added_by_frontend = hasFB;
    }

    public OrderFeedbackBean() {
    }

    /**
     * Builds new list objects, so adding or removing items on the copy leaves this bean's lists
     * intact, but the CheckBoxBean items themselves are shared; both lists must be non-null.
     */
    @NonNull
    @Override
    public OrderFeedbackBean clone() {// shallow clone
        OrderFeedbackBean b = new OrderFeedbackBean();
        b.delivery_feedback = new ArrayList<>(delivery_feedback);
        b.customer_service_feedback = new ArrayList<>(customer_service_feedback);
        b.has_feedback_added_by_frontend = has_feedback_added_by_frontend;
        b.dRating = dRating;
        b.cRating = cRating;
        b.sortAddedByHan = sortAddedByHan;
        return b;
    }
}
