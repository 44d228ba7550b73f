/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.sytavel.obmeza.bean;

public final class PlaceholderBean {
}
