/*
 * Reply shape whose body holds a star string and five sections, from day to year, each with four
 * integer ratings and several text fields.
 */
package com.cynelix.tglove.model;

/**
 * The forecast service's answer (872-1).
 */
public class StartBean {
    public Body showapi_res_body;

    public static class Body {
        public String star;
        public Section day, tomorrow, week, month, year;
    }

    public static class Section {
        public int summary_star, work_star, love_star, money_star;
        public String lucky_color, grxz, lucky_direction, lucky_num, love_txt, general_txt;
    }
}
