/*
 * Lists the chats saved by CreateChatActivity and links to the mine screen, an assistant chat and
 * chat creation. initData wires the buttons and an empty adapter once, and onResume reloads the
 * stored history each time, so a chat saved in CreateChatActivity shows up on return. Opening an
 * item rebuilds a ModelInfo from its AiChatBean and starts ChatAiActivity.
 */
package com.cynemex.ai1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynemex.ai1.databinding.FragmentNotifyBinding;
import com.cynemex.ai1.entity.AiChatBean;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.ui.adapter.NotifyChatAdapter;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.ToastUtil;
import com.zhuzhouqiangda.czzj.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends BaseFragment<FragmentNotifyBinding> {

    public List<ModelInfo> modelList;
    public List<AiChatBean> chatList;
    public NotifyChatAdapter chatAdapter;

    public static NotifyFragment newInstance(){
        return new NotifyFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_notify;
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initData() {
        // Loaded once here; the assistant button searches this same list on every tap.
        modelList = ChatAiActivity.getModelList(requireActivity());
        viewBinding.btnMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(),MineNewActivity.class));
            }
        });
        viewBinding.btnAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is matched by the title string resource; null when no entry has that
                // title, which shows a retry toast instead of opening a chat.
                ModelInfo modelInfo = CommonUtils.findModelByTitle(modelList, getString(R.string.aiznzj));
                if (modelInfo != null) {
                    ChatAiActivity.startActivity(requireActivity(), modelInfo);
                } else {
                    ToastUtil.show(requireActivity(), "数据不正确，请重试~");
                }
            }
        });
        // Starts empty; onResume fills it from the stored history.
        chatAdapter = new NotifyChatAdapter(requireActivity(),new ArrayList<>());
        chatAdapter.setOnItemClickListener(new NotifyChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AiChatBean item) {
                // The saved name, the modelType time string, the opening line and the basic
                // information go into the model in that order.
                ModelInfo modelInfo = new ModelInfo(item.name, item.modelType, item.content, item.essentialinformation, 1);
                ChatAiActivity.startActivity(requireActivity(), modelInfo);
            }
        });
        viewBinding.rvChats.setLayoutManager(new LinearLayoutManager(requireActivity()));
        viewBinding.rvChats.setAdapter(chatAdapter);

        viewBinding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(),CreateChatActivity.class));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure while loading is only logged, and the list and empty view keep whatever state
        // they had.
        try {
            chatList = CommonUtils.loadRouteHistory();
            // Null and an empty history both show the empty layout and hide the list.
            if(chatList!=null && chatList.size()>0){
                chatAdapter.setItems(chatList);
                viewBinding.layoutEmpty.setVisibility(View.GONE);
                viewBinding.rvChats.setVisibility(View.VISIBLE);
            }else{
                viewBinding.layoutEmpty.setVisibility(View.VISIBLE);
                viewBinding.rvChats.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
