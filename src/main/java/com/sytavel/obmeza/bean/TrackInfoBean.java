package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * Capitalized field names match the tracking JSON keys; Date is kept as a formatted string and
 * never parsed here.
 */
public class TrackInfoBean implements Serializable {

    /**
     * ItemNode : null
     * Date : 2016-09-04 20:51:52
     * StatusDescription : Shipment on hold for customs clearance
     * Details : null
     * checkpoint_status : pickup
     */

    public String ItemNode;
    public String Date;
    public String StatusDescription;
    public String Details;
    public String checkpoint_status;
    public String status;
    public String track_title;
    public String order_status;

    public String download_url;

    public String whatsapp_link;
}
