package com.sytavel.obmeza.bean;

/**
 * One color of the product detail's option list, with its groups and sizes: the option tree
 * element of Option_2 under the name the product detail reply and its selector use.
 */
public class ProductOption extends Option_2 {
}
