/*
 * Lists every stored picture-comprehension history record. It loads the records on init and again
 * whenever a TextGeneratePicRefreshHistoryEventBus event is posted. An empty result shows b and
 * hides c; otherwise c shows the records. Tapping d opens PicComprehendActivity and closes this
 * screen.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.PicComprehendHistoryBean
import com.cynemex.ai1.databinding.ActivityHistoryRecordPicComprehendBinding
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ui.adapter.PicComprehendHistoryRecordAdapter
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicComprehendHistoryRecordActivity : BaseActivity<ActivityHistoryRecordPicComprehendBinding>() {

    var historyAdapter: PicComprehendHistoryRecordAdapter? = null
    var list: MutableList<PicComprehendHistoryBean> = ArrayList<PicComprehendHistoryBean>()

    override fun init() {
        getCustomTitle("历史记录")
        historyAdapter = PicComprehendHistoryRecordAdapter(this, ArrayList<PicComprehendHistoryBean>())
        viewBinding.c.layoutManager = LinearLayoutManager(this)
        viewBinding.c.adapter = historyAdapter
        adControl.showAd(viewBinding.a, this)
        // Calls the subscriber directly with a fresh event so the first load uses the same path as
        // later refreshes. The adapter must be attached before this call.
        onRefreshData(TextGeneratePicRefreshHistoryEventBus())

        viewBinding.d.setOnClickListener {
            startActivity(Intent(this, PicComprehendActivity::class.java))
            // Finishing means that leaving the new screen does not return to this list; the
            // refresh event is still needed to update the records later.
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: TextGeneratePicRefreshHistoryEventBus) {
        // Queries in lifecycleScope on the main thread, so the views can be updated directly.
        lifecycleScope.launch {
            val picComprehendHistoryDao =
                DatabaseSingle.getInstance().db.creationPicComprehendDao()
            // Loads the full history with no limit and replaces the previous list.
            list = picComprehendHistoryDao.getHistoryList().toMutableList()
            if ((list != null) && list.size > 0) {
                historyAdapter?.setItems(list)
                viewBinding.b.visibility = View.GONE
                viewBinding.c.visibility = View.VISIBLE
            } else {
                viewBinding.b.visibility = View.VISIBLE
                viewBinding.c.visibility = View.GONE
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_history_record_pic_comprehend
    }


    override fun isUserADControl(): Boolean {
        return true
    }

    override fun isUserEvent(): Boolean {
        return true
    }
}
