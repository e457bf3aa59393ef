package com.belrevex.sango2;

public final class R {
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int CropButton=0x7f080001;
    }
    public static final class string {
        public static final int app_name=0x7f050006;
        public static final int cancel=0x7f050007;
        public static final int hl_cancel=0x7f050000;
        public static final int hl_dir_not_writable=0x7f050001;
        public static final int hl_finish=0x7f050002;
        public static final int hl_ok=0x7f050003;
        public static final int hl_prompt=0x7f050004;
        public static final int hl_sdcard_missing_alert=0x7f050005;
        public static final int no_storage_card=0x7f050008;
        public static final int not_enough_space=0x7f050009;
        public static final int preparing_card=0x7f05000a;
        public static final int save=0x7f05000b;
        public static final int saving_image=0x7f05000c;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class layout {
        public static final int cropimage=0x7f040000;
        public static final int fastaccess_loginpage=0x7f040001;
        public static final int fastaccess_notifypage=0x7f040002;
        public static final int main=0x7f040003;
        public static final int webview=0x7f040004;
    }
    public static final class id {
        public static final int btn_back=0x7f090012;
        public static final int btn_close=0x7f090015;
        public static final int btn_forward=0x7f090013;
        public static final int btn_reload=0x7f090014;
        public static final int discard=0x7f090001;
        public static final int fastaccess_RelativeLayoutY1=0x7f090005;
        public static final int fastaccess_RelativeLayoutY2=0x7f090008;
        public static final int fastaccess_TextViewY1=0x7f090007;
        public static final int fastaccess_TextViewY2=0x7f09000a;
        public static final int fastaccess_btn_access=0x7f09000d;
        public static final int fastaccess_btn_close=0x7f09000f;
        public static final int fastaccess_btn_copy=0x7f09000e;
        public static final int fastaccess_login_btn_login=0x7f09000b;
        public static final int fastaccess_login_btn_regist=0x7f09000c;
        public static final int fastaccess_login_edit_account=0x7f090006;
        public static final int fastaccess_login_edit_pwd=0x7f090009;
        public static final int glviewcontainer=0x7f090011;
        public static final int image=0x7f090000;
        public static final int main=0x7f090010;
        public static final int rotateLeft=0x7f090002;
        public static final int rotateRight=0x7f090003;
        public static final int save=0x7f090004;
        public static final int webview=0x7f090016;
    }
    public static final class drawable {
        public static final int btn_01=0x7f020000;
        public static final int btn_01_disabled=0x7f020001;
        public static final int btn_01_selected=0x7f020002;
        public static final int btn_01_selector=0x7f020003;
        public static final int btn_02=0x7f020004;
        public static final int btn_02_disabled=0x7f020005;
        public static final int btn_02_selected=0x7f020006;
        public static final int btn_02_selector=0x7f020007;
        public static final int btn_03=0x7f020008;
        public static final int btn_03_selected=0x7f020009;
        public static final int btn_03_selector=0x7f02000a;
        public static final int btn_04=0x7f02000b;
        public static final int btn_04_selected=0x7f02000c;
        public static final int btn_04_selector=0x7f02000d;
        public static final int btn_crop_operator=0x7f02000e;
        public static final int btn_crop_pressed=0x7f02000f;
        public static final int camera_crop_height=0x7f020010;
        public static final int camera_crop_width=0x7f020011;
        public static final int ic_rotate_left=0x7f020012;
        public static final int ic_rotate_right=0x7f020013;
        public static final int indicator_autocrop=0x7f020014;
        public static final int selector_crop_button=0x7f020015;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class color {
        public static final int colorAccent=0x7f070000;
        public static final int colorPrimary=0x7f070001;
        public static final int colorPrimaryDark=0x7f070002;
    }
    public static final class attr {
    }
}
