package com.sytavel.obmeza.bean;

/**
 * The option tree element of Option_2 under the name some views use for its nested types.
 */
public class OptionItem extends Option_2 {
}
