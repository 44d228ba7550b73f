/*
 * Result of submitting a review: a points toast from LoginAndRegisterResponse, success and
 * content-error tips, and upload image info.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.bean.LoginAndRegisterResponse.PatPointToast

class ReviewResult {
    var pat_point_toast: PatPointToast? = null
    var review_success_tips: String? = null
    var content_error_tips: String? = null
    var upload_image_info: UploadImageInfo? = null
}
