/*
 * Runs the text-to-image screen: the user types a prompt and an optional extra text, picks a style
 * from a grid, a size preset and a count of 1 or 2, then starts generation. A generate tap passes
 * a click throttle, the mFlagTab busy flag, a network check and a chain of nested callbacks before
 * it reaches generatePicNet. generatePicNet validates the input and, when the text-censor config
 * is on, minGanCi audits each text in turn; only after that does next() send the request on a
 * network thread. On success the result is written to the database, posted as an event and stored
 * in the application singleton, then the result screen opens and this one finishes. mDestory stops
 * late callbacks from touching a destroyed screen, and mCall holds the call that onDestroy
 * cancels.
 */
package com.cynemex.ai1.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.TextGenerateHistoryBean
import com.cynemex.ai1.databinding.ActivityTextGeneratePicBinding
import com.cynemex.ai1.dialog.DialogBottom
import com.cynemex.ai1.dialog.DialogTipAi3
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.TextGeneratePicBean
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ext.ensureLogin
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.net.AppExecutors
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.ai.DataUtil
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.net.util.GsonUtil
import com.cynemex.ai1.ui.adapter.StyleAdapter
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class TextGeneratePicActivity : BaseActivity<ActivityTextGeneratePicBinding>() {

    /**
     * Character cap shared by both text fields: the two watchers cut anything longer and show the
     * count as "n/200".
     */
    val MAXNUM = 200
    /**
     * True means the style grid is expanded; the grid starts visible and each toggle tap flips the
     * flag together with the arrow icon.
     */
    var mFlagArrow = true

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_text_generate_pic
    }

    /**
     * Assigned in init; next() reads selectedName from it with !!, so init must have run before
     * any request is built.
     */
    var moreFunAdapter: StyleAdapter? = null

    override fun init() {
        viewBinding.styleToggle.setOnClickListener {
            mFlagArrow = !mFlagArrow
            viewBinding.ivArrow.setImageResource(if (mFlagArrow) R.mipmap.shangjiantou else R.mipmap.xiajiaotou)
            viewBinding.rvStyle.visibility = if (mFlagArrow) View.VISIBLE else View.GONE
        }
        // A non-blank prompt triggers a confirmation dialog, and the screen closes only from that
        // dialog's callback; an empty prompt closes at once.
        viewBinding.backView.setOnClickListener {
            if (!TextUtils.isEmpty(viewBinding.etContent.text.toString())) {
                val publicDialog = PublicDialog.newInstance(6)
                publicDialog.setCallback {
                    finish()
                }
                publicDialog.show(supportFragmentManager, "PublicDialog")
            } else
                finish()
        }
        // Three style cells per row.
        viewBinding.rvStyle.layoutManager = GridLayoutManager(this, 3)// 布局管理器。
        moreFunAdapter = StyleAdapter(this, CommonUtils.getDefaultStyles())
        viewBinding.rvStyle.adapter = moreFunAdapter
        viewBinding.etContent.addTextChangedListener(watcher)
        viewBinding.etContentExtra.addTextChangedListener(watcher2)
        // The checks run cheapest first: throttle, busy flag, connectivity, then the callback
        // chain; any of them can end the tap silently or with a toast.
        viewBinding.tvGenerate.setOnClickListener {
            if (!ClickUtil.isClickAllowed())
                return@setOnClickListener
            // mFlagTab is true while the sensitive-word audit runs, so a second tap during the
            // audit does nothing.
            if (mFlagTab)
                return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络链接")
                return@setOnClickListener
            }
            // generatePicNet is reached only from the innermost callback, after all three outer
            // steps have called back.
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        generatePicNet()
                    }
                }
            })
        }

        // A progress of 0 is shown as "1", so the count field never reads 0. setText fires the
        // etPicNumber watcher, which sets the progress back. For example, progress 0 gives text
        // "1", the watcher sets progress 1, this method writes "1" again, and the loop ends once
        // the progress stops changing.
        viewBinding.sbPicNumber.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {

                if(progress==0){
                    viewBinding.etPicNumber.setText("1")
                }else{
                    viewBinding.etPicNumber.setText("" + progress)
                }


            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        viewBinding.etPicNumber.addTextChangedListener(object : TextWatcher {

            // Only "1" or "2" is accepted. Any other text, such as "3" or "12", shows a toast and
            // resets to "1", which runs this watcher again with a valid value. Empty text is
            // skipped so the user can clear the field; generatePicNet then rejects the empty
            // count.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString()))
                    return
                if (viewBinding.etPicNumber.text.toString() == "1" || viewBinding.etPicNumber.text.toString() == "2") {
                    viewBinding.sbPicNumber.setProgress(Integer.parseInt(viewBinding.etPicNumber.text.toString()))
                } else {
                    ToastUtil.show(this@TextGeneratePicActivity, "最多选择2张图片")
                    viewBinding.etPicNumber.setText("1")
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The dialog gets the current label and size so it can show the current choice; its
        // callback replaces only the size and its label on screen, not mStrText or mPosition.
        viewBinding.resolutionOption.setOnClickListener {
            val bottom = DialogBottom.newInstance()
            bottom.setArguments({ txt ->
                mStrFBL = txt
                viewBinding.tvResolution.text = txt
            }, mStrText, mStrFBL, 1)

            bottom.show(supportFragmentManager, "DialogBottom")
        }

        // Each preset card passes its fixed index, 0 to 4, to setLinClick1Style, which sets the
        // size and highlights the card.
        viewBinding.avatarOption.setOnClickListener {
            setLinClick1Style(0)
        }

        viewBinding.posterOption.setOnClickListener {
            setLinClick1Style(1)
        }

        viewBinding.articleOption.setOnClickListener {
            setLinClick1Style(2)
        }

        viewBinding.poster2Option.setOnClickListener {
            setLinClick1Style(3)
        }

        viewBinding.wallpaperOption.setOnClickListener {
            setLinClick1Style(4)
        }

    }


    /**
     * Index into listDate2 of the text that minGanCi is auditing now.
     */
    var mNumber = 0
    /**
     * Texts to audit, in order: the trimmed prompt always comes first, and the trimmed extra text
     * follows only when it is not blank.
     */
    var listDate2: MutableList<String> = ArrayList()
    /**
     * Rejects an empty prompt or an empty count with a toast. Otherwise it builds the audit list,
     * then audits it or goes straight to next(), depending on the text-censor config.
     */
    fun generatePicNet() {
        if (TextUtils.isEmpty(viewBinding.etContent.text.toString().trim())) {
            Toast.makeText(this, "请输入要生成的内容", Toast.LENGTH_SHORT).show()
        } else if (TextUtils.isEmpty(viewBinding.etPicNumber.text.toString().trim())) {
            Toast.makeText(this, "请输入图片数量", Toast.LENGTH_SHORT).show()
        } else {
            // The busy flag and the button text are set before auditing; every path that ends the
            // audit clears the flag and restores "生成图片".
            mFlagTab = true
            viewBinding.tvGenerate.text = "正在检测敏感词"
            //检测敏感词
            listDate2 = ArrayList()
            listDate2.add(viewBinding.etContent.text.toString().trim())
            if (!TextUtils.isEmpty(viewBinding.etContentExtra.text.toString().trim()))
                listDate2.add(viewBinding.etContentExtra.text.toString().trim())

            // If the config entry is missing it counts as false, so auditing is skipped and next()
            // runs directly.
            if (CacheUtils.getConfigBoolean(
                    SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName,
                    false
                )
            ) {
                if (listDate2.size > 0) {
                    mNumber = 0
                    minGanCi()
                } else {
                    mFlagTab = false
                    viewBinding.tvGenerate.text = "生成图片"
                    next()
                }
            } else {
                mFlagTab = false
                viewBinding.tvGenerate.text = "生成图片"
                next()
            }
        }
    }

    /**
     * Audits listDate2 one entry at a time by calling itself again from the remote callback. Each
     * text first goes through the local black-word check, then the remote audit. For two texts:
     * index 0 passes, mNumber becomes 1, index 1 passes, 1 == size-1, so next() runs. Any
     * rejection stops the chain.
     */
    private fun minGanCi() {
        // The chain keeps going from async callbacks, so it stops here once the activity is
        // destroyed.
        if (mDestory)
            return
        val wordsStr = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.keyName, "")
        if (!TextUtils.isEmpty(wordsStr)) {
            // A local match shows the dialog and never calls the remote audit. The busy flag is
            // cleared only in the dialog callback, so the button stays blocked until that callback
            // runs.
            if (CommonUtils.containsAnyKeyword(listDate2[mNumber], wordsStr)) {
                val dialogTipAi = DialogTipAi3.newInstance()
                dialogTipAi.setCallback {
                    mFlagTab = false
                    viewBinding.tvGenerate.text = "生成图片"
                }
                dialogTipAi.show(supportFragmentManager, "DialogTipAi2")
                return
            }
        }
        // The callback's code decides the result: -1 means the text was rejected, and any other
        // value counts as passed.
        AiInterface.contextAuditThread(this, listDate2[mNumber]) { code ->
            if (mDestory)
                return@contextAuditThread
            if (code == -1) {
                val dialogTipAi = DialogTipAi3.newInstance()
                dialogTipAi.setCallback {
                    if (mDestory)
                        return@setCallback
                    mFlagTab = false
                    viewBinding.tvGenerate.text = "生成图片"
                }
                dialogTipAi.show(supportFragmentManager, "DialogTipAi2")
            } else {
                // Only the last index moves on to generation; earlier indices advance mNumber and
                // audit the next text.
                if (mNumber == listDate2.size - 1) {
                    mFlagTab = false
                    viewBinding.tvGenerate.text = "生成图片"
                    next()
                } else {
                    mNumber++
                    minGanCi()
                }
            }

        }
    }


    /**
     * Shows a non-cancellable loading dialog, then builds and sends the request on the network
     * executor. The request carries the prompt, the extra text, the size string, the count parsed
     * from the field and the style picked in the adapter.
     */
    private fun next() {
        showLoadDialog(
            false,
            "正在生成中...\n请稍后，退出则停止本次操作！\n"
        )
        AppExecutors.runNetworkIO {
            try {
                // A count that does not parse throws here and lands in the outer catch, which only
                // hides the loader.
                AiInterface.requestErnieBotImage(
                    this@TextGeneratePicActivity,
                    DataUtil.transitionDataComprehendImg(
                        viewBinding.etContent.text.toString(),
                        viewBinding.etContentExtra.text.toString(),
                        mStrFBL,
                        Integer.parseInt(viewBinding.etPicNumber.text.toString()),
                        moreFunAdapter!!.selectedName
                    ),
                    object : AiInterface.Listener {
                        // Empty messages get a generic toast. A message equal to "Canceled" gets
                        // none, so a cancelled call ends without a toast. The loader is hidden in
                        // either case unless the screen is already destroyed.
                        override fun onError(msg: String) {
                            if (mDestory)
                                return
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtil.show(this@TextGeneratePicActivity, "生成失败")
                            } else {
                                if ("Canceled" != msg)
                                    ToastUtil.show(this@TextGeneratePicActivity, "数据错误，请重试：$msg")
                            }
                            hideLoadDialog()
                        }

                        // Parses the JSON into TextGeneratePicBean. Only a non-null, non-empty
                        // data list counts as success; an empty list or a parse exception shows
                        // the same failure toast and keeps the user on this screen.
                        override fun onSucceed(jsonStr: String) {
                            if (mDestory)
                                return
                            try {
                                val textGeneratePicBean: TextGeneratePicBean = GsonUtil.fromJson(
                                    jsonStr,
                                    object : TypeToken<TextGeneratePicBean?>() {}.type
                                )
                                if (textGeneratePicBean.data != null && textGeneratePicBean.data.size > 0) {
                                    //保存到本地
                                    lifecycleScope.launch {
                                        var strImgs: MutableList<String> = ArrayList()
                                        for (textGeneratePicBeanItem in textGeneratePicBean.data) {
                                            strImgs.add(textGeneratePicBeanItem.b64_image)
                                        }
                                        val creationInfo = DatabaseSingle.getInstance().db
                                            .creationListInfoDao()
                                            .searchTitleSingle(getString(R.string.wst))
                                        creationInfo.history = true
                                        creationInfo.messageContent = viewBinding.etContent.text.toString()
                                        creationInfo.historyTime = System.currentTimeMillis()
                                        DatabaseSingle.getInstance().db.creationListInfoDao()
                                            .update(creationInfo)

                                        val creationTextGenerateBean = TextGenerateHistoryBean(
                                            System.currentTimeMillis(),
                                            viewBinding.etContent.text.toString(),
                                            strImgs,
                                            ""
                                        )
                                        DatabaseSingle.getInstance().db.creationTextGenerateDao()
                                            .insert(creationTextGenerateBean)
                                    }
                                    EventBus.getDefault()
                                        .post(TextGeneratePicRefreshHistoryEventBus())
                                    // The parsed bean is handed over through the application
                                    // singleton, and it is set before the result screen starts.
                                    MyApplication.getInstance()
                                        .textGeneratePicBean = textGeneratePicBean
                                    TextGeneratePicResultActivity.startActivity(
                                        this@TextGeneratePicActivity,
                                        0,
                                        ""
                                    );
                                    // Finishing here takes this screen off the back stack once the
                                    // result screen starts.
                                    finish()
                                } else {
                                    ToastUtil.show(this@TextGeneratePicActivity, "生成数据加载失败~")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtil.show(this@TextGeneratePicActivity, "生成数据加载失败~")
                            }
                            // Runs after both the success path and the failure toasts, so the
                            // loader never stays up after a response, unless the early
                            // destroyed-check returned.
                            hideLoadDialog()
                        }

                        // Keeps the call so that onDestroy can cancel the request still in flight.
                        override fun onCancel(call: Call?) {
                            mCall = call
                        }

                        override fun onToLongError() {

                        }

                        override fun onComplete() {

                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    hideLoadDialog()
                }
            }
        }

    }

    /**
     * Busy flag for the sensitive-word audit, checked by the generate button and reset when the
     * audit passes or is rejected.
     */
    var mFlagTab = false
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Trims pasted or typed text past the cap. For example, 250 characters lose positions 200
        // to 250 and the counter shows "200/200". The delete calls this method again at length
        // 200, and nothing more is cut.
        override fun afterTextChanged(s: Editable) {
            if (s.length > MAXNUM) {
                s.delete(MAXNUM, s.length)
            }
            viewBinding.tvContentCount.text = "${s.length}/$MAXNUM"
        }
    }

    private val watcher2 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Same trimming and counter as the prompt watcher, applied to the extra-text field and its
        // own counter.
        override fun afterTextChanged(s: Editable) {
            if (s.length > MAXNUM) {
                s.delete(MAXNUM, s.length)
            }
            viewBinding.tvContentExtraCount.text = "${s.length}/$MAXNUM"
        }
    }

    /**
     * Index of the highlighted preset card. It starts at 0 to match the default size and label
     * below, so tapping the first card first does nothing.
     */
    var mPosition = 0
    /**
     * The size string sent with the request and shown in tvResolution; the dialog callback or a
     * preset tap replaces it.
     */
    var mStrFBL = "768x768"
    /**
     * Label of the active preset, passed to the size dialog.
     */
    var mStrText = "头像图"
    /**
     * Tapping the card that is already selected returns early. Otherwise the index sets the size
     * string, the label and the shown resolution, for example 1 gives "768x1024" and "海报传单".
     */
    private fun setLinClick1Style(position: Int) {
        if (mPosition == position)
            return
        mPosition = position
        when (position) {
            0 -> {
                mStrFBL = "768x768"
                mStrText = "头像图"
                viewBinding.tvResolution.text = "768x768"
            }

            1 -> {
                mStrFBL = "768x1024"
                mStrText = "海报传单"
                viewBinding.tvResolution.text = "768x1024"
            }

            2 -> {
                mStrFBL = "1024x768"
                mStrText = "文章配图"
                viewBinding.tvResolution.text = "1024x768"
            }

            3 -> {
                mStrFBL = "576x1024"
                mStrText = "海报传单2"
                viewBinding.tvResolution.text = "576x1024"
            }

            4 -> {
                mStrFBL = "1024x576"
                mStrText = "电脑壁纸"
                viewBinding.tvResolution.text = "1024x576"
            }

        }
        // Each of the five cards gets the highlighted drawables, dark name text and white tag text
        // when its index matches, and grey styling otherwise. Adding a preset needs a new
        // when-branch and a new block here.
        viewBinding.rlAvatar.setBackgroundResource(if (position == 0) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.avatarInner.setBackgroundResource(if (position == 0) R.drawable.shapebg_atgp_inner_1 else R.drawable.shapebg_d8_radio2)
        viewBinding.tvAvatarName.setTextColor(if (position == 0) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.tvAvatarTag.setTextColor(if (position == 0) Color.parseColor("#ffffff") else Color.parseColor("#999999"))
        viewBinding.tvAvatarTag.setBackgroundResource(if (position == 0) R.drawable.shapebg_0abd82_radio16 else R.drawable.shape_white4)

        viewBinding.rlPoster.setBackgroundResource(if (position == 1) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.posterInner.setBackgroundResource(if (position == 1) R.drawable.shapebg_atgp_inner_1 else R.drawable.shapebg_d8_radio2)
        viewBinding.tvPosterName.setTextColor(if (position == 1) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.tvPosterTag.setTextColor(if (position == 1) Color.parseColor("#ffffff") else Color.parseColor("#999999"))
        viewBinding.tvPosterTag.setBackgroundResource(if (position == 1) R.drawable.shapebg_0abd82_radio16 else R.drawable.shape_white4)

        viewBinding.rlArticle.setBackgroundResource(if (position == 2) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.articleInner.setBackgroundResource(if (position == 2) R.drawable.shapebg_atgp_inner_1 else R.drawable.shapebg_d8_radio2)
        viewBinding.tvArticleName.setTextColor(if (position == 2) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.tvArticleTag.setTextColor(if (position == 2) Color.parseColor("#ffffff") else Color.parseColor("#999999"))
        viewBinding.tvArticleTag.setBackgroundResource(if (position == 2) R.drawable.shapebg_0abd82_radio16 else R.drawable.shape_white4)

        viewBinding.rlPoster2.setBackgroundResource(if (position == 3) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.poster2Inner.setBackgroundResource(if (position == 3) R.drawable.shapebg_atgp_inner_1 else R.drawable.shapebg_d8_radio2)
        viewBinding.tvPoster2Name.setTextColor(if (position == 3) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.tvPoster2Tag.setTextColor(if (position == 3) Color.parseColor("#ffffff") else Color.parseColor("#999999"))
        viewBinding.tvPoster2Tag.setBackgroundResource(if (position == 3) R.drawable.shapebg_0abd82_radio16 else R.drawable.shape_white4)

        viewBinding.rlWallpaper.setBackgroundResource(if (position == 4) R.drawable.shapebg_atgp_1 else R.drawable.shape_white4)
        viewBinding.wallpaperInner.setBackgroundResource(if (position == 4) R.drawable.shapebg_atgp_inner_1 else R.drawable.shapebg_d8_radio2)
        viewBinding.tvWallpaperName.setTextColor(if (position == 4) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.tvWallpaperTag.setTextColor(if (position == 4) Color.parseColor("#ffffff") else Color.parseColor("#999999"))
        viewBinding.tvWallpaperTag.setBackgroundResource(if (position == 4) R.drawable.shapebg_0abd82_radio16 else R.drawable.shape_white4)
    }

    /**
     * Set in onDestroy and read by every async callback, so results that arrive late do not touch
     * views or show dialogs.
     */
    var mDestory = false
    override fun onDestroy() {
        // The flag is set before anything else, so that callbacks fired by the cancel below
        // already see the screen as destroyed.
        mDestory = true;
        super.onDestroy()
        // Cancels only a call that onCancel has stored; if no call was stored, no request is
        // cancelled here.
        if (mCall != null) {
            if (mCall != null)
                mCall!!.cancel()
        }
    }

    var mCall: Call? = null
    override fun onResume() {
        super.onResume()
        // The ad is shown again on every resume, into the adContainer view.
        adControl.showAd(viewBinding.adContainer, this)
    }
}
