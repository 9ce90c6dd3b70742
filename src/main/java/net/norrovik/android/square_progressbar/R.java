package net.norrovik.android.square_progressbar;

public final class R {
    public static final class id {
        public static final int imageView1 = 2131361812;
        public static final int squareProgressBar1 = 2131361811;
    }
    public static final class layout {
        public static final int progressbarview = 2130903045;
    }
    public static final class string {
        public static final int app_name = 2131099674;
        public static final int description = 2131099675;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
