/*
 * Wraps any list of values in one object, exposed read-only as list.
 */
package com.sytavel.obmeza.bean

class ListWrapper(val list:List<Any>)
