package com.cynemex.ai1.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Plain string equality. second must be non-null; first may be null.
     */
    public static boolean isEqual(String first, String second) {
                return second.equals(first);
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
