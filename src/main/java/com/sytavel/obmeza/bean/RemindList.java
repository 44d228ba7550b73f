/*
 * Holds a list of reminders. Each reminder has a position string, an int reminder_type and an int
 * clicked, all set by its only constructor.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class RemindList {

    public ArrayList<Reminder> reminders;

    public static class Reminder {
        public String position;
        public int reminder_type;
        public int clicked;

        public Reminder(String position, int reminder_type, int clicked) {
            this.position = position;
            this.reminder_type = reminder_type;
            this.clicked = clicked;
        }
    }

}
