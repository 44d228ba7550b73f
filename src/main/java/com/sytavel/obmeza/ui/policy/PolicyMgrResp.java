/*
 * Response of the policy-management request: a list of policy sections. Each section has a title,
 * content text, the phrase within the content to make into a link, and optional switch items. The
 * view holders treat a switch item's edit and value fields as on when they equal 1.
 */
package com.sytavel.obmeza.ui.policy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PolicyMgrResp {
    public List<ListBean> list;

    @Keep
    public static class ListBean {

        public String title;
        public String content;
        public String link_content;
        public List<SwitchBean> switch_items;

        @Keep
        public static class SwitchBean {

            public String key;
            public int edit;
            public int value;
            public String display;

        }
    }
}
