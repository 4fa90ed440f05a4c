/*
 * Lists saved text-to-image history from the database and switches between the list and an empty
 * view. The list loads once during init and again whenever a TextGeneratePicRefreshHistoryEventBus
 * event arrives on the main thread. The generate button opens TextGeneratePicActivity and closes
 * this screen.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.TextGenerateHistoryBean
import com.cynemex.ai1.databinding.ActivityHistoryRecordTextGeneratePicBinding
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ui.adapter.TextGeneratePicHistoryRecordAdapter
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TextGeneratePicHistoryRecordActivity :
    BaseActivity<ActivityHistoryRecordTextGeneratePicBinding>() {
    var historyAdapter: TextGeneratePicHistoryRecordAdapter? = null
    var list: List<TextGenerateHistoryBean> = ArrayList()

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_history_record_text_generate_pic
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun init() {
        getCustomTitle("历史记录")
        // The adapter starts empty; onRefreshData fills it.
        historyAdapter = TextGeneratePicHistoryRecordAdapter(this, ArrayList())
        viewBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        viewBinding.recyclerView.setAdapter(historyAdapter)
        adControl.showAd(viewBinding.adContainer, this)

        // Called directly with a new event for the first load, so startup and bus refreshes take
        // the same path.
        onRefreshData(TextGeneratePicRefreshHistoryEventBus())
        viewBinding.btnGenerate.setOnClickListener {
            startActivity(Intent(this, TextGeneratePicActivity::class.java))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: TextGeneratePicRefreshHistoryEventBus) {
        // lifecycleScope cancels the query when the activity is destroyed, and by default it
        // resumes on the main thread, where the views are changed.
        lifecycleScope.launch {
            val textGenerateHistoryDao =
                DatabaseSingle.getInstance().db.creationTextGenerateDao()
            list = textGenerateHistoryDao.getHistoryList().toMutableList()
            // On an empty result the adapter is left as it was; only the visibility changes, so
            // any old rows are hidden, not cleared.
            if (list.size > 0) {
                historyAdapter?.setItems(list)
                viewBinding.emptyView.visibility = View.GONE
                viewBinding.recyclerView.visibility = View.VISIBLE
            } else {
                viewBinding.emptyView.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.GONE
            }
        }
    }
}
