/*
 * Serializable key-value choice lists for a review: years, weight, height and size evaluation.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class ReviewOptions implements Serializable {
    public List<KV> years;
    public List<KV> weight;
    public List<KV> height;
    /**
     * 尺码评定
     */
    public List<KV> size_evaluation;
}
