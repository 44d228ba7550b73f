/*
 * One guarantee entry with text, background, image and action, every field nullable.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ServiceGuaranteeValue(var text:TextValue?,
                                 var background:TextValue?,
                                 var img:ImgX?,
                                 var action: Action?)
