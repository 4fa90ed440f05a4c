/*
 * Shows the stored creation records for one creation item, which arrives in the launching intent,
 * as a list loaded from the database by the item id and the cached user name. Each row can share,
 * copy or save its result text, and the tapped row's result is first copied into the data field
 * that save() writes out. On Android 11 and above, saving needs all-files access, which comes
 * through a dialog and the system settings page; when that page returns, the save is tried again.
 * Older versions use the runtime storage permission helper instead. A button opens the creation
 * screen for the same item.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.database.entity.CreationRecordInfo
import com.cynemex.ai1.databinding.ActivityHistoryDetailsBinding
import com.cynemex.ai1.dialog.CarmeraDialog
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.ext.toast
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.DateUtils
import com.cynemex.ai1.util.PermissionUtils
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class HistoryDetailsActivity : BaseActivity<ActivityHistoryDetailsBinding>() {

    companion object {

        /**
         * Puts the item under the "EXTRA_DATA" key, which init reads back with a non-null
         * assertion, so the screen must be opened with this extra present.
         */
        fun startActivity(context: Context, info: CreationListInfo) {
            val intent = Intent(context, HistoryDetailsActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            context.startActivity(intent)
        }
    }

    private lateinit var info: CreationListInfo

    private val adapter = RecyclerAdapter(R.layout.item_history_details)

    /**
     * Holds the result text of the row last tapped; save() and the copy action both read it, so it
     * must be set before either runs.
     */
    private var data = ""

    override fun init() {
        // Throws if the extra is missing, since the title and the query both depend on the item.
        info = intent.getParcelableExtra("EXTRA_DATA")!!

        getCustomTitle("${info.title}历史记录")

        viewBinding.textView.setOnClickListener {
            val intent = Intent(this, CreationActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            myCreationActivityLauncher.launch(intent)
            finish()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // Only these three child views trigger the listener below.
        adapter.addChildClickViewIds(R.id.ivExport,R.id.ivSave,R.id.ivCopy)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            data = (adapter.data[position] as CreationRecordInfo).result

            if (view.id == R.id.ivExport) {
                startActivity(IntentUtils.getShareTextIntent(data))
            } else if (view.id == R.id.ivSave) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Without all-files access the dialog is shown first, and confirming it opens
                    // the settings page through myExportActivityLauncher.
                    if (!Environment.isExternalStorageManager()) {
                        //启动系统设置，授权读写外部存储的权限
                        val dialog = CarmeraDialog.newInstance(2)

                        dialog.setCallback(object : IDialogCallBack{
                            override fun ok(txt: String) {
                                if (txt == "@#") return
                                // Only the reply "1" opens the settings page; any other reply
                                // drops the save.
                                when(txt){
                                    "1"->{//说明开启选项功能
                                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))

                                        myExportActivityLauncher.launch(intent)
                                    }
                                    else->
                                        return
                                }
                            }

                        })

                        dialog.show(supportFragmentManager,"CarmeraDialog")
                    } else {
                        // save() returns null after showing its own failure toast, so the success
                        // toast appears only when a path comes back.
                        if (save() != null) toast(this,"保存成功")
                    }
                } else{
                    //请求其他版本的读写存储权限
                    PermissionUtils.requestPermissionWithDialog(this, viewBinding.linearLayout, PermissionUtils.storagePermissions, object : PermissionUtils.PermissionCallback {
                        override fun onConsent() {
                            if (save() != null) toast(this@HistoryDetailsActivity,"保存成功")
                        }

                        override fun onReject() {

                        }
                    },2)
                }
            } else if (view.id == R.id.ivCopy) {
                CommonUtils.copyToClipboard(this,data)
                toast(this,"复制成功")
            }
        }

        getData()
    }

    /**
     * Runs the DAO query in lifecycleScope, so it is cancelled with the activity, then replaces
     * the whole adapter list with the result.
     */
    private fun getData() {
        lifecycleScope.launch {
            val list = DatabaseSingle.instance.db.creationRecordInfoDao().getInfoInTypeAll(info.id, CacheUtils.getUserPassword().userName)

            adapter.setNewData(list.toMutableList())
        }
    }

    var file: File? = null
    /**
     * Creates the target file through CommonUtils with a ".txt" suffix and the item title, writes
     * data as bytes in the platform default charset, and returns the absolute path, or null on
     * IOException.
     */
    internal fun save(): String? {
        file = CommonUtils.createImageFile(this, ".txt",info.title)
        try {
            val parentFile = file!!.getParentFile()
            if (null != parentFile && !parentFile.exists() && !parentFile.mkdirs() && parentFile.exists()) {
                parentFile.delete()
            }
            // use closes the stream even when the write throws.
            FileOutputStream(file).use { it.write(this.data.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
            toast(this,"保存失败")
            return null
        }

        return file!!.absolutePath
    }


    // 注册ActivityResultLauncher
    private val myExportActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        //结果处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            if (save() != null) toast(this,"保存成功")
        }
    }

    /**
     * Reloads the list whenever the creation screen returns a result.
     */
    private val myCreationActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getData()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_history_details

    inner class RecyclerAdapter(layoutResId : Int) : BaseQuickAdapter<CreationRecordInfo, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: CreationRecordInfo) {

            holder.setText(R.id.tvTitle,item.title)

            try {
                // Compares calendar days as yyyy-MM-dd strings: a record from today gets a label
                // built from its HH:mm time, and an older one shows a form such as "03-15 14:20".
                val d1 = DateUtils.createDate(item.time)
                val d2 = DateUtils.formatDate(d1,"yyyy-MM-dd")
                val d3 = DateUtils.createDate(System.currentTimeMillis())
                val d4 = DateUtils.formatDate(d3,"yyyy-MM-dd")

                if(DateUtils.isEqual(d4,d2)){
                    val t1 = DateUtils.formatDate(Date(item.time),"HH:mm")
                    holder.setText(R.id.tvTime,CommonUtils.formatTime(item.time,t1))
                }else{
                    val t2 = DateUtils.createDate(item.time)
                    val t3 = DateUtils.formatDate(t2,"MM-dd HH:mm")
                    holder.setText(R.id.tvTime,t3)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

            // Drops the last character of sendData, so sendData must be non-empty. Each literal
            // "null" is then shown as the not-filled marker; for example, "name:null," becomes
            // "name:（未填）".
            val d = item.sendData.substring(0,item.sendData.length - 1)
            holder.setText(R.id.tvContentTitle,d.replace("null","（未填）"))
            holder.setText(R.id.tvContent, item.result)
        }
    }
}
