/*
 * Membership status from the reply: level, a tip, a level-up prompt flag, an optional dialog with
 * item rows, and progress data for MembershipLevelProgress. The nested dialog classes are inner,
 * not static.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.widget.MembershipLevelProgress;

import java.io.Serializable;
import java.util.List;

public class MemberNewInfo implements Serializable {
    public int current_level;

    public String tip;

    public int is_up_level;//0:不提示,1:提示

    public MemberDialogBean dialog;

    public MembershipLevelProgress.LevelProgress level;

    public class MemberDialogBean implements Serializable {

        public String title;

        public String content;

        public List<DialogInfo> items;

        public class DialogInfo implements Serializable {

            public String title;

            public String content;

            public String img;
        }

    }
}
