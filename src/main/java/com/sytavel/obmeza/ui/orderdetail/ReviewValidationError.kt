/*
 * Enumerates fourteen review validation results: thirteen constants name a score not rated or a
 * field not filled or selected, and ok marks a passing check.
 */
package com.sytavel.obmeza.ui.orderdetail

enum class ReviewValidationError {
    total_score_not_rating,
    quality_score_not_rating,
    design_score_not_rating,
    size_and_fit_not_selected,
    title_not_filled,
    delivery_score_not_rating,
    delivery_low_score_reason_not_filled,
    delivery_low_score_reason_one_not_filled,
    cs_score_not_rating,
    cs_low_score_reason_not_filled,
    cs_low_score_reason_one_not_filled,
    cs_low_score_reason_child_exist_not_filled,
    content_not_filled,
    ok
}
