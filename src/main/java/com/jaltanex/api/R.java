package com.jaltanex.api;

public final class R {
    public static final class color {

        public static final int nnsdk_gray = 2131165268;

        public static final int nnsdk_hint = 2131165267;

        public static final int nnsdk_red = 2131165269;
    }
    public static final class drawable {

        public static final int app_icon = 2130837504;

        public static final int nnsdk_bg_l = 2130837926;

        public static final int nnsdk_bg_v = 2130837927;

        public static final int nnsdk_btn_blue = 2130837928;
        public static final int nnsdk_btn_blue_p = 2130837929;

        public static final int nnsdk_btn_yellow = 2130837930;
        public static final int nnsdk_btn_yellow_p = 2130837931;

        public static final int nnsdk_checkbox_no = 2130837932;
        public static final int nnsdk_checkbox_yes = 2130837933;

        public static final int nnsdk_email_icon = 2130837934;

        public static final int nnsdk_input_b = 2130837935;
        public static final int nnsdk_input_f = 2130837936;
        public static final int nnsdk_input_full = 2130837937;

        public static final int nnsdk_key = 2130837938;

        public static final int nnsdk_left = 2130837939;

        public static final int nnsdk_list_item_bg = 2130837940;

        public static final int nnsdk_logo = 2130837941;

        public static final int nnsdk_mail = 2130837942;

        public static final int nnsdk_pay_list_item_bg = 2130837943;

        public static final int nnsdk_pay_number = 2130837944;

        public static final int nnsdk_pay_number_p = 2130837945;

        public static final int nnsdk_right = 2130837946;

        public static final int nnsdk_selector_blue = 2130837947;
        public static final int nnsdk_selector_long = 2130837948;
        public static final int nnsdk_selector_yellow = 2130837949;
        public static final int nnsdk_spinner_dropdown = 2130837950;
    }
    public static final class id {
    	public static final int item_text = 2131034760;
    	public static final int scrollView1 = 2131034730;
    	public static final int scroll_view = 2131034761;
    	
        public static final int nn_about_us = 2131034815;

        public static final int nn_account = 2131034797;

        public static final int nn_account_et = 2131034795;

        public static final int nn_account_safe_bug = 2131034779;

        public static final int nn_advise_bug = 2131034782;

        public static final int nn_all_feedback_layout = 2131034775;

        public static final int nn_auth_code = 2131034818;

        public static final int nn_auto_reg = 2131034802;

        public static final int nn_back = 2131034759;

        public static final int nn_change_passwrod = 2131034812;

        public static final int nn_content_linearlayout = 2131034778;

        public static final int nn_current_password = 2131034764;

        public static final int nn_email_addr = 2131034762;

        public static final int nn_feedback_content = 2131034768;

        public static final int nn_feedback_content_btn = 2131034776;

        public static final int nn_feedback_content_et = 2131034785;

        public static final int nn_feedback_email_et = 2131034783;

        public static final int nn_feedback_history_btn = 2131034777;

        public static final int nn_feedback_linearlayout = 2131034786;

        public static final int nn_feedback_phone_et = 2131034784;

        public static final int nn_feedback_record_list = 2131034787;

        public static final int nn_feedback_reply = 2131034770;

        public static final int nn_feedback_time = 2131034769;

        public static final int nn_forget_passwrod = 2131034801;

        public static final int nn_game_bug = 2131034780;

        public static final int nn_gm_feedback_add_et = 2131034773;

        public static final int nn_gm_player_comm_ls = 2131034772;

        public static final int nn_gm_player_comm_ly = 2131034771;

        public static final int nn_input_icon = 2131034817;

        public static final int nn_input_tip = 2131034816;

        public static final int nn_manual_reg = 2131034803;

        public static final int nn_modify = 2131034767;

        public static final int nn_new_password = 2131034765;

        public static final int nn_ok = 2131034763;

        public static final int nn_order_attach_bug = 2131034790;

        public static final int nn_order_content_et = 2131034794;

        public static final int nn_order_detail = 2131034792;

        public static final int nn_order_other_bug = 2131034791;

        public static final int nn_password = 2131034798;

        public static final int nn_pay_all = 2131034805;

        public static final int nn_pay_amount = 2131034810;

        public static final int nn_pay_bug = 2131034781;

        public static final int nn_pay_fail = 2131034807;

        public static final int nn_pay_faild_bug = 2131034789;

        public static final int nn_pay_history = 2131034813;

        public static final int nn_pay_ok = 2131034806;

        public static final int nn_pay_record_list = 2131034808;

        public static final int nn_pay_status = 2131034811;

        public static final int nn_pay_type = 2131034809;

        public static final int nn_phone_et = 2131034793;

        public static final int nn_re_new_password = 2131034766;

        public static final int nn_re_password = 2131034804;

        public static final int nn_re_submit_btn = 2131034774;

        public static final int nn_save_password = 2131034799;

        public static final int nn_save_password_img = 2131034800;

        public static final int nn_service = 2131034814;

        public static final int nn_wrong_server_bug = 2131034788;

        public static final int nnsdk_service_tv = 2131034796;
    }
    public static final class layout {

        public static final int nn_about_us_layout = 2130903177;

        public static final int nn_account_list_item = 2130903178;

        public static final int nn_bind_email_layout = 2130903179;

        public static final int nn_change_password_layout = 2130903180;

        public static final int nn_feedback_list_item = 2130903181;

        public static final int nn_feedback_list_item_nolink = 2130903182;

        public static final int nn_feedback_list_layout = 2130903183;

        public static final int nn_feedback_order_layout = 2130903184;

        public static final int nn_get_passwor_back_layout = 2130903185;

        public static final int nn_login_layout = 2130903186;

        public static final int nn_m_reg_layout = 2130903187;

        public static final int nn_pay_history_layout = 2130903188;

        public static final int nn_pay_list_item = 2130903189;

        public static final int nn_user_center_layout = 2130903190;

        public static final int nn_verify_auth_code_layout = 2130903191;
    }
    public static final class string {

        public static final int nnsdk_about = 2131231436;

        public static final int nnsdk_about_us = 2131231484;

        public static final int nnsdk_account_safe = 2131231481;

        public static final int nnsdk_alipay = 2131231477;

        public static final int nnsdk_appid = 2131231435;

        public static final int nnsdk_back2 = 2131231470;

        public static final int nnsdk_center = 2131231479;

        public static final int nnsdk_change_passwrod = 2131231480;

        public static final int nnsdk_copyright = 2131231437;

        public static final int nnsdk_email_info = 2131231438;

        public static final int nnsdk_gamename = 2131231433;

        public static final int nnsdk_login = 2131231468;

        public static final int nnsdk_manage_account = 2131231487;

        public static final int nnsdk_nn_account_safe_bug = 2131231448;

        public static final int nnsdk_nn_advise_bug = 2131231451;

        public static final int nnsdk_nn_back = 2131231440;

        public static final int nnsdk_nn_conn = 2131231463;

        public static final int nnsdk_nn_des = 2131231454;
        public static final int nnsdk_nn_email = 2131231452;
        public static final int nnsdk_nn_feedback_content_btn = 2131231445;

        public static final int nnsdk_nn_feedback_history_btn = 2131231446;

        public static final int nnsdk_nn_game_bug = 2131231449;

        public static final int nnsdk_nn_get = 2131231461;

        public static final int nnsdk_nn_gm_player_ask = 2131231443;

        public static final int nnsdk_nn_gm_player_info = 2131231442;

        public static final int nnsdk_nn_help = 2131231462;

        public static final int nnsdk_nn_modify = 2131231441;

        public static final int nnsdk_nn_ok = 2131231439;

        public static final int nnsdk_nn_order_attach_bug = 2131231459;

        public static final int nnsdk_nn_order_other_bug = 2131231460;

        public static final int nnsdk_nn_pay_bug = 2131231450;

        public static final int nnsdk_nn_pay_faild_bug = 2131231458;

        public static final int nnsdk_nn_pay_info = 2131231455;

        public static final int nnsdk_nn_pay_req = 2131231456;

        public static final int nnsdk_nn_re_submit_btn = 2131231444;

        public static final int nnsdk_nn_req = 2131231447;

        public static final int nnsdk_nn_tel = 2131231453;

        public static final int nnsdk_nn_wrong_server_bug = 2131231457;

        public static final int nnsdk_pay_all = 2131231474;

        public static final int nnsdk_pay_amount = 2131231478;

        public static final int nnsdk_pay_center = 2131231488;

        public static final int nnsdk_pay_fail = 2131231476;

        public static final int nnsdk_pay_his = 2131231473;

        public static final int nnsdk_pay_history = 2131231482;

        public static final int nnsdk_pay_ok = 2131231475;

        public static final int nnsdk_productname = 2131231434;

        public static final int nnsdk_pwd_forget = 2131231467;

        public static final int nnsdk_pwd_rem = 2131231466;

        public static final int nnsdk_qq_group_service = 2131231428;

        public static final int nnsdk_qq_service = 2131231427;

        public static final int nnsdk_reg_auto = 2131231469;

        public static final int nnsdk_res = 2131231472;

        public static final int nnsdk_res_man = 2131231471;

        public static final int nnsdk_service = 2131231483;

        public static final int nnsdk_service_email = 2131231431;

        public static final int nnsdk_service_number = 2131231429;

        public static final int nnsdk_service_number_only = 2131231430;

        public static final int nnsdk_service_number_title = 2131231464;

        public static final int nnsdk_service_number_title2 = 2131231465;

        public static final int nnsdk_verify_info = 2131231485;

        public static final int nnsdk_verify_ok = 2131231486;

        public static final int nnsdk_zero = 2131231432;
    }
}
