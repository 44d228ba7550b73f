/*
 * A RecyclerView adapter built on Adapter0 that hooks an exposure tracker to its list and keeps a
 * footer row in its data through FooterItemPlugin. Three lazily built footer states each pair a
 * value with a view-holder factory: a tappable text row, a loader row and an end-of-list row, and
 * the footer plugin starts on the loader state. setupData, appendData and switchData each give the
 * incoming list to the footer plugin before the base class handles it. Resource helpers read
 * through the RecyclerView's resources, and onDestroy undoes the attach and register done at
 * construction.
 */
package com.sytavel.obmeza.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import event.ProductLikeEvent
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.widget.list.Mapping.CreateViewHolder
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost

class ExpandableAdapter(
    iPageUri: DialogHost,
    val list: RecyclerView
) :
    Adapter0() {

    // 曝光
    val exposureMgr = ExposureManager(
        ExposurePlugin(
            this@ExpandableAdapter,
            iPageUri
        )
    ).also { exposureMgr ->
        exposureMgr.attach(list)
        // The manager is attached to the list and registered with this adapter while the adapter
        // is still being built, so onDestroy must be called to detach and unregister it.
        exposureMgr.register(this@ExpandableAdapter)
    }

    // 手动加载更多
    val yManLoadMore: FooterStatus by lazy {
        // The text shown by this footer is resolved when the property is first read, using the
        // list's resources, and bound into tv_more on each bind.
        FooterStatus.ManLoadMore(
            Mapping(
                getString(R.string.view_my_order_history),
                CreateViewHolder { parent: RecyclerView, _: Int -> val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.ir_man_loadmore, parent, false)
                    object : BasicViewHolder<String>(view) {
                        init {
                            // The click listener is set once when the holder is created, not on
                            // every bind, so reused holders keep the same listener.
                            view.findViewById<TextView>(R.id.tv_more).setOnClickListener(this::requestLoadMore)
                        }

                        override fun onBindViewHolder(position: Int, data: String) {
                            view.findViewById<TextView>(R.id.tv_more).text = data
                        }

                        fun requestLoadMore(v: View) {
                            // 暂无操作
                        }
                    } })) }

    // 自动 加载
    val yAutoLoadMore: FooterStatus by lazy {
        FooterStatus.AutoLoadMore(
            Mapping(
                Unit,
                CreateViewHolder { parent: RecyclerView, _: Int ->
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.a_common_list_footer_loader_view, parent, false)
                    object : BasicViewHolder<Unit>(view) {

                        // 不调用父类
                        override fun onViewAttachedToWindow() {
                        }

                        override fun onBindViewHolder(position: Int, data: Unit) {}
                    }
                })
        )
    }

    // 到头了。
    val yBottomTips: FooterStatus by lazy {
        FooterStatus.BottomTips(
            Mapping(
                Unit,
                CreateViewHolder { parent: RecyclerView, _: Int ->
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.shoppingcart_recycle_item_cart_end, parent, false)
                    object : BasicViewHolder<Unit>(view) {
                        override fun onBindViewHolder(position: Int, data: Unit) {}
                    }
                })
        )
    }

    // 尾部项目
    val footerItem = FooterItemPlugin(yAutoLoadMore)

    // 上下文
    val context: Context = list.context

    // 屏幕密度数
    val DENSITY: Float by lazy { list.resources.displayMetrics.density }

    /** 加入脚视图项目（加入加载脚视图项目的数据集。 */
    override fun appendData(list : List<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        // The footer plugin sees the list first, so any change it makes to that same list object
        // is what the base class appends; a null list is passed on as null.
        footerItem.beforeAppendData(this, list as MutableList<Mapping<Any, out BasicViewHolder<Any>?>>?)
        super.appendData(list)
    }

    /**
     * convert half of the given dp value to px
     * @param dp the dp value, halved before conversion.
     * @return the result of conversion.
     */
    fun dp(dp: Int): Int {
        // The shift halves the value before scaling and drops any remainder, so dp(5) with density
        // 3.0 gives 2 * 3.0 = 6 px, and dp(1) gives 0.
        return ((dp shr 1) * DENSITY).toInt()
    }

    /** 打开色以 上下文 */
    fun getColor(@ColorRes id: Int): Int = list.resources.getColor(id)

    /** 以 上下文以可拉动 */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawable(@DrawableRes id: Int): Drawable =
        list.resources.getDrawable(id, null)

    /** 以 上下文以 return 可字符串 */
    fun getString(@StringRes resId: Int): String = list.resources.getString(resId)

    /** 在内部 上下文以 return 可被格式化字符串 */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String = list.resources.getString(resId, *formatArgs)

    /**
     * The fully qualified name is needed because this property shadows the top-level findIndex
     * inside the class; it applies the event to the adapter's original list.
     */
    val findIndex: (ProductLikeEvent) -> Int? = { com.sytavel.obmeza.widget.list.findIndex.invoke(original as List<Mapping<Any, BasicViewHolder<Any>>>, it) }

    fun onDestroy() {
        exposureMgr.detach(list)
        // Reverses the two steps taken when exposureMgr was created.
        exposureMgr.unregister(this)
    }

    override fun setupData(list: List<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        // Same footer pre-step as appendData, using the plugin's setup hook instead.
        footerItem.beforeSetupData(list as MutableList<Mapping<Any, out BasicViewHolder<Any>?>>?)
        super.setupData(list)
    }

    override fun switchData(list: List<Mapping<Any, out BasicViewHolder<Any>?>>?): List<Mapping<Any, out BasicViewHolder<Any>?>> {
        footerItem.beforeSetupData(list as MutableList<Mapping<Any, out BasicViewHolder<Any>?>>?)
        // The caller gets the list returned by the footer plugin's after-hook, not the base class
        // result directly.
        return footerItem.afterSwitchData(super.switchData(list) as MutableList<Mapping<Any, out BasicViewHolder<Any>?>>)
    }
}
