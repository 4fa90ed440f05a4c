/*
 * A fragment screen with two three-column grids. The top grid lists collected chat models built by
 * the application, and it is rebuilt on every resume. The lower grid lists creation entries read
 * from a database dao, which is seeded from the bundled creationList.json asset when the table is
 * empty. Tapping a top item finds a model by its title and opens the chat screen, and tapping a
 * lower item opens the creation screen. Toggling a lower star saves the row and posts a refresh
 * event, which this fragment receives on the main thread to reload the grid.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.FragmentCreationBinding
import com.cynemex.ai1.entity.ModelInfo
import com.cynemex.ai1.entity.ModelJsonCollectBean
import com.cynemex.ai1.entity.RefreshCreationListDataEventBus
import com.cynemex.ai1.util.CollectUtil
import com.cynemex.ai1.util.StreamUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreationFragments : BaseFragment<FragmentCreationBinding>() {

    private val adapter = RecyclerAdapter(R.layout.adapter_more_fun)
    val adapter2 = RecyclerAdapter2(R.layout.adapter_more_fun)
    /**
     * Stays null until onResume fills it, so a star toggle before then passes null to
     * CollectUtil.toggleCollect.
     */
    var mListChat: ArrayList<ModelJsonCollectBean>? = null//收藏
    /**
     * Holds the dao rows after the first three are dropped, and is replaced on each reload.
     */
    var list: MutableList<CreationListInfo> = ArrayList()


    override fun initData() {
        super.initData()
        viewBinding.apply {
            relClickTst.setOnClickListener {
                startActivity(Intent(requireActivity(), ImageGeneratePicActivity::class.java))
            }
            historyClick.setOnClickListener {
                startActivity(Intent(requireActivity(), HistoryRecordActivity::class.java))
            }
            relClickWSt.setOnClickListener {
                startActivity(Intent(requireActivity(), TextGeneratePicActivity::class.java))
            }
            imgPeople.setOnClickListener {
                startActivity(Intent(requireActivity(), MineNewActivity::class.java))
            }
            imgSearchClick.setOnClickListener {
                startActivity(Intent(requireActivity(), SearchActivity::class.java))
            }
            relTxlj.setOnClickListener {
                startActivity(Intent(requireActivity(), PicComprehendActivity::class.java))

            }
            recyclerViewTop.layoutManager = GridLayoutManager(context, 3)
            recyclerViewTop.adapter = adapter2

            // Only the item's title is used; toActivitys resolves it back to a model.
            adapter2.setOnItemClickListener { adapter, view, position ->
                val ent = adapter2.data[position]
                toActivitys(ent.title)
            }
            adapter2.addChildClickViewIds(R.id.ivCollect)
            adapter2.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivCollect -> {
                        // After toggling, only the tapped row is redrawn so that its star reflects
                        // the new state.
                        lifecycleScope.launch {
                            val ent = adapter2.data[position]
                            CollectUtil.toggleCollect(ent,mListChat)
                            adapter2.notifyItemChanged(position);
                        }

                    }
                }

            }

            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener { adapter, view, position ->
                val ent = adapter.data[position] as CreationListInfo
                CreationActivity.startActivity(requireContext(), ent)

            }

            adapter.addChildClickViewIds(R.id.ivCollect)
            adapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivCollect -> {
                        lifecycleScope.launch {
                            val ent = adapter.data[position] as CreationListInfo
                            // The entity is flipped in place and written back with a fresh
                            // timestamp. The grid is not redrawn here; the posted event below
                            // triggers a full reload through onRefreshData.
                            ent.isCollect = !ent.isCollect
                            ent.collectTime = System.currentTimeMillis()
                            DatabaseSingle.getInstance().db.creationListInfoDao()
                                .update(ent)
                            EventBus.getDefault().post(RefreshCreationListDataEventBus())
                        }

                    }
                }

            }

            // Runs after every listener is attached, so rows loaded asynchronously are clickable
            // at once.
            initDates()

        }


    }

    private fun initDates() {
        lifecycleScope.launch {
            val dao = DatabaseSingle.getInstance().db.creationListInfoDao()
            // Seeding happens only while the table is empty, so the asset is read once per fresh
            // database. A failed read or parse is silently swallowed, and the table stays empty.
            if (dao.getCount() == 0) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // CreationListInfo objects instead of untyped maps.
                val type = object : TypeToken<List<CreationListInfo>>() {}.type
                try {
                    //读取assets中creationList.json并写入数据库
                    val buf: StringBuffer =
                        StreamUtils.readStreamToString(requireActivity().assets.open("creationList.json"))
                    val fromJson: List<CreationListInfo> =
                        Gson().fromJson(buf.toString(), type)
                    dao.inserts(fromJson)
                } catch (e: Exception) {
                }
            }
            list = dao.getAll().toMutableList()
            // Drops the first three rows in dao order. For example, 10 stored rows leave 7 shown,
            // starting from the fourth. This needs at least three rows, because removeAt on an
            // empty list throws IndexOutOfBoundsException.
            list.removeAt(0)
            list.removeAt(0)
            list.removeAt(0)
            adapter.setNewData(list)
        }

    }

    private fun toActivitys(s: String) {
        // Looks the title up among the models returned by ChatAiActivity.getModelList. A null
        // result shows a retry toast instead of opening the chat screen.
        val model: ModelInfo? = MyApplication.findModelInfo(ChatAiActivity.getModelList(requireActivity()), s)
        if (model != null) {
            try {
                ChatAiActivity.startActivity(requireActivity(), model)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtil.showToast(requireActivity(), "数据不正确，请重试~")
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_creation
    }

    companion object {
        /**
         * Lets Java callers use newFragments as a static method.
         */
        @JvmStatic
        fun newFragments() = CreationFragments()
    }

    /**
     * Binds CreationListInfo rows for the lower grid. The star icon follows the boolean isCollect.
     */
    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: CreationListInfo) {
            // The image is stored as a drawable name and resolved at bind time. getIdentifier
            // returns 0 when no drawable has that name.
            helper.setImageResource(R.id.imgSrc, getImageResourceId(item.image))
            helper.setText(R.id.tvTitle, item.title)
            helper.setImageResource(R.id.ivCollect, if (item.isCollect)R.mipmap.collect_s else R.mipmap.collect_n)
            helper.setText(R.id.tvContext,item.introduction)
        }

        private fun getImageResourceId(resourceName: String): Int {
            return resources.getIdentifier(resourceName, "drawable", context.packageName)
        }


    }

    /**
     * Runs on the main thread for each RefreshCreationListDataEventBus, including the ones this
     * fragment posts after a star toggle. It repeats the reload from initDates without seeding and
     * drops the same three leading rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshCreationListDataEventBus) {
        lifecycleScope.launch {
            val dao = DatabaseSingle.getInstance().db.creationListInfoDao()
            list = dao.getAll().toMutableList()
            list.removeAt(0)
            list.removeAt(0)
            list.removeAt(0)
            adapter.setNewData(list)
        }
    }

    /**
     * Binds ModelJsonCollectBean rows for the top grid.
     */
    inner class RecyclerAdapter2(layoutResId: Int) :
        BaseQuickAdapter<ModelJsonCollectBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ModelJsonCollectBean) {
            // Unlike the lower grid, img is used directly as a resource id, and isCollect is an
            // int where 1 means collected.
            helper.setImageResource(R.id.imgSrc, item.img)
            helper.setText(R.id.tvTitle, item.title)
            helper.setImageResource(R.id.ivCollect, if (item.isCollect == 1)R.mipmap.collect_s else R.mipmap.collect_n)
            helper.setText(R.id.tvContext,item.context)
        }

        private fun getImageResourceId(resourceName: String): Int {
            return resources.getIdentifier(resourceName, "drawable", context.packageName)
        }


    }

    override fun onResume() {
        super.onResume()

        // Rebuilding on each resume makes collection changes made on other screens appear when the
        // user returns here.
        mListChat = MyApplication.getInstance().buildModelCollects()
        adapter2.setList(mListChat)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        return true
    }


}
