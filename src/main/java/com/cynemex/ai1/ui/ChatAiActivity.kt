/*
 * Runs a chat screen that sends typed prompts to an AI service and shows the replies as they
 * arrive, in one of two modes: model mode, opened with a ModelInfo, and string mode, opened with a
 * non-empty start string. A send passes through sendData's checks and an optional text audit, then
 * initSend adds the user bubble and a waiting row, and requestData streams the reply into the
 * adapter's list. The flags isResponse and isResponseEnable block a second send while a reply or
 * an audit is running. onDestroyFlag makes late callbacks do nothing. In model mode the chat is
 * stored per modelType, and older pages are loaded by pulling down the list.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.ChatHistoryOld
import com.cynemex.ai1.database.entity.ChatInfo
import com.cynemex.ai1.databinding.ActivityChatAiBinding
import com.cynemex.ai1.dialog.DialogTipAi3
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.entity.ModelInfo
import com.cynemex.ai1.ext.ensureLogin
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.net.AppExecutors
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.CollectUtil
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.KeyboardUtil
import com.cynemex.ai1.util.StatusBarUtil
import com.cynemex.ai1.util.StreamUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import okhttp3.Call
import org.json.JSONArray

class ChatAiActivity : BaseActivity<ActivityChatAiBinding>() {

    /**
     * Holds the whole conversation in its data list, and every method here edits that list
     * directly before calling notifyDataSetChanged. Rows with role 0 are AI replies, role 1 are
     * user prompts and role 2 is the temporary waiting row.
     */
    private val adapter = RecyclerAdapter(R.layout.item_chat_ai)

    /**
     * Set first thing in onDestroy, so network and audit callbacks that arrive after the screen is
     * gone return without touching views.
     */
    var onDestroyFlag = false
    var mCall: Call? = null
    /**
     * Non-empty only in string mode, and stays empty in model mode. Its emptiness decides the chat
     * type, the system prompt, whether anything is stored in the database and whether info may be
     * read at all.
     */
    private var mStrSendInit = ""

    private lateinit var info: ModelInfo
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Next history page to load, starting at 1. The adapter also reads it to pick the history hint
     * text.
     */
    private var page = 1
    /**
     * Id bound passed to the history page query; it stays Int.MAX_VALUE when this modelType has no
     * stored rows.
     */
    private var lastHistoryChatInfoId = Int.MAX_VALUE
    private var historyCount = 0
    /**
     * Index into the filtered context list; only entries after it go to the server, so -1 sends
     * them all.
     */
    private var continuousPosition = -1

    private fun cancelLoading() {
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Drops the prompt that started a failed or abandoned reply from both the database and the
     * list. The row is matched in the database by its time.
     */
    private suspend fun deleteErrorInfoDatabase() {
        // If the second-to-last row is a user prompt, the waiting row is still last, so the prompt
        // is removed; otherwise the last row is removed. Example: [welcome, prompt, waiting] has
        // size 3, index 1 has role 1, so index 1 goes.
        val deleteInfoPosition =
            if (adapter.data[adapter.data.size - 2].role == 1) adapter.data.size - 2 else (adapter.data.size - 1)
        val deleteInfo = adapter.data[deleteInfoPosition]
        val db = DatabaseSingle.getInstance().db.chatInfoDao()
        db.delete(deleteInfo.time)
        adapter.data.removeAt(deleteInfoPosition)
        adapter.notifyDataSetChanged()
    }

    private fun filterContinuousList(): ArrayList<ChatInfo> {
        // Keeps only user and AI rows that are not ignored and have id 0, so the waiting row and
        // rows with a nonzero id are never sent.
        val continuousDateList =
            adapter.data.filter { !it.isIgnore && (it.role == 0 || it.role == 1) && it.id == 0 }

        // Slices off the part of the context that an earlier cut or a too-long error already
        // dropped.
        val sendList = ArrayList<ChatInfo>()
        continuousDateList.forEachIndexed { index, chatInfo ->
            if (index > continuousPosition) {
                sendList.add(chatInfo)
            }
        }

        val mutableList = ArrayList<ChatInfo>()
        // once the configured number of rounds is exceeded, only the latest message is sent
        if (sendList.size > CacheUtils.getConfigInt(SysConfigEnum.AITOOL_CONTINUOUS_CHAT_COUNT) * 2) {
            // Example with a configured count of 3: the limit is 6, so a sendList of 7 entries
            // sends only entry 6, the newest prompt.
            mutableList.add(sendList[sendList.size - 1])
            // Moves the cut so that the next request starts at the prompt just sent. It sends that
            // prompt, its reply and the new prompt, not the dropped older rounds.
            continuousPosition = continuousDateList.size - 2
        } else {
            mutableList.addAll(sendList)
        }
        return mutableList
    }

    /**
     * Called from the pull-to-refresh listener. It prepends one page of at most 10 older stored
     * rows for this modelType in front of the current list.
     */
    private suspend fun getHistoryData() {
        // Example with 25 stored rows: page 1 gives 15 and limit 10, page 2 gives 5 and limit 10,
        // page 3 gives -5 and limit 10 - 5 = 5.
        val nextTotalSize = historyCount - page * 10
        val limitCount = if (nextTotalSize < 0) 10 - (0 - nextTotalSize) else 10

        val db = DatabaseSingle.getInstance().db.chatInfoDao()
        val historyPage =
            db.getInfoInModelTypePage(
                info.modelType,
                lastHistoryChatInfoId,
                limitCount,
                nextTotalSize
            )

        if (historyPage.isNotEmpty()) {
            // Inserting at index 0 keeps the current session rows at the bottom and pushes older
            // pages above them.
            adapter.data.addAll(0, historyPage)
            adapter.notifyDataSetChanged()
            page += 1
        }
        cancelLoading()

        //判断是否全部加载完成
        if (historyPage.size < 10 || nextTotalSize <= 0) {
            // Turning refresh off stops further pulls once a short page arrives or the count of
            // rows left drops to zero or below.
            viewBinding.swipeRefreshLayout.isEnabled = false
        }
    }

    /**
     * Replaces the whole list with one welcome row. The model greeting is used only in model mode
     * and only for types not in settingTexts; every other case gets a shared string resource.
     */
    private fun addFirstWelcome() {
        val data = ArrayList<ChatInfo>()
        // The isEmpty check comes first and short-circuits, so info, which is never assigned in
        // string mode, is not read there.
        if (TextUtils.isEmpty(mStrSendInit) &&
            !MyApplication.getInstance().settingTexts.contains(info.modelType)
        ) {
            data.add(ChatInfo(info.modelType, 0, 0, "", info.greeting, true, 0))
        } else {
            data.add(ChatInfo("definal", 0, 0, "", getString(R.string.wsndaidhzj_text2), true, 0))
        }
        adapter.setNewData(data)
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = adapter

        // Each pull launches a page load. The refresh spinner is stopped inside getHistoryData
        // once the query returns.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch { getHistoryData() }
        }

        viewBinding.rightImage.setOnClickListener {
            if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
                ToastUtil.show(this, "请输入内容")
                return@setOnClickListener
            }
            if (!ClickUtil.isClickAllowed()) {
                return@setOnClickListener
            }

            // The send runs only after the login, use-count and payment checks pass, in that
            // nesting order, and the keyboard is hidden before sending.
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        KeyboardUtil.hideKeyboard(viewBinding.editText, this)
                        sendData()
                    }
                }
            })
        }
    }

    fun chatCopys(str: String) {
        CommonUtils.copyTextWithToast(this, str)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_chat_ai
    }

    /**
     * Picks the mode from the intent extras. It sets the title and an optional favourite icon,
     * then either loads history and the welcome row (model mode) or shows the welcome row and
     * sends the start string right away (string mode).
     */
    override fun init() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        StatusBarUtil.setStatusBar(this)

        val intentInfo = intent.getParcelableExtra<ModelInfo>("EXTRA_DATA")
        if (intentInfo == null) {
            // In string mode the string extra is required; a missing value throws here.
            mStrSendInit = intent.getStringExtra("EXTRA_DATA_CHAT_STR")!!
            val defTitle = "Ai智能专家"
            getCustomTitle(defTitle)
        } else {
            info = intentInfo
            title = intentInfo.title

            // The favourite icon appears only for titles other than the default expert title and
            // found in skillNames. It shows the state found by CollectUtil.findCollect for this
            // title.
            if (title != "Ai智能专家") {
                val titles = MyApplication.getInstance().skillNames
                if (titles.contains(title)) {
                    val imgClickRight = findViewById<ImageView>(R.id.imgClickRight)!!
                    imgClickRight?.visibility = View.VISIBLE
                    val collectModel = CollectUtil.findCollect(
                        info.title,
                        MyApplication.getInstance().buildModelCollects()
                    )
                    // The icon is redrawn from collectModel.isCollect after toggleCollect, so it
                    // shows whatever state that call leaves on the same object.
                    imgClickRight.setOnClickListener {
                        CollectUtil.toggleCollect(
                            collectModel,
                            MyApplication.getInstance().buildModelCollects()
                        )
                        if (collectModel.isCollect > 0) {
                            imgClickRight.setImageResource(R.mipmap.collect_new_s)
                        } else {
                            imgClickRight.setImageResource(R.mipmap.collect_new_n)
                        }
                    }
                    if (collectModel.isCollect > 0) {
                        imgClickRight.setImageResource(R.mipmap.collect_new_s)
                    } else {
                        imgClickRight.setImageResource(R.mipmap.collect_new_n)
                    }
                }
            }
            getCustomTitle(info.title)
        }

        viewBinding.finishImage.setOnClickListener { onBackPressed() }

        initView()

        // The empty string decides the mode. History loading suspends on the database, so model
        // mode runs it in a coroutine; string mode needs no history and sends the start string at
        // once.
        if (TextUtils.isEmpty(mStrSendInit)) {
            lifecycleScope.launch { setIsRefreshAndWelcome(info) }
        } else {
            addFirstWelcome()
            viewBinding.swipeRefreshLayout.isEnabled = false
            viewBinding.editText.setText(mStrSendInit)
            sendData()
        }

        viewBinding.clickText1Layout.setOnClickListener {
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        viewBinding.editText.setText(getString(R.string.wxqbhhng))
                        sendData()
                        // While the text audit runs, initSend still reads the prompt from the field.
                        if (!isResponseEnable) viewBinding.editText.setText("")
                    }
                }
            })
        }

        viewBinding.clickText2Layout.setOnClickListener {
            ensureLogin({
                getAiUseCount {
                    ensureUsePay {
                        viewBinding.editText.setText(getString(R.string.whnpycjl))
                        sendData()
                        // While the text audit runs, initSend still reads the prompt from the field.
                        if (!isResponseEnable) viewBinding.editText.setText("")
                    }
                }
            })
        }
    }

    /**
     * True from initSend until the listener's onComplete. While set, sendData refuses new prompts
     * and back asks for confirmation.
     */
    private var isResponse = false

    /**
     * When a reply is still streaming, leaving needs confirmation through a dialog. Confirming
     * removes the unanswered prompt before finishing, so no prompt without a reply stays stored.
     */
    override fun onBackPressed() {
        if (isResponse) {
            val publicDialog = PublicDialog.newInstance(5)
            publicDialog.setCallback(object : IDialogCallBack {
                override fun ok(txt: String) {
                    try {
                        if (isResponse) {
                            lifecycleScope.launch { deleteErrorInfoDatabase() }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    finish()
                }
            })
            publicDialog.show(supportFragmentManager, "PublicDialog6")
            return
        }
        super.onBackPressed()
    }

    /**
     * The flag is set before super.onDestroy so any callback racing with teardown already sees it.
     */
    override fun onDestroy() {
        onDestroyFlag = true
        super.onDestroy()
        mCall?.cancel()
    }

    /**
     * True while a text audit is pending or a blocked-word dialog is open; sendData refuses to
     * start a second audit during that time.
     */
    var isResponseEnable = false

    /**
     * Checks run in order: network, empty input, a reply in progress, then an audit in progress.
     * Only then is the prompt audited when the text check is enabled in config, or sent straight
     * away when it is not.
     */
    private fun sendData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(this, "请检查网络链接")
            return
        }
        if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
            ToastUtil.show(this, "请输入文字")
            return
        }
        if (isResponse) {
            ToastUtil.show(this, "正在回答中，请回答完毕后再发送")
            return
        }

        if (isResponseEnable) {
            ToastUtil.show(this, "操作太快了！正在检测敏感词")
            return
        }

        if (CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false)) {
            isResponseEnable = true
            // A local blocked-word list from config is checked first. A match opens a dialog, and
            // isResponseEnable stays true until that dialog's callback clears it.
            val black = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.keyName, "")
            if (!TextUtils.isEmpty(black) && CommonUtils.containsAnyKeyword(
                    viewBinding.editText.text.toString(),
                    black
                )
            ) {
                val ai = DialogTipAi3.newInstance()
                ai.setCallback { isResponseEnable = false }
                ai.show(supportFragmentManager, "DialogTipAi2")
                return
            }

            // The remote audit reports an Int result. -1 shows the same dialog, 1 and -2 both go
            // on to initSend, and any other value only clears the flag.
            AiInterface.contextAudit(viewBinding.editText.text.toString()) {
                // Returning here leaves isResponseEnable set, which does not matter once the
                // screen is gone.
                if (onDestroyFlag) return@contextAudit
                isResponseEnable = false
                runOnUiThread {
                    when (it) {
                        -1 -> {
                            var ai = DialogTipAi3.newInstance()
                            ai.setCallback { }
                            ai.show(supportFragmentManager, "DialogTipAiFirst222")
                        }

                        1 -> {
                            initSend()
                        }

                        -2 -> {
                            initSend()
                        }
                    }
                }
            }
        } else {
            initSend()
        }
    }

    /**
     * Reads the prompt from the input field, so the field must still hold the text when this runs.
     * The user row is added before the waiting row, and requestData later finds the reply slot by
     * that order.
     */
    private fun initSend() {
        val sendType = if (TextUtils.isEmpty(mStrSendInit)) info.modelType else "definal"
        saveOtherSQL(viewBinding.editText.text.toString())
        recordAndShow(
            sendType,
            1,
            System.currentTimeMillis(),
            viewBinding.editText.text.toString(),
            true
        )
        viewBinding.editText.setText("")
        adapter.showWaiting()

        // Set before the request starts, so a fast second tap is already rejected by sendData.
        isResponse = true
        requestData()
    }

    /**
     * Appends a row to the list and scrolls to it. The row is stored only when isSave is true and
     * the screen is in model mode.
     */
    private fun recordAndShow(
        type: String,
        role: Int,
        time: Long,
        content: String,
        isSave: Boolean
    ) {
        // Only user rows get a time label, shown when more than 300000 ms have passed since the
        // last row. Example: last row at 10:00:00, new prompt at 10:06:00, 360000 ms, so the label
        // reads 10:06.
        val isOverFiveMinute = if (role == 1 && adapter.data.size > 0
        ) time - adapter.data[adapter.data.size - 1].time > 5 * 60 * 1000
        else false

        val chatInfo =
            ChatInfo(
                type,
                role,
                time,
                if (isOverFiveMinute) CommonUtils.formatTime(time, "HH:mm") else "",
                content,
                false,
                0
            )
        adapter.data.add(chatInfo)
        adapter.notifyDataSetChanged()
        viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)

        if (isSave && TextUtils.isEmpty(mStrSendInit)) lifecycleScope.launch { setDatabase(chatInfo) }
    }

    /**
     * Inner class, so it reads historyCount, page and the activity's adapter field, and it can
     * scroll the activity's RecyclerView.
     */
    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<ChatInfo, BaseViewHolder>(layoutResId) {

        /**
         * Each row shows exactly one of three layouts, chosen by role: the AI bubble, the user
         * bubble or the animated waiting row.
         */
        override fun convert(holder: BaseViewHolder, item: ChatInfo) {
            holder.setGone(R.id.tvTime, TextUtils.isEmpty(item.showTime))
            if (!TextUtils.isEmpty(item.showTime)) {
                holder.setText(R.id.tvTime, item.showTime)
            }

            holder.getView<View>(R.id.aiLayout).visibility = if (item.role == 0) View.VISIBLE else View.GONE
            if (item.role == 0) holder.setText(R.id.tvAiContent, item.content)
            holder.getView<View>(R.id.meLayout).visibility = if (item.role == 1) View.VISIBLE else View.GONE
            if (item.role == 1) holder.setText(R.id.tvMeContent, item.content)

            holder.getView<View>(R.id.aiWaitingLayout).visibility = if (item.role == 2) View.VISIBLE else View.GONE
            holder.getView<ImageView>(R.id.ivLoadAiMessage).apply {
                visibility = if (item.role == 2) View.VISIBLE else View.GONE
                if (item.role == 2) Glide.with(this@RecyclerAdapter.context).asGif().load(R.drawable.load_ai_message).into(this)
            }

            // The answer-complete marker appears only on a non-ignored AI row that is the last
            // item in the list, so it moves down as new rows are added.
            holder.getView<View>(R.id.answerCompleteLayout).visibility =
                (if (item.role == 0 && !item.isIgnore)
                    (if (holder.layoutPosition == adapter.data.size - 1) View.VISIBLE else View.GONE)
                else View.GONE)

            // Ignored rows show a history hint only when stored history exists. The hint text
            // changes once the first older page has been loaded and page has moved past 1.
            holder.getView<View>(R.id.historyLayout).visibility =
                (if (historyCount > 0 && item.isIgnore) View.VISIBLE else View.GONE)
            if (historyCount > 0 && item.isIgnore) {
                holder.setText(
                    R.id.tvHistoryContent,
                    if (page == 1) "下拉看看我们的回忆" else "以上是历史消息"
                )
            }

            holder.getView<View>(R.id.imgCopyVisibleAi).setOnClickListener { chatCopys(item.content) }
        }

        /**
         * Adds a role 2 placeholder with time 0 at the end of the list. hideWaiting later finds it
         * at the last or second-to-last position.
         */
        fun showWaiting() {
            adapter.data.add(ChatInfo("", 2, 0, "", "", false, 0))
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }

        fun hideWaiting() {
            // During streaming the AI row is appended after the placeholder, so the placeholder is
            // then second-to-last. Example: [prompt, waiting, reply] removes index 1 and leaves
            // [prompt, reply].
            var deleteInfoPosition =
                if (adapter.data[adapter.data.size - 1].role == 2) adapter.data.size - 1 else (adapter.data.size - 2)
            adapter.data.removeAt(deleteInfoPosition)
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }
    }

    /**
     * Aligns the bottom of the last row with the bottom of the list. Example: list height 1600 and
     * last row height 400 give an offset of 1200 from the top.
     */
    private fun recyclerScrollToBottom() {
        try {
            // If the last row has no laid-out view, the !! throws and the catch falls back to a
            // fixed smooth scroll.
            val spaceInt = if (linearLayoutManager.childCount > 0) {
                val lastChildView =
                    linearLayoutManager.findViewByPosition(adapter.data.size - 1)!!
                val lastChildHeight = lastChildView.height
                viewBinding.recyclerView.height - lastChildHeight
            } else 0
            linearLayoutManager.scrollToPositionWithOffset(adapter.data.size - 1, spaceInt)
        } catch (e: Exception) {
            e.printStackTrace()
            viewBinding.recyclerView.smoothScrollBy(0, 5000)
        }
    }

    /**
     * Builds the context and calls the AI service on the network executor. The listener feeds
     * replies back into the shared list, and all of its branches return early once onDestroyFlag
     * is set.
     */
    private fun requestData() {
        AppExecutors.runNetworkIO {
            try {
                // The context list is read from the adapter at request time. The system prompt is
                // the model's own in model mode and empty in string mode.
                AiInterface.requestResponse2(
                    this@ChatAiActivity, filterContinuousList(),
                    if (TextUtils.isEmpty(mStrSendInit)) info.system else "",
                    object : AiInterface.Listener4 {
                        override fun onToLongError() {
                            if (onDestroyFlag) return
                            // On a too-long error the cut moves to the second-to-last filtered
                            // entry, and the request is retried with only the newest prompt. Each
                            // further too-long error retries again.
                            continuousPosition =
                                adapter.data.filter { !it.isIgnore && (it.role == 0 || it.role == 1) && it.id == 0 }.size - 2
                            requestData()
                        }

                        override fun onComplete() {
                            isResponse = false
                        }

                        // A reported cancel is ignored. Any other error removes the unanswered
                        // prompt, shows a message and removes the waiting row.
                        override fun onError(code: Int, error: String?) {
                            try {
                                if (!onDestroyFlag && "Canceled" != error) {
                                    lifecycleScope.launch { deleteErrorInfoDatabase() }
                                    // This one error string gets its own message instead of the
                                    // generic one that includes the error text.
                                    if (error == "336104") {
                                        ToastUtil.show(this@ChatAiActivity, "提示词有不当词汇，请修改后重试")
                                    } else {
                                        ToastUtil.show(
                                            this@ChatAiActivity,
                                            "数据错误，请重试：$error"
                                        )
                                    }
                                    adapter.hideWaiting()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onSucceed(whichOnSucceed: Int, content: String) {
                            // Value 0 starts a new unsaved AI row holding the first content and
                            // then removes the placeholder. Value 1 appends a chunk to the last
                            // row. Any other value finishes the reply.
                            if (whichOnSucceed == 0) {
                                if (onDestroyFlag) return
                                try {
                                    recordAndShow(
                                        if (TextUtils.isEmpty(mStrSendInit)) info.modelType else "definal",
                                        0,
                                        System.currentTimeMillis(),
                                        content,
                                        false
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                adapter.hideWaiting()
                            } else if (whichOnSucceed == 1) {
                                if (onDestroyFlag) return
                                // Appends to the last row, which after the value 0 step is the AI
                                // reply row, not the placeholder.
                                val chatInfo = adapter.data[adapter.data.size - 1]
                                chatInfo.content += content
                                adapter.notifyDataSetChanged()
                                recyclerScrollToBottom()
                            } else {
                                if (onDestroyFlag) return
                                recyclerScrollToBottom()
                                // The finished reply is the last row. It updates the per-model
                                // summary and is inserted into the database here, because its row
                                // was created with isSave false.
                                val chatInfo = adapter.data[adapter.data.size - 1]
                                saveOtherSQL(chatInfo.content)
                                // String-mode chats are not stored.
                                if (TextUtils.isEmpty(mStrSendInit)) lifecycleScope.launch { setDatabase(chatInfo) }
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the stored row count and the newest stored id for paging, then shows the welcome row.
     * For types in settingTexts it also sends the modelType string itself as the first prompt.
     */
    private suspend fun setIsRefreshAndWelcome(modelInfo: ModelInfo) {
        if (TextUtils.isEmpty(mStrSendInit)) {
            val db = DatabaseSingle.getInstance().db.chatInfoDao()
            historyCount = db.getModelTypeCount(modelInfo.modelType)
            // Pull-to-refresh is offered only when stored rows exist for this modelType.
            viewBinding.swipeRefreshLayout.isEnabled = historyCount > 0
            val modelTypeLastInfoList = db.getModelTypeLast(modelInfo.modelType)
            if (modelTypeLastInfoList != null && modelTypeLastInfoList.isNotEmpty()) {
                lastHistoryChatInfoId = modelTypeLastInfoList[0].id
            }
        } else viewBinding.swipeRefreshLayout.isEnabled = false

        if (!MyApplication.getInstance().settingTexts.contains(modelInfo.modelType)) addFirstWelcome()
        else {
            addFirstWelcome()
            viewBinding.editText.setText(modelInfo.modelType)
            sendData()
        }
    }

    /**
     * Inserts one row through the chat DAO; callers launch it on lifecycleScope because the call
     * suspends.
     */
    private suspend fun setDatabase(chatInfo: ChatInfo) {
        DatabaseSingle.getInstance().db.chatInfoDao().insert(chatInfo)
    }

    /**
     * Keeps one summary row per modelType in a separate table, holding its latest text and time.
     * It runs only in model mode and only for types that getTitleByKey gives a non-empty title
     * for.
     */
    private fun saveOtherSQL(content: String) {
        try {
            if (TextUtils.isEmpty(mStrSendInit)
            ) MyApplication.getInstance().getTitleByKey(info.modelType).let {
                if (!TextUtils.isEmpty(it)) lifecycleScope.launch {
                    val db = DatabaseSingle.getInstance().db.chatHistoryOldDao()
                    // No row yet for this type means insert; otherwise the single existing row is
                    // updated with the new text and the current time.
                    if (db.getModelTypeCount(info.modelType) <= 0) {
                        db.insert(
                            ChatHistoryOld(
                                info.modelType,
                                System.currentTimeMillis(),
                                it!!,
                                content,
                                MyApplication.getInstance().getIconResId(info.modelType)
                            )
                        )
                    } else {
                        val singleInfoInModelType = db.getInfoInModelTypeSingle(info.modelType)
                        singleInfoInModelType.context = content
                        singleInfoInModelType.time = System.currentTimeMillis()
                        db.update(singleInfoInModelType)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Builds the model list from the model.json asset, which must be a JSON array of objects.
         * title is required, while the other fields default to empty strings when absent.
         */
        @JvmStatic
        fun getModelList(context: Context): List<ModelInfo> {
            try {
                val modelInfos = ArrayList<ModelInfo>()
                val readStreamToString =
                    StreamUtils.readStreamToString(context.assets.open("model.json"))
                val jsonArray = JSONArray(readStreamToString.toString())
                for (index in 0..<jsonArray.length()) {
                    // A non-object element gives null here, and the next line then throws; like
                    // any parse failure, that returns an empty list.
                    val jsonObject = jsonArray.optJSONObject(index)
                    modelInfos.add(
                        ModelInfo(
                            jsonObject.getString("title"),
                            jsonObject.optString("modelType"),
                            jsonObject.optString("greeting"),
                            jsonObject.optString("system"),
                            0
                        )
                    )
                }
                return modelInfos
            } catch (e: Exception) {
                return ArrayList<ModelInfo>()
            }
        }

        /**
         * Opens the screen in model mode.
         */
        @JvmStatic
        fun startActivity(context: Context, info: ModelInfo) {
            val intent = Intent(context, ChatAiActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            context.startActivity(intent)
        }

        /**
         * Opens the screen in string mode; init sends the string as the first prompt and stores
         * nothing in the chat tables.
         */
        @JvmStatic
        fun startActivity(context: Context, str: String) {
            val intent = Intent(context, ChatAiActivity::class.java)
            intent.putExtra("EXTRA_DATA_CHAT_STR", str)
            context.startActivity(intent)
        }

    }
}
