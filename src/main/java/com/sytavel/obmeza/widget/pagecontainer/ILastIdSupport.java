/*
 * Contract for objects that report a long identifier through getId.
 */
package com.sytavel.obmeza.widget.pagecontainer;

public interface ILastIdSupport {
    long getId();
}
