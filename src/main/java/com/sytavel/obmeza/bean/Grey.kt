/*
 * A Tip subclass carrying a required if_grey integer set at construction.
 */
package com.sytavel.obmeza.bean

class Grey(val if_grey:Int):Tip()
