/*
 * Hosts the add-kid dialog in an otherwise empty activity. onCreate reads the optional source
 * extra and schedules the dialog on the main looper 100 ms later. Every dialog outcome (kid added,
 * kid updated or dialog dismissed) finishes the activity, so it lives only as long as the dialog
 * does. Launcher.start is the entry point that packs the source and any intent flags.
 */
package com.sytavel.obmeza.ui.account.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.AddKidTranslucentBinding
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse
import navLists.Keep2

@Keep2
class AddKidTranslucentActivity : BaseAct() {
    private lateinit var binding: AddKidTranslucentBinding
    private var source: String = ""
    /**
     * Main-looper handler, so the delayed dialog runs on the UI thread; its pending callback is
     * cleared in onStop.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun createContentView(): View {
        bindDisabled = true
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_add_kid_translucent,
            FrameLayout(this),
            false
        )
        return binding.root
    }

    fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent?.getStringExtra("source") ?: ""
        // The 100 ms delay runs the dialog after onCreate returns; if onStop runs first, the
        // callback is removed and the dialog is not shown.
        handler.postDelayed({ showDialogLater() }, 100)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    private fun showDialogLater() {
        showAddKidDialog()
    }

    private fun showAddKidDialog() {
        AddKidDialog(null, source).also {
            it.show(supportFragmentManager, "")
            it.setListener(object : AddKidDialog.AddKidListener {
                override fun onKidAdded(success: Boolean, data: BirthdayResponse?) {
                    finish()
                }

                override fun onKidUpdated(success: Boolean) {
                    finish()
                }
            })
            it.setOnDismissListener { finishOnDismiss(it) }
        }
    }

    private fun finishOnDismiss(dialog: DialogInterface) {
        finish()
    }

    override fun getPageName(): String = "add_kid"

    override fun getPageUrl(): String = "obmeza://" + getPageName()

    companion object Launcher {
        fun start(context: Context, source: String?, vararg flags: Int) {
            val intent = Intent(context, AddKidTranslucentActivity::class.java)
            intent.putExtra("source", source)
            // Each flag is ORed into the intent; an empty vararg adds none.
            if (flags.isNotEmpty()) flags.forEach { intent.addFlags(it) }
            context.startActivity(intent)
        }
    }

}
