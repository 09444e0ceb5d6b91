package com.android.volley;

public final class R {
    public static final class color {
        public static final int solid_black = 0x7f1000e1;
        public static final int photo_crop_dim_color = 0x7f1000c1;
        public static final int photo_crop_highlight_color = 0x7f1000c2;
    }

    public static final class dimen {
        public static final int photo_preview_size = 0x7f0c0198;
        public static final int photo_crop_stroke_width = 0x7f0c0196;
        public static final int photo_crop_width = 0x7f0c0197;
    }

    public static final class string {
        public static final int auth_failed = 0x7f0a00a6;
        public static final int generic_error = 0x7f0a00de;
        public static final int generic_server_down = 0x7f0a00df;
        public static final int generic_server_timeout = 0x7f0a00e0;
        public static final int no_internet = 0x7f0a0132;
        public static final int no_network_connection = 0x7f0a0133;
        public static final int parsing_failed = 0x7f0a0138;
    }
}
