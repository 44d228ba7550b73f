package com.sytavel.obmeza.widget.pagecontainer.dummy;

public class ExposurePosition {
    /**
     * Marked transient, so Java serialization and Gson skip this position.
     */
    public transient int childPosition;//for item no
}
