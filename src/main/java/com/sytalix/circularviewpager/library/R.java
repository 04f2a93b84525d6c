package com.sytalix.circularviewpager.library;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 0x7f0300de;
        public static final int fontProviderAuthority = 0x7f0300e1;
        public static final int fontProviderCerts = 0x7f0300e2;
        public static final int fontProviderFetchStrategy = 0x7f0300e3;
        public static final int fontProviderFetchTimeout = 0x7f0300e4;
        public static final int fontProviderPackage = 0x7f0300e5;
        public static final int fontProviderQuery = 0x7f0300e6;
        public static final int fontStyle = 0x7f0300e7;
        public static final int fontWeight = 0x7f0300e9;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f050083;
        public static final int notification_icon_bg_color = 0x7f050084;
        public static final int primary_text_default_material_dark = 0x7f05008e;
        public static final int ripple_material_light = 0x7f050094;
        public static final int secondary_text_default_material_dark = 0x7f050096;
        public static final int secondary_text_default_material_light = 0x7f050097;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f060050;
        public static final int compat_button_inset_vertical_material = 0x7f060051;
        public static final int compat_button_padding_horizontal_material = 0x7f060052;
        public static final int compat_button_padding_vertical_material = 0x7f060053;
        public static final int compat_control_corner_material = 0x7f060054;
        public static final int notification_action_icon_size = 0x7f0600c3;
        public static final int notification_action_text_size = 0x7f0600c4;
        public static final int notification_big_circle_margin = 0x7f0600c5;
        public static final int notification_content_margin_start = 0x7f0600c6;
        public static final int notification_large_icon_height = 0x7f0600c7;
        public static final int notification_large_icon_width = 0x7f0600c8;
        public static final int notification_main_column_padding_top = 0x7f0600c9;
        public static final int notification_media_narrow_margin = 0x7f0600ca;
        public static final int notification_right_icon_size = 0x7f0600cb;
        public static final int notification_right_side_padding_top = 0x7f0600cc;
        public static final int notification_small_icon_background_padding = 0x7f0600cd;
        public static final int notification_small_icon_size_as_large = 0x7f0600ce;
        public static final int notification_subtext_size = 0x7f0600cf;
        public static final int notification_top_pad = 0x7f0600d0;
        public static final int notification_top_pad_large_text = 0x7f0600d1;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 0x7f0700a2;
        public static final int notification_action_background = 0x7f0700b6;
        public static final int notification_bg = 0x7f0700b7;
        public static final int notification_bg_low = 0x7f0700b8;
        public static final int notification_bg_low_normal = 0x7f0700b9;
        public static final int notification_bg_low_pressed = 0x7f0700ba;
        public static final int notification_bg_normal = 0x7f0700bb;
        public static final int notification_bg_normal_pressed = 0x7f0700bc;
        public static final int notification_icon_background = 0x7f0700bd;
        public static final int notification_template_icon_bg = 0x7f0700be;
        public static final int notification_template_icon_low_bg = 0x7f0700bf;
        public static final int notification_tile_bg = 0x7f0700c0;
        public static final int notify_panel_notification_icon_bg = 0x7f0700c1;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 0x7f08001d;
        public static final int action_divider = 0x7f08001f;
        public static final int action_image = 0x7f080020;
        public static final int action_text = 0x7f080026;
        public static final int actions = 0x7f080027;
        public static final int async = 0x7f080036;
        public static final int blocking = 0x7f08003a;
        public static final int chronometer = 0x7f08004a;
        public static final int forever = 0x7f080091;
        public static final int icon = 0x7f0800b5;
        public static final int icon_group = 0x7f0800b6;
        public static final int info = 0x7f0800c0;
        public static final int italic = 0x7f0800c2;
        public static final int line1 = 0x7f0800cc;
        public static final int line3 = 0x7f0800cd;
        public static final int normal = 0x7f0800fc;
        public static final int notification_background = 0x7f0800ff;
        public static final int notification_main_column = 0x7f080100;
        public static final int notification_main_column_container = 0x7f080101;
        public static final int right_icon = 0x7f080156;
        public static final int right_side = 0x7f080157;
        public static final int text = 0x7f08019f;
        public static final int text2 = 0x7f0801a1;
        public static final int time = 0x7f0801a9;
        public static final int title = 0x7f0801aa;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f09000f;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 0x7f0b0040;
        public static final int notification_action_tombstone = 0x7f0b0041;
        public static final int notification_template_custom_big = 0x7f0b0042;
        public static final int notification_template_icon_group = 0x7f0b0043;
        public static final int notification_template_part_chronometer = 0x7f0b0044;
        public static final int notification_template_part_time = 0x7f0b0045;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0d002b;
        public static final int status_bar_notification_info_overflow = 0x7f0d0062;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f0e011b;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e011c;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e011d;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e011e;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e011f;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e01c5;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e01c6;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 0x7f0300e1, 0x7f0300e2, 0x7f0300e3, 0x7f0300e4, 0x7f0300e5, 0x7f0300e6 };
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300de, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f030225 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
