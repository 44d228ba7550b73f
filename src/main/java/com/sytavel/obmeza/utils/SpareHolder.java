package com.sytavel.obmeza.utils;

/**
 * Final and without members, so it holds nothing and cannot be subclassed.
 */
public final class SpareHolder {
}
