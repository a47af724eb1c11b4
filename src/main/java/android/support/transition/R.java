package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 0x7f080012;
        public static final int action_divider = 0x7f080014;
        public static final int action_image = 0x7f080015;
        public static final int action_text = 0x7f08001b;
        public static final int actions = 0x7f08001c;
        public static final int async = 0x7f080022;
        public static final int blocking = 0x7f080026;
        public static final int chronometer = 0x7f080034;
        public static final int forever = 0x7f080062;
        public static final int ghost_view = 0x7f080063;
        public static final int icon = 0x7f080069;
        public static final int icon_group = 0x7f08006a;
        public static final int info = 0x7f080072;
        public static final int italic = 0x7f080074;
        public static final int line1 = 0x7f080090;
        public static final int line3 = 0x7f080091;
        public static final int normal = 0x7f0800ae;
        public static final int notification_background = 0x7f0800af;
        public static final int notification_main_column = 0x7f0800b0;
        public static final int notification_main_column_container = 0x7f0800b1;
        public static final int parent_matrix = 0x7f0800bb;
        public static final int right_icon = 0x7f0800c6;
        public static final int right_side = 0x7f0800c7;
        public static final int save_non_transition_alpha = 0x7f0800d1;
        public static final int save_scale_type = 0x7f0800d2;
        public static final int save_image_matrix = 0x7f0800d0;

        public static final int tag_transition_group = 0x7f080100;
        public static final int text = 0x7f080101;
        public static final int text2 = 0x7f080102;
        public static final int time = 0x7f08010a;
        public static final int title = 0x7f08010c;
        public static final int transition_current_scene = 0x7f080114;
        public static final int transition_layout_save = 0x7f080115;
        public static final int transition_position = 0x7f080116;
        public static final int transition_scene_layoutid_cache = 0x7f080117;
        public static final int transition_transform = 0x7f080118;
    }
}
