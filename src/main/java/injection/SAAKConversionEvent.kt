/*
 * Lists the conversion event kinds the kit can track, each with a fixed integer code. The standard
 * events run 0 to 27 and five custom slots take 1001 to 1005.
 */
package injection

enum class SAAKConversionEvent(private val value: Int) {
    @Suppress("unused")
    UNKNOWN_EVENT(0),
    APP_INSTALL(1),
    PURCHASE(2),
    SAVE(3),
    START_CHECKOUT(4),
    ADD_CART(5),
    VIEW_CONTENT(6),
    ADD_BILLING(7),
    SIGN_UP(8),
    SEARCH(9),
    LEVEL_COMPLETE(10),
    APP_OPEN(11),
    PAGE_VIEW(12),
    SUBSCRIBE(13),
    AD_CLICK(14),
    AD_VIEW(15),
    COMPLETE_TUTORIAL(16),
    INVITE(17),
    LOGIN(18),
    SHARE(19),
    RESERVE(20),
    ACHIEVEMENT_UNLOCKED(21),
    ADD_TO_WISHLIST(22),
    SPENT_CREDITS(23),
    RATE(24),
    START_TRIAL(25),
    LIST_VIEW(26),
    VISITATION(27),
    CUSTOM_EVENT_1(1001),
    CUSTOM_EVENT_2(1002),
    CUSTOM_EVENT_3(1003),
    CUSTOM_EVENT_4(1004),
    CUSTOM_EVENT_5(1005);

    /**
     * Returns the code through a when with no else branch, so each new constant needs its own
     * branch here or the enum won't compile. The numbers here repeat the constructor arguments by
     * hand, so the two must be kept equal.
     */
    fun getValue(): Int {
        return when(this) {
            UNKNOWN_EVENT -> 0
            APP_INSTALL -> 1
            PURCHASE -> 2
            SAVE -> 3
            START_CHECKOUT -> 4
            ADD_CART -> 5
            VIEW_CONTENT -> 6
            ADD_BILLING -> 7
            SIGN_UP -> 8
            SEARCH -> 9
            LEVEL_COMPLETE -> 10
            APP_OPEN -> 11
            PAGE_VIEW -> 12
            SUBSCRIBE -> 13
            AD_CLICK -> 14
            AD_VIEW -> 15
            COMPLETE_TUTORIAL -> 16
            INVITE -> 17
            LOGIN -> 18
            SHARE -> 19
            RESERVE -> 20
            // RATE is out of list order here, which changes nothing because the when matches by
            // constant.
            RATE -> 24
            ACHIEVEMENT_UNLOCKED -> 21
            ADD_TO_WISHLIST -> 22
            SPENT_CREDITS -> 23
            START_TRIAL -> 25
            LIST_VIEW -> 26
            VISITATION -> 27
            CUSTOM_EVENT_1 -> 1001
            CUSTOM_EVENT_2 -> 1002
            CUSTOM_EVENT_3 -> 1003
            CUSTOM_EVENT_4 -> 1004
            CUSTOM_EVENT_5 -> 1005
        }
    }
}
