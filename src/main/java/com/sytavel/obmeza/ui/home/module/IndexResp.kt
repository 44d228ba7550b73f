/*
 * Holds the home page response and builds its module list for display. parseList takes the modules
 * from current_menu when one is set, otherwise from modules, and passes them with dst to
 * distributeModules along with the menu label and a callback that copies is_v1, exu and
 * layout_version onto each module. When there are no modules, it builds them from config_data
 * instead. The sources are cleared afterwards. dealWithJoin stores the join discount, and both
 * methods return this for chaining.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import androidx.core.util.Consumer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sytavel.obmeza.bean.ShareBeans
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.ui.home.bean.HomeJoinBean
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean
import com.sytavel.obmeza.ui.home.bean.PageBgPojo
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger
import com.sytavel.obmeza.utils.UserCommonPrefs

@Keep
data class IndexResp(
    var menus: List<Menu>?,
    var current_menu: MenuContent?,
    private var modules: List<ModuleInfo<*>>? = null,
    private var config_data: List<JsonElement>?,
    var free_shipping_amount: String?,
    var instalment_tips: String?,
    val is_v1: Int,
    val layout_version: Int,
    var is_from_cache: Boolean = false,
    var join_in: HomeJoinBean?,
    var share_info: ShareBeans?,
    var title: String?,
    var is_activity_valid: Int = 1,
    var page_bg: PageBgPojo?,
    var new_interface: Int = 1,
    var optimize_home_search: Int = 0,
    var floating_bar: HomeSnackbarBean?,
    var home_brand_pay_icons: List<String?>?,
    var has_get : Boolean = false,
    var bottom_banner: BottomBanner?,
    var shop_now_action: Action?,

    var online_customer_url : String?,
    var ab_product_list_add_to_bag : Int = 0,
    var ab_home_ip_v1 : Int = 0
) {
    // 分发模块时回调得到的 cross_nav 模块.
    @Transient
    var crossNav: ModuleInfo<CrossNav>? = null

    // 有当前菜单时取菜单的模块, 否则取 modules.
    var getModules: List<ModuleInfo<*>>? = null
        get() = if (current_menu == null) modules else current_menu?.modules

    private var getMenuIndex: String? = "default"
        get() {
            // Gives "menu" plus the 1-based position of the first menu whose id equals the current
            // menu's id, or 0 when there is no current menu. For example, a match at index 2 gives
            // "menu3", and no match gives "default".
            menus?.forEachIndexed { index, it ->
                if (it.id == (current_menu?.id ?: 0)) {
                    // forEachIndexed is inline, so this return leaves the getter at the first
                    // match.
                    return "menu" + (index + 1)
                }
            }
            return "default"
        }

    @Transient
    var dst: MutableList<ModuleInfo<*>> = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    fun dealWithJoin(): IndexResp {
        join_in?.let {
            // The discount is stored only while sign-in is not closed in the local config.
            if (!AppLocalConfig.getInstance().isCloseSignIn)
                UserCommonPrefs.setJoinDiscount(it.discount)
        }
        return this
    }

    /**
     * dst is not cleared here, so each parse adds to what is already in it.
     */
    fun parseList(exu: ModuleExposureLogger, consumer: Consumer<ProductList?>? = null): IndexResp {
        // Reset so that a cross_nav from an earlier parse does not linger; it is set again only
        // through the callback below.
        crossNav = null
        if (!getModules.isNullOrEmpty()) {
            // The getter always returns a string, so this block always runs.
            getMenuIndex?.let {
                distributeModules(dst, getModules!!, { m ->
                    m.is_v1 = is_v1 == 1
                    m.exu = exu
                    m.layout_version = layout_version
                }, { nav ->
                    crossNav = nav
                }, consumer, it)
            }
            // Cleared at their source, config_data too, so that a repeated call builds no modules again.
            if (current_menu == null) modules = null else current_menu?.modules = null
            config_data = null
        } else if (!config_data.isNullOrEmpty()) {
            // 没有模块时, 由 config_data 解析出模块
            val tmp = HomeModuleParser.buildModules(config_data as List<JsonObject>)
            // Unlike the path above, this path passes no cross_nav callback and no consumer.
            getMenuIndex?.let { distributeModules(dst, tmp, { m ->
                m.is_v1 = is_v1 == 1
                m.exu = exu
                m.layout_version = layout_version
            }, null, null, it) }
            config_data = null
        }
        return this
    }
}
