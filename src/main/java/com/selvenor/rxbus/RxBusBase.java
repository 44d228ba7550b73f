/*
 * Empty public class: it declares no fields, constructors or methods.
 */
package com.selvenor.rxbus;

public class RxBusBase {
}
