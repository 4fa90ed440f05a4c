/*
 * Nested holder whose field names match the JSON keys. data has the task id, status and sub-tasks,
 * each sub-task lists final images, and each image holds one URL. Any level can be null when the
 * answer lacks it.
 */
package com.cynemex.ai1.entity;

import java.util.List;

/**
 * Image task result (ernievilg getImgv2): status of the task and the URLs of the finished images.
 */
public class ImageGeneratePicBean {
    public Data data;

    public static class Data {
        public String task_id;
        public String task_status;
        public List<SubTask> sub_task_result_list;
    }

    public static class SubTask {
        public List<Image> final_image_list;
    }

    public static class Image {
        public String img_url;
    }
}
