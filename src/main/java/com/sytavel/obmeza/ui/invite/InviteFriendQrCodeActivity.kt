/*
 * Builds an invite poster by sizing footerLayout to the screen, loading a background image into
 * it, drawing a QR code for the invite link into closeIcon, then capturing footerLayout as a PNG
 * that is saved and added to the gallery. Control runs as a chain of posted callbacks: initSize,
 * then loadImageBackground, then generateQrCode, then createInviteFriendPoster, each waiting for
 * layout or image loading before going on. Both URLs come from launch's extras through initIntent.
 * The two bitmaps are kept in fields so onStop can recycle them.
 */
package com.sytavel.obmeza.ui.invite

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.selvenor.base.BaseAct
import com.selvenor.imageGlide.GlideHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.CardActionBinding
import com.sytavel.obmeza.utils.ImageUtils
import com.sytavel.obmeza.utils.QrCodeUtil
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.utils.ViewUtils

import java.io.File

import vp.aspectjlibrary.annotation.NeedPermissions

class InviteFriendQrCodeActivity: BaseAct() {
    private var qrCodeBitmap: Bitmap? = null
    private var posterBitmap: Bitmap? = null
    private var inviteUrl: String = ""
    private var bgUrl: String = ""
    private var posterWidth = 0
    private var posterHeight = 0
    private lateinit var binding: CardActionBinding

    companion object {

        @JvmStatic
        fun launch(context: Context, inviteUrl: String, inviteBgUrl: String) {
            val intent = Intent(context, InviteFriendQrCodeActivity::class.java)
            intent.putExtra("EXTRA_INVITE_URL", inviteUrl)
            intent.putExtra("EXTRA_BG_URL", inviteBgUrl)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showEmpty()
        // initIntent must run before initSize, because the posted sizing step goes on to load
        // bgUrl and later encode inviteUrl.
        initIntent()
        listener()
        initSize()
    }

    private fun initSize() {
        // Posting waits until cardLayout is measured, so its height below is real.
        binding.cardLayout.post{
            posterWidth = Util.getScreenWidth()-ViewUtils.designDpToPx(96f)
            // poster keeps a width to height ratio of 0.56
            posterHeight = (posterWidth/0.56).toInt()
            val lp = binding.footerLayout.layoutParams as RelativeLayout.LayoutParams
            // When less than 90 design dp is left under the poster, the footer shrinks to 90% and
            // gets a top margin. For example, a posterWidth of 900 gives a height of 1607, and a
            // card 1650 high leaves 43 px, so the footer becomes 810 by 1446.
            if (binding.cardLayout.height - posterHeight < ViewUtils.designDpToPx(90f)){
                lp.width = (posterWidth * 0.9).toInt()
                lp.height = (posterHeight * 0.9).toInt()
                lp.topMargin = ViewUtils.designDpToPx(20f)

                (binding.actionButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    bottomMargin = ViewUtils.designDpToPx(10f)
                }
            }else {
                lp.width = posterWidth
                lp.height = posterHeight
            }
            // Loading starts only after the footer has its final size, because the Glide target
            // below requests posterWidth by posterHeight.
            loadImageBackground()
        }
    }


    override fun getPageName(): String {
        return ""
    }

    fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun createContentView(): View {
        bindDisabled = true
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_invite_friend_qrcode, FrameLayout(this), false)
        return binding.root
    }

    private fun loadImageBackground() {
        showLoading()
        // Both caches are skipped, so each visit fetches bgUrl again.
        GlideHelper.getGlideRequestsForActivity(this)
            .asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(bgUrl)
            .into(object : CustomTarget<Drawable>(posterWidth, posterHeight) {
                override fun onResourceReady(resource: Drawable, t: Transition<in Drawable>?) {
                    showEmpty()
                    binding.footerLayout.background = resource
                    generateQrCode()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.footerLayout.background = null
                }
            })
    }

    private fun generateQrCode() {
        // Posting on closeIcon makes sure it has been measured, since the QR bitmap is created at
        // exactly its width and height.
        binding.closeIcon.post {
            val width = binding.closeIcon.width
            val height = binding.closeIcon.height
            qrCodeBitmap = QrCodeUtil.createQrCode(inviteUrl, width, height)
            binding.closeIcon.setImageBitmap(qrCodeBitmap)
            // Only errors thrown before the inner post returns are caught here; the capture and
            // save run later on footerLayout's queue.
            try {
                createInviteFriendPoster()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(this@InviteFriendQrCodeActivity, "error")
            }
        }
    }

    private fun initIntent() {
        this.intent?.let {
            // Calling toString on a missing extra yields the text "null", not an empty string.
            inviteUrl = it.getStringExtra("EXTRA_INVITE_URL").toString()
            bgUrl = it.getStringExtra("EXTRA_BG_URL").toString()
        }
    }

    private fun listener() {
        binding.actionButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Stops when either URL is empty; otherwise, after footerLayout lays out, captures it with its
     * background and QR code and saves it.
     */
    @NeedPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private fun createInviteFriendPoster() {
        if (inviteUrl.isEmpty() || bgUrl.isEmpty()) {
            ToastUtils.showToast(this, "无法生成分享海报，邀请地址为空")
            return
        }
        binding.footerLayout.post{
            posterBitmap = ImageUtils.captureView(binding.footerLayout)
            posterBitmap?.let {
                val photoFile = File(ImageUtils.cameraDirectory)
                if (!photoFile.exists()) photoFile.mkdirs()
                // Create an image file name
                val timeStamp: String = (System.currentTimeMillis() / 1000).toString()
                val a = "IMG_"+timeStamp+"_invite"+".png"
                val temp = File(ImageUtils.cameraDirectory, a)
                ImageUtils.saveBitmapToFile(it, temp)
                ImageUtils.insertImageToGallery(this@InviteFriendQrCodeActivity, temp)
                ToastUtils.showToast(this, getString(R.string.invite_friend_qrode_save_toast))
                showEmpty()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Recycling happens only when finishing, so a stopped activity that may return keeps its
        // bitmaps. Nulling the fields keeps later code from reaching recycled bitmaps.
        if (isFinishing) {
            qrCodeBitmap?.recycle()
            posterBitmap?.recycle()
            qrCodeBitmap = null
            posterBitmap = null
        }
    }
}
