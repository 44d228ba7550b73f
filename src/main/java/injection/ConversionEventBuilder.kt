package injection

import conversion.ConversionEvent

/**
 * Every field starts null. Each build call creates a new event from the current values.
 */
class ConversionEventBuilder {
    private var clientId: String? = null
    private var userId: String? = null
    private var deviceId: String? = null
    private var price: Int? = null
    private var currency: String? = null
    private var contentId: String? = null
    private var optIn: Boolean? = null
    private var orderId: String? = null

    private var phone: String? = null
    private var region: String? = null
    private var consent: Boolean? = null
    private var category: String? = null
    private var label: String? = null
    private var note: String? = null

    /**
     * Arguments are positional, so this order must match the ConversionEvent constructor
     * parameters.
     */
    fun build(): ConversionEvent {
        return ConversionEvent(
            clientId,
            userId,
            deviceId,
            price,
            currency,
            contentId,
            optIn,
            orderId,
            phone,
            region,
            consent,
            category,
            label,
            note
        )
    }

    /**
     * Setters return this for chaining. Passing null clears a previously set value.
     */
    fun setContentId(contentId: String?): ConversionEventBuilder {
        this.contentId = contentId
        return this
    }

    fun setClientId(clientId: String?): ConversionEventBuilder {
        this.clientId = clientId
        return this
    }

    fun setUserId(userId: String?): ConversionEventBuilder {
        this.userId = userId
        return this
    }

    fun setPrice(price: Int?): ConversionEventBuilder {
        this.price = price
        return this
    }

    fun setCurrency(currency: String?): ConversionEventBuilder {
        this.currency = currency
        return this
    }

    fun setOrderId(orderId: String?): ConversionEventBuilder {
        this.orderId = orderId
        return this
    }

    /**
     * The purchase form used by the order screens: item ids are the content ids, the transaction
     * id is the order id, a decimal price string keeps its whole units (unparsable gives null),
     * and the item count has no field in the event, so it is not sent.
     */
    fun setItemIds(itemIds: String?): ConversionEventBuilder = setContentId(itemIds)

    fun setNumberItems(numberItems: Int): ConversionEventBuilder = this

    fun setPrice(price: String?): ConversionEventBuilder = setPrice(price?.toDoubleOrNull()?.toInt())

    fun setTransactionId(transactionId: String?): ConversionEventBuilder = setOrderId(transactionId)
}
