package com.sytavel.obmeza.bean;

/**
 * The option tree element of Option_2 under the name the size views use for its nested types.
 */
public class SizeOption extends Option_2 {
}
