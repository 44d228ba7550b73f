/*
 * Serializable class with no fields, usable where a Serializable value is required but no data is
 * carried.
 */
package com.sytavel.obmeza.base;

import java.io.Serializable;

public class EmptySerializable implements Serializable {
}
