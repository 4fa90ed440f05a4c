/*
 * Runs the generate button through a click check, a network check, login, use count and payment,
 * then reads the question and the picture and passes the question through censorThen. On a worker
 * thread the picture is sent as Base64 with the question. The reply is a task id, which
 * queryResult polls every two seconds until an answer or an error arrives. The answer is shown,
 * stored with a thumbnail and marked on the hub entry, and every ending path checks isDestroyed
 * before touching views. mImgPath links picking to sending, and mCall holds the first request's
 * call so onDestroy can cancel it.
 */
package com.cynemex.ai1.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.PicComprehendHistoryBean
import com.cynemex.ai1.databinding.ActivityPicComprehendBinding
import com.cynemex.ai1.entity.ImgResultBean
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ext.censorThen
import com.cynemex.ai1.ext.ensureLogin
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.ext.pickImage
import com.cynemex.ai1.net.AppExecutors
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.ai.DataUtil
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.GlideImageEngine
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Picture comprehension: a picked picture and a question go to the image-understanding task
 * (requestImgComprehend), whose result (requestImgComprehendResult) is polled until done; the
 * description is shown and stored as a PicComprehendHistoryBean.
 */
class PicComprehendActivity : BaseActivity<ActivityPicComprehendBinding>() {

    /**
     * Null until a picture is picked; comprehend refuses to send without it.
     */
    var mImgPath: String? = null
    /**
     * Set by the first request's onCancel callback; onDestroy cancels whatever it holds.
     */
    var mCall: Call? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pic_comprehend
    }

    override fun init() {
        getCustomTitle(getString(R.string.txlj))
        viewBinding.ivPic.setOnClickListener {
            pickImage { setImage(it) }
        }
        viewBinding.tvGenerate.setOnClickListener {
            // A click that ClickUtil refuses is dropped without any message.
            if (!ClickUtil.isClickAllowed())
                return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络链接")
                return@setOnClickListener
            }
            // The checks nest: comprehend runs only inside ensureUsePay's callback, which is
            // inside getAiUseCount's, which is inside ensureLogin's, so each step waits for the
            // one before it.
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        comprehend()
                    }
                }
            })
        }
    }

    /** The picked picture: its file is what the request sends, as Base64. */
    fun setImage(path: String) {
        mImgPath = path
        GlideImageEngine.getInstance().loadImage(this, path, viewBinding.ivPic)
    }

    fun comprehend() {
        val question = viewBinding.etContent.text.toString().trim()
        // The picture is checked before the question, so when both are missing only the picture
        // toast shows; a question of only spaces is empty after trim.
        if (mImgPath == null) {
            ToastUtil.show(this, "请先上传图片")
        } else if (TextUtils.isEmpty(question)) {
            ToastUtil.show(this, "请输入你的问题")
        } else {
            // The dialog stays up until showResult or onFailed hides it.
            showLoadDialog(true, "正在识别中...")
            // Only the question text goes through censorThen; next runs only when that check calls
            // back.
            censorThen(question) { next(question) }
        }
    }

    private fun next(question: String) {
        // Copied before the worker starts, so a picture picked meanwhile does not change which
        // file this request reads and thumbnails.
        val path = mImgPath
        AppExecutors.runNetworkIO {
            try {
                // The full file, not the thumbnail, is what goes to the service.
                val img = DataUtil.getFileContentAsBase64(path, false)
                // The history row keeps a scaled-down copy: its list shows only a thumbnail.
                val thumb = EncodeUtils.base64Encode2String(
                    ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(path, 400, 400), Bitmap.CompressFormat.JPEG, 80))
                AiInterface.requestImgComprehend(this, DataUtil.transitionDataComprehend(question, true, img),
                    object : AiInterface.Listener {
                        override fun onSucceed(info: String) {
                            // The success text is the task id; an empty one ends with the generic
                            // failure toast, because onFailed gets an empty message.
                            if (TextUtils.isEmpty(info)) onFailed("") else queryResult(question, thumb, info)
                        }

                        override fun onError(error: String) {
                            onFailed(error)
                        }

                        override fun onCancel(c: Call) {
                            mCall = c
                        }

                        override fun onToLongError() {
                        }

                        override fun onComplete() {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                // Reading or encoding the picture can throw on this worker thread; the failure is
                // moved to the UI thread because onFailed touches views.
                runOnUiThread { onFailed("") }
            }
        }
    }

    private fun queryResult(question: String, img: String, taskId: String) {
        AppExecutors.runNetworkIO {
            try {
                // Fresh for every round; it is set when this round produced an answer or an error,
                // and that is what stops the next round.
                var answered = false
                AiInterface.requestImgComprehendResult(this, DataUtil.transitionDataComprehendResult(taskId),
                    object : AiInterface.Listener2 {
                        override fun onSucceed(info: ImgResultBean) {
                            answered = true
                            showResult(question, img, info)
                        }

                        override fun onError(error: String) {
                            answered = true
                            onFailed(error)
                        }

                        // Neither answer nor error: the task is still running, ask again shortly.
                        override fun onComplete() {
                            // Example: a task that needs about five seconds has rounds near 0, 2
                            // and 4 s that end in onComplete alone and schedule another, then a
                            // later round delivers onSucceed and polling stops. A destroyed page
                            // schedules nothing more.
                            if (!answered && !isDestroyed)
                                // postDelayed runs the next round on the main thread, and
                                // queryResult hands the request straight back to AppExecutors.
                                viewBinding.root.postDelayed({ queryResult(question, img, taskId) }, 2000)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread { onFailed("") }
            }
        }
    }

    private fun showResult(question: String, img: String, info: ImgResultBean) {
        // An answer that arrives after the page is closed is dropped: nothing is shown or stored.
        if (isDestroyed)
            return
        hideLoadDialog()
        viewBinding.tvResult.text = info.description
        // One timestamp goes into the history row and becomes the hub entry's historyTime, so both
        // record the same moment.
        val now = System.currentTimeMillis()
        DatabaseSingle.getInstance().db.creationPicComprehendDao()
            .insert(PicComprehendHistoryBean(now, question, info.description, img))
        // The creation entry titled R.string.txlj shows in the history hub with the latest question.
        val creationListInfoDao = DatabaseSingle.getInstance().db.creationListInfoDao()
        // When no entry has that title nothing is updated, but the history row is still inserted
        // and the event still posted.
        creationListInfoDao.searchTitleSingle(getString(R.string.txlj))?.let {
            it.history = true
            it.messageContent = question
            it.historyTime = now
            creationListInfoDao.update(it)
        }
        // The event carries no data; it only signals that history changed.
        EventBus.getDefault().post(TextGeneratePicRefreshHistoryEventBus())
    }

    private fun onFailed(msg: String) {
        if (isDestroyed)
            return
        hideLoadDialog()
        // An empty message gets the generic failure text; any other message is appended after the
        // retry prompt, so an error "timeout" shows as 数据错误，请重试：timeout.
        ToastUtil.show(this, if (TextUtils.isEmpty(msg)) "识别失败" else "数据错误，请重试：$msg")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the call recorded in mCall; a null one is skipped.
        mCall?.cancel()
    }
}
