package com.cynemex.ai1.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Plain string equality. timeFormat must be non-null; durationStr may be null.
     */
    public static boolean isEqual(String durationStr, String timeFormat) {
                return timeFormat.equals(durationStr);
    }
    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }
    public static Date createDate(long timeStamp) throws ParseException {
        // 构建一个 Date 对象
        return new Date(timeStamp);
    }

}
