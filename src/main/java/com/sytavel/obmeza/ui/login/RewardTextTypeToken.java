/*
 * Captures RewardText as a Gson type token, for parsing JSON into RewardText.
 */
package com.sytavel.obmeza.ui.login;

import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.bean.RewardText;

class RewardTextTypeToken extends TypeToken<RewardText> {
    final NewSignAct activity;

    RewardTextTypeToken(NewSignAct activity) {
        super();
        this.activity = activity;
    }
}
