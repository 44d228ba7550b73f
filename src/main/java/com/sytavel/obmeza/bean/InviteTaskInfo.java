/*
 * Binds a task id to a lottery id, both final strings fixed at construction.
 */
package com.sytavel.obmeza.bean;

public class InviteTaskInfo {
    public final String task_id;
    public final String lottery_id;

    public InviteTaskInfo(String task_id, String lottery_id) {
        this.task_id = task_id;
        this.lottery_id = lottery_id;
    }
}
