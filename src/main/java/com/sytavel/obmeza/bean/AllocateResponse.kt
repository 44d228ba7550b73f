/*
 * Wraps a single non-null allocated platform account id string.
 */
package com.sytavel.obmeza.bean

class AllocateResponse (
        var allocated_platform_acct_id: String
)
