package com.map;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131755053;

        private string() {}
    }

    public static final class layout {
        public static final int location_map_tips = 2131493119;
        public static final int location_map_view_infowindow = 2131493120;
        public static final int location_map_view_trip_data = 2131493121;

        private layout() {}
    }

    public static final class id {
        public static final int iv_icon = 2131296682;
        public static final int ll_tip = 2131296907;
        public static final int ll_tip2 = 2131296908;
        public static final int tv_snippet = 2131297796;
        public static final int tv_snippet2 = 2131297797;
        public static final int tv_title = 2131297847;
        public static final int tv_title2 = 2131297848;

        private id() {}
    }

    public static final class drawable {
        public static final int amap_bus = 2131230812;
        public static final int amap_car = 2131230813;
        public static final int amap_end = 2131230814;
        public static final int amap_man = 2131230815;
        public static final int amap_start = 2131230816;
        public static final int amap_through = 2131230817;
        public static final int car = 2131231020;
        public static final int car_up = 2131231021;
        public static final int car_up_1 = 2131231022;
        public static final int gps_point = 2131231034;
        public static final int icon_zhen = 2131231152;
        public static final int location_gif = 2131231176;
        public static final int navi_direction = 2131231184;
        public static final int navi_map_gps_locked = 2131231185;
        public static final int primary = 2131231226;
        public static final int search_bar_icon_normal = 2131231232;
        public static final int tips_bg = 2131231262;
        public static final int transparent_bg = 2131231275;

        private drawable() {}
    }
}
