/*
 * Collects the ids from the app's generated R that the ui package needs, grouped by resource kind,
 * so ui code refers to these constants instead of to R directly.
 */
package com.example.feng.ui;

import com.abc.toutiao.R;

/**
 * ui 包使用的资源名，值为生成的 R 中的 id
 */
public final class AppResources {

    /**
     * Layouts for the hint and camera dialogs, the empty-list view and the load-more footer.
     */
    public static final class Layout {
        public static final int dialog_hint = R.layout.dialog_hint;
        public static final int dialog_camera = R.layout.dialog_camera;
        public static final int empty_no_data = R.layout.empty_no_data;
        public static final int view_load_more = R.layout.view_load_more;
    }

    /**
     * View ids for the dialog buttons and for the load-more footer's loading, failed and ended
     * states.
     */
    public static final class Id {
        public static final int tv_dialog_hint_cancel = R.id.tv_dialog_hint_cancel;
        public static final int tv_dialog_hint_sure = R.id.tv_dialog_hint_sure;
        public static final int tv_dialog_camera_take = R.id.tv_dialog_camera_take;
        public static final int tv_dialog_camera_photo = R.id.tv_dialog_camera_photo;
        public static final int tv_dialog_camera_cancel = R.id.tv_dialog_camera_cancel;
        public static final int load_more_loading_view = R.id.load_more_loading_view;
        public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
        public static final int load_more_load_end_view = R.id.load_more_load_end_view;
    }

    public static final class Color {
        public static final int main = R.color.main;
        public static final int background_color = R.color.background_color;
    }

    /**
     * These values are style ids from R.style, not anim resources.
     */
    public static final class Animation {
        public static final int dialog_bottom_animation = R.style.dialog_bottom_animation;
        public static final int dialog_scale_animation = R.style.dialog_scale_animation;
    }

    public static final class DrawableIds {
        public static final int white_solid_radius_shape = R.drawable.white_solid_radius_shape;
    }
}
