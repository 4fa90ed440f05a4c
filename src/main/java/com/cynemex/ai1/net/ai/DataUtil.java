/*
 * Prepares request payloads for the AI services: one method reads a file into Base64, and the rest
 * build JSON bodies with org.json from chat history, a single question, image prompts or a task
 * id. The chat builders share one shape, a messages array of role and content objects, an optional
 * system entry and disable_search and enable_citation both set to false, and differ only in where
 * the messages come from and whether stream is set to true. Every JSON builder catches its own
 * exceptions, prints them and returns null, so callers get either a serialized string or null.
 */
package com.cynemex.ai1.net.ai;

import android.os.Build;
import android.text.TextUtils;

import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.util.Base64Codec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtil {

    /**
     * 获取文件base64编码
     * @param path 文件路径
     * @param urlEncode 如果Content-Type是application/x-www-form-urlencoded时,传true
     * @return base64编码信息，不带文件头
     * @throws IOException IO异常
     */
    public static String getFileContentAsBase64(String path, boolean urlEncode) throws IOException {
        // On API 26 and up the whole file is read with java.nio and encoded with java.util.Base64;
        // an IOException on this branch propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] b = Files.readAllBytes(Paths.get(path));
            String base64 = Base64.getEncoder().encodeToString(b);
            if (urlEncode) {
                // URL encoding is applied only on this branch; the older branch returns plain
                // Base64 text whatever urlEncode says.
                base64 = URLEncoder.encode(base64, "utf-8");
            }
            return base64;
        } else {
            try {
                InputStream inputStream = new FileInputStream(path);
                // The buffer is sized by available() and filled by a single read; an IOException
                // on this branch is printed and the method returns null instead of throwing.
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();
                return Base64Codec.encode(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String transitionData(List<ChatInfo> list, String style) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (ChatInfo chatInfo : list) {
                JSONObject jsonObject1 = new JSONObject();
                // Role 0 maps to assistant and any other value to user; for example entries (1,
                // "hi") then (0, "hello") become [{role:user, content:hi}, {role:assistant,
                // content:hello}], keeping list order.
                jsonObject1.put("role", chatInfo.getRole() == 0 ? "assistant" : "user");
                jsonObject1.put("content", chatInfo.getContent());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("messages", jsonArray);
            // system is added only when style is neither null nor empty.
            if (!TextUtils.isEmpty(style)) {
                jsonObject.put("system",style);
            }
            jsonObject.put("disable_search", false);
            jsonObject.put("enable_citation", false);

            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same body as transitionData(List, String) with stream set to true added.
     */
    public static String transitionData2(List<ChatInfo> list, String style) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (ChatInfo chatInfo : list) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("role", chatInfo.getRole() == 0 ? "assistant" : "user");
                jsonObject1.put("content", chatInfo.getContent());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("messages",jsonArray);
            if (!TextUtils.isEmpty(style)) {
                jsonObject.put("system",style);
            }
            jsonObject.put("stream",true);
            jsonObject.put("disable_search", false);
            jsonObject.put("enable_citation", false);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streaming body holding one user message with the question and no earlier history.
     */
    public static String transitionData3(String question , String style) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("role",  "user");
            jsonObject1.put("content", question);
            jsonArray.put(jsonObject1);
            jsonObject.put("messages",jsonArray);
            if (!TextUtils.isEmpty(style)) {
                jsonObject.put("system",style);
            }
            jsonObject.put("stream",true);
            jsonObject.put("disable_search", false);
            jsonObject.put("enable_citation", false);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String transitionDataComprehend(String question,boolean output_CHN,String img) {
        try {
            JSONObject jsonObject = new JSONObject();
            // image is omitted when img is null, while question and output_CHN are always written.
            if (img!=null) {
                jsonObject.put("image",img);
            }
            jsonObject.put("question",question);
            jsonObject.put("output_CHN",output_CHN);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All five fields are written as given; with org.json a null value passed to put removes the
     * key, so a null prompt, negative_prompt, size or style is left out of the body.
     */
    public static String transitionDataComprehendImg(String prompt,String negative_prompt,String size , int n,String style) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prompt",prompt);
            jsonObject.put("negative_prompt",negative_prompt);
            jsonObject.put("size",size);
            jsonObject.put("n", n);
            jsonObject.put("style", style);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the task id in a body with the single field task_id.
     */
    public static String transitionDataComprehendResult(String task_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("task_id",task_id);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like transitionData3 with one user message, but without the stream flag, matching the
     * non-streaming list version.
     */
    public static String transitionData(String str,String systemRole) {
        try{
            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("role", "user");
            jsonObject1.put("content", str);
            jsonArray.put(jsonObject1);

            jsonObject.put("messages",jsonArray);

            if (!TextUtils.isEmpty(systemRole)) {
                jsonObject.put("system",systemRole);
            }

            jsonObject.put("disable_search", false);
            jsonObject.put("enable_citation", false);

            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
