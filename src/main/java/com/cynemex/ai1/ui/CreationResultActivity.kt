/*
 * Shows the result of one AI writing request. The prompt and a list entry arrive through the
 * intent. The prompt is sent to AiInterface.requestResponse3, after a text audit when a config
 * flag enables it, and streamed chunks are appended on screen. When the final callback arrives,
 * the result is stored as a CreationRecordInfo, the list entry is marked as having history, and
 * refresh events are posted. mNum carries the screen state between callbacks: 0 while generating
 * (back asks for confirmation), 1 after a stored result, 3 after an error or rejected prompt (back
 * closes at once); info then feeds copy and save.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.IntentUtils
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.database.entity.CreationRecordInfo
import com.cynemex.ai1.databinding.ActivityCreationResultBinding
import com.cynemex.ai1.dialog.CarmeraDialog
import com.cynemex.ai1.dialog.DialogTipAi3
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.EventRefresh
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.entity.RefreshHistoryEventBus
import com.cynemex.ai1.ext.toast
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.PermissionUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CreationResultActivity : BaseActivity<ActivityCreationResultBinding>() {
    /**
     * Holds the latest chunk or final text received; it is what the share button sends.
     */
    private var mData = ""
    /**
     * Accumulates every streamed chunk of code 0 or 1, so the shown text grows: chunks "Hel" then
     * "lo" show "Hello".
     */
    private var resultData = ""
    /**
     * Target text file, created in init from the entry title and created again in save if it no
     * longer exists on disk.
     */
    var file: File? = null
    /**
     * Assigned only in the final-result branch of requestNet; copy and save read info.result, so
     * they rely on that branch having run.
     */
    lateinit var info: CreationRecordInfo
    /**
     * The list entry passed in the intent; it is updated in the database after a result is stored.
     */
    lateinit var mBean: CreationListInfo
    var mCall: Call? = null
    /**
     * Screen state: 0 while generating or before the record is written, 1 after the record and
     * entry are written, 3 after an error or a rejected prompt.
     */
    var mNum = 0
    /**
     * Set when the user has chosen to leave, before finish or back navigation.
     */
    var isLeaving = false
    /**
     * The prompt from the intent; it is shown, audited, sent and stored in the record.
     */
    var mSendDate = ""

    /**
     * Shows the prompt, then sends it at once, or first passes it to contextAudit when the
     * text-censor flag is on. The audit code is handled on the UI thread: -1 shows DialogTipAi3,
     * whose callback leaves the screen, while 1 and -2 both send the request. Any other code does
     * nothing, so the screen keeps waiting.
     */
    private fun initData() {
        viewBinding.tvSendContent.text = mSendDate

        if (CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false)) {
            AiInterface.contextAudit(mSendDate) {
                runOnUiThread {
                    when (it) {
                        -1 -> {
                            val dialogTip = DialogTipAi3.newInstance()
                            dialogTip.setCallback {
                                // isLeaving silences later error callbacks. mNum 3 makes onBackPressed
                                // skip the confirmation dialog and close at once.
                                isLeaving = true
                                mNum = 3
                                onBackPressed()
                            }
                            dialogTip.show(supportFragmentManager, "DialogTipAiFirst222")
                        }

                        1 -> {
                            requestNet()
                        }

                        -2 -> {
                            requestNet()
                        }
                    }
                }
            }
        } else {
            requestNet()
        }
    }

    /**
     * Sends the prompt with an empty second argument. Success codes 0 and 1 are partial chunks;
     * any other success code is treated as the final result, which reveals the result views and
     * copy button and writes the record in a coroutine.
     */
    private fun requestNet() {


        AiInterface.requestResponse3(this, mSendDate, "", object : AiInterface.Listener4 {
            override fun onSucceed(code: Int, data: String) {
                // Callbacks that arrive while the activity is finishing are dropped, so no views
                // are touched and no record is written for an abandoned request.
                if (this@CreationResultActivity.isFinishing) {
                    return

                }
                when (code) {
                    0, 1 -> {
                        resultData += data

                        mData = data
                        viewBinding.tvResult.text = resultData
                        // Scrolling is posted so it runs after the TextView has laid out the
                        // longer text; an immediate scroll could stop short of the new end.
                        viewBinding.scrollView.post {

                            viewBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    }

                    else -> {
                        mData = data
                        // The final view shows only this call's data, replacing the accumulated
                        // resultData text.
                        viewBinding.tvResult.text = mData
                        viewBinding.scrollView.visibility = View.VISIBLE
                        viewBinding.resultLayout.visibility = View.VISIBLE
                        viewBinding.btnCopy.visibility = View.VISIBLE
                        // 数据库插入记录
                        lifecycleScope.launch {
                            // The record joins the entry id, title and image with the prompt, this
                            // result, the current time and the cached user name; it becomes info,
                            // which copy and save use.
                            info =
                                CreationRecordInfo(
                                    mBean.id,
                                    mBean.title,
                                    mSendDate,
                                    data,
                                    System.currentTimeMillis(),
                                    CacheUtils.getUserPassword().userName,
                                    mBean.image
                                )
                            val recordDao =
                                DatabaseSingle.instance.db.creationRecordInfoDao()
                            recordDao.insert(info)
                            // The entry gets history, the prompt and time, and is updated before
                            // RefreshHistoryEventBus is posted. mNum becomes 1 only after these
                            // writes, so back still asks for confirmation until then.
                            mBean.history = true

                            mBean.messageContent = mSendDate
                            mBean.historyTime = System.currentTimeMillis()
                            DatabaseSingle.instance.db.creationListInfoDao().update(mBean)
                            EventBus.getDefault().post(RefreshHistoryEventBus())
                            mNum = 1
                        }
                    }
                }
            }

            override fun onToLongError() {
            }

            override fun onError(errorCode: Int, desc: String) {

                // Once the user has chosen to leave (isLeaving is true), errors produce no toast and no
                // second back navigation.
                if (!isLeaving) {
                    // A desc containing "connection" gets the network message; any other desc is
                    // shown after the failure prefix.
                    if (desc.contains("connection")) {
                        ToastUtil.show(
                            this@CreationResultActivity,
                            "网络中断，请检查网络后稍后重试!"
                        )
                    } else {
                        ToastUtil.show(
                            this@CreationResultActivity,
                            "生成失败：$desc"
                        )
                    }
                    mNum = 3
                    onBackPressed()
                }
            }

            override fun onComplete() {
            }
        })
    }

    companion object {
        /**
         * Puts the prompt under EXTRA_DATA and the parcelable entry under EXTRA_DATA_CHAT_STR;
         * init reads both with !!, so a missing extra throws.
         */
        fun startActivity(
            context: Context,
            str: String,
            info: CreationListInfo
        ) {
            val intent = Intent(context, CreationResultActivity::class.java)
            intent.putExtra("EXTRA_DATA", str)
            intent.putExtra("EXTRA_DATA_CHAT_STR", info)
            context.startActivity(intent)
        }
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun init() {
        // The entry is read first because the file name below is built from its title.
        mBean = intent.getParcelableExtra("EXTRA_DATA_CHAT_STR")!!

        getCustomTitle("创作结果")
        viewBinding.btnBack.setOnClickListener {
            // After a stored result, EventRefresh is posted before going back.
            if (mNum == 1) {
                EventBus.getDefault().post(EventRefresh(""))
            }
            onBackPressed()
        }
        // The prompt must be set before initData, which shows and sends it.
        mSendDate = intent.getStringExtra("EXTRA_DATA")!!
        file = CommonUtils.createImageFile(this, ".txt", mBean.title)
        initData()

        viewBinding.btnShare.setOnClickListener {
            startActivity(
                IntentUtils.getShareTextIntent(mData)
            )
        }
        // Save follows one of three paths. Android 11 or newer with all-files access saves at
        // once; without that access it shows CarmeraDialog(2), which leads to the settings page.
        // Older versions ask for the storage permissions and save on consent.
        viewBinding.btnSave.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // Android 11及以上且已获得权限
                    if (save() != null) toast(
                        this,
                        "保存成功"
                    )
                } else {
                    // Android 11及以上且未获得权限，展示对话框引导用户前往设置开启权限
                    val carmeraDialog =
                        CarmeraDialog.newInstance(2)
                    carmeraDialog.setCallback(object : IDialogCallBack {
                        override fun ok(txt: String) {
                            // Only the reply "1" opens the settings page; "@#" and any other text
                            // do nothing.
                            if (txt == "@#") {
                                return
                            }
                            if (txt == "1") {
                                // 跳转到设置页开启所有文件访问权限
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                intent.data =
                                    Uri.parse("package:" + this@CreationResultActivity.packageName)
                                // The settings page returns to myExportActivityLauncher, which
                                // checks access again and saves.
                                myExportActivityLauncher.launch(intent)
                            }

                        }
                    })
                    carmeraDialog.show(supportFragmentManager, "CarmeraDialog")
                }
            } else {
                // 版本低于Android 11，直接请求权限
                PermissionUtils.requestPermissionWithDialog(
                    this,
                    viewBinding.permissionTip,
                    PermissionUtils.storagePermissions,
                    object : PermissionUtils.PermissionCallback {
                        override fun onConsent() {
                            if (save() != null) toast(
                                this@CreationResultActivity,
                                "保存成功"
                            )
                        }

                        override fun onReject() {

                        }
                    }, 2
                )
            }


        }

        // Copies the stored record's result, not mData; info is assigned in the final-result
        // branch, which is also where this button is made visible.
        viewBinding.btnCopy.setOnClickListener {
            CommonUtils.copyToClipboard(this, info.result)
            toast(this, "复制成功")
        }
        adControl.showAd(viewBinding.adContainer, this)
    }

    /**
     * While mNum is 0, back shows PublicDialog(6) and the screen closes only when its ok callback
     * runs; with mNum 1 or 3 it goes back normally.
     */
    override fun onBackPressed() {
        if (mNum == 0) {
            val dialogMessage = PublicDialog.newInstance(6)
            dialogMessage.setCallback(object : IDialogCallBack {
                override fun ok(txt: String) {
                    if (mNum == 1) {
                        EventBus.getDefault().post(EventRefresh(""))
                    }
                    // Setting isLeaving first stops an error from the abandoned request from showing a
                    // toast or navigating back again.
                    isLeaving = true
                    finish()
                }
            })
            dialogMessage.show(supportFragmentManager, "PublicDialog6")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Writes info.result as UTF-8 bytes into file and returns its absolute path, or null after an
     * IOException. If the file was removed since init, a new one named from info.title is created
     * first.
     */
    fun save(): String? {
        if (file != null) {
            if (!file!!.exists()) {
                file = CommonUtils.createImageFile(this, ".txt", info.title)
            }
        }
        // A write failure is shown and gives null, so callers show no success.
        try {
            // 检查父目录是否存在，如果不存在则尝试创建它
            val parentDir = file!!.parentFile
            // If the directory still does not exist afterwards, opening the stream throws
            // FileNotFoundException, an IOException, and the catch reports the failure.
            if (parentDir != null && !parentDir.exists()) {
                val result = parentDir.mkdirs()
                if (!result) {
                    if (parentDir.exists()) {
                        parentDir.delete()
                    }
                }
            }

            // 尝试创建文件输出流并写入数据
            FileOutputStream(file).use { it.write(info.result.toByteArray()) }
        } catch (e: IOException) {
            // 捕获并打印异常信息
            e.printStackTrace()
            toast(this, "保存失败")
            return null
        }


        return file!!.absolutePath

    }

    /**
     * Registered in a property initializer, so it is set up before the activity starts, as the
     * result API requires. On return from settings it saves only if access is now granted;
     * otherwise nothing is shown.
     */
    val myExportActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (save() != null) toast(
                    this,
                    "保存成功"
                )
            }
        }
    }

    /**
     * Posts EventRefresh when a result was stored, so leaving by finish also signals a refresh,
     * then cancels mCall if it is set.
     */
    override fun onDestroy() {
        if (mNum == 1) {
            EventBus.getDefault().post(EventRefresh(""))
        }
        mCall?.cancel()
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creation_result
    }
}
