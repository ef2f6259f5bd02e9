/*
 * Renders an invite poster off screen and hands it to a chosen share target as an image file.
 * startShare() keeps the screen weakly, inflates the poster layout, fills in the amount, invite
 * code, avatar and nickname, then asks InviteRepository for a share link. On success the link is
 * extended with app, device and user parameters and becomes a QR code on the poster. The poster is
 * then drawn to a bitmap, written to a cache folder and sent by an ACTION_SEND intent aimed at the
 * component the channel selects. The companion object holds the intent and file helpers, which
 * need no instance.
 */
package com.teltavio.jysgd.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.android.base.application.BaseApp
import com.android.base.io.IoUtils
import com.android.base.glide.GlideHelper
import com.android.base.helper.LogHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.ViewHelper
import com.android.base.helper.download.DownloadHelper
import com.android.base.net.exception.ApiException
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.teltavio.jysgd.R
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.data.callback.ResponseCallback
import com.teltavio.jysgd.data.repository.InviteRepository
import com.teltavio.jysgd.databinding.LayoutShareBinding
import com.teltavio.jysgd.remote.model.VmShareUrl
import com.teltavio.jysgd.support_buss.ad.AdStatistics

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/**
 * Each instance serves one share, since amount and channel live on it. bind must be set by
 * bindViews() before the link request returns, and startShare() ensures this by calling the two in
 * that order.
 */
class InviteShareHelper private constructor() {

    private var activityRef: WeakReference<Activity>? = null
    private val activity: Activity? get() = activityRef?.get()
    private var channel: String? = null
    /**
     * Inflated without a parent and never attached to a window, so renderToBitmap() measures and
     * lays it out itself.
     */
    private lateinit var bind: LayoutShareBinding

    /**
     * qrSize and the screen sizes are read once, when the companion is first used. The poster is
     * always rendered at that screen size.
     */
    companion object ShareLauncher {
        private val qrSize = ViewHelper.dp(165)
        private val screenWidth = ViewHelper.screenWidth()
        private val screenHeight = ViewHelper.screenHeight()

        private fun wechatComponent(): ComponentName {
            return ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        }

        private fun qqComponent(): ComponentName {
            return ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
        }

        private fun momentsComponent(): ComponentName {
            return ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        }

        fun createHelper(): InviteShareHelper {
            return InviteShareHelper()
        }

        @JvmStatic
        fun shareViaWechat(activity: Activity?, amount: Int) {
            createHelper().shareToWechat(activity, amount)
        }

        fun shareToMoments(activity: Activity?, desc: String?, file: File?) {
            // Returns silently when either argument is null, so nothing is shared.
            if (activity == null || file == null) return
            try {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra("Kdescription", desc)
                }
                
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val context = BaseApp.instance().applicationContext
                    FileProvider.getUriForFile(context, "${context.packageName}.AppFileProvider", file)
                } else {
                    Uri.fromFile(file)
                }
                
                intent.setType("image/*")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.setComponent(momentsComponent())
                // The intent names an explicit component, so ActivityNotFoundException is raised
                // when that app is missing. It is caught below and a toast is shown.
                activity.startActivity(Intent.createChooser(intent, "分享"))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.show("未安装微信")
            }
        }

        fun shareFileToWechat(activity: Activity?, file: File?) {
            sendImage(activity, file, wechatComponent())
        }

        fun shareToQq(activity: Activity?, file: File?) {
            sendImage(activity, file, qqComponent())
        }

        /**
         * Uses the same intent shape as shareToMoments but without the description extra. The
         * target is whatever component the caller passes.
         */
        fun sendImage(activity: Activity?, file: File?, component: ComponentName?) {
            if (activity == null) return
            try {
                val intent = Intent(Intent.ACTION_SEND)
                
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val context = BaseApp.instance().applicationContext
                    FileProvider.getUriForFile(context, "${context.packageName}.AppFileProvider", file!!)
                } else {
                    Uri.fromFile(file)
                }
                
                intent.setType("image/*")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.setComponent(component)
                activity.startActivity(Intent.createChooser(intent, "分享"))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.show("未安装微信")
            }
        }

        /**
         * Works depth first, removing children before their folder, because File.delete() only
         * removes an empty directory. When listFiles() returns null the method returns early, and
         * the path itself is left in place.
         */
        private fun deleteRecursively(file: File) {
            if (file.exists()) {
                val files = file.listFiles() ?: return
                for (f in files) {
                    if (f.isDirectory) {
                        deleteRecursively(f)
                    } else {
                        f.delete()
                    }
                }
            }
            file.delete()
        }

        private fun saveBitmapToCache(bitmap: Bitmap?): File {
            val dir = File(DownloadHelper.cacheDir().toString() + File.separator + "sharePicsss")
            // The folder is wiped on every save, so only the newest poster stays in it. mkdir()
            // then recreates it, which needs the parent cache folder to exist already.
            deleteRecursively(dir)
            if (!dir.exists()) {
                dir.mkdir()
            }
            
            // The current time in milliseconds keeps each saved name distinct from earlier saves.
            val file = File(dir.path + File.separator + System.currentTimeMillis() + "_share.png")
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // Quality 30 of 100 gives a smaller file with less image detail. A null bitmap
                // leaves the file created but empty.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 30, fos)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(fos)
            }
            return file
        }
    }

    private fun bindViews() {
        // Must run before fetchShareUrl(), whose callback writes the QR image into bind.
        // activity!! holds here because startShare() has just stored a live activity.
        bind = LayoutShareBinding.inflate(LayoutInflater.from(activity!!.applicationContext), null, false)
        renderAmountDigits()
        bind.tvInviteCode.setText("邀请码：${App.user().inviteCode()}")
        LogHelper.debug("邀请头像==" + App.user().avatar())
        GlideHelper.with(activity!!).load(App.user().avatar()).placeholder(R.mipmap.img_avatar_placeholder).into(bind.ivAvatar)
        var name = App.user().nickname()
        // Names of seven or more characters become the first five plus two dots, so "ABCDEFG"
        // turns into "ABCDE..". A six-character name is shown whole.
        if (name.length >= 7) {
            name = name.substring(0, 5) + ".."
        }
        bind.tvNickname.text = name
    }

    private fun shareFileByChannel(file: File) {
        // The event is recorded before the channel is checked, so it is counted even when no
        // target matches.
        AdStatistics.track("send_invite", 5)
        // "qzone" and "qq" share the same target, and a null or unknown channel launches nothing.
        when (channel) {
            "qzone", "qq" -> ShareLauncher.shareToQq(activity, file)
            "wechat" -> ShareLauncher.shareFileToWechat(activity, file)
            "moment" -> ShareLauncher.shareToMoments(activity, "", file)
        }
    }

    private fun isActivityAlive(): Boolean {
        // The screen is gone once it is collected or destroyed.
        return activity?.isDestroyed == false
    }

    private fun fetchShareUrl() {
        // The callback runs later, and the poster is drawn only after the link arrives, because
        // the QR code has to be on it first.
        InviteRepository.api.shareUrl().subscribe(object : ResponseCallback<VmShareUrl>(null) {
            override fun onSuccess(data: VmShareUrl) {
                // ShortLinkResolver rebuilds the returned link with app, device and user
                // parameters added, so the QR code carries them.
                val url = ShortLinkResolver.parse(data.url())!!.newBuilder().addAppParams().addDeviceParams().addUserParams().buildString()
                LogHelper.info("分享链接==" + url)
                
                val qrBitmap = createQrBitmap(url, qrSize, qrSize)
                // createQrBitmap() returns null for an empty link or an encoding error. In that
                // case the poster is not shared and a toast is shown.
                if (qrBitmap != null) {
                    bind.ivQrCode.setImageBitmap(qrBitmap)
                    sharePoster()
                } else {
                    ToastHelper.show("处理失败，请重试！")
                }
            }

            override fun onFailure(e: ApiException) {
                ToastHelper.show("获取分享链接失败，请稍后再试！")
            }
        })
    }

    /**
     * Returns null when the cache file was never created, for example when FileOutputStream could
     * not open it. sharePoster() then stops without sharing.
     */
    private fun saveSharePic(bitmap: Bitmap?): File? {
        val file = ShareLauncher.saveBitmapToCache(bitmap)
        if (file.exists()) {
            LogHelper.info("微信分享图 路径=" + file.absolutePath)
            return file
        }
        return null
    }

    private fun sharePoster() {
        // The activity may have been destroyed or collected while the link request ran. In that
        // case the poster is dropped.
        if (!isActivityAlive()) return
        val bitmap = renderToBitmap()
        val savedFile = saveSharePic(bitmap)
        savedFile?.let { shareFileByChannel(it) }
    }

    /**
     * The amount shown on the poster: 1000 unless shareToWechat gives another.
     */
    private var amount = 1000

    /**
     * Called from bindViews(), so the amount must be set before startShare(), which
     * shareToWechat() does. For 1000 the text becomes "1000元", and the row gets digit images 1, 0,
     * 0, 0 followed by the img_ka image.
     */
    private fun renderAmountDigits() {
        bind.tvAmount.setText(amount.toString() + "元")
        // Clearing first keeps a repeated call from doubling the digit row.
        bind.llAmountDigits.removeAllViews()
        val str = amount.toString()
        for (i in 0 until str.length) {
            val c = str[i]
            // A character outside 0 to 9, such as the minus sign of a negative amount, keeps this
            // default image.
            var resId = R.mipmap.img_amount_0
            when (c) {
                '0' -> resId = R.mipmap.img_amount_0
                '1' -> resId = R.mipmap.img_amount_1
                '2' -> resId = R.mipmap.img_amount_2
                '3' -> resId = R.mipmap.img_amount_3
                '4' -> resId = R.mipmap.img_amount_4
                '5' -> resId = R.mipmap.img_amount_5
                '6' -> resId = R.mipmap.img_amount_6
                '7' -> resId = R.mipmap.img_amount_7
                '8' -> resId = R.mipmap.img_amount_8
                '9' -> resId = R.mipmap.img_amount_9
            }
            bind.llAmountDigits.addView(ImageView(bind.root.context).apply { setImageResource(resId) })
        }
        bind.llAmountDigits.addView(ImageView(bind.root.context).apply { setImageResource(R.mipmap.img_ka) })
    }

    private fun renderToBitmap(): Bitmap {
        // EXACTLY forces the detached view to the full screen size. layout() then places it at the
        // origin, which draw() needs before it can paint.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)
        bind.root.measure(widthSpec, heightSpec)
        bind.root.layout(0, 0, bind.root.measuredWidth, bind.root.measuredHeight)
        
        // The bitmap takes the measured size, so with the exact specs it is screen width by screen
        // height at 4 bytes per pixel.
        val bitmap = Bitmap.createBitmap(bind.root.measuredWidth, bind.root.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        bind.root.draw(canvas)
        return bitmap
    }

    /**
     * Returns this in every case. When the activity is null or destroyed, nothing is bound or
     * fetched.
     */
    fun startShare(activity: Activity?, channel: String?): InviteShareHelper {
        if (activity == null || activity.isDestroyed) {
            return this
        }
        // Only a weak reference is kept, so a pending share link request does not hold a closed
        // screen.
        this.activityRef = WeakReference(activity)
        this.channel = channel
        bindViews()
        fetchShareUrl()
        return this
    }

    /**
     * The amount is set before startShare() because bindViews() reads it when drawing the digits.
     */
    fun shareToWechat(activity: Activity?, amount: Int) {
        this.amount = amount
        startShare(activity, "wechat")
    }

    fun createQrBitmap(content: String?, width: Int, height: Int): Bitmap? {
        try {
            // Null or empty content returns null before any encoding.
            if (content == null || "" == content) {
                return null
            }
            // Level H is the highest error correction ZXing offers, and a margin of 1 gives a
            // one-module quiet zone.
            val hints = HashMap<EncodeHintType, Any>().apply {
                put(EncodeHintType.CHARACTER_SET, "utf-8")
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
                put(EncodeHintType.MARGIN, 1)
            }
            
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // Pixels are stored row by row at index y * width + x, so with width 3 the point x=1,
            // y=2 lands at index 7.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the rows are packed without padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            return null
        }
    }
}
