/*
 * Collects a chat name, basic information and an opening line, optionally screens them for
 * sensitive words, and appends the result as an AiChatBean to the stored chat history. The publish
 * handler in init validates the fields, requires login, fills listDate2, then either starts
 * minGanCi or calls next directly. minGanCi walks listDate2 with the shared index mNumber and
 * re-enters itself from the audit callback for each following entry; only the last passing entry
 * leads to next, which saves and closes. mFlagTab blocks repeat taps while a check runs, and
 * mDestory makes late callbacks return before touching views.
 */
package com.cynemex.ai1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.databinding.ActivityCreateChatBinding;
import com.cynemex.ai1.dialog.DialogTipAi3;
import com.cynemex.ai1.dialog.PublicDialog;
import com.cynemex.ai1.entity.AiChatBean;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.ai.AiInterface;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.ToastUtil;
import com.zhuzhouqiangda.czzj.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.login.OneKeyLoginManager;

import org.json.JSONException;

public class CreateChatActivity extends BaseActivity<ActivityCreateChatBinding> {
    /**
     * True from the start of a sensitive-word check until it passes or is rejected; while it is
     * set, a second tap cannot start a parallel walk over listDate2.
     */
    private boolean mFlagTab = false;

    /**
     * Texts to check, in this order: name (only when not empty), basic information, opening line,
     * so it holds two or three entries; rebuilt on every publish.
     */
    public List<String> listDate2;
    /**
     * Index into listDate2 of the entry being checked; reset to 0 before each walk.
     */
    public int mNumber;

    /**
     * Set in onDestroy; audit callbacks can arrive after the activity is gone, and checking this
     * first keeps them away from viewBinding and the fragment manager.
     */
    private boolean mDestory;

    // Checks listDate2 entry by entry (local black words, then the audit service) and publishes after the last one passes.
    private void minGanCi() {
        if (mDestory) return;
        String aiBlackWords = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.getKeyName(),"");
        // A local hit stops the walk at this entry without calling the audit service, and the
        // button label and mFlagTab are restored only when the user confirms the dialog.
        if(!TextUtils.isEmpty(aiBlackWords) && CommonUtils.containsAnyKeyword(listDate2.get(mNumber),aiBlackWords)){
            DialogTipAi3 dialogTip = DialogTipAi3.newInstance();
            dialogTip.setCallback(new IDialogCallBack() {
                @Override
                public void ok(String content) {
                    mFlagTab = false;
                    viewBinding.tvPublish.setText("发布");
                }
            });
            dialogTip.show(getSupportFragmentManager(),"DialogTipAi2");
            return;

        }
        // The next entry is checked only from inside this callback, so audit calls run one after
        // another rather than all at once.
        AiInterface.contextAuditThread(this, listDate2.get(mNumber), new AiInterface.Listener3() {

            @Override
            public void onComplete(int results) {
                if (mDestory) return;
                // -1 means rejected; the walk stops and mNumber stays at the failing entry until
                // the next publish resets it.
                if (results == -1) {

                    DialogTipAi3 dialogTip = DialogTipAi3.newInstance();
                    dialogTip.setCallback(new IDialogCallBack() {
                        @Override
                        public void ok(String content) {
                            if (mDestory) return;
                            mFlagTab = false;
                            viewBinding.tvPublish.setText("发布");
                        }
                    });
                    dialogTip.show(getSupportFragmentManager(),"DialogTipAi2");
                } else {
                    // Example: with no name, listDate2 has two entries; entry 0 passes and mNumber
                    // becomes 1, and when entry 1 passes, 1 == size - 1, so state is reset and
                    // next saves.
                    if (mNumber == listDate2.size() - 1) {
                        mFlagTab = false;
                        viewBinding.tvPublish.setText("发布");
                        next();
                    } else {
                        mNumber++;
                        minGanCi();
                    }
                }
            }
        });
    }

    private void next() {
        AiChatBean aiChatBean = new AiChatBean();
        aiChatBean.content = viewBinding.etPrologue.getText().toString();
        aiChatBean.essentialinformation = viewBinding.etInfo.getText().toString();
        aiChatBean.name = TextUtils.isEmpty(viewBinding.etName.getText().toString()) ? "新对话" : viewBinding.etName.getText().toString();
        // The creation time in milliseconds is stored as modelType; NotifyFragment passes it on to
        // ModelInfo when the chat is opened.
        aiChatBean.modelType = "" + System.currentTimeMillis();
        // The opening line enters the application's prompt list before the save, so it is added
        // even if saving below throws.
        MyApplication.getInstance().getChatPrompts().add(aiChatBean.content);
        try {
            LinkedList<AiChatBean> aiModels = CommonUtils.loadRouteHistory();
            if (aiModels == null) aiModels = new LinkedList<>();
            aiModels.add(aiChatBean);
            CommonUtils.saveRouteHistory(aiModels);
            // The screen closes only after the save returns; on JSONException the stack trace is
            // printed and the user stays here.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only basic information and opening line count as unsaved input; a typed name
                // alone still closes without asking.
                if (TextUtils.isEmpty(viewBinding.etInfo.getText().toString()) &&
                        TextUtils.isEmpty(viewBinding.etPrologue.getText().toString())){
                    finish();
                    return;
                }
                PublicDialog dialogWarn=PublicDialog.newInstance(6);
                dialogWarn.setCallback(new IDialogCallBack() {
                    @Override
                    public void ok(String content) {
                        finish();
                    }
                });
                dialogWarn.show(getSupportFragmentManager(),"PublicDialog");
            }
        });
        viewBinding.tvPublish.setOnClickListener(v -> {
            if (TextUtils.isEmpty(viewBinding.etInfo.getText().toString())) {
                ToastUtil.show(this,"请输入基本信息");
                return;
            }

            if (TextUtils.isEmpty(viewBinding.etPrologue.getText().toString())) {
                ToastUtil.show(this,"请输入开场白");
                return;
            }
            // Placed after the empty-field checks, so a tap during a running check still shows
            // those toasts but does nothing else.
            if (mFlagTab) return;
            // Logged-out users get the login dialog and no check starts; publish has to be tapped
            // again after logging in.
            if (!CacheUtils.isLogin()){
                PublicDialog dialogLogin = PublicDialog.newInstance(7);
                dialogLogin.setCallback(new IDialogCallBack() {
                    @Override
                    public void ok(String name) {

                        if(CommonUtils.isOneKeyLoginEnabled()){
                            if(oneKeyLoginUtils == null){
                                oneKeyLoginUtils = new OneKeyLoginManager();
                            }
                            oneKeyLoginUtils.prepareLoginPage(CreateChatActivity.this);
                        }else{
                            Intent intent = new Intent(CreateChatActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                dialogLogin.show(getSupportFragmentManager(), "PublicDialog7");
                return;
            }
            mFlagTab = true;
            viewBinding.tvPublish.setText("正在检测敏感词");
            listDate2 = new ArrayList<>();
            if (!TextUtils.isEmpty(viewBinding.etName.getText().toString())) {
                listDate2.add(viewBinding.etName.getText().toString());
            }
            listDate2.add(viewBinding.etInfo.getText().toString());
            listDate2.add(viewBinding.etPrologue.getText().toString());


            boolean enTxtScan = CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR
                .getKeyName(),false);
            if (enTxtScan) {
                mNumber = 0;
                minGanCi();
            } else {
                mFlagTab = false;
                viewBinding.tvPublish.setText("发布");
                next();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so any callback arriving during or after teardown sees it.
        mDestory = true;
        super.onDestroy();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_create_chat;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer,this);
    }

}
