/*
 * Serializable object that reports an integer type through getBeanType.
 */
package com.selvenor.pullrefreshlibrary;

import java.io.Serializable;

public interface TypedBean extends Serializable {
    int getBeanType();
}
