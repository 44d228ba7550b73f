/*
 * Groups a titled list of ToolBean items, order info and the share and check-in entries; Tools is
 * an inner, non-static class.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ToolList {
    public Tools tools;
    public AccountShippingInfo order_info;
    public ToolBean share;
    public ToolBean checkIn;

    public class Tools {
        public String title;
        public List<ToolBean> items;
    }

}
