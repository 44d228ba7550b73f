/*
 * Shows a category list screen by hosting one HomeNewCategoryFrg inside R.id.frameLayout and
 * handing it the root_id extra from the launching Intent. onCreate styles the status bar first,
 * then sets the layout, then adds the fragment, so the container exists before the transaction
 * runs. The DialogHost methods mostly forward page-tracking queries to BaseActivityHelper with
 * this activity; only preUrl is stored here, and the entry page is a fixed route.
 */
package com.sytavel.obmeza.ui.homecategory

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sytavel.obmeza.R
import common.base.library.core.drawable.StatusBarBackgroundDrawable
import common.base.library.core.util.StatusBarUtils
import common.base.library.core.util.SystemBarTinter
import pullrefresh.lizhiyun.com.baselibrary.base.BaseActivityHelper
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost

class CategoryActivity : AppCompatActivity(), DialogHost {

    /**
     * Category root passed to the fragment; it stays 0 when the Intent has no root_id extra.
     */
    private var rootId :Long =0

    private var preUrl: String? = ""
    /**
     * Picks a treatment by API level: 23 and up can ask for a light status bar, 21 and 22 can only
     * set a bar color, and older versions fall back to a translucent bar tinted by
     * SystemBarTinter.
     */
    private fun applyStatusBarStyle() {
        val window = this.window
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= 23) {
            // isLightStatusBarSupported returns false, so the else branch runs and content is laid
            // out under a transparent bar.
            if (isLightStatusBarSupported()) {
                window.statusBarColor = Color.WHITE
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.background = StatusBarBackgroundDrawable()
                // The window only paints statusBarColor when this flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT //透明色
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = 0xFFA0A0A0.toInt()
            // Because isLightStatusBarSupported is false, the color set just above is replaced
            // here.
            if (!isLightStatusBarSupported()) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = 0x44888888
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            val attrs = window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = attrs
            val tintManager = SystemBarTinter(this)
            tintManager.setStatusBarTintEnabled(true)
            val color = 0x44_888888
            tintManager.setStatusBarTintColor(color) //状态栏颜色
        }

        // Runs after whichever API branch was taken.
        StatusBarUtils.applyStatusBarMode(this, true)
    }

    fun isLightStatusBarSupported(): Boolean {
        return false
    }

    override fun getPageName()= BaseActivityHelper.getPageName(this)
    override fun getPreUrl() = preUrl

    override fun setPreUrl(pre:String) {

        this.preUrl = pre
    }

    override fun isPageExposed() = BaseActivityHelper.isPageExposed(this)
    override fun getPageTrackName(pageSource: Int, pageIndex: Int, pageId: Long) = BaseActivityHelper.getPageTrackName(this, pageSource, pageIndex, pageId)
    override fun isPageLoaded() = BaseActivityHelper.isPageLoaded(this)
    override fun isPageVisible() = BaseActivityHelper.isPageVisible(this)
    override fun isPageTrackable() = BaseActivityHelper.isPageTrackable(this)
    override fun getEntryPage() = "obmeza://home/new_category/list"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle()
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_category)
        rootId = intent.getLongExtra("root_id",0)
        var fragment = HomeNewCategoryFrg()
        fragment.setRootId(rootId)

        // The fragment is tagged with its simple class name; frameLayout can be found only after
        // the setContentView call above.
        supportFragmentManager.beginTransaction().add(R.id.frameLayout,fragment,HomeNewCategoryFrg::class.java.simpleName).commit()
    }

}
