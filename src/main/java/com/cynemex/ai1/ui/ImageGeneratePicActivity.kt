/*
 * Collects a picture, prompt, ratio, size and count. Generate checks the click rate and the
 * network, then runs the login, use-count and pay gates before generatePicNet. The prompt passes
 * the censor, a task starts on the network pool and queryResult polls it. Success fills a
 * two-column grid, saves a history row and marks the creation entry; every failure goes through
 * onFailed, which hides the loading dialog.
 */
package com.cynemex.ai1.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean
import com.cynemex.ai1.databinding.ActivityImageGeneratePicBinding
import com.cynemex.ai1.dialog.DialogBottom
import com.cynemex.ai1.entity.ImageGeneratePicBean
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ext.censorThen
import com.cynemex.ai1.ext.ensureLogin
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.ext.pickImage
import com.cynemex.ai1.net.AppExecutors
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.util.GsonUtil
import com.cynemex.ai1.ui.adapter.ImgGeneratePicResultAdapter
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.GlideImageEngine
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import org.greenrobot.eventbus.EventBus

/**
 * Image to image: a picked picture, a prompt, a size and a count go to the ERNIE-ViLG task
 * (aiPicture), whose result (aiPictureTaskResult) is polled until done; the image URLs are shown
 * and stored as an ImageGenerateHistoryBean for ImgGeneratePicHistoryRecordActivity.
 */
class ImageGeneratePicActivity : BaseActivity<ActivityImageGeneratePicBinding>() {

    /**
     * Null until a picture is picked; generatePicNet refuses to start while it is null.
     */
    var mImgPath: String? = null
    /**
     * Keep the form widthxheight, for example "512x512", because next splits it on x and parses
     * both halves as numbers.
     */
    var mStrFBL = "512x512"
    /**
     * Ratio label handed to the size dialog; setRatio keeps it in step with mStrFBL.
     */
    var mStrText = "头像图"

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_image_generate_pic
    }

    override fun init() {
        getCustomTitle(getString(R.string.tst))
        viewBinding.ivPic.setOnClickListener {
            pickImage { setImage(it) }
        }
        // Indexes 0, 1 and 2 pick the matching entries of the parallel arrays in setRatio.
        viewBinding.avatarOption.setOnClickListener { setRatio(0) }
        viewBinding.posterOption.setOnClickListener { setRatio(1) }
        viewBinding.wallpaperOption.setOnClickListener { setRatio(2) }
        // dialogType 2: the sizes the image task accepts for the chosen ratio.
        viewBinding.tvResolution.setOnClickListener {
            val bottom = DialogBottom.newInstance()
            bottom.setArguments({ txt ->
                mStrFBL = txt
                viewBinding.tvResolution.text = txt
            }, mStrText, mStrFBL, 2)
            bottom.show(supportFragmentManager, "DialogBottom")
        }
        viewBinding.sbPicNumber.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // progress counts from zero, so both the shown count and the request count are
                // progress + 1; for example, progress 3 means 4 pictures.
                viewBinding.tvPicNumber.text = "图片数量：${progress + 1}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        viewBinding.rvResult.layoutManager = GridLayoutManager(this, 2)
        viewBinding.tvGenerate.setOnClickListener {
            if (!ClickUtil.isClickAllowed())
                return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络链接")
                return@setOnClickListener
            }
            // Each lambda is handed to the helper before it, so generatePicNet runs only if all
            // three helpers call what they are given.
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        generatePicNet()
                    }
                }
            })
        }
    }

    /** The picked picture: its file is what aiPicture sends. */
    fun setImage(path: String) {
        mImgPath = path
        GlideImageEngine.getInstance().loadImage(this, path, viewBinding.ivPic)
    }

    private fun setRatio(position: Int) {
        // Both arrays share one index: 0 gives 512x512, 1 gives 360x640, 2 gives 640x360, and the
        // size label resets to that size.
        mStrText = arrayOf("头像图", "海报传单2", "电脑壁纸")[position]
        mStrFBL = arrayOf("512x512", "360x640", "640x360")[position]
        viewBinding.tvResolution.text = mStrFBL
        viewBinding.avatarOption.setBackgroundResource(if (position == 0) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.posterOption.setBackgroundResource(if (position == 1) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.wallpaperOption.setBackgroundResource(if (position == 2) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
    }

    fun generatePicNet() {
        val prompt = viewBinding.etContent.text.toString().trim()
        if (mImgPath == null) {
            ToastUtil.show(this, "请先上传图片")
        } else if (TextUtils.isEmpty(prompt)) {
            ToastUtil.show(this, "请输入要生成的内容")
        } else {
            // Shown before censoring starts; showResult and onFailed hide it.
            showLoadDialog(true, "正在生成中...\n请稍后，退出则停止本次操作！\n")
            // The task starts only from the block handed to censorThen.
            censorThen(prompt) { next(prompt) }
        }
    }

    private fun next(prompt: String) {
        val size = mStrFBL.split("x")
        // Read on the UI thread before the switch to the pool, together with the split size; for
        // example, "360x640" gives width 360 and height 640.
        val num = viewBinding.sbPicNumber.progress + 1
        AppExecutors.runNetworkIO {
            AiInterface.aiPicture(this, prompt, size[0].toInt(), size[1].toInt(), num, 5, mImgPath,
                object : AiInterface.ListenerStr {
                    override fun onSucceed(info: String) {
                        // info is the task id that queryResult polls with.
                        queryResult(prompt, info)
                    }

                    override fun onError(error: String) {
                        onFailed(error)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    private fun queryResult(prompt: String, taskId: String) {
        AppExecutors.runNetworkIO {
            AiInterface.aiPictureTaskResult(this, taskId, object : AiInterface.ListenerStr {
                override fun onSucceed(info: String) {
                    // Stops polling once the screen is destroyed, so no callback touches a dead
                    // view.
                    if (isDestroyed)
                        return
                    // When bean.data is null, task_status is null too and polling goes on, the
                    // same as for any status other than SUCCESS or FAILED.
                    val bean = GsonUtil.fromJson(info, ImageGeneratePicBean::class.java)
                    when (bean.data?.task_status) {
                        "SUCCESS" -> showResult(prompt, bean)
                        "FAILED" -> onFailed("")
                        // Still queued or running: ask again shortly.
                        else -> viewBinding.root.postDelayed({ queryResult(prompt, taskId) }, 3000)
                    }
                }

                override fun onError(error: String) {
                    onFailed(error)
                }

                override fun onComplete() {
                }
            })
        }
    }

    private fun showResult(prompt: String, bean: ImageGeneratePicBean) {
        hideLoadDialog()
        val urls: MutableList<String> = ArrayList()
        // bean.data is non-null here because SUCCESS was read from it; a null list at either level
        // adds no URLs.
        bean.data.sub_task_result_list?.forEach { sub -> sub.final_image_list?.forEach { urls.add(it.img_url) } }
        // A SUCCESS answer without any image URL shows a failure toast and writes no history.
        if (urls.isEmpty()) {
            ToastUtil.show(this, "生成数据加载失败~")
            return
        }
        // The whole answer is kept on the application object, replacing the previous one.
        MyApplication.getInstance().imageGeneratePicBean = bean
        viewBinding.rvResult.adapter = ImgGeneratePicResultAdapter(this, urls) { position ->
            // URL lists ("t" 1) are paged from MyApplication.names, as the history list does.
            MyApplication.getInstance().names = urls
            ImageDetailsActivity.startActivity(this, position, 1)
        }
        // The history row and the creation entry get the same timestamp.
        val now = System.currentTimeMillis()
        DatabaseSingle.getInstance().db.creationImgGenerateDao()
            .insert(ImageGenerateHistoryBean(now, prompt, urls, mImgPath))
        // The creation entry titled R.string.tst shows in the history hub with the latest prompt.
        val creationListInfoDao = DatabaseSingle.getInstance().db.creationListInfoDao()
        // Nothing is updated when no creation entry has that title.
        creationListInfoDao.searchTitleSingle(getString(R.string.tst))?.let {
            it.history = true
            it.messageContent = prompt
            it.historyTime = now
            creationListInfoDao.update(it)
        }
        // Posted after both writes, so subscribers that reload read the new row.
        EventBus.getDefault().post(TextGeneratePicRefreshHistoryEventBus())
    }

    private fun onFailed(msg: String) {
        // Errors that arrive after the screen closed are ignored.
        if (isDestroyed)
            return
        hideLoadDialog()
        // An empty message, as from a FAILED task, gives the generic failure text; any other
        // message is appended to the retry text.
        ToastUtil.show(this, if (TextUtils.isEmpty(msg)) "生成失败" else "数据错误，请重试：$msg")
    }
}
