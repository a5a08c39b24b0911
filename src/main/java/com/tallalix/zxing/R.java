package com.tallalix.zxing;

public final class R {
    private R() {
    }

    ;

    public static final class string {
        private string() {
        }

        ;
        public static final int app_name = 2131886177;
    }

    public static final class style {
        private style() {
        }

        ;
        public static final int AppBaseTheme = 2131951630;
        public static final int AppTheme = 2131951631;

    }


    public static final class raw {
        private raw() {
        }

        ;
        public static final int beep = 2131820546;
    }

    public static final class mipmap {
        private mipmap() {
        }

        ;
        public static final int ic_chevron_left_white = 2131624020;
    }

    public static final class layout {
        private layout() {
        }

        ;
        public static final int activity_capture = 2131492937;
        public static final int activity_generate_bar = 2131493004;
        public static final int activity_result = 2131493104;
    }

    public static final class id {
        private id() {
        }

        ;
        public static final int capture_container = 2131296610;
        public static final int capture_crop_view = 2131296611;
        public static final int capture_mask_bottom = 2131296612;
        public static final int capture_mask_left = 2131296613;
        public static final int capture_mask_right = 2131296614;
        public static final int capture_mask_top = 2131296615;
        public static final int capture_preview = 2131296616;
        public static final int capture_scan_line = 2131296617;
        public static final int decode = 2131296741;
        public static final int decode_failed = 2131296742;
        public static final int decode_succeeded = 2131296743;
        public static final int img_btn_back = 2131297086;
        public static final int iv_generate_bar = 2131297188;
        public static final int quit = 2131297749;
        public static final int restart_preview = 2131297798;
        public static final int result_image = 2131297800;
        public static final int result_text = 2131297801;
        public static final int return_scan_result = 2131297802;
        public static final int title = 2131298158;
        public static final int tv_title = 2131298592;

    }

    public static final class drawable {
        private drawable() {
        }

        ;
        public static final int qr_code_bg = 2131231387;
        public static final int scan_line = 2131231445;
        public static final int shadow = 2131231480;
        public static final int test = 2131231526;
    }


}
