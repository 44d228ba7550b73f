/*
 * Holds one shared, publicly mutable string list that starts empty.
 */
package com.sytavel.obmeza.utils;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
    public final static List<String> stringList = new ArrayList<String>() {
    };
}
