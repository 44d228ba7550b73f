/*
 * Gson type token that lets the nullable PDetailBaseArea type be deserialized.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import com.google.gson.reflect.TypeToken
import com.sytavel.obmeza.bean.PDetailBaseArea

class BaseAreaTypeToken : TypeToken<PDetailBaseArea?>()
