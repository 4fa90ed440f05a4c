/*
 * Static helpers that call a remote AI service over HTTP for chat replies (whole or streamed line
 * by line), text-to-image tasks, image understanding and text auditing, and hand each outcome to
 * small listener interfaces. Each request first gets an access token for its tag through one of
 * the getToken variants. These reuse a token cached in CacheUtils for up to three minutes or fetch
 * a new one from AuthService; on failure they report to the listener and return an empty string.
 * Every request except the two audits then reports a use through sendCounts before sending.
 * Replies are parsed as JSON and posted to the UI thread, typically as onSucceed or onError
 * followed by onComplete. Non-streamed requests share HTTP_CLIENT with its 300-second timeouts,
 * while the streamed chat builds its own client with 15-second limits.
 */
package com.cynemex.ai1.net.ai;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.entity.ImageGeneratePicBean;
import com.cynemex.ai1.entity.ImgResultBean;
import com.cynemex.ai1.net.AppExecutors;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtil;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.NetApplication;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.AddFreeUseCountDto;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.net.util.GsonUtil;
import com.cynemex.ai1.util.SpUtils;
import com.zhuzhouqiangda.czzj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so all requests share HTTP_CLIENT and the per-tag token cache in
 * CacheUtils. Methods that call Call.execute() block the calling thread until the reply arrives,
 * so on Android they must run off the UI thread. The requestResponse2, requestResponse3 and
 * Context requestResponse wrappers do this through AppExecutors.runNetworkIO.
 */
public class AiInterface  {

    /**
     * 声明一个常量，设置默认的超时时间（秒）。
     * */
    private static final int timeOut = 300;
    /**
     * 声明静态变量
     * */
    public static final OkHttpClient.Builder clientBuilder;

    /**
     * 声明静态变量
     * */
    public static final okhttp3.OkHttpClient HTTP_CLIENT;

    /**
     *初始化变量
     * */
    static {
        // The 300-second limit applies to connecting and to each read. A slow image or chat reply
        // on this client can therefore hold its thread for up to five minutes per read before
        // failing. The write timeout is left at the builder's default.
        clientBuilder = new OkHttpClient.Builder()
                //设置连接超时时间和读取超时时间
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS);
        // Built once when the class loads. Audits, image requests and the non-streamed chat all
        // share this client, while the streamed chat creates its own.
        HTTP_CLIENT = clientBuilder.build();
    }

    /*
     * 文心一格创建绘画任务
     * activity:  父类对象
     * text: 这其实是prompt的值
     * width ：生成图片的宽
     * height ：生成图片的高
     * imageNum： 生成图片的数量
     * changeDegree ：生成图片的变化程度
     * contentPath ：原图路径,将图片转化为 Base64 字符串。
     * */
    public static void aiPicture(FragmentActivity activity, String text, int width, int height,  int imageNum, int changeDegree, String contentPath, ListenerStr strListener) {
        //生成鉴权签名
        String accessToken = getToken("CREATOR",null,null,
                strListener);
        //判断签名是否存在
        if (TextUtils.isEmpty(accessToken)) {
            // When getToken returns an empty token from its failure branch, it has already posted
            // onError and onComplete to this ListenerStr on the UI thread, so returning here sends
            // no second report.
            return;
        }
        // The use is reported as soon as a token exists and before the drawing request is sent, so
        // it is counted whatever the request's result. sendCounts returns at once and does its
        // network work on the IO executor.
        sendCounts("CHAT_CONSTANTUIL");
        // The HTTP call and the JSON parse both happen on the calling thread. Any exception there,
        // including a reply that is not JSON, becomes the generic "exception:创建任务失败" report in the
        // catch below.
        try {
            //定义map集合
            Map<String, Object> bodyMap = new HashMap<>();
            //请求地址
            String requestUrl = NetApplication.getContext().getString(R.string.ai_base_url) + "rpc/2.0/ernievilg/v1/txt2imgv2";
            //将文本添加到map集合中
            bodyMap.put("prompt", text);
            //将宽度添加到map集合中
            bodyMap.put("width",width);
            //将高度添加到map集合中
            bodyMap.put("height",height);
            //将图片数量添加到map集合中
            bodyMap.put("image_num",imageNum);
            // With no source image the request is plain text-to-image and changeDegree is not sent
            // at all. With a path, the file is read and sent as Base64 together with changeDegree.
            if (contentPath!=null){
                //将原图路径转换成Base64位
                bodyMap.put("image", DataUtil.getFileContentAsBase64(contentPath,false));
                //将原图的变化程度 添加到map集合中
                bodyMap.put("change_degree",changeDegree);
            }

            //调用  HttpUtil 中的方法，传参返回 json数据
            String json = HttpUtil.post(requestUrl, accessToken, "application/json", GsonUtils.toJson(bodyMap));
            //将json字符串转换为 json对象
            JSONObject object = new JSONObject(json);
            //运行在 UI 主线程中。
            activity.runOnUiThread(new Runnable() {
                // Runs on the UI thread with the object parsed earlier. An error_code key wins
                // over any data. Otherwise a non-empty data.task_id goes to onSucceed and anything
                // else goes to onError, and each branch ends with onComplete. Exceptions thrown in
                // here happen on the UI thread and are not caught by the catch below.
                @Override
                public void run() {
                    //如果json对象中包含key(error_code)就
                    if (object.has("error_code")){
                        //返回失败原因 给 监听接口让它进行修改
                        strListener.onError(object.optString("error_msg"));
                        //接口完成的时候调用。
                        strListener.onComplete();
                    }else {
                        //如果json对象中包含key(data)就
                        JSONObject data = object.optJSONObject("data");
                        //判断是否为 null
                        if (data!=null){
                            //从JSONObject对象 中取出 "task_id" 值
                            String taskId = data.optString("task_id");
                            //判断是否为 null或者空字符串
                            if (!TextUtils.isEmpty(taskId)) {
                                //返回结果 给 监听接口让它进行修改
                                strListener.onSucceed(taskId);
                            } else {
                                //返回获取失败  给 监听接口让它进行修改
                                strListener.onError("task_id获取失败");
                            }
                            //接口完成的时候调用。
                            strListener.onComplete();
                        } else {
                            // Reached when the reply has neither error_code nor a data object, for
                            // example {"log_id":1}. It reports the same message as an empty
                            // task_id.
                            strListener.onError("task_id获取失败");
                            strListener.onComplete();
                        }
                    }
                }
            });

        } catch (
                Exception e) {
            // Only exceptions thrown before runOnUiThread land here, such as a failed post or a
            // reply that cannot be parsed as JSON.
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                strListener.onError("exception:创建任务失败");
                strListener.onComplete();
            });
        }

    }

    /*
     * 文心一格根据任务ID获取任务结果
     * activity:  父类对象
     * taskId: 任务id
     *
     * */
    public static void aiPictureTaskResult(FragmentActivity activity, String taskId,  ListenerStr strListener) {
        //生成鉴权签名
        String accessToken = getToken("CREATOR", null, null,
                strListener);
        //判断签名是否存在
        if (TextUtils.isEmpty(accessToken)) {
            // Same early exit as in aiPicture: getToken has already told the ListenerStr about the
            // token failure.
            return;
        }
        // Polling for a result also reports a use through sendCounts, so each poll of a task is
        // counted, not only its creation.
        sendCounts("CHAT_CONSTANTUIL");
        try {
            //定义map集合
            Map<String, Object> bodyMap = new HashMap<>();
            //请求地址
            String requestUrl = NetApplication.getContext().getString(R.string.ai_base_url) + "rpc/2.0/ernievilg/v1/getImgv2";
            //将文本任务id添加到map集合中
            bodyMap.put("task_id", taskId);

            //调用  HttpUtil 中的方法，传参返回 json数据
            String json = HttpUtil.post(requestUrl, accessToken, "application/json", GsonUtils.toJson(bodyMap));
            //将json字符串转换为 json对象
            JSONObject object = new JSONObject(json);
            //运行在 UI 主线程中。
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果json对象中包含key(error_code)就
                    if (object.has("error_code")) {
                        //返回失败原因 给 监听接口让它进行修改
                        strListener.onError(object.optString("error_msg"));
                        //接口完成的时候调用。
                        strListener.onComplete();
                    } else {
                        // The parsed bean only checks that the reply maps onto
                        // ImageGeneratePicBean; the listener receives the raw JSON string. A Gson
                        // exception here is reported as "exception:获取图片结果失败".
                        try {
                            //用 Gson 将json解析为对象
                            ImageGeneratePicBean imgResultBean = GsonUtil.fromJson(json, ImageGeneratePicBean.class);
                            // A null bean is reported as failure. Any non-null bean counts as
                            // success, whatever fields it holds.
                            if (imgResultBean != null) {
                                //返回结果 给 监听接口让它进行修改
                                strListener.onSucceed(json);
                            } else {
                                //返回获取失败  给 监听接口让它进行修改
                                strListener.onError("获取图片结果失败");
                            }
                            //接口完成的时候调用。
                            strListener.onComplete();
                        } catch (Exception e) {
                            //返回获取失败  给 监听接口让它进行修改
                            strListener.onError("exception:获取图片结果失败");
                            //接口完成的时候调用。
                            strListener.onComplete();
                        }
                    }
                }
            });

        } catch (
                Exception e) {
            // Reached for failures before the UI hop, such as a network error or a reply that is
            // not JSON. It reports the same text as the bean-parse failure above.
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                strListener.onError("exception:获取图片结果失败");
                strListener.onComplete();
            });
        }

    }

    /**
     * 将对话记录与用户问题拼接成请求数据
     * context：父类对象
     * List<ChatInfo> map:用户的问题 和 文心一言回答的内容
     * String string：用户输入问题
     * its： Listener 回调监听
     * */
    public static String calculateTokensAndNumber(Context context , List<ChatInfo> map,  String string,  Listener its) throws Exception {
        //调用 DataUtil 中的方法 将 map 集合中的对话与 string字符串拼接 返回
        return DataUtil.transitionData(map,string);
    }

    /**
     * 上下文审核
     * content：为用户输入的问题
     * its： 审核结果的回调监听
     * */
    public static void contextAudit(String content,  Listener3 its){
        // The whole audit, token fetch included, runs on the network IO executor, so this method
        // returns at once and the listener receives its code later.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                //获取审核接口的 token
                String accessToken = getToken3("CENSOR", its);
                // getToken3 has already reported -2 on the UI thread.
                if (TextUtils.isEmpty(accessToken)) {
                    return;
                }
                // String.valueOf turns a null content into the text "null", so a null question is
                // sent as "text=null". URLEncoder then encodes spaces as '+' and non-ASCII
                // characters as UTF-8 percent escapes. For example, "a b" becomes "text=a+b".
                try {
                    //数据传输格式，文本需经过 URL 编码
                    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "text=" + URLEncoder.encode(String.valueOf(content), "UTF-8"));
                    //请求路径
                    Request request = new Request.Builder()
                            .url(NetApplication.getContext().getString(R.string.ai_base_url) + "rest/2.0/solution/v1/text_censor/v2/user_defined?access_token=" + accessToken)
                            .method("POST", body)
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .addHeader("Accept", "application/json")
                            .build();
                    // Uses the shared 300-second client, so a stalled audit can hold an IO
                    // executor thread for that long per read.
                    Call call = HTTP_CLIENT.newCall(request);
                    //返回响应结果
                    Response response = call.execute();
                    // A missing body throws here, and a non-JSON body throws at the parse below.
                    // Both end as -1 through the catch.
                    String json = response.body().string();
                    //打印日志
                    LogUtils.dTag("dev", "response：" + json);
                    //将json格式字符串转换为  json对象
                    JSONObject object = new JSONObject(json);

                    //如果 json 对象中包含key(conclusionType)
                    if (object.has("conclusionType")) {
                        //获取这个 conclusionType值
                        int code = object.optInt("conclusionType");
                        // Only a `conclusionType` of exactly 1 yields 1. Any other value, a
                        // missing key, or an exception yields -1, and a missing token yields -2.
                        // This callback runs on the network thread (-2 on the UI thread).
                        if (code == 1) {
                            //回调返回值 1
                            its.onComplete(1);
                        } else {
                            //回调返回值 -1
                            its.onComplete(-1);
                        }
                    } else {
                        //回调返回值 -1
                        its.onComplete(-1);
                    }

                } catch (Exception exception) {
                    //打印异常
                    exception.printStackTrace();
                    //回调返回值 -1
                    its.onComplete(-1);
                }

            }
        });
    }

    /**
     * Same audit as contextAudit, but run on a newly started Thread. The 1 or -1 result is posted
     * through the activity's runOnUiThread, so the listener runs on the UI thread. The
     * token-failure code -2 comes from getToken3 through AppExecutors.runOnUi instead.
     */
    public static void contextAuditThread(FragmentActivity fragmentActivity, String content, Listener3 listener3) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取请求凭证
                String accessToken = getToken3("CENSOR", listener3);
                //判断是否为 null或者空字符
                // getToken3 has already reported -2 on the UI thread.
                if (TextUtils.isEmpty(accessToken)) {
                    return;
                }

                try {
                    //数据转对象，文本需经过 URL 编码
                    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "text=" + URLEncoder.encode(String.valueOf(content), "UTF-8"));
                    //数据请求
                    Request request = new Request.Builder()
                            .url(NetApplication.getContext().getString(R.string.ai_base_url) + "rest/2.0/solution/v1/text_censor/v2/user_defined?access_token=" + accessToken)
                            .method("POST", body)
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .addHeader("Accept", "application/json")
                            .build();
                    //响应
                    Call call = HTTP_CLIENT.newCall(request);
                    //响应结果
                    Response response = call.execute();
                    String json = response.body().string();
                    //输出响应结果
                    LogUtils.dTag("dev", "response：" + json);
                    // Because parsing happens on the worker thread, a non-JSON body lands in the
                    // catch below and becomes -1; only the finished object crosses to the UI
                    // thread.
                    JSONObject object = new JSONObject(json);
                    //运行主线程
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same mapping as contextAudit: only conclusionType 1 gives 1. For
                            // example, {"conclusionType":2} or a reply without the key gives -1.
                            if (object.has("conclusionType")) {
                                int code = object.optInt("conclusionType");
                                if (code == 1) {
                                    listener3.onComplete(1);
                                } else {
                                    listener3.onComplete(-1);
                                }
                            } else {
                                listener3.onComplete(-1);
                            }
                        }
                    });
                } catch (Exception exception) {
                    //异常
                    exception.printStackTrace();
                    //运行主线程
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Covers network errors, a missing body, encoding errors and invalid
                            // JSON alike. The listener cannot tell any of them from a rejected
                            // audit, since all give -1.
                            listener3.onComplete(-1);
                        }
                    });
                }

            }
        }).start();

    }



    /**
     * 以流式方式请求文心一言对话
     * context:父类对象
     * requestJson：请求体数据
     * chatInfos：对话记录
     * its: 回调监听
     * tag: 标识
     * */
     public static void requestErnieBot(Context context , String requestJson, List<ChatInfo> chatInfos,  Listener4 its, String tag) {

        //获取 token
        String accessToken = getToken2("AI", its);
        //判断 token 是否为 null 还是空字符串
        if (TextUtils.isEmpty(accessToken)) {
            //当为true 时提前结束
            return;
        }
        // Streamed chat. This method must run on a worker thread because execute and the read loop
        // below both block; requestResponse2 and requestResponse3 call it from
        // AppExecutors.runNetworkIO. As in the other requests, the use is reported before the
        // request is sent.
        sendCounts("CHAT_CONSTANTUIL");

        //设置超时的具体时间
        OkHttpClient streamClient = new OkHttpClient.Builder()
                //设置读取超时时间
                .readTimeout(15, TimeUnit.SECONDS)
                //设置写入超时时间
                .writeTimeout(15, TimeUnit.SECONDS)
                //设置连接超时时间
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        //创建一个请求
        Request.Builder builder = new Request.Builder();
        //设置 url 相当于拼接参数
        builder.url(NetApplication.getContext().getString(R.string.ai_base_url) + "rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + accessToken);
        //设置数据格式
        builder.addHeader("Content-Type", "application/json");
        LogUtils.dTag("dev", "body：" + requestJson);
        //设置请求体
        builder.post(RequestBody.create(MediaType.parse("application/json"), requestJson));
        //用于读取响应数据
        InputStream inputStream;
        // Declared outside the try so the finally after the read loop can close it.
        Response response;
        // execute returns once the headers arrive, so only connection and header failures land in
        // this catch. They report code -1 with the "_1" suffix, and the stream is never read.
        try {
            Call call = streamClient.newCall(builder.build());
            //单个请求提交,一次性
            response = call.execute();
        } catch (Exception e) {
            //在主线程回调失败
            AppExecutors.runOnUi(() -> {
                its.onError(-1, "exception获取结果失败，请稍后重试_1");
                its.onComplete();
            });
            return;
        }

        ResponseBody responseBody = response.body();
        // A missing body is reported as -1 with the plain message, without any numbered suffix.
        if (responseBody == null) {
            //在主线程回调失败
            AppExecutors.runOnUi(() -> {
                its.onError(-1, "获取结果失败，请稍后重试");
                its.onComplete();
            });
            return;
        }
        // Collects the text of every streamed part. It is appended only inside the UI-thread
        // posts, and its final content is sent as type 2.
        StringBuffer sb = new StringBuffer();
        //接受响应数据
        inputStream = responseBody.byteStream();
        // The body is decoded as UTF-8 explicitly, whatever charset the response headers name.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        //返回 json 数据
        JSONObject lastJson = null;
        //标记是否已回调过内容
        AtomicBoolean firstPartSent = new AtomicBoolean(false);
        try {
            // The body is read line by line, and each server-sent event is one line. Each line is
            // treated as one unit: checked for an error, or cut to its JSON object and passed on
            // as one streamed part.
            String data;
            // readLine blocks until a line arrives. With the 15-second read timeout, a gap of more
            // than 15 seconds between lines throws an IOException that is reported with the "_2"
            // suffix.
            while ((data = reader.readLine()) != null) {
                data.replaceAll(" ", "");
                // Empty lines between streamed events are skipped.
                if (TextUtils.isEmpty(data) || data.equals("\n")) {
                    continue;
                }
                LogUtils.dTag("dev", "response：" + data);
                //判断数据是否为错误信息
                if (data.contains("error_code") && !data.contains("result")) {
                    // An error line is only stored, not reported. The outcome is decided after
                    // the stream ends, by whichever line was parsed last.
                    try {
                        //传递给下个方法，不要改变数据
                        lastJson = new JSONObject(data);
                    } catch (JSONException e) {
                        //错误信息无法解析时，回调失败
                        String d = data;
                        // A line that mentions error_code but cannot be parsed ends the stream at
                        // once, for example `data: error_code` with no JSON object. The listener
                        // gets -1 with the raw line appended. The return still passes through the
                        // finally, which closes the response.
                        AppExecutors.runOnUi(() -> {
                            its.onError(-1, "exception获取结果失败，请稍后重试_3 " + d);
                            its.onComplete();
                        });
                        return;
                    }
                } else {
                    try {
                        // The JSON object is cut from the first "{" to the last "}", so any text
                        // around it in the line is dropped. For example, `data: {"result":"hi"}`
                        // becomes `{"result":"hi"}`. A line with no "{" makes `indexOf` return
                        // -1, `substring` throws, and the catch below skips that line without
                        // notifying the listener.
                        int startIndex = data.indexOf("{");
                        int endIndex = data.lastIndexOf("}");
                        String jsonStr = data.substring(startIndex, endIndex + 1);
                        // Every successfully parsed line replaces lastJson, including lines that
                        // carry both error_code and result.
                        lastJson = new JSONObject(jsonStr);
                        // A fresh final copy is needed because lastJson is reassigned on later
                        // lines and a lambda may capture only effectively final locals. Each post
                        // therefore sees the object from its own line.
                        JSONObject finalLastJson = lastJson;
                        AppExecutors.runOnUi(() -> {
                            String result =finalLastJson.optString("result");
                            sb.append(result);
                            // The first part to run on the UI thread gets type 0 and every later
                            // part gets type 1. For example, if the posts run in the order they
                            // were made, parts "He" and "llo" give onSucceed(0,"He") and then
                            // onSucceed(1,"llo"), and the final call below gives
                            // onSucceed(2,"Hello").
                            its.onSucceed(firstPartSent.get() ? 1 : 0, result);
                            firstPartSent.set(true);
                        });
                    } catch (Exception e) {
                        // A line with no "{" or with invalid JSON is only printed. lastJson keeps
                        // its previous value, so such a line neither fails the stream nor adds to
                        // the result.
                        e.printStackTrace();
                    }

                }
            }
        } catch (IOException e) {
            //在主线程回调失败
            AppExecutors.runOnUi(() -> {
                // Read failures in mid-stream end here, including the 15-second read timeout.
                // Parts already delivered stay delivered, and no type 2 result follows.
                its.onError(-1, "exception获取结果失败，请稍后重试_2");
                its.onComplete();
            });
            return;
        } finally {
            // Runs on every exit from the read loop, including the early returns after an
            // unparsable error line or an IOException.
            response.close();
        }

        // `lastJson` is replaced by every line that parses, so only the last parsed object decides
        // between failure and success. Success reports type 2 with the text of every part, joined
        // in the order it was appended.
        JSONObject finalLastJson = lastJson;
        //在主线程回调最终结果
        AppExecutors.runOnUi(() -> {
            // If no line parsed, lastJson is null and this takes the success branch, so an empty
            // stream reports onSucceed(2, "") and then onComplete.
            if (finalLastJson != null && finalLastJson.has("error_code") && !finalLastJson.has("result")) {
                // With at most one chat record, codes 336103 and 336122 are reported as input that
                // is too long. With more records only onToLongError runs, with no onComplete, so
                // the follow-up is left to the caller. requestResponse3 passes an empty list, so
                // there these codes always end as the too-long error.
                if (finalLastJson.optInt("error_code") == 336103||finalLastJson.optInt("error_code") == 336122) {
                    if (chatInfos.size() <= 1){
                        //上下文token 过长
                        its.onError(finalLastJson.optInt("error_code"),"输入的文字过长，请删减后再发送");
                        its.onComplete();
                        return;
                    }
                    //这个 error_code 比较特殊。使其特殊处理。
                    its.onToLongError();
                } else {
                    //返回失败通知
                    its.onError(finalLastJson.optInt("error_code"), finalLastJson.optString("error_msg") + "_error");
                    //返回完成通知
                    its.onComplete();

                }
            } else {
                //返回成功通知
                its.onSucceed(2, sb.toString());
                //返回完成通知
                its.onComplete();
            }
        });
    }


    /**
     * 文心请求绘画
     * activity:  父类对象
     * requestJson： 请求体数据
     * its： 回调监听
     * */
    public static void requestErnieBotImage(FragmentActivity activity, String requestJson,  Listener its) throws Exception {
        //生成鉴权签名
        String accessToken = getToken("AI", its, null, null);
        //判断是否为 null或者空字符
        if (TextUtils.isEmpty(accessToken)) {
            // getToken was given this Listener, so a token failure has already been posted as
            // onError plus onComplete.
            return;
        }
        // From here on nothing is caught. A network error, a cancelled call or a non-JSON body
        // propagates out of this method to its caller before any listener result.
        sendCounts("CHAT_CONSTANTUIL");
        // 请求的地址
        String requestUrl = NetApplication.getContext().getString(R.string.ai_base_url) + "rpc/2.0/ai_custom/v1/wenxinworkshop/text2image/sd_xl?access_token=" + accessToken;
        // 请求的数据以 json 格式传输
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson);
        //创建一个请求
        Request request = new Request.Builder()
                .url(requestUrl)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .build();
        //一次请求
        Call call = HTTP_CLIENT.newCall(request);
        //用于主动取消请求
        its.onCancel(call);
        //每次请求
        Response response = call.execute();
        //获取请求结果
        String result = response.body().string();
        //打印日志
        LogUtils.dTag("dev", "response：" + result);
        //转换为 json 数据
        JSONObject object = new JSONObject(result);
        //运行在 UI 主线程中
        activity.runOnUiThread(new Runnable() {
            // Runs on the UI thread. A reply with error_code and no result reports error_msg. Any
            // other reply, even one without result, passes the whole raw body to onSucceed.
            @Override
            public void run() {
                if (object.has("error_code") && !object.has("result")) {
                    //调用监听接口，返回错误
                    its.onError(object.optString("error_msg"));
                    //调用监听接口，返回完成
                    its.onComplete();
                } else {
                    //调用监听接口，返回成功
                    its.onSucceed(result);
                    //调用监听接口，返回完成
                    its.onComplete();
                }
            }
        });
    }


    /**
     * 获得图像理解的任务 ID
     * activity:  为父类对象
     * requestJson：请求体数据
     * its：监听，为父类丢过来的监听参数，并在这个方法中进行对返回数据的处理
     * */
    public static void requestImgComprehend(final FragmentActivity activity, String requestJson, Listener its) throws Exception {
        //生成鉴权签名
        String accessToken = getToken("IMAGE_RECOG", its, null, null);
        //判断是否为 null或者空字符
        if (TextUtils.isEmpty(accessToken)) {
            // Same token rule as requestErnieBotImage, but the IMAGE_RECOG token is cached
            // separately from the AI one.
            return;
        }
        sendCounts("CHAT_CONSTANTUIL");
        //数据访问路径
        String requestUrl = NetApplication.getContext().getString(R.string.ai_base_url) + "rest/2.0/image-classify/v1/image-understanding/request?access_token=" + accessToken;
        //定义数据传输格式
        MediaType mediaType = MediaType.parse("application/json");
        LogUtils.dTag("dev", "body：" + requestJson);
        //将转化为 json 传输
        RequestBody body = RequestBody.create(mediaType, requestJson);
        //对数据访问路径的地址拼接
        Request request = new Request.Builder()
                .url(requestUrl)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        // 单个一次请求
        Call call = HTTP_CLIENT.newCall(request);
        //交给调用方，用于主动取消请求
        its.onCancel(call);
        //返回响应后数据
        Response response = call.execute();
        //响应数据结果
        String result = response.body().string();
        //打印 日志
        LogUtils.dTag("dev", "response：" + result);
        //转化为json 对象
        JSONObject object = new JSONObject(result);
        //运行 主线程
        activity.runOnUiThread(new Runnable() {
            // On the UI thread, an error reply reports error_msg. Otherwise result.task_id goes to
            // onSucceed. A reply without a result object gives onSucceed("") rather than an error,
            // so an empty string is the only sign that the id is missing.
            @Override
            public void run() {
                // If a listener callback throws, the exception is only printed and onComplete is
                // skipped.
                try {
                    //包含 error_code 且不包含 result 表示请求失败
                    if (object.has("error_code") && !object.has("result")) {
                        //其实就是提示作用，表示数据失败了。
                        its.onError(object.optString("error_msg"));
                    } else {
                        //获取JSON中 result 的数据
                        JSONObject resultJson = object.optJSONObject("result");
                        //如果数据不为空就
                        if (resultJson != null) {
                            //获取最想要的数据
                            its.onSucceed(resultJson.optString("task_id"));
                        } else {
                            //这个数据为空字段
                            its.onSucceed("");
                        }
                    }
                    //调用完成监听
                    its.onComplete();
                } catch (Exception e) {
                    //异常的提示
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取图像理解的结果
     * activity:  为父类对象
     * requestJson：请求体数据
     * its：监听，为父类丢过来的监听参数，并在这个方法中进行对返回数据的处理
     * */
    public static void requestImgComprehendResult(FragmentActivity activity, String requestJson,  Listener2 its) throws Exception {
        //得到相关的鉴权签名
        String accessToken = getToken("IMAGE_RECOG", null, its, null);
        //判断是否为 null或者空字符
        if (TextUtils.isEmpty(accessToken)) {
            // getToken is given only this Listener2, so a token failure reaches it as onError and
            // onComplete.
            return;
        }
        sendCounts("CHAT_CONSTANTUIL");
        //请求的地址
        String REQUEST_URL = NetApplication.getContext().getString(R.string.ai_base_url) + "rest/2.0/image-classify/v1/image-understanding/get-result?access_token=" + accessToken;
        //将传递的参数转换成 json 数据
        MediaType mediaType = MediaType.parse("application/json");
        LogUtils.dTag("dev", "body：" + requestJson);
        RequestBody body = RequestBody.create(mediaType, requestJson);
        //拼接请求地址
        Request request = new Request.Builder()
                .url(REQUEST_URL)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        //请求
        Call call = HTTP_CLIENT.newCall(request);
        // The Call is never handed out, because Listener2 has no onCancel, so this request cannot
        // be cancelled from outside.
        Response response = call.execute();
        String result = response.body().string();
        LogUtils.dTag("dev", "response：" + result);
        // A non-JSON reply throws here and leaves the method before any listener call, as does a
        // failed execute above.
        JSONObject object = new JSONObject(result);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //包含 error_code 且不包含 result 表示请求失败
                if (object.has("error_code") && !object.has("result")) {
                    //返回失败原因
                    its.onError(object.optString("error_msg"));
                } else {
                    //为JSON 中获取 result的数据
                    ImgResultBean imgResult = new ImgResultBean();
                    // The result fields are copied one by one into a new ImgResultBean. optString
                    // and optInt give "" and 0 for missing keys.
                    JSONObject json = object.optJSONObject("result");
                    if (json != null) {
                        imgResult.description_to_llm = json.optString("description_to_llm");
                        imgResult.description = json.optString("description");
                        imgResult.ret_code = json.optInt("ret_code");
                        imgResult.ret_msg = json.optString("ret_msg");
                        imgResult.task_id = json.optString("task_id");
                        // Only ret_code 0 gives onSucceed. For example, a result of {"ret_code":1}
                        // gives neither onSucceed nor onError, only onComplete below, and so does
                        // a reply with no result object. A missing ret_code reads as 0 and counts
                        // as success.
                        if (imgResult.ret_code == 0) {
                            //返回识别结果
                            its.onSucceed(imgResult);
                        }
                    }
                }

                //在完成请求之后就
                its.onComplete();
            }
        });
    }

    /**
     * Token lookup per tag with a three-minute cache: 3 * 60 * 1000 = 180000 ms. For example, a
     * token saved at time T is reused for a call at T + 100000 ms but refetched at T + 200000 ms.
     * An empty cached token is refetched at once. AuthService is called synchronously on the
     * calling thread.
     */
    private static String getToken(String tag, Listener its, Listener2 its2, ListenerStr stringListener) {
        if (System.currentTimeMillis() - CacheUtils.getBaiduTokenTime(tag) > 3 * 60 * 1000
                || TextUtils.isEmpty(CacheUtils.getBaiduToken(tag))) {
            DataResponse<String> dataResponse = AuthService.getServiceAuth(FeatureEnum.AI_TOOL.name(), tag);
            if ((dataResponse!=null&&dataResponse.success())) {
                CacheUtils.setBaiduToken(tag, dataResponse.getData());
                CacheUtils.setBaiduTokenTime(tag, System.currentTimeMillis());
                // The new token and the current time are stored before returning, so the next call
                // for the same tag within three minutes skips AuthService.
                return dataResponse.getData();
            } else {
                // The failure is posted to the UI thread. A null response falls back to
                // "获取Token失败，请重试" instead of a server message. If all three listeners are null,
                // nothing is reported.
                AppExecutors.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        //回调给第一个不为空的监听
                        if (its != null) {
                            its.onError(dataResponse!=null?dataResponse.getMessage():"获取Token失败，请重试");
                            its.onComplete();
                        }else if (its2!=null){
                            its2.onError(dataResponse!=null?dataResponse.getMessage():"获取Token失败，请重试");
                            its2.onComplete();
                        }else if (stringListener!=null){
                            stringListener.onError(dataResponse!=null?dataResponse.getMessage():"获取Token失败，请重试");
                            stringListener.onComplete();
                        }
                    }
                });

            }
            // An empty string, never null, signals that no token was obtained, which is why
            // callers test the result with TextUtils.isEmpty.
            return "";
        } else {
            return CacheUtils.getBaiduToken(tag);
        }
    }

    /**
     * Same cache and refresh rule as getToken, for the streamed chat. A failure goes to the
     * Listener4 as onError(-1, message) plus onComplete on the UI thread, if the listener is not
     * null.
     */
    private static String getToken2(String tag, Listener4 its) {
        if (System.currentTimeMillis() - CacheUtils.getBaiduTokenTime(tag) > 3 * 60 * 1000
                || TextUtils.isEmpty(CacheUtils.getBaiduToken(tag))) {
            DataResponse<String> dataResponse = AuthService.getServiceAuth(FeatureEnum.AI_TOOL.name(), tag);
            if ((dataResponse!=null&&dataResponse.success())) {
                CacheUtils.setBaiduToken(tag, dataResponse.getData());
                CacheUtils.setBaiduTokenTime(tag, System.currentTimeMillis());
                return dataResponse.getData();
            } else {
                AppExecutors.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (its !=null){
                            its.onError(-1,dataResponse==null?"获取Token失败，请重试":dataResponse.getMessage());
                            its.onComplete();
                        }

                    }
                });

            }
            return "";
        } else {
            return CacheUtils.getBaiduToken(tag);
        }
    }

    /**
     * Same cache rule again for the text audits. A failure is posted on the UI thread as
     * onComplete(-2) and is the audit's only report.
     */
    private static String getToken3(String tag, Listener3 its) {
        if (System.currentTimeMillis() - CacheUtils.getBaiduTokenTime(tag) > 3 * 60 * 1000
                || TextUtils.isEmpty(CacheUtils.getBaiduToken(tag))) {
            DataResponse<String> dataResponse = AuthService.getServiceAuth(FeatureEnum.AI_TOOL.name(), tag);
            if ((dataResponse!=null&&dataResponse.success())) {
                CacheUtils.setBaiduToken(tag, dataResponse.getData());
                CacheUtils.setBaiduTokenTime(tag, System.currentTimeMillis());
                return dataResponse.getData();
            } else {
                AppExecutors.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // No token: -2, the listener's only report for this audit.
                        its.onComplete(-2);

                    }
                });

            }
            return "";
        } else {
            return CacheUtils.getBaiduToken(tag);
        }
    }

    /**
     * Wraps the streamed chat for a single question. DataUtil.transitionData3 builds the body from
     * content and tag on the IO executor. The empty history list means codes 336103 and 336122
     * always end as the too-long input error rather than onToLongError.
     */
    public static void requestResponse3(Context context, String content, String tag, Listener4 its) {
        AppExecutors.runNetworkIO(() -> {
            //根据传入的参数转换成 json 数据
            String requestJson = DataUtil.transitionData3(content, tag);
            //处理对话，返回结果
            requestErnieBot(context,requestJson, new ArrayList<>(),its,"AI");
        });
    }

    /**
     * Streamed chat with history: the same chatInfos list feeds the request body and the later
     * size check on too-long errors. Exceptions from building the body are reported as onError(-1,
     * message) plus onComplete on the UI thread, while requestErnieBot reports its own failures.
     */
    public static void requestResponse2(Context context , List<ChatInfo> chatInfos, String url, Listener4 its) {
        AppExecutors.runNetworkIO(() -> {
            try {
                //根据对话记录和传入的参数转换成 json 数据
                String string = DataUtil.transitionData2(chatInfos,url);
                //处理对话，返回结果
                requestErnieBot(context,string,chatInfos,its,"AI");
            } catch (Exception exception) {
                //异常提示
                exception.printStackTrace();
                //运行在 UI 主线程中
                AppExecutors.runOnUi(() -> {
                    //调用监听接口，返回错误
                    its.onError(-1,exception.getMessage());
                    //调用监听接口，返回完成
                    its.onComplete();
                });
            }
        });


    }

    /*
     * fragmentActivity:父类对象
     * map：用户的问题 和 文心一言回答的内容
     * url：用户输入的问题
     * its：监听
     * */
    public static void requestResponse(FragmentActivity fragmentActivity  , List<ChatInfo> map,  String url,  Listener its) {
        // Unlike the other wrappers, this overload runs on the calling thread, so it blocks for
        // the token, the request and the reply. The catch reports both body-building and network
        // failures through the activity's UI thread with the exception's message.
        try {
            //根据对话记录和传入的参数转换成 json 数据
            String string = calculateTokensAndNumber(fragmentActivity,map, url, its);
            //处理对话，返回结果
            requestErnieBot(fragmentActivity,string,map, its);
        } catch (Exception exception) {
            //异常提示
            exception.printStackTrace();
            //运行在 UI 主线程中
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //调用监听接口，返回错误
                    its.onError(exception.getMessage());
                    //调用监听接口，返回完成
                    its.onComplete();
                }
            });
        }

    }

    /**
     * 通过线程网络请求
     * context：父类
     * content:用户问题
     * tag: 要进行数据拼接
     * its: 监听
     * */
    public static void requestResponse(Context context , String content, String tag, Listener its) {
        // Posts the single-question, non-streamed chat to the network IO executor.
        // DataUtil.transitionData builds the body from content and tag, and the empty history list
        // makes 336103 and 336122 end as the too-long input error.
        AppExecutors.runNetworkIO(() -> {
           /*
            根据传入的参数转换成 json 类型数据
            用户问题 通过执行拼接 得到最终的字符串
           */
            try {
                String string = DataUtil.transitionData(content, tag);
                //处理对话，返回结果
                requestErnieBot(context,string, new ArrayList<>(),its);
            } catch (Exception exception) {
                //异常提示
                exception.printStackTrace();
                //运行在 UI 主线程中
                AppExecutors.runOnUi(() -> {
                    //调用监听接口，返回错误
                    its.onError( exception.getMessage());
                    //调用监听接口，返回完成
                    its.onComplete();
                });
            }
        });


    }

    /**
     context:父类对象
     requestJson：请求体数据
     chatInfos：对话记录
     its: 回调监听
     * */

    public static void requestErnieBot(Context context , String requestJson,List<ChatInfo> chatInfos,  Listener its) throws Exception {
        //获取 token
        String accessToken = getToken("AI", its,null,null);
        //判断 token 是否为 null 还是空字符串
        if (TextUtils.isEmpty(accessToken)) {
            //当为true 时提前结束
            return;
        }
        // Non-streamed chat: the whole reply is read into memory and result is delivered in one
        // onSucceed call. Network and JSON failures propagate to the caller, where the
        // requestResponse wrappers report them. The use is reported before the request is sent.
        sendCounts("CHAT_CONSTANTUIL");
        //将数据请求 路径
        String REQUEST_URL = NetApplication.getContext().getString(R.string.ai_base_url) + "rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + accessToken;
        //传递的参数转换为 json 数据
        MediaType mediaType = MediaType.parse("application/json");
        LogUtils.dTag("dev", "body：" + requestJson);
        RequestBody body = RequestBody.create(mediaType, requestJson);
        //得到 拼接好请求数据路径的 请求
        Request request = new Request.Builder()
                .url(REQUEST_URL)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        //发送请求
        Call call = HTTP_CLIENT.newCall(request);
        //用于主动取消请求
        its.onCancel(call);
        //进行请求
        Response response = call.execute();
        //每次请求进来的数据
        String result = response.body().string();
        LogUtils.dTag("dev", "response：" + result);
        // A non-JSON reply throws JSONException here, before any UI post, so the caller's catch
        // reports it with the exception's message.
        JSONObject object = new JSONObject(result);
        //运行在 UI 主线程中
        AppExecutors.runOnUi(new Runnable() {
            @Override
            public void run() {
                //包含key(error_code) 且不包含 key(result) 为异常状态
                if (object.has("error_code") && !object.has("result")) {
                    // Error codes 336103 and 336122 share one path. With at most one chat record
                    // the input is reported as too long; otherwise `onToLongError` lets the caller
                    // shorten the history. Error code 336104 is passed on as the literal message
                    // "336104", so callers can match on it.
                    if (object.optInt("error_code") == 336103||object.optInt("error_code") == 336122) {
                        if (chatInfos.size() <= 1){
                            //上下文token 过长
                            its.onError("输入的文字过长，请删减后再发送");
                            its.onComplete();
                            return;
                        }
                        //这个 error_code 比较特殊。使其特殊处理。
                        its.onToLongError();
                    }else if (object.optInt("error_code") == 336104){
                        //这个 error_code 比较特殊。使其特殊处理。
                        its.onError("336104");
                        its.onComplete();
                    } else {
                        //调用监听接口，返回错误
                        its.onError( object.optString("error_msg"));
                        its.onComplete();
                    }
                } else {
                    //不为异常字段 获取 文心一言  result 返回的数据
                    String info = object.optString("result");
                    //调用监听接口，返回数据
                    its.onSucceed(info);
                    //调用监听接口，返回完成
                    its.onComplete();
                }
            }
        });
    }

    /**
     * A limit of 0 or less skips the trial check, so every call reports a use. With a positive
     * limit, a use is reported only while the limit is above the stored count. For example, with
     * FREE_TRIALS 5 and a stored count of 3 the use is sent; with a stored count of 5, 5 > 5 is
     * false and the method returns without sending.
     */
    public static void sendCounts(String key) {
        int counts = CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS);
        if (counts>0){
            String userName = "USE_NUMBER"+ CacheUtils.getUserPassword().getUserName();
            // The count is stored under "USE_NUMBER" plus the user name, so each user on the
            // device keeps a separate count that defaults to 0.
            Boolean inTrial =counts>(int)SpUtils.get(userName,0);
            Log.e("url","判断是否在试用次数内  "+inTrial);
            if (!inTrial)return;
        }

        // The report runs on the network IO executor, so the caller never waits. The number the
        // server returns replaces the local count, and any failure is only printed.
        AppExecutors.runNetworkIO(()->{
            try {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);

                DataResponse<Integer> dataResponse = service.addUseCount(new AddFreeUseCountDto(key));
                Log.e("url","判断是否在试用次数内  dataResponse剩余次数 =   dataResponse.getData()  "+dataResponse.getData());
                SpUtils.put("USE_NUMBER"+ CacheUtils.getUserPassword().getUserName(),dataResponse.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Callback for the one-shot chat, drawing and image-understanding requests. onCancel receives
     * the Call before it executes, and the other callbacks run on the UI thread, usually as one
     * result or error followed by onComplete.
     */
    public interface Listener {
        void onComplete();

        /**
         * Called on the request thread just before execute, with the Call the receiver may cancel.
         */
        void onCancel(Call c);

        void onError(String error);

        /**
         * Called instead of onError for codes 336103 and 336122 when more than one chat record was
         * sent; no onComplete follows it.
         */
        void onToLongError();

        void onSucceed(String info);
    }

    /**
     * Callback for image-understanding results. It has no cancel hook, and onSucceed fires only
     * for a result with ret_code 0.
     */
    public interface Listener2 {
        void onComplete();



        void onError(String error);

        void onSucceed(ImgResultBean info);
    }

    /**
     * Receives the audit outcome: 1 when the text passed, -1 for any other verdict or failure, -2
     * when no token was obtained.
     */
    public interface Listener3 {
        void onComplete(int code);

    }

    /**
     * Callback for the streamed chat. onError's code is -1 for local failures and the server's
     * error_code otherwise.
     */
    public interface Listener4 {
        void onComplete();

        void onError(int code,String error);

        void onToLongError();

        /*
         * @param type 0：第一段内容，1：后续内容，2：完整结果
         * */
        void onSucceed(int type,String info);
    }

    /**
     * Callback for creating and polling a drawing task. onSucceed receives the task id when
     * creating a task and the raw result JSON when polling.
     */
    public interface ListenerStr {
        void onComplete();

        void onError(String error);

        void onSucceed(String info);
    }
}
