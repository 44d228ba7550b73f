/*
 * Tax result with total_amount as a BigDecimal for exact decimals and tax kept as a string.
 */
package com.sytavel.obmeza.bean;

import java.math.BigDecimal;

public class Tax {

    /**
     * total_amount : 16.74
     * tax : 2.32
     */

    public BigDecimal total_amount;
    public String tax;
}
