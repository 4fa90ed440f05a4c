/*
 * Shows the user's collected items and lets them remove several at once. The list has two parts:
 * database rows returned by getCollectList, followed by entries from buildModelCollects whose
 * isCollect is 1. onRefreshData rebuilds the list, mListChat and the adapter contents each time it
 * runs. It runs on every onResume and whenever a RefreshCreationListDataEventBus is posted.
 * Deleting clears the collect flags, posts that event, and so triggers a reload. Because the
 * delete path reads mListChat, it relies on an earlier refresh having filled it.
 */
package com.cynemex.ai1.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.cynemex.ai1.MyApplication
import com.zhuzhouqiangda.czzj.R
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivityCollectBinding
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.IDialogCallBack
import com.cynemex.ai1.entity.ModelInfo
import com.cynemex.ai1.entity.ModelJsonCollectBean
import com.cynemex.ai1.entity.RefreshCreationListDataEventBus
import com.cynemex.ai1.ui.adapter.CollectAdapter
import com.cynemex.ai1.util.CollectUtil
import com.cynemex.ai1.util.ToastUtil

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectActivity : BaseActivity<ActivityCollectBinding>() {

    /**
     * Assigned in init before any listener can fire; later code dereferences it with !!, so init
     * must run before clicks or refreshes.
     */
    var collectAdapter: CollectAdapter? = null

    /**
     * Replaced wholesale on each refresh, never patched in place.
     */
    var list: MutableList<CreationListInfo> = ArrayList()
    /**
     * Null until the first onRefreshData; the delete path looks up and updates entries in this
     * list through CollectUtil.
     */
    var mListChat: ArrayList<ModelJsonCollectBean>? = null

    override fun init() {
        getCustomTitle("应用收藏")

        // Starts empty; rows arrive only through setItems in onRefreshData.
        val creationListAdapter = CollectAdapter(this, arrayListOf())
        collectAdapter = creationListAdapter
        creationListAdapter.setOnItemClickListener {
            // Tapping a row opens another screen only when select mode is off.
            if (!creationListAdapter.selectMode) {
                // Titles found among the skill names open the chat screen through toActivitys; any
                // other row is passed whole to CreationActivity.
                if (MyApplication.getInstance().getSkillNames().contains(it.title)) {
                    toActivitys(it.title)
                } else {
                    CreationActivity.startActivity(this@CollectActivity, it)
                }
            }
        }
        viewBinding.commitText.setOnClickListener {
            // With no selection the button does nothing, so the confirmation dialog only ever acts
            // on a non-empty set.
            if (collectAdapter!!.selectedItems.size > 0) {
                PublicDialog.newInstance(1).apply {
                    setCallback(object : IDialogCallBack {
                        override fun ok(txt: String) {
                            // 点击了删除确认
                            this@CollectActivity.lifecycleScope.launch {
                                try {
                                    // The in-memory flags are cleared first so the same objects
                                    // can be written back in one update call. If that update
                                    // throws, the coroutine returns, leaving mListChat, the
                                    // selection and the list untouched.
                                    for (w in collectAdapter!!.selectedItems) {
                                        w.collect = false
                                    }
                                    DatabaseSingle
                                        .getInstance()
                                        .db
                                        .creationListInfoDao()
                                        .update(collectAdapter!!.selectedItems)
                                } catch (e: Exception) {
                                    return@launch
                                }
                                // Second phase: selected rows whose titles are skill names also
                                // get isCollect set to 0 in their mListChat entry, and CollectUtil
                                // writes that entry back.
                                try {
                                    for (w in collectAdapter!!.selectedItems) {
                                        if (MyApplication.getInstance().getSkillNames().contains(w.title)) {
                                            val c = CollectUtil.findByTitle(w.title, mListChat)
                                            c?.isCollect = 0
                                            CollectUtil.update(c as ModelJsonCollectBean, mListChat)
                                        }
                                    }
                                    // The selection is cleared before posting, and the event makes
                                    // onRefreshData reload both sources, so the removed rows drop
                                    // out.
                                    collectAdapter!!.clearSelection()
                                    EventBus.getDefault().post(RefreshCreationListDataEventBus())
                                } catch (e: Exception) {
                                }
                            }
                        }


                    })
                }.show(supportFragmentManager, "PublicDialog1")
            }
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = creationListAdapter

        // The right title's text also records the mode. While it reads "管理", a tap enters select
        // mode, changes the text and shows the commit button. Any other text is treated as select
        // mode, and the tap reverses all three steps.
        viewBinding.titleRightText.setOnClickListener {
            if (findViewById<TextView>(R.id.mTitleRight)!!.text == "管理") {
                collectAdapter?.setSelectMode(true)
                findViewById<TextView>(R.id.mTitleRight)!!.text = "完成"
                viewBinding.commitText.visibility = View.VISIBLE
            } else {
                collectAdapter?.setSelectMode(false)
                findViewById<TextView>(R.id.mTitleRight)!!.text = "管理"
                viewBinding.commitText.visibility = View.GONE
            }
        }


        // 广告
        adControl.showAd(viewBinding.adLayout, this)
    }

    /**
     * Looks up a ModelInfo by title in the list from ChatAiActivity.getModelList. If none is
     * found, a toast is shown. If launching throws, the stack trace is printed and the user stays
     * on this screen.
     */
    private fun toActivitys(s: String) {
        val modelList = ChatAiActivity.getModelList(this@CollectActivity)
        val modelInfoBean: ModelInfo? =
            MyApplication.findModelInfo(modelList, s)
        if (modelInfoBean != null) {
            try {
                ChatAiActivity.startActivity(this@CollectActivity, modelInfoBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtil.show(this@CollectActivity, "数据不正确，请重试~")
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.zhuzhouqiangda.czzj.R.layout.activity_collect
    }

    /**
     * Called on the main thread for posted events, and directly from onResume with a new, empty
     * event; the event itself carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshCreationListDataEventBus) {
        lifecycleScope.launch {
            try {
                val collectRows = DatabaseSingle
                    .getInstance()
                    .db
                    .creationListInfoDao()
                    .getCollectList()
                // Database rows come first, and model entries are appended after them below.
                list = collectRows.toMutableList()
                // Rebuilt on each refresh, so the delete path always works on the latest copy.
                mListChat = MyApplication.getInstance().buildModelCollects()
                if (mListChat != null && mListChat!!.size > 0) {
                    for (q in mListChat!!) {
                        if (q.isCollect == 1) {
                            val chatHistoryCount =
                                DatabaseSingle
                                    .getInstance()
                                    .db
                                    .chatHistoryOldDao()
                                    .getModelTypeCount(q.modelType)
                            // If chat history exists for the model type, the row's second field
                            // comes from the single history record. For example, a count of 3 uses
                            // modelTypeSingle.context, while a count of 0 falls back to q.context.
                            // The two branches differ in nothing else.
                            if (chatHistoryCount > 0) {
                                val modelTypeSingle = DatabaseSingle
                                    .getInstance()
                                    .db
                                    .chatHistoryOldDao()
                                    .getInfoInModelTypeSingle(q.modelType)
                                // q.img is joined to an empty string, so a null image becomes the
                                // text "null" rather than a null field.
                                list.add(
                                    CreationListInfo(
                                        q.title,
                                        modelTypeSingle.context,
                                        "???",
                                        0,
                                        0,
                                        "" + q.img,
                                        "",
                                        arrayListOf(),
                                        true,
                                        false,
                                        false
                                    )
                                )
                            } else {
                                list.add(
                                    CreationListInfo(
                                        q.title,
                                        q.context,
                                        "???",
                                        0,
                                        0,
                                        "" + q.img,
                                        "",
                                        arrayListOf(),
                                        true,
                                        false,
                                        false
                                    )
                                )
                            }

                        }
                    }
                }
                try {
                    // An empty result shows the empty-state layout and hides the list, the manage
                    // button and the commit button. A non-empty result shows the commit button
                    // only if the adapter is still in select mode.
                    if (list.size > 0) {
                        if (collectAdapter!!.selectMode) {
                            viewBinding.commitText.visibility = View.VISIBLE
                        } else {
                            viewBinding.commitText.visibility = View.GONE
                        }
                        viewBinding.titleRightText.visibility = View.VISIBLE
                        // setItems runs only here, so when the result is empty the adapter keeps
                        // its old rows behind the hidden RecyclerView.
                        collectAdapter?.setItems(list)
                        viewBinding.notDateLayout.visibility = View.GONE
                        viewBinding.recyclerView.visibility = View.VISIBLE
                    } else {
                        viewBinding.commitText.visibility = View.GONE
                        viewBinding.notDateLayout.visibility = View.VISIBLE
                        viewBinding.recyclerView.visibility = View.GONE
                        viewBinding.titleRightText.visibility = View.GONE
                    }
                } catch (e: Exception) {

                }

            } catch (e: Exception) {
            }
        }
    }


    override fun isUserEvent(): Boolean {
        return true
    }

    /**
     * Refreshing on each resume picks up collect changes made on other screens after returning
     * here.
     */
    override fun onResume() {
        super.onResume()
        onRefreshData(RefreshCreationListDataEventBus())
    }

    override fun isUserADControl(): Boolean {
        return true
    }

}
