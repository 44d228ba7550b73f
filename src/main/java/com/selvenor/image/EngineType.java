/*
 * Keys under which ImageConfig and ImageManager register and select image engines.
 */
package com.selvenor.image;

public enum EngineType {

    GLIDE,
    FRESCO,
    OTHER,
    WHATEVER

    ;
}
