/*
 * Data holder for a MultiBanco payment's entity, reference, total amount and expiry.
 */
package com.sytavel.obmeza.bean

class MultiBancoData {
    var entity: String? = null
    var reference: String? = null
    var totalAmount: MultiBancoAmount? = null
    var expiresAt: String? = null
}
