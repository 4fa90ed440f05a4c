/*
 * Builds the app's home screen, where each tile either opens another screen or starts a chat from
 * a fixed prompt. The creation tiles search a list of CreationListInfo rows loaded from the
 * Room-style database on a coroutine, in initData and again in every onResume. initData also
 * stores the model list from ChatAiActivity.getModelList in MyApplication, and the dialogue tile
 * later reads it from there. Prompt tiles pass a string resource to the host MainActivity.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.FragmentMainBinding
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch

class MainFragment : BaseFragment<FragmentMainBinding>() {

    companion object {
        @JvmStatic
        fun newFragments(): MainFragment {
            return MainFragment()
        }
    }


    /**
     * Starts empty, so a tile tapped before the first load completes matches nothing and does
     * nothing.
     */
    var listcreationListInfo: List<CreationListInfo> = ArrayList()


    /**
     * Runs on lifecycleScope, so the query is cancelled with the fragment's lifecycle. The field
     * is replaced wholesale with a copy of getAll(). Any exception is swallowed and leaves the
     * previous list in place.
     */
    private fun loads() {
        lifecycleScope.launch {
            try {
                listcreationListInfo =
                    DatabaseSingle.getInstance().db.creationListInfoDao().getAll().toMutableList()
            } catch (ignored: Exception) {
            }
        }

    }

    /**
     * Reloading here picks up rows added or changed while other screens were in front.
     */
    override fun onResume() {
        super.onResume()
        loads()
    }


    /**
     * Only works when the host activity is MainActivity. Under any other host the cast throws, the
     * exception is swallowed, and the tap is ignored.
     */
    private fun toChatActivityStr(str: String) {
        try {
            (activity as MainActivity).toChatActivityStr(str)
        } catch (ignored: Exception) {
        }
    }

    override fun initContentView(inflater: LayoutInflater?, parent: ViewGroup?, args: Bundle?): Int {
        return R.layout.fragment_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The model list must be stored before relClickDh is tapped, because that handler reads it
     * back from MyApplication.
     */
    override fun initData() {

        MyApplication.getInstance().modelInfos = ChatAiActivity.getModelList(requireActivity())

        loads()


        this.viewBinding.relClickXmt.setOnClickListener {

            // Linear scan in which the first title containing the substring wins. The break
            // ensures only one CreationActivity starts, and no match means the tap does nothing.
            for (info in listcreationListInfo) {
                if (info.title.contains("自媒体写作")) {
                    CreationActivity.startActivity(requireContext(), info)
                    break
                }

            }


        }


        this.viewBinding.relClickMfzw.setOnClickListener {

            for (info in listcreationListInfo) {
                if (info.title.contains("满分作文")) {
                    CreationActivity.startActivity(requireContext(), info)
                    break
                }

            }

        }

        this.viewBinding.relAi.setOnClickListener {
            startActivity(Intent(requireActivity(), TextGeneratePicActivity::class.java))

        }

        this.viewBinding.relClickJq.setOnClickListener {

            for (info in listcreationListInfo) {
                if (info.title.contains("剧情编剧")) {
                    CreationActivity.startActivity(requireContext(), info)
                    break
                }

            }
        }


        this.viewBinding.historyClick.setOnClickListener {

            startActivity(Intent(requireActivity(), HistoryRecordActivity::class.java))

        }

        this.viewBinding.imgSearchClick.setOnClickListener {

            startActivity(Intent(requireActivity(), SearchActivity::class.java))

        }


        this.viewBinding.linClick1.setOnClickListener {

            toChatActivityStr(getString(R.string.qbwdzyfmrsr1200kll))

        }

        this.viewBinding.linClick2.setOnClickListener {

            toChatActivityStr(getString(R.string.wsll))

        }

        this.viewBinding.linClick3.setOnClickListener {

            toChatActivityStr(getString(R.string.yxrhhbyh))

        }


        this.viewBinding.linClick4.setOnClickListener {

            toChatActivityStr(getString(R.string.wdzt))

        }

        this.viewBinding.linClick5.setOnClickListener {
            toChatActivityStr(getString(R.string.bwxfgz))

        }

        this.viewBinding.linClick6.setOnClickListener {

            toChatActivityStr(getString(R.string.bwxypgyaqdsg))

        }


        this.viewBinding.relClickDh.setOnClickListener {

            // Looks the model up by the title held in a string resource. If it is absent or the
            // list is not loaded, the result is null and a toast is shown instead of opening the
            // chat.
            val temp = CommonUtils.findModelByTitle(
                MyApplication.getInstance().modelInfos,
                getString(R.string.aiznzj)
            )
            if (temp != null) {
                ChatAiActivity.startActivity(requireActivity(), temp)
            } else {
                ToastUtil.showToast(requireActivity(), "数据不正确，请重试~")
            }

        }

        this.viewBinding.imgPeople.setOnClickListener {

            startActivity(Intent(requireActivity(), MineNewActivity::class.java))

        }


        this.viewBinding.linClickInstruct.setOnClickListener {

            startActivity(Intent(requireActivity(), InstructActivity::class.java))

        }




    }

}
