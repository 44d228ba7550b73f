/*
 * Gson type token for deserializing the nullable PDetailNewUserEntrance type.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import com.google.gson.reflect.TypeToken
import com.sytavel.obmeza.bean.PDetailNewUserEntrance

class NewUserEntranceTypeToken : TypeToken<PDetailNewUserEntrance?>()
