/*
 * Four network categories; declaration order fixes each constant's ordinal.
 */
package com.selvenor.utils;

public enum NetworkType {
    wap,

    twoG,

    threeG,

    wifi
}
