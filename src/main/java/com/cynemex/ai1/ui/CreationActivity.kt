/*
 * Shows a form built from a CreationListInfo template, collects the user's answers, turns them
 * into a prompt and opens CreationResultActivity with it. init binds the template items to
 * RecyclerAdapter, whose rows write every answer into sendRecordData. The confirm button checks
 * those answers, builds sendData and, for a logged-in user, may run each typed answer through
 * minGanCi before opening the result page. minGanCi walks listDate2 one entry at a time, using
 * mNumber as the cursor and mFlagTab as the busy flag that blocks repeated taps. mDestory lets
 * callbacks that arrive after the page is destroyed do nothing.
 */
package com.cynemex.ai1.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivityCreationBinding
import com.cynemex.ai1.dialog.DialogTipAi3
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.CreationContentInfo
import com.cynemex.ai1.entity.EventRefresh
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.entity.RefreshCreationListDataEventBus
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.StatusBarUtil
import com.cynemex.ai1.view.RecyclerSpaceItemDecoration
import com.zhuzhouqiangda.czzj.R
import density.DensityUtils
import app.login.OneKeyLoginManager
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Answers are keyed by item type plus item title, so a type-3 item titled "字数" is stored under
 * "3字数". Type-1 items store the selected option index as a string; type-2 and type-3 items store
 * the typed text.
 */
class CreationActivity : BaseActivity<ActivityCreationBinding>() {
    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creation
    }

    companion object {
        /**
         * Puts the template under "EXTRA_DATA", the key init reads back, so the page must be
         * opened through this method or with that same extra.
         */
        fun startActivity(context: Context, info: CreationListInfo) {
            val intent = Intent(context, CreationActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            context.startActivity(intent)
        }
    }

    /**
     * Any HTTP call held here is cancelled in onDestroy.
     */
    var mCall: Call? = null
    /**
     * Set at the start of onDestroy; dialog and audit callbacks check it and return so they do not
     * touch a destroyed page.
     */
    var mDestory = false
    /**
     * True while a submission is in progress. The confirm button ignores taps until it is false
     * again, and every end of the flow resets it and restores the button text.
     */
    var mFlagTab = false
    /**
     * Index into listDate2 of the entry minGanCi is checking.
     */
    var mNumber = 0

    // Checks the entered texts one after another for blocked words, then opens the result page
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun minGanCi() {
        // A recursive call can start after the page is gone; stop the chain here.
        if (mDestory) {
            return
        }
        // With no blocked-word list configured, the local check is skipped and the current entry
        // goes straight to the remote audit.
        if (TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.keyName, ""))) {
            AiInterface.contextAuditThread(
                this,
                listDate2[this.mNumber]
            ) { code ->
                if (this.mDestory) {
                    return@contextAuditThread
                }
                // A -1 result stops the chain. The button stays busy until the tip dialog calls
                // back, and only then is the form usable again.
                if (code == -1) {
                    val ai = DialogTipAi3.newInstance()
                    ai.setCallback { c ->
                        if (this.mDestory) {
                            return@setCallback
                        }
                        this.mFlagTab = false
                        viewBinding.confirmText.text = "开始生成"
                    }
                    ai.show(
                        this.supportFragmentManager,
                        "DialogTipAi2"
                    )
                } else {
                    // The last entry passed, so the result page opens. With three entries, mNumber
                    // goes 0 → 1 → 2, and the pass at index 2 opens the page.
                    if (this.mNumber == this.listDate2.size - 1) {
                        this.mFlagTab = false
                        viewBinding.confirmText.text = "开始生成"
                        CreationResultActivity.startActivity(this, this.sendData, this.info)
                        return@contextAuditThread
                    }
                    // The next entry is audited only from inside this callback, so the audits run
                    // strictly one after another, in listDate2 order.
                    this.mNumber = this.mNumber + 1
                    this.minGanCi()
                }
            }
            return
        }
        // Reaching here means the configured list was non-empty, so the current text is first
        // matched locally against it.
        if (CommonUtils.containsAnyKeyword(
                this.listDate2[this.mNumber],
                CacheUtils.getConfig(
                    SysConfigEnum.AITOOL_BLACK_WORDS.keyName,
                    ""
                )!!
            )
        ) {
            // A local hit ends the whole sequence. Later entries are not checked, and no remote
            // audit is made for this one.
            val ai2 = DialogTipAi3.newInstance()
            ai2.setCallback { c2 ->
                this.mFlagTab = false
                viewBinding.confirmText.text = "开始生成"
            }
            ai2.show(
                this.supportFragmentManager,
                "DialogTipAi2"
            )
            return
        }
        // Passing the local check still needs the remote audit, which follows the same -1 /
        // last-entry / next-entry steps as above.
        AiInterface.contextAuditThread(
            this,
            this.listDate2[this.mNumber]
        ) { code ->
            if (this.mDestory) {
                return@contextAuditThread
            }
            if (code == -1) {
                val ai = DialogTipAi3.newInstance()
                ai.setCallback { c ->
                    if (this.mDestory) {
                        return@setCallback
                    }
                    this.mFlagTab = false
                    viewBinding.confirmText.text = "开始生成"
                }
                ai.show(
                    this.supportFragmentManager,
                    "DialogTipAi2"
                )
            } else {
                if (this.mNumber == this.listDate2.size - 1) {
                    this.mFlagTab = false
                    viewBinding.confirmText.text = "开始生成"
                    CreationResultActivity.startActivity(this, this.sendData, this.info)
                    return@contextAuditThread
                }
                this.mNumber = this.mNumber + 1
                this.minGanCi()
            }
        }
    }

    override fun onDestroy() {
        // The flag is set before teardown so that callbacks arriving from here on return early.
        mDestory = true
        super.onDestroy()
        // Cancels any request held in mCall so its response is not handled after the page is gone.
        this.mCall?.cancel()
    }

    /**
     * Filled in init from the intent; the collect toggle changes it and writes it back to the
     * database.
     */
    lateinit var info: CreationListInfo

    private fun getImageResourceId(imageName: String): Int {
        // The image is looked up by name at runtime; a name with no matching drawable gives 0.
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    override fun init() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        StatusBarUtil.setTransparentStatusBar(this)
        // Throws if the intent has no "EXTRA_DATA", so the companion startActivity is the expected
        // entry point.
        info = intent.getParcelableExtra("EXTRA_DATA")!!
        getCustomTitle(info.title)
        viewBinding.imgText.setImageResource(getImageResourceId(info.backImage))
        viewBinding.imgRightBar.setImageResource(
            if (info.isCollect) R.mipmap.collect_new_s
            else R.mipmap.collect_new_n
        )
        // Each selection item starts with "0", so its first option counts as chosen before any
        // tap. For the self-media "想要的内容" item, 0 is also the strFinal index of the first 公众号
        // option, which is the default tab.
        info.content.filter {
            it.itemType == 1
        }.forEach {
            sendRecordData[it.itemType.toString() + it.title] = "0"
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // The adapter gets its own mutable copy of the template items.
        adapter.setNewData(info.content.toMutableList())

        viewBinding.imgRightBar.setOnClickListener {
            // Flips the collect flag, stamps the time, saves the template and updates the icon,
            // all inside the lifecycle scope so the work is tied to this page.
            lifecycleScope.launch {
                info.isCollect = !info.isCollect
                info.collectTime = System.currentTimeMillis()
                DatabaseSingle.getInstance().db
                    .creationListInfoDao()
                    .update(info)
                viewBinding.imgRightBar.setImageResource(
                    if (info.isCollect) R.mipmap.collect_new_s
                    else R.mipmap.collect_new_n
                )
                // Tells listeners to reload their creation lists after the collect state changes.
                EventBus.getDefault().post(RefreshCreationListDataEventBus())
            }
        }

        viewBinding.confirmText.setOnClickListener {
            // Drops rapid repeat taps, and any tap while a submission is still running.
            if (!ClickUtil.isClickAllowed()) return@setOnClickListener
            if (this.mFlagTab) return@setOnClickListener

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络链接")
                return@setOnClickListener
            }

            // Only the first non-selection item whose title contains "字数" is limited; an absent
            // one skips the limit.
            val wordCountItem = info.content.filter {
                it.itemType != 1 && it.title.contains("字数")
            }.getOrNull(0)
            // Checked before the word-count limit, so a missing required field is reported first.
            if (!isInputComplete()) {
                ToastUtils.showShort("请把必填项填写完整！")
                return@setOnClickListener
            }

            if (wordCountItem != null) {
                // For "字数" fields the text field is numeric (see the type-3 binding), so the
                // stored string is parsed as a number. For example, "1200" is rejected and "800"
                // passes; an empty or non-numeric value is not checked.
                val wordCount = sendRecordData[wordCountItem.itemType.toString() + wordCountItem.title]?.toBigIntegerOrNull()
                if (wordCount != null && wordCount > 1000.toBigInteger()) {
                    ToastUtils.showShort("要求字数不能大于1000！")
                    return@setOnClickListener
                }
            }

            // Builds the prompt from every item in template order. For a template titled "周报"
            // whose only item is a selection "语气" with options ["正式","轻松"] and "1" stored, the
            // result is "请帮我生成一个周报，语气为轻松，".
            sendData = "请帮我生成一个${info.title}，"
            info.content.forEach {
                if (it.itemType == 1) {
                    // The stored answer is an index, so the prompt gets the option text at that
                    // index in the item's data.
                    val index = sendRecordData[it.itemType.toString() + it.title]?.toInt()
                    sendData += "${it.title}为${
                        if (index != null) it.data?.get(index) else null
                    }，"
                } else {
                    sendData += "${it.title}为${sendRecordData[it.itemType.toString() + it.title]}，"
                }
            }
            // Every occurrence of replaceStr is removed, then one fixed phrase is rewritten,
            // before the prompt is sent anywhere.
            sendData = sendData.replace(replaceStr, "")
                .replace("请帮我做一个种草文案", "请帮我做一个小红书种草文案")


            // A guest gets a dialog instead of a submission; confirming it opens one-key login
            // when enabled, and the login page otherwise.
            if (!CacheUtils.isLogin()) {
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallback(object : IDialogCallBack {
                    override fun ok(txt: String) {
                        // The one-key login helper is created on first use and reused after that.
                        if (CommonUtils.isOneKeyLoginEnabled()) {
                            if (oneKeyLoginUtils == null)
                                oneKeyLoginUtils = OneKeyLoginManager()
                            oneKeyLoginUtils!!.prepareLoginPage(this@CreationActivity)
                        } else {
                            startActivity(Intent(this@CreationActivity, LoginActivity::class.java))
                        }
                    }
                })
                dialog.show(supportFragmentManager, "PublicDialog")

            } else {
                // The submission runs inside the callbacks of getAiUseCount and then ensureUsePay.
                getAiUseCount {

                    ensureUsePay {

                    // From here until one of the exits below, the button is locked and shows the
                    // checking state.
                    this.mFlagTab = true
                    viewBinding.confirmText.text = "正在检测敏感词"
                    // A fresh list each time, holding only the non-empty typed answers in template
                    // order; selection answers are never audited.
                    listDate2 = ArrayList()
                    info.content.filter {
                        it.itemType != 1
                    }.forEach {
                        val answer = sendRecordData[it.itemType.toString() + it.title] ?: ""
                        if (answer.isNotEmpty()) {
                            listDate2.add(answer)
                        }
                    }
                    // Text checking runs only when this config flag is on; it defaults to off.
                    if (CacheUtils.getConfigBoolean(
                            SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName,
                            false
                        )
                    ) {
                        if (listDate2.size > 0) {
                            this.mNumber = 0
                            this.minGanCi()
                        } else {
                            this.mFlagTab = false
                            viewBinding.confirmText.text = "开始生成"
                            CreationResultActivity.startActivity(this, this.sendData, info)
                        }
                    } else {
                        // Checking is off, so the button is released and the result page opens
                        // with the prompt as built.
                        this.mFlagTab = false
                        viewBinding.confirmText.text = "开始生成"
                        CreationResultActivity.startActivity(this, this.sendData, info)
                    }
                    }
                }
            }
        }
        // Runs once at the end of setup, after the list and listeners are in place.
        adControl.showAd(viewBinding.adLayout, this)
    }


    /**
     * Only required typed items are checked, since selection items always hold the preset "0". A
     * template with no required typed items passes.
     */
    private fun isInputComplete(): Boolean {
        return info.content.filter { it.itemType != 1 && it.notNull }
            .all { sendRecordData[it.itemType.toString() + it.title].isNullOrEmpty().not() }
    }

    /**
     * Created with an empty list; init supplies the template items.
     */
    private val adapter = RecyclerAdapter(mutableListOf())

    /**
     * The prompt passed to CreationResultActivity; rebuilt from scratch on every confirm tap.
     */
    var sendData = ""
    /**
     * Shared by the row views, which write to it, and the confirm handler, which reads it.
     */
    private val sendRecordData = mutableMapOf<String, String>()

    /**
     * The four tab lists joined in the order 公众号 (indexes 0–4), 朋友圈 (5), 微博 (6), 小红书 (7–9). A
     * choice on the "想要的内容" item is stored as its index here, so it stays unique across tabs.
     */
    private val strFinal = mutableListOf(
        "公众号文章的标题",
        "公众号文章的全文",
        "公众号文章的大纲",
        "公众号文章的灵感",
        "公众号文章的开头段",
        "微信朋友圈文案",
        "微博文案",
        "小红书风格笔记内容",
        "小红书风格种草文案",
        "小红书风格笔记标题"
    )

    private val strFinalInner1 = mutableListOf(
        "公众号文章的标题",
        "公众号文章的全文",
        "公众号文章的大纲",
        "公众号文章的灵感",
        "公众号文章的开头段"
    )
    private val strFinalInner3 = mutableListOf(
        "微信朋友圈文案"
    )
    private val strFinalInner4 = mutableListOf(
        "微博文案"
    )
    private val strFinalInner2 = mutableListOf(
        "小红书风格笔记内容",
        "小红书风格种草文案",
        "小红书风格笔记标题"
    )

    /**
     * Set to 0, 1, 2 or 3 by the 公众号, 小红书, 朋友圈 and 微博 tabs; reset to 0 whenever the special item
     * is bound.
     */
    var mTag = 0

    /**
     * Maps view type 1 to the option grid, and types 2 and 3 to text inputs. Rows are recycled, so
     * every bind must restore the item's state from sendRecordData.
     */
    inner class RecyclerAdapter(data: MutableList<CreationContentInfo>) :
        BaseMultiItemQuickAdapter<CreationContentInfo, BaseViewHolder>(data) {
        init {
            addItemType(1, R.layout.item_creation1)
            addItemType(2, R.layout.item_creation2)
            addItemType(3, R.layout.item_creation3)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: CreationContentInfo) {
            // The view type comes from each CreationContentInfo's itemType, as registered in init.
            when (helper.itemViewType) {
                1 -> {
                    // Only the "wanted content" item of self-media writing shows the platform tabs
                    val isPlainList = info.title == "自媒体写作" && item.title != "想要的内容" ||
                            info.title != "自媒体写作"
                    // The tab rows are hidden for every selection item except the special one.
                    helper.setGone(R.id.linVisible1, isPlainList)
                    helper.setGone(R.id.linVisible2, isPlainList)
                    helper.setText(R.id.tvTitle, item.title)
                    helper.setGone(R.id.tvNotNull, item.notNull.not())
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)

                    // A new option adapter is built on every bind, so the highlight always reads
                    // the current stored index.
                    val mAdapter = object :
                        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_creation_select, null) {
                        override fun convert(helper: BaseViewHolder, text: String) {
                            helper.setText(R.id.tvName, text)
                            // This is the same rule as isPlainList in the enclosing item: only the
                            // special "想要的内容" item uses strFinal indexes.
                            val isPlainList = info.title == "自媒体写作" && item.title != "想要的内容" ||
                                    info.title != "自媒体写作"

                            if (isPlainList) {
                                val index = sendRecordData[item.itemType.toString() + item.title]?.toInt()
                                // For plain lists the option's position in the grid is the stored
                                // value, so stored "2" highlights the third option.
                                val shownIndex = helper.layoutPosition
                                val selectFlag = shownIndex == index
                                helper.setBackgroundResource(
                                    R.id.llRootLayout,
                                    if (selectFlag)
                                        R.drawable.oval_item_creation_select1
                                    else
                                        R.drawable.oval_item_creation_select
                                )
                                helper.setTextColor(
                                    R.id.tvName,
                                    if (selectFlag)
                                        Color.parseColor("#ffffff")
                                    else
                                        Color.parseColor("#999999")
                                )

                            } else {
                                // Selection is stored as the index into the full option list
                                val index = sendRecordData[item.itemType.toString() + item.title]?.toInt()
                                // Options absent from strFinal give -1, which never matches a
                                // stored index.
                                val shownIndex = strFinal.indexOf(text)
                                val selectFlag = shownIndex == index
                                helper.setBackgroundResource(
                                    R.id.llRootLayout,
                                    if (selectFlag)
                                        R.drawable.oval_item_creation_select1
                                    else
                                        R.drawable.oval_item_creation_select
                                )
                                helper.setTextColor(
                                    R.id.tvName,
                                    if (selectFlag)
                                        Color.parseColor("#ffffff")
                                    else
                                        Color.parseColor("#999999")
                                )

                            }
                        }
                    }
                    // The grid column count comes from the item each time, because a recycled row
                    // may have shown an item with a different span.
                    recyclerView.layoutManager =
                        GridLayoutManager(context, item.spanCount)
                    // A rebound row keeps the spacing it already has.
                    if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                        RecyclerSpaceItemDecoration(
                            item.spanCount,
                            DensityUtils.dp2px(context, 9f),
                            DensityUtils.dp2px(context, 9f)
                        )
                    )
                    recyclerView.adapter = mAdapter

                    // Binding the special item always shows the 公众号 options. Each tab listener
                    // swaps the option list and restyles the four tabs, and the stored choice is
                    // kept.
                    if (info.title == "自媒体写作" && item.title == "想要的内容") {
                        mTag = 0
                        mAdapter.setNewData(strFinalInner1)
                        // Highlights 公众号 and dims the other three tabs; the three listeners below
                        // do the same for their own tab.
                        val onclick1: (view: View) -> Unit = {
                            mTag = 0
                            helper.setBackgroundResource(R.id.tvGzh, R.drawable.shapebg_border1_0abd82)
                            helper.setTextColor(R.id.tvGzh, Color.parseColor("#0ABD82"))
                            helper.setBackgroundResource(R.id.tvXhs, R.drawable.nulls)
                            helper.setTextColor(R.id.tvXhs, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWx, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWx, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWb, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWb, Color.parseColor("#666666"))
                            mAdapter.setNewData(strFinalInner1)
                        }
                        helper.getView<View>(R.id.tvGzh).setOnClickListener(onclick1)
                        val onclick2: (view: View) -> Unit = {
                            mTag = 1
                            helper.setBackgroundResource(R.id.tvGzh, R.drawable.nulls)
                            helper.setTextColor(R.id.tvGzh, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvXhs, R.drawable.shapebg_border1_0abd82)
                            helper.setTextColor(R.id.tvXhs, Color.parseColor("#0ABD82"))
                            helper.setBackgroundResource(R.id.tvWx, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWx, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWb, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWb, Color.parseColor("#666666"))
                            mAdapter.setNewData(strFinalInner2)
                        }
                        helper.getView<View>(R.id.tvXhs).setOnClickListener(onclick2)

                        val onclick3: (view: View) -> Unit = {
                            mTag = 2
                            helper.setBackgroundResource(R.id.tvGzh, R.drawable.nulls)
                            helper.setTextColor(R.id.tvGzh, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvXhs, R.drawable.nulls)
                            helper.setTextColor(R.id.tvXhs, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWx, R.drawable.shapebg_border1_0abd82)
                            helper.setTextColor(R.id.tvWx, Color.parseColor("#0ABD82"))
                            helper.setBackgroundResource(R.id.tvWb, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWb, Color.parseColor("#666666"))
                            mAdapter.setNewData(strFinalInner3)
                        }
                        helper.getView<View>(R.id.tvWx).setOnClickListener(onclick3)

                        val onclick4: (view: View) -> Unit = {
                            mTag = 3
                            helper.setBackgroundResource(R.id.tvGzh, R.drawable.nulls)
                            helper.setTextColor(R.id.tvGzh, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvXhs, R.drawable.nulls)
                            helper.setTextColor(R.id.tvXhs, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWx, R.drawable.nulls)
                            helper.setTextColor(R.id.tvWx, Color.parseColor("#666666"))
                            helper.setBackgroundResource(R.id.tvWb, R.drawable.shapebg_border1_0abd82)
                            helper.setTextColor(R.id.tvWb, Color.parseColor("#0ABD82"))
                            mAdapter.setNewData(strFinalInner4)
                        }
                        helper.getView<View>(R.id.tvWb).setOnClickListener(onclick4)

                    } else {
                        // Items other than the special one show their own option list; a null list
                        // shows no options.
                        mAdapter.setNewData(item.data?.toMutableList())
                    }

                    // A tap replaces the item's stored answer, so each selection item holds
                    // exactly one choice.
                    mAdapter.setOnItemClickListener { adapter, view, position ->
                        val isPlainList = info.title == "自媒体写作" && item.title != "想要的内容" ||
                                info.title != "自媒体写作"

                        if (isPlainList) {
                            // Plain lists store the tapped position directly.
                            sendRecordData[item.itemType.toString() + item.title] = position.toString()
                        } else {
                            // Tapping "小红书风格种草文案" under the 小红书 tab (position 1) stores "8", its
                            // place in strFinal, and not 1.
                            sendRecordData[
                                    item.itemType.toString() + item.title
                            ] = strFinal.indexOf(adapter.data[position] as String).toString()
                        }
                        // Redraws the whole grid so the old choice loses its highlight and the new
                        // one gains it.
                        adapter.notifyDataSetChanged()
                    }
                }


                // Plain text input. Its answer is saved on every edit and read back on every bind.
                2 -> {
                    helper.setText(R.id.tvTitle, item.title)
                    helper.setGone(R.id.tvNotNull, item.notNull.not())

                    val editText = helper.getView<EditText>(R.id.edittext)
                    editText.hint = item.inputPrompt

                    // Clearing goes through the watcher and stores an empty string, so a required
                    // field counts as missing again.
                    helper.getView<View>(R.id.llClear).setOnClickListener { editText.setText("") }

                    // A recycled row drops the watcher of the item it showed before and shows
                    // this item's answer.
                    (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                    // The old watcher is already removed and the new one is not yet added, so
                    // filling the field here writes nothing into sendRecordData.
                    editText.setText(sendRecordData[item.itemType.toString() + item.title])
                    editText.tag = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Keys come from the item captured at bind time, so each watcher only
                            // writes its own item's answer.
                            sendRecordData[item.itemType.toString() + item.title] =
                                s.toString()
                        }
                    }
                    editText.addTextChangedListener(editText.tag as TextWatcher)
                }

                // Same as type 2, except that a field titled exactly "字数" takes digits only.
                3 -> {
                    helper.setText(R.id.tvTitle, item.title)
                    helper.setGone(R.id.tvNotNull, item.notNull.not())

                    val editText = helper.getView<EditText>(R.id.edittext)
                    editText.hint = item.inputPrompt

                    if (item.title == "字数") {
                        // The numeric keyboard is what lets the confirm handler parse the word
                        // count as a number.
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    // A recycled row drops the watcher of the item it showed before and shows
                    // this item's answer.
                    (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                    editText.setText(sendRecordData[item.itemType.toString() + item.title])
                    editText.tag = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            sendRecordData[item.itemType.toString() + item.title] =
                                s.toString()
                        }
                    }
                    editText.addTextChangedListener(editText.tag as TextWatcher)
                }
            }
        }
    }

    /**
     * Every occurrence of this marker is removed from the prompt before it is sent.
     */
    private val replaceStr = "!!!!!"

    /**
     * Rebuilt on each submission; minGanCi reads it by mNumber.
     */
    var listDate2: MutableList<String> = ArrayList<String>()

    /**
     * An EventRefresh delivered on the main thread closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: EventRefresh?) {
        // Any exception thrown by finish is printed and the page keeps running.
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
