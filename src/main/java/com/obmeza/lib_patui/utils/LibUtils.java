/*
 * Declares a final utility class that has no members.
 */
package com.obmeza.lib_patui.utils;

public final class LibUtils {
}
