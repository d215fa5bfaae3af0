package com.example.library;

/**
 * 自动生成，请根据App需要拷贝或引用相应的values文件
*/
public final class R {
	public static final class id {
		public static final int dialog_title = 2131099753;
		public static final int dialog_title_image = 2131100091;
		public static final int mess_dialog = 2131100092;
		public static final int dialog_slk = 2131100094;
		public static final int dialog_button_ok = 2131100095;
		public static final int login_out_dialog_ok = 2131100043;
		public static final int dialog_button_cancel = 2131100093;

	};
	public static final class layout {
		public static final int login_out_library = 2130903075;
		public static final int my_dialog = 2130903080;
	};
	public static final class drawable {
		public static final int wheel_bg = 2130837893;
		public static final int wheel_val = 2130837894;
		public static final int layout_bg = 2130837613;
		public static final int right_dialog = 2130837701;
		public static final int ico_tishi = 2130837600;
		public static final int left_dialog = 2130837614;
		public static final int ic_launcher = 2130837599;
		public static final int btn_ok_select = 2130837545;
		public static final int btn_ok_normal = 2130837544;
		public static final int btn_cancel_select = 2130837543;
		public static final int btn_cancel_normal = 2130837542;

	};
	public static final class dimen {
		public static final int padding_medium = 2131361802;
		public static final int padding_small = 2131361801;
		public static final int padding_large = 2131361803;

	};
	public static final class color {
		public static final int translucent_background = 2131165202;
		public static final int up_tab = 2131165201;
		public static final int bg_color = 2131165203;
		public static final int contents_text = 2131165204;
		public static final int encode_view = 2131165205;
		public static final int help_button_view = 2131165206;
		public static final int help_view = 2131165207;
		public static final int possible_result_points = 2131165208;
		public static final int result_image_border = 2131165209;
		public static final int result_minor_text = 2131165210;
		public static final int result_points = 2131165211;
		public static final int result_text = 2131165212;
		public static final int result_view = 2131165213;
		public static final int sbc_header_text = 2131165214;
		public static final int sbc_header_view = 2131165215;
		public static final int sbc_list_item = 2131165216;
		public static final int sbc_layout_view = 2131165217;
		public static final int sbc_page_number_text = 2131165218;
		public static final int sbc_snippet_text = 2131165219;
		public static final int share_text = 2131165220;
		public static final int share_view = 2131165221;
		public static final int status_view = 2131165222;
		public static final int status_text = 2131165223;
		public static final int transparent = 2131165224;
		public static final int viewfinder_frame = 2131165225;
		public static final int viewfinder_laser = 2131165226;
		public static final int viewfinder_mask = 2131165227;
		public static final int header = 2131165228;
		public static final int grgray = 2131165229;

	};
	public static final class anim {
		public static final int cancel_dialog = 2130968579;
		public static final int push_up_in = 2130968589;
		public static final int login_out_anim  = 2130968583;
		public static final int shape_rounded_rectangle_dialog = 2130968593;
		public static final int dialog_enter = 2130968581;
		public static final int push_up_out = 2130968590;

	};
	public static final class string {
		public static final int china_y = 2131230736;
		public static final int china_l = 2131230737;
		public static final int china_d = 2131230738;
		public static final int no_coupons_name = 2131230739;
		public static final int no_psw = 2131230740;
		public static final int psw_no_same = 2131230741;
		public static final int loading_prompt = 2131230742;
		public static final int tip_title1 = 2131230743;
		public static final int Continue = 2131230744;
		public static final int OK = 2131230745;
		public static final int Cancel = 2131230746;
		public static final int Exit = 2131230747;
		public static final int IsExit = 2131230753;
		public static final int enter_exit = 2131230754;
		public static final int duoble_exit = 2131230755;
		public static final int login_success = 2131230756;
		public static final int networking_unavailable = 2131230757;
		public static final int check_your_mobile_networking = 2131230758;
		public static final int networking_wonky = 2131230759;
		public static final int networking_wonky_and_check_your_mobile_networking = 2131230760;
		public static final int Http_protocol_exception_con = 2131230763;
		public static final int internetError = 2131230762;
		public static final int Http_protocol_exception_title = 2131230761;
		public static final int Parse_error_con = 2131230765;
		public static final int Parse_error_title = 2131230764;
		public static final int Unknown_request_con = 2131230767;
		public static final int Unknown_request_title = 2131230766;
		public static final int system_error_con = 2131230769;
		public static final int system_error_title = 2131230768;
		public static final int upgrade = 2131230770;
		public static final int upgradeAdressNot = 2131230771;
		public static final int weibosdk_demo_toast_auth_success = 2131230772;
		public static final int weibosdk_demo_toast_auth_failed = 2131230773;
		public static final int weibosdk_demo_toast_auth_canceled = 2131230774;
		public static final int weibosdk_demo_toast_obtain_code_success = 2131230775;
		public static final int weibosdk_demo_toast_obtain_code_failed = 2131230776;
		public static final int weibosdk_demo_toast_obtain_token_success = 2131230777;
		public static final int weibosdk_demo_toast_obtain_token_failed = 2131230778;
		public static final int loadingExit = 2131230750;
		public static final int loadingOk = 2131230751;
		public static final int loadingOk_ = 2131230752;
		public static final int loadingUrlNo = 2131230749;
		public static final int startLoading = 2131230748;


	};
	public static final class style {
		public static final int AppTheme = 2131296257;
		public static final  int login_out_dialog = 2131296261;
	};


}
