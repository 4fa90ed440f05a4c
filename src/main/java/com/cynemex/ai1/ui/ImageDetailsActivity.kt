/*
 * Shows a swipeable pager of generated images and saves or shares the current page as a JPEG under
 * external storage. The "t" extra picks the image source: -1 decodes base64 images from the
 * application's TextGeneratePicBean, 0 decodes base64 strings from the application's names list,
 * and 1 takes bitmaps cached by ImageAdapter3. The "num" extra picks the starting page. Both
 * buttons go through imgSaves, which secures storage access first, then export, which calls save
 * and shares the file only when sharing was asked for. An "n/total" label with the current number
 * highlighted is rebuilt on every page change.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.databinding.ActivityImageDetailsBinding
import com.cynemex.ai1.dialog.CarmeraDialog
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.entity.TextGeneratePicBean
import com.cynemex.ai1.ui.adapter.ImageAdapter
import com.cynemex.ai1.ui.adapter.ImageAdapter2
import com.cynemex.ai1.ui.adapter.ImageAdapter3
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.FileShareHelper
import com.cynemex.ai1.util.PermissionUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageDetailsActivity : BaseActivity<ActivityImageDetailsBinding>() {
    var adapter: ImageAdapter? = null
    var adapter2: ImageAdapter2? = null
    var adapter3: ImageAdapter3? = null
    private var info: TextGeneratePicBean? = null
    var mBitmap: Bitmap? = null
    /**
     * Holds the source mode; init overwrites it from the "t" extra and falls back to -1 when the
     * extra is absent.
     */
    var mFlag = 0
    var sListStr: MutableList<String> = ArrayList()
    var sListInt: MutableList<String> = ArrayList()
    /**
     * Keeps the save-or-share choice across the trip to the settings screen, because the launcher
     * callback cannot see imgSaves' argument.
     */
    var pendingIsExport = false

    companion object {
        @JvmStatic
        fun startActivity(context: Context, num: Int) {
            val intent = Intent(context, ImageDetailsActivity::class.java)
            intent.putExtra("num", num)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, num: Int, t: Int) {
            val intent = Intent(context, ImageDetailsActivity::class.java)
            intent.putExtra("num", num)
            intent.putExtra("t", t)
            context.startActivity(intent)
        }
    }

    /**
     * save returns null on any failure, so a failed write is never shared; for a plain save, save
     * itself shows the success toast.
     */
    private fun export(isExport: Boolean) {
        val imgPath = save(isExport) ?: return

        if (isExport) {
            FileShareHelper.share(this, imgPath)
        }
    }

    /**
     * On Android 11 and later, all-files access is required; without it, a dialog is shown and the
     * work resumes only through myExportActivityLauncher.
     */
    private fun imgSaves(isExport: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val carmeraDialog: CarmeraDialog = CarmeraDialog.newInstance(2)
                carmeraDialog.setCallback(object : IDialogCallBack {
                    override fun ok(txt: String) {
                        if ("@#" == txt) {
                            return
                        }
                        // Only the reply "1" acts: it stores the mode, then opens the system
                        // all-files access screen scoped to this package.
                        if (txt == "1") {
                            pendingIsExport = isExport
                            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            intent.setData(Uri.parse("package:$packageName"))
                            myExportActivityLauncher.launch(intent)
                        }
                    }
                })
                carmeraDialog.show(supportFragmentManager, "CarmeraDialog")
                return
            } else {
                export(isExport)
                return
            }
        }
        // Below Android 11, runtime storage permissions are asked through a dialog anchored to
        // contentLayout; a rejection does nothing.
        PermissionUtils.requestPermissionWithDialog(
            this,
            viewBinding.contentLayout,
            PermissionUtils.storagePermissions,
            object : PermissionUtils.PermissionCallback {
                override fun onConsent() {
                    export(isExport)
                }

                override fun onReject() {
                }
            }, 5
        )
    }

    /**
     * For mFlag -1 the file name is info's created value and the page plus "imageai.jpg", so saving
     * the same page again overwrites it; other modes use the current millis. A failed write is
     * shown and gives null.
     */
    private fun save(isExport: Boolean): String? {
        val parentFile =
            File(Environment.getExternalStorageDirectory().absolutePath + "/AI_TOOL/img")
        // For example, mode -1 with created "abc" on page 2 gives "abc_2imageai.jpg". With no
        // info, the template gives "null_2imageai.jpg". Other modes give "<millis>imageai.jpg".
        val fileName = """${if (mFlag == -1) "${info?.created}_${viewBinding.viewPager.currentItem}" else System.currentTimeMillis()}imageai.jpg"""
        val file = File(parentFile, fileName)
        try {
            val dir = file.parentFile
            if (dir != null && !dir.exists() && !dir.mkdirs() && dir.exists()) {
                dir.delete()
            }
            // The stream is opened before the bitmap is resolved; a null bitmap fails the save.
            val outputStream = FileOutputStream(file)
            var base64Image: String? = ""
            // Mode 1 matches no branch, so base64Image stays empty and the bitmap comes from the
            // adapter cache below.
            when (mFlag) {
                -1 -> base64Image = info?.data?.get(viewBinding.viewPager.currentItem)?.b64_image

                0 -> base64Image = MyApplication.getInstance().names[viewBinding.viewPager.currentItem]
            }
            if (mFlag == -1 || mFlag == 0) {
                mBitmap = CommonUtils.base64ToBitmap(base64Image)
            } else {
                // If adapter3 has not cached this page yet, mBitmap is null and the save
                // fails.
                mBitmap = adapter3?.bitmapCache?.get(viewBinding.viewPager.currentItem)
            }
            // A null mBitmap or a failed compress both leave written false.
            val written = mBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) == true
            outputStream.flush()
            outputStream.close()
            // Thrown only after the stream is closed, so the catch can delete the empty or partial
            // file and show the failure toast.
            if (!written) throw IOException("no image for page " + viewBinding.viewPager.currentItem)


            if (!isExport) {
                ToastUtil.show(this, "图片保存成功" + file.absolutePath)
            }

            // On Android 10 and later, a scan broadcast with a file Uri is sent; older versions
            // scan through MediaScannerConnection with a JPEG mime type and ignore the completion
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //通知图库更新
                val imageUri = Uri.parse("file://" + file.absolutePath);
                val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri)
                this.sendBroadcast(scannerIntent)
            } else {
                MediaScannerConnection.scanFile(
                    MyApplication.getInstance(),
                    arrayOf<String>(file.absolutePath),
                    arrayOf<String>("image/jpeg")
                ) { path, uri -> }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            ToastUtil.show(this, "图片保存失败")
            return null
        }
        return file.absolutePath
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The result code is ignored; access is re-checked instead, and
     * nothing happens if it is still missing.
     */
    private val myExportActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        // 处理返回数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 具备权限
                export(pendingIsExport)
            }
        }
    }

    override fun init() {
        getCustomTitle("")

        // info stays null when the application holds no bean; mode -1 reads all its pages and its
        // count from it.
        if (MyApplication.getInstance().textGeneratePicBean != null) {
            info = MyApplication.getInstance().textGeneratePicBean
        }
        var num = intent.getIntExtra("num", 0)
        mFlag = intent.getIntExtra("t", -1)
        viewBinding.ivBack.setOnClickListener { v: View? -> finish() }
        adControl.showAd(viewBinding.adContainer, this)
        viewBinding.btnShare.setOnClickListener { v: View? ->
            imgSaves(true)
        }
        viewBinding.btnSave.setOnClickListener { v: View? -> imgSaves(false) }
        // Only modes -1, 0 and 1 get an adapter; any other value leaves the pager empty.
        if (mFlag == -1) {

            adapter = ImageAdapter(this, info?.data) {
            }
            viewBinding.viewPager.adapter = adapter
        } else if (mFlag == 0) {
            adapter2 = ImageAdapter2(this, MyApplication.getInstance().names) {
            }
            viewBinding.viewPager.adapter = adapter2
        } else if (mFlag == 1) {
            adapter3 = ImageAdapter3(this, MyApplication.getInstance().names) {
            }
            viewBinding.viewPager.adapter = adapter3
        }
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // For position 2 of 5 the label is "3/5". Because the label starts with the page
            // number, indexOf finds it at 0, so only "3" gets the dark colour.
            override fun onPageSelected(position: Int) {
                val content =
                    if (mFlag == -1) "" + (position + 1) + "/" + info?.data?.size else "" + (position + 1) + "/" + MyApplication.getInstance().names.size
                val style = SpannableStringBuilder(content)
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
                style.setSpan(
                    foregroundColorSpan,
                    content.indexOf("" + (position + 1)),
                    content.indexOf("" + (position + 1)) + ("" + (position + 1)).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewBinding.tvIndex.setText(style)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Jumps to the starting page without animation. The label is then built directly below,
        // because selecting page 0, already current, does not fire onPageSelected.
        viewBinding.viewPager.setCurrentItem(num, false)
        //-1，单个生成图；0，文生图列表；1，图生图
        val content =
            if (mFlag == -1) "" + (num + 1) + "/" + info?.data?.size else "" + (num + 1) + "/" + MyApplication.getInstance().names.size
        val style = SpannableStringBuilder(content)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
        style.setSpan(
            foregroundColorSpan,
            content.indexOf("" + (num + 1)),
            content.indexOf("" + (num + 1)) + ("" + (num + 1)).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvIndex.setText(style)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_image_details
    }

    override fun isUserADControl(): Boolean {
        return true
    }
}
