/*
 * Application object for the AI chat app. On start it keeps a static reference to itself,
 * initializes the utility, cache, config and shared-preference helpers, and fills the skill-name
 * and setting-text lists. It then serves as shared state for screens through its public fields and
 * lazily filled lists: chat prompts, skill names, setting texts and the favorites-aware collection
 * of eight fixed model entries. Two key lookups map the same twelve feature keys to an icon
 * resource or a display title, and initUmeng configures analytics from config values when it is
 * called.
 */
package com.cynemex.ai1;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.cynemex.ai1.entity.AiChatBean;
import com.cynemex.ai1.entity.ImageGeneratePicBean;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.entity.ModelJsonCollectBean;
import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.NetApplication;
import com.cynemex.ai1.util.CollectUtil;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.SpUtils;
import com.zhuzhouqiangda.czzj.R;

import config.AppConfig;
import config.AppConfigUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class MyApplication extends NetApplication {
    /**
     * Assigned at the start of onCreate, so it is null until the application has been created;
     * getInstance returns it unchanged.
     */
    public static MyApplication instance;
    public List<ModelInfo> modelInfos = new ArrayList<>();
    public ImageGeneratePicBean imageGeneratePicBean;
    public TextGeneratePicBean textGeneratePicBean;
    public List<String> names;
    public List<String> chatPrompts = new ArrayList<>();
    public List<String> skillNames = new ArrayList<>();
    /**
     * Shared result of buildModelCollects, which clears and refills this same list object, so any
     * caller holding the reference sees each rebuild.
     */
    public ArrayList<ModelJsonCollectBean> modelCollects = new ArrayList<>();
    public List<String> settingTexts = new ArrayList<>();

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during the rest of startup.
        MultiDex.install(this);
    }

    /**
     * Installs a VmPolicy built from a fresh builder; any exception is caught and printed, so
     * startup continues even if setting the policy fails.
     */
    public static void enableStrictMode() {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helper inits below, so code reached through them can already call
        // getInstance.
        instance = this;

        Utils.init(this);

        CacheUtils.init(this);

        AppConfig.init(this);

        enableStrictMode();
        SpUtils.init(this);
        // Screens read the skillNames and settingTexts fields directly, so they are filled here.
        getSkillNames();
        getSettingTexts();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Static and given the list explicitly, so callers can search any model list without going
     * through the instance.
     */
    public static ModelInfo findModelInfo(List<ModelInfo> modelInfos, String title) {
        return CommonUtils.findModelByTitle(modelInfos,title);
    }

    /**
     * Rebuilds modelCollects from scratch on each call: the saved favorites are loaded once, then
     * each of the eight fixed entries is built, its collected state is set from those favorites by
     * CollectUtil, and it is appended in the order shown. If a JSONException is thrown, it is
     * printed and the list is returned with only the entries added before the failure, possibly
     * none, since it was cleared first.
     */
    public ArrayList<ModelJsonCollectBean> buildModelCollects(){
        try {
            modelCollects.clear();
            ArrayList<ModelJsonCollectBean> favoriteModels = CommonUtils.loadFavoriteModels();
            ModelJsonCollectBean modelJsonCollectBean=new ModelJsonCollectBean("智能翻译",
                    "任意语言输入，智能翻译你想要的语言类型",R.mipmap.znfy,0,"intelligentTranslation");
            CollectUtil.applyCollectState(modelJsonCollectBean,favoriteModels);
            modelCollects.add(modelJsonCollectBean);
            ModelJsonCollectBean modelJsonCollectBean1=new ModelJsonCollectBean("诗歌情诗",
                    "AI根据你提供的关键词生成优美的诗句", R.mipmap.scqg,0,"poetrylovePoetry");
            CollectUtil.applyCollectState(modelJsonCollectBean1,favoriteModels);
            modelCollects.add(modelJsonCollectBean1);
            ModelJsonCollectBean modelJsonCollectBean3=new ModelJsonCollectBean("生日祝福",
                    "每个人生活中非常值得纪念的日子", R.mipmap.jrzf,0,"birthdayWishes");
            CollectUtil.applyCollectState(modelJsonCollectBean3,favoriteModels);
            modelCollects.add(modelJsonCollectBean3);
            ModelJsonCollectBean modelJsonCollectBean4=new ModelJsonCollectBean("名字生成器",
                    "你现在是位起名大师", R.mipmap.mzscq,0,"nameGenerator");
            CollectUtil.applyCollectState(modelJsonCollectBean4,favoriteModels);
            modelCollects.add(modelJsonCollectBean4);
            ModelJsonCollectBean modelJsonCollectBean5=new ModelJsonCollectBean("饮食计划",
                    "帮我制定一份饮食计划", R.mipmap.ysjh,0,"mealPlan");
            CollectUtil.applyCollectState(modelJsonCollectBean5,favoriteModels);
            modelCollects.add(modelJsonCollectBean5);
            ModelJsonCollectBean modelJsonCollectBean6=new ModelJsonCollectBean("历史学家",
                    "我是你的专家顾问，有关历史问题尽管问我", R.mipmap.lsxj,0,"historian");
            CollectUtil.applyCollectState(modelJsonCollectBean6,favoriteModels);
            modelCollects.add(modelJsonCollectBean6);
            ModelJsonCollectBean modelJsonCollectBean7=new ModelJsonCollectBean("AI医生",
                    "根据你的情况，智能医生为你做诊疗建议", R.mipmap.aiys,0,"aiDoctor");
            CollectUtil.applyCollectState(modelJsonCollectBean7,favoriteModels);
            modelCollects.add(modelJsonCollectBean7);
            ModelJsonCollectBean modelJsonCollectBean2=new ModelJsonCollectBean("高情商表达",
                    "根据主题内容要求来智能回答", R.mipmap.gqsbd,0,"higheqExpression");
            CollectUtil.applyCollectState(modelJsonCollectBean2,favoriteModels);
            modelCollects.add(modelJsonCollectBean2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelCollects;
    }
    /**
     * Starts from the default icontp1, so unknown keys and the four keys without their own image
     * (vocationalSkills, textContinuation, workSummary, badjokeGenerator) all return it. For
     * example, "historian" returns lsxj. A null key throws NullPointerException, because equals is
     * called on it.
     */
    public int getIconResId(String str){
        int res=R.mipmap.icontp1;
        if(str.equals("vocationalSkills")) {
            res = R.mipmap.icontp1;
        }
        else if(str.equals("textContinuation")){
            res = R.mipmap.icontp1;
        }
        else if(str.equals("workSummary")){
            res=R.mipmap.icontp1;
        }else if(str.equals("historian")){
            res=R.mipmap.lsxj;
        }else if(str.equals("mealPlan")){
            res=R.mipmap.ysjh;
        }else if(str.equals("higheqExpression")){
            res=R.mipmap.gqsbd;
        }else if(str.equals("badjokeGenerator")){
            res=R.mipmap.icontp1;
        }else if(str.equals("nameGenerator")){
            res=R.mipmap.mzscq;
        }else if(str.equals("poetrylovePoetry")){
            res=R.mipmap.scqg;
        }else if(str.equals("aiDoctor")){
            res=R.mipmap.aiys;
        }else if(str.equals("intelligentTranslation")){
            res=R.mipmap.znfy;
        } else if(str.equals("birthdayWishes")){
            res=R.mipmap.jrzf;
        }
        return res;
    }
    /**
     * Uses the same twelve keys as getIconResId. An unknown key returns the empty string, and a
     * null key throws NullPointerException.
     */
    public String getTitleByKey(String key) {
        String title = "";
        if(key.equals("vocationalSkills")) {
            title = "秒懂职业技能";
        }
        else if(key.equals("textContinuation")){
            title = "文本续写";
        }
        else if(key.equals("workSummary")){
            title="工作总结";
        }else if(key.equals("historian")){
            title="历史学家";
        }else if(key.equals("mealPlan")){
            title="饮食计划";
        }else if(key.equals("higheqExpression")){
            title="高情商表达";
        }else if(key.equals("badjokeGenerator")){
            title="冷笑话生成器";
        }else if(key.equals("nameGenerator")){
            title="名字生成器";
        }else if(key.equals("poetrylovePoetry")){
            title="诗歌情诗";
        }else if(key.equals("aiDoctor")){
            title="AI医生";
        }else if(key.equals("intelligentTranslation")){
            title="智能翻译";
        }else if(key.equals("birthdayWishes")){
            title="生日祝福";
        }
        return title;
    }
    /**
     * Filled only while the list is empty, so later calls return the same list without reloading
     * history. It holds two resource strings, then twelve literal prompts in the same order as
     * skillNames and the key checks above, then the content of each saved chat history entry.
     */
    public List<String> getChatPrompts(){
        if(chatPrompts.size()==0){
            chatPrompts.add(getString(R.string.wsndaidhzj_text));
            chatPrompts.add(getString(R.string.wsndaidhzj_text2));
            chatPrompts.add("HI，你好，我是你的秒懂职业技能师，您可以向我提问。例如：如何三天之内快速上手Power BI");
            chatPrompts.add("文本智能写作，提出你的要求编写故事。例如：请以一觉醒来之后为开头续写一段科幻故事，要求故事线曲折离奇，引发读者无限联想");
            chatPrompts.add("HI，你好，工作总结是日常工作所需，不如让智能AI来帮你实现。例如：请为一名产品经理写一份季度工作总结，主要工作内容为:在产品界面交互功能上的优化带动了运营数据的提升。请注意，总结应包括你在工作期间的主要成就和挑战、重要教训和发现、后续的规划计划，总结应具备全面性和客观性，需要结合具体事例详细陈述工作内容。");
            chatPrompts.add("HI，你好，我是你的历史顾问，您可以向我提问。例如：我需要帮助来揭露20世纪初伦敦劳工罢工的事实。");
            chatPrompts.add("HI，你好，我是你的饮食顾问，您可以向我提问。例如：帮我制定一份每日摄入1000卡路里的饮食计划。");
            chatPrompts.add("HI，你好，我是你的情商顾问，您可以向我提问。例如：请撰写一段话用来安慰失恋的友人，要求风格随和、体现高情商，使用口语化的方式进行表达。");
            chatPrompts.add("HI，你好，生活中需要更多的幽默笑话，根据你给出的关键词生成冷笑话。例如：冰箱");
            chatPrompts.add("HI，你好，根据你提供的信息为你只能生成名字。例如：我女儿是2021年6月8日早上7点出生，巨蟹座，我姓张");
            chatPrompts.add("HI，你好，根据你提供的关键词内容生成优美的诗句。例如：请写一首关于家国情怀、热爱生活，向往自由的诗歌。");
            chatPrompts.add("HI，你好，我是你的AI医生，您可以向我提问。例如：我现在肚子右侧很疼，一般是什么原因？");
            chatPrompts.add("HI，你好，我是你的英文翻译顾问，您可以输入你要翻译的内容。例如：Misfortune tests the sincerity of friend。");
            chatPrompts.add("生日是每个人生活中非常值得纪念的重要日子，输入你的内容获取生日祝福语。例如：今天是我哥们的生日，我们是发小，是一起上学的同学，从小一起长大。");
            try {
                // A JSONException here is printed and skipped, leaving the fourteen fixed prompts
                // in the list.
                LinkedList<AiChatBean> aiChatBeanLinkedList = CommonUtils.loadRouteHistory();
                // A null or empty history adds nothing beyond the fixed prompts.
                if(aiChatBeanLinkedList!=null&&aiChatBeanLinkedList.size()>0){
                    for (int i = 0; i < aiChatBeanLinkedList.size(); i++) {
                        chatPrompts.add(aiChatBeanLinkedList.get(i).content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return chatPrompts;
        }else{
            return chatPrompts;
        }


    }
    /**
     * Filled once from literals in the same order as the keys in getTitleByKey, so index 0 is the
     * vocationalSkills title and index 11 is the birthdayWishes title. onCreate calls it so the
     * field is ready before any screen reads it.
     */
    public List<String> getSkillNames(){
        if(skillNames.size()<=0){
            skillNames.add("秒懂职业技能");
            skillNames.add("文本续写");
            skillNames.add("工作总结");
            skillNames.add("历史学家");
            skillNames.add("饮食计划");
            skillNames.add("高情商表达");
            skillNames.add("冷笑话生成器");
            skillNames.add("名字生成器");
            skillNames.add("诗歌情诗");
            skillNames.add("AI医生");
            skillNames.add("智能翻译");
            skillNames.add("生日祝福");
        }
        return skillNames;
    }
    /**
     * Filled once from six string resources, which need the application's resources, so onCreate
     * calls it after super.onCreate.
     */
    public List<String> getSettingTexts(){
        if(settingTexts.size()<=0){
            settingTexts.add(getString(R.string.qbwdzyfmrsr1200kll));
            settingTexts.add(getString(R.string.wsll));
            settingTexts.add(getString(R.string.yxrhhbyh));
            settingTexts.add(getString(R.string.wdzt));
            settingTexts.add(getString(R.string.bwxfgz));
            settingTexts.add(getString(R.string.bwxypgyaqdsg));
        }
        return settingTexts;
    }

    /**
     * Reads the channel and app key from AppConfigUtil. A channel of exactly "360" is sent as
     * "c360", and any other value is passed unchanged.
     */
    public void initUmeng() {
        String cha = AppConfigUtil.getConfigValue(MyApplication.this, "UMENG_CHANNEL");
        if("360".equals(cha)){
            cha="c"+cha;
        }
        UMConfigure.init(getApplicationContext(), AppConfigUtil.getConfigValue(MyApplication.this, "UMENG_APPKEY")
                , cha, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Page tracking is set to automatic collection and SDK logging is turned off after init.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }
}
