/*
 * Carries a JS method name and optional lottery and task ids; needRequestApi is true only when
 * both ids are non-empty.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

public class BlackFiveShareJsEntity {

    private String lottery_id;
    private String task_id;

    public String getLottery_id() {
        return lottery_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    private String methodName;

    public BlackFiveShareJsEntity(String methodName) {
        this.methodName = methodName;
    }

    /**
     * TextUtils.isEmpty counts null as empty, so either id missing from the data makes this false.
     */
    public boolean needRequestApi() {
        return !TextUtils.isEmpty(task_id) && !TextUtils.isEmpty(lottery_id);
    }


}
