/*
 * Lists stored image-generation history in a RecyclerView, switching to an empty view when the
 * query returns no rows. init loads the list by calling onRefreshData itself. The same method is a
 * main-thread EventBus subscriber, so a posted TextGeneratePicRefreshHistoryEventBus reloads it.
 * The generate button opens ImageGeneratePicActivity and closes this screen.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean
import com.cynemex.ai1.databinding.ActivityHistoryRecordImgGeneratePicBinding
import com.cynemex.ai1.entity.TextGeneratePicRefreshHistoryEventBus
import com.cynemex.ai1.ui.adapter.ImgGeneratePicHistoryRecordAdapter
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImgGeneratePicHistoryRecordActivity : BaseActivity<ActivityHistoryRecordImgGeneratePicBinding>() {
    var list: MutableList<ImageGenerateHistoryBean> = ArrayList<ImageGenerateHistoryBean>()
    var historyAdapter: ImgGeneratePicHistoryRecordAdapter? = null

    override fun init() {
        getCustomTitle("历史记录")

        // Starts with an empty list; onRefreshData replaces its items after the database query.
        historyAdapter = ImgGeneratePicHistoryRecordAdapter(this, ArrayList())
        viewBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        viewBinding.recyclerView.setAdapter(historyAdapter)

        adControl.showAd(viewBinding.adContainer, this)

        // Reuses the subscriber with a fresh event for the first load, so startup and later
        // refreshes share one path.
        onRefreshData(TextGeneratePicRefreshHistoryEventBus())

        viewBinding.btnGenerate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(
                    Intent(
                        this@ImgGeneratePicHistoryRecordActivity,
                        ImageGeneratePicActivity::class.java
                    )
                )
                // Finishing here means leaving the generator does not return to this history
                // screen.
                finish()
            }
        })
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_history_record_img_generate_pic
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    //历史记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(eventBus: TextGeneratePicRefreshHistoryEventBus) {
        // Runs in lifecycleScope, so a query still pending when the activity is destroyed is
        // cancelled, along with its view updates.
        lifecycleScope.launch {
            //查询所有数据
            val creationImgGenerateDao = DatabaseSingle.getInstance().db.creationImgGenerateDao()
            list = creationImgGenerateDao.getHistoryList().toMutableList()
            // When the list is empty, the adapter is not updated, so any earlier items stay in it,
            // hidden behind the empty view.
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

    override fun isUserADControl(): Boolean {
        return true
    }
}
