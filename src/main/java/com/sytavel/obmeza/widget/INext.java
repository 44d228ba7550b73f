package com.sytavel.obmeza.widget;

/**
 * The next option layer that ColorView hands on to.
 */
public interface INext {
}
