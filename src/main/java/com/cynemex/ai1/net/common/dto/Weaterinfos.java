/*
 * Weather reply holding a code and a nested result. The nesting runs from CityVo's HeWeather5
 * list, to each entry's status and now block, to the condition code and text and the wind
 * direction.
 */
package com.cynemex.ai1.net.common.dto;

import java.util.List;

public class Weaterinfos {
    public int code;

    public CityVo result;

    /**
     * Only the code is set here; result stays null until it is assigned.
     */
    public Weaterinfos(int code) {
        this.code = code;
    }



    public static class HeWeather5 {

        public Now now;

        public String status;
    }
    public static class Now {

        public Cond cond;

        public Wind wind;

    }


    public static class Cond {

        public String code;

        public String txt;

    }

    public static class Wind {

        public String dir;
    }

    public static class CityVo{
        /**
         * The field has the same name as its element type; Java resolves them separately.
         */
        public List<HeWeather5> HeWeather5;
    }
}
