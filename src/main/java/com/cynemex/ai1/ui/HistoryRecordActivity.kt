/*
 * Lists creation entries marked as history, routes a tapped entry to a matching history or detail
 * screen, and clears all history after a confirmation dialog. onRefreshData is the single reload
 * path: onResume calls it, EventBus events on the main thread call it, and the clear callback
 * calls it. Each reload queries the DAO, hands the rows to the adapter, and switches between the
 * list and the empty view. It also shows or hides the title's right icon, which opens the clear
 * dialog.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivityHistoryRecordBinding
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.entity.RefreshHistoryEventBus
import com.cynemex.ai1.ui.adapter.HistoryRecordAdapter
import com.zhuzhouqiangda.czzj.R

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryRecordActivity : BaseActivity<ActivityHistoryRecordBinding>() {
    /**
     * Stays null until init builds it; the clear callback dereferences it with !!, so it depends
     * on init having run first.
     */
    var historyAdapter: HistoryRecordAdapter? = null
    /**
     * Replaced as a whole by each refresh with a fresh copy of the query result.
     */
    var list: MutableList<CreationListInfo> = ArrayList()

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }


    override fun init() {
        getCustomTitle("历史记录")

        setChatVipRightIconOnClick {
            // Data changes happen only inside the callback set below, not when the dialog is
            // shown.
            val publicDialog = PublicDialog.newInstance(8)
            publicDialog.setCallback {
                // Clear history: unmark the list entries, then wipe every detail table
                lifecycleScope.launch {
                    DatabaseSingle.getInstance().db.creationListInfoDao()
                        .run {
                            // Only the rows the adapter currently holds are unmarked and written
                            // back, while the four tables below are emptied in full.
                            for (temp in  historyAdapter!!.items) {
                                temp.isHistory=false
                            }
                            update(historyAdapter!!.items)
                        }
                    DatabaseSingle.getInstance().db.creationRecordInfoDao().deleteAll()
                    DatabaseSingle.getInstance().db.creationPicComprehendDao().deleteAll()
                    DatabaseSingle.getInstance().db.creationTextGenerateDao().deleteAll()
                    DatabaseSingle.getInstance().db.creationImgGenerateDao().deleteAll()
                    // This launches a separate coroutine, so the three lines after it run first;
                    // the final visibility is then set by whatever the reload query returns.
                    onRefreshData(RefreshHistoryEventBus())
                    setChatVipRightIconVisible(false)
                    viewBinding.recyclerView.visibility = View.GONE
                    viewBinding.emptyView.visibility = View.VISIBLE
                }
            }
            publicDialog.show(supportFragmentManager, "PublicDialog8")
        }

        historyAdapter = HistoryRecordAdapter(this@HistoryRecordActivity, ArrayList())
        // Titles are compared against three string resources in order, and any other title opens
        // the detail screen for that item.
        historyAdapter!!.setOnItemClickListener { item ->
            if (item.title == getString(R.string.wst)) {
                startActivity(
                    Intent(
                        this@HistoryRecordActivity,
                        TextGeneratePicHistoryRecordActivity::class.java
                    )
                )
            } else if (item.title == getString(R.string.tst)) {
                startActivity(
                    Intent(
                        this@HistoryRecordActivity,
                        ImgGeneratePicHistoryRecordActivity::class.java
                    )
                )
            } else if (item.title == getString(R.string.txlj)) {
                startActivity(
                    Intent(
                        this@HistoryRecordActivity,
                        PicComprehendHistoryRecordActivity::class.java
                    )
                )
            } else {
                HistoryDetailsActivity.startActivity(this@HistoryRecordActivity, item)
            }
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this@HistoryRecordActivity)
        viewBinding.recyclerView.adapter = historyAdapter

        // The ad is requested once, during init, not on each refresh.
        adControl.showAd( viewBinding.adContainer,this)

    }

    /**
     * MAIN thread mode keeps the view changes on the UI thread when an event is posted from
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshHistoryEventBus) {
        lifecycleScope.launch {
            DatabaseSingle.getInstance().db.creationListInfoDao().run {
                list = getHistoryList().toMutableList()
                // For example, 3 rows fill the adapter, show the list and show the clear icon,
                // while 0 rows show the empty view and hide the icon.
                if (list != null && list!!.size > 0) {
                    historyAdapter?.setItems(list!!)
                    viewBinding.emptyView.visibility = View.GONE
                    viewBinding.recyclerView.visibility = View.VISIBLE
                    setChatVipRightIconVisible(true)
                } else {
                    viewBinding.emptyView.visibility = View.VISIBLE
                    viewBinding.recyclerView.visibility = View.GONE
                    setChatVipRightIconVisible(false)

                }
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_history_record
    }


    /**
     * Reloads on every resume, so returning from a sub-screen shows the current data.
     */
    override fun onResume() {
        super.onResume()
        onRefreshData(RefreshHistoryEventBus())
    }
}
