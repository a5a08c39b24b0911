package com.zenbetia.android.loglib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120061;

        private string() {
        }
    }

}
