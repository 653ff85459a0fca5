package ai.veldatro.chat;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 2131034178;
        public static int ic_launcher_background = 2131034275;
        public static int primary = 2131035012;
        public static int theme = 2131035055;
        private color() {}
    }

    public static final class drawable {
        public static int splash = 2131165595;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623948;
        public static int ic_launcher_foreground = 2131623949;
        public static int ic_launcher_round = 2131623950;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755037;
        private string() {}
    }

    public static final class style {
        public static int Theme_MyApp = 2131821202;
        private style() {}
    }
}
