/*
 * Holds one home-page module's data read from JSON, together with transient layout and tracking
 * state, and builds tracking position names from it. Every name starts with the page prefix from
 * the exposure logger and joins module fields such as schedule id, type, floor, id, menu index and
 * module number with a 1-based, zero-padded index. When parent is set, the module is treated as a
 * tab inside that parent, and the parent's fields plus a tab segment replace its own. exu must be
 * set before any name is built, or the !! throws.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.ui.home.logger.LongExposureLogger
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger
import com.sytavel.obmeza.widget.list.BasicViewHolder
import java.util.Locale

/**
 * Menu index value meaning the module is not inside a menu; each builder compares against it to
 * choose a layout.
 */
private const val DEFAULT = "default"

@Keep
data class ModuleInfo<T>(
    var schedule_id: String,
    var id: String,
    var type: String,
    var tag: String?,
    var content: JsonElement?,
    var position_content: JsonElement?,
    var test_add: Int = 0
) {

    @Transient
    var moduleName = ""
    @Transient
    var trackEventName = ""

    var product: ProductPojo? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @Transient
    lateinit var mapping: ModuleMapping<T, out BasicViewHolder<ModuleInfo<T>>>

    /**
     * Zero-based; names render it as floor + 1.
     */
    @Transient
    @JvmField
    var floor: Int = 0

    @Transient
    @JvmField
    var layout_version: Int = 0

    var calendar_nav_in_last = false

    @Transient
    @JvmField
    var is_v1 = false

    @Transient
    @JvmField
    var exu: ModuleExposureLogger? = null

    @Transient
    @JvmField
    var exposureByVh: Boolean = false

    @Transient
    @JvmField
    var oldexu: LongExposureLogger? = null

    /**
     * Zero-based tab position inside parent, rendered as TAB or tab followed by tabIndex + 1.
     */
    @Transient
    @JvmField
    var tabIndex: Int = 0

    @Transient
    var menuIndex: String = DEFAULT

    /**
     * A non-null parent switches every position builder to its nested-tab layout.
     */
    @Transient
    @JvmField
    var parent: ModuleInfo<CrossNav>? = null

    @Transient
    @JvmField
    var innerIndex: Int = 0

    @Transient
    @JvmField
    var home_brand_pay_icons: List<String>? = null


    /**
     * Removes every ".0", so "12.0" gives "12" but "10.05" also gives "105".
     */
    private fun noZero(s: String): String = s.replace(".0", "")

    /**
     * "hot_sale-v2" becomes "hotsalev2".
     */
    private fun noSplit(s: String): String =
        s.replace("-", "").replace("_", "")

    // zero-padded, 1-based index
    private fun fmt(p1: Int): String = String.format(Locale.US, "%03d", addOne(p1))

    private fun addOne(p1: Int) = p1 + 1

    fun getPositionName(): String = getPositionName(0)

    /**
     * Index 0 gives "001", and 999 gives "1000" because the width is a minimum.
     */
    fun getPositionName(index: Int): String = getPositionName(fmt(index))

    /**
     * With schedule_id "12.0", type "hot_sale", floor 2, id "7" and innerPit "001", the result is
     * prefix-12_hotsale_3-7_001.
     */
    fun getPositionName(innerPit: String): String {
        if (parent == null) {
            return "${exu!!.page.positionPrefix()}-${noZero(schedule_id)}_${noSplit(type)}_${addOne(floor)}-${id}_$innerPit"
        }
        // With is_v1, this module's floor and type come before innerPit, so floor 2 and tabIndex 0
        // give TAB1_3-hotsale_001.
        val tabName = "TAB" + addOne(tabIndex) + '_' +
                if (is_v1) addOne(floor).toString() + "-" + noSplit(type) + "_" + innerPit else innerPit
        // Prefix, schedule, type, floor and id all come from parent, including the parent's exu.
        return "${parent!!.exu!!.page.positionPrefix()}-${noZero(parent!!.schedule_id)}_${noSplit(parent!!.type)}_${addOne(parent!!.floor)}-${parent!!.id}_$tabName"
    }

    fun getPositionName(index: Int, moduleNo: String, menuIndex: String): String =
        getPositionName(fmt(index), moduleNo, menuIndex)

    fun getPositionName(innerPit: String, moduleNo: String, menuIndex: String): String =
        getPositionName(innerPit, moduleNo, menuIndex, false)

    /**
     * The result keeps a literal "%s" placeholder in the module segment.
     */
    fun getNewColorBlockPositionName(index: Int, moduleNo: String, menuIndex: String): String {
        val indexStr = fmt(index)

        if (parent == null){
            if (DEFAULT == menuIndex)
                return "${exu!!.page.positionPrefix()}-$moduleNo-%s-$indexStr"
            else
                return "${exu!!.page.positionPrefix()}-$menuIndex-${moduleNo}_%s-$indexStr"
        }


        // tabIndex 1 and type "a_b" give "tab2_ab1_%s".
        val inNo = "tab" + addOne(tabIndex) + "_" + noSplit(type) + "1_%s"

        // Nested modules ignore moduleNo and menuIndex and use parent's menuIndex and moduleName,
        // but the prefix uses this module's exu.
        return when (parent!!.menuIndex) {
            DEFAULT -> "${exu!!.page.positionPrefix()}-${parent!!.moduleName}-$inNo-$indexStr"
            else -> "${exu!!.page.positionPrefix()}-${parent!!.menuIndex}-${parent!!.moduleName}_$inNo-$indexStr"
        }

    }

    fun getNewPositionName(index: Int, moduleNo: String, menuIndex: String)
            = getNewPositionName(fmt(index), moduleNo, menuIndex)

    fun getNewPositionName(innerPit: String, moduleNo: String, menuIndex: String)
            = getPositionName(innerPit, moduleNo, menuIndex, true)

    /**
     * @param innerPit position inside the module, may consist of "-" separated parts
     * @param moduleNo module number
     * @param menuIndex menu index, "default" when not inside a menu
     */
    fun getPositionName(innerPit: String = "", moduleNo: String, menuIndex: String, isNew: Boolean = false): String{
        if (parent == null) {
            // An empty innerPit splits into one empty part, so it counts as a single part.
            val list = innerPit.split("-")

            if (DEFAULT == menuIndex)
                return if (isNew) {
                    // For moduleNo "M5", innerPit "2-001" has two parts and gives prefix-M5-2-001,
                    // while "001" gives prefix-M5-default-001.
                    if (list.size >= 2)
                        "${exu!!.page.positionPrefix()}-$moduleNo-$innerPit"
                    else
                        "${exu!!.page.positionPrefix()}-$moduleNo-$menuIndex-$innerPit"
                } else
                    "${exu!!.page.positionPrefix()}-$menuIndex-$moduleNo-$innerPit"
            // Inside a menu, a multi-part innerPit is joined to moduleNo with "_" rather than "-".
            return if (isNew) {
                if (list.size >= 2)
                    "${exu!!.page.positionPrefix()}-$menuIndex-${moduleNo}_$innerPit"
                else
                    "${exu!!.page.positionPrefix()}-$menuIndex-$moduleNo-$innerPit"
            } else
                "${exu!!.page.positionPrefix()}-$menuIndex-$moduleNo-$innerPit"
        }else{
            // name of the inner tab
            val inNo = "tab" + addOne(tabIndex) + "_" + noSplit(type) + "1"

            if (isNew) {
                return when (parent!!.menuIndex) {
                    DEFAULT -> "${exu!!.page.positionPrefix()}-${parent!!.moduleName}-$inNo-$innerPit"
                    else -> "${exu!!.page.positionPrefix()}-${parent!!.menuIndex}-${parent!!.moduleName}_$inNo-$innerPit"
                }
            } else
                return "${exu!!.page.positionPrefix()}-${parent!!.menuIndex}-${parent!!.moduleName}_$inNo-$innerPit"
        }

    }

    /**
     * The hot area number is 1-based but not padded, so hotIndex 0 gives ad_hot_area1.
     */
    fun getNewInnerPositionName(index: Int, moduleNo: String, menuIndex: String, hotIndex: Int): String {
        val innerPit = fmt(index)
        val hotNo = addOne(hotIndex)
        if (parent == null)
            return "${exu!!.page.positionPrefix()}-$menuIndex-$moduleNo-_ad_hot_area$hotNo-$innerPit"

        val inNo = "tab" + addOne(tabIndex) + "_" + noSplit(type) + "1"
        return "${exu!!.page.positionPrefix()}-${parent!!.menuIndex}-${parent!!.moduleName}_${inNo}_ad_hot_area$hotNo-$innerPit"
    }

    /**
     * Both the index and hotIndex are zero-padded here, so hotIndex 0 gives "001".
     */
    fun getInnerPositionName(index: Int, moduleNo: String, menuIndex: String, hotIndex: Int) =
        getInnerPositionName(fmt(index), moduleNo, menuIndex, fmt(hotIndex))

    fun getInnerPositionName(innerPit: String, moduleNo: String, menuIndex: String, hotIndex: String): String {
        if (parent == null)
            return "${exu!!.page.positionPrefix()}-$menuIndex-$moduleNo-$innerPit-ad_hot_area-$hotIndex"

        val inNo = "tab" + addOne(tabIndex) + "_" + noSplit(type) + "1"
        return "${exu!!.page.positionPrefix()}-${parent!!.menuIndex}-${parent!!.moduleName}_$inNo-$innerPit-ad_hot_area-$hotIndex"
    }

    /**
     * Copies the constructor fields and most transient state into an instance with another type
     * parameter. It does not carry over product, mapping, calendar_nav_in_last, innerIndex or
     * home_brand_pay_icons, and exu, oldexu and parent refer to the same objects as the source.
     */
    fun <D> clone(): ModuleInfo<D> {
        val module = ModuleInfo<D>(
            schedule_id,
            id,
            type,
            tag,
            content,
            position_content,
            test_add
        )
        module.is_v1 = this.is_v1
        module.layout_version = this.layout_version
        module.floor = this.floor
        module.exu = this.exu
        module.oldexu = this.oldexu
        module.exposureByVh = this.exposureByVh
        module.parent = this.parent
        module.tabIndex = this.tabIndex
        module.menuIndex = this.menuIndex
        module.moduleName = this.moduleName
        module.position_content = this.position_content
        module.test_add = this.test_add
        return module
    }

}
