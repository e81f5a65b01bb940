package com.torvanix.extend;

public final class R
{
    public static final class drawable
    {
        public static final int mintegral_cm_backward = 2131231261;
        public static final int mintegral_cm_backward_disabled = 2131231262;
        public static final int mintegral_cm_backward_nor = 2131231263;
        public static final int mintegral_cm_backward_selected = 2131231264;
        public static final int mintegral_cm_end_animation = 2131231265;
        public static final int mintegral_cm_exits = 2131231266;
        public static final int mintegral_cm_exits_nor = 2131231267;
        public static final int mintegral_cm_exits_selected = 2131231268;
        public static final int mintegral_cm_forward = 2131231269;
        public static final int mintegral_cm_forward_disabled = 2131231270;
        public static final int mintegral_cm_forward_nor = 2131231271;
        public static final int mintegral_cm_forward_selected = 2131231272;
        public static final int mintegral_cm_head = 2131231273;
        public static final int mintegral_cm_highlight = 2131231274;
        public static final int mintegral_cm_progress = 2131231275;
        public static final int mintegral_cm_refresh = 2131231276;
        public static final int mintegral_cm_refresh_nor = 2131231277;
        public static final int mintegral_cm_refresh_selected = 2131231278;
        public static final int mintegral_cm_tail = 2131231279;
        public static final int mintegral_demo_star_nor = 2131231280;
        public static final int mintegral_demo_star_sel = 2131231281;
        public static final int mintegral_feeds_btn = 2131231282;
        public static final int mintegral_feeds_close = 2131231283;
        public static final int mintegral_feeds_cta_atv_btn = 2131231284;
        public static final int mintegral_feeds_cta_normal = 2131231285;
        public static final int mintegral_feeds_cta_pressed = 2131231286;
        public static final int mintegral_feeds_play = 2131231287;
        public static final int mintegral_feeds_play_progress = 2131231288;
        public static final int mintegral_feeds_sound_close = 2131231289;
        public static final int mintegral_feeds_sound_open = 2131231290;
        public static final int mintegral_interstitial_close = 2131231291;
        public static final int mintegral_interstitial_over = 2131231292;
        public static final int mintegral_native_bg_loading_camera = 2131231293;
        public static final int mintegral_nativex_close = 2131231294;
        public static final int mintegral_nativex_cta_land_nor = 2131231295;
        public static final int mintegral_nativex_cta_land_pre = 2131231296;
        public static final int mintegral_nativex_cta_por_nor = 2131231297;
        public static final int mintegral_nativex_cta_por_pre = 2131231298;
        public static final int mintegral_nativex_full_land_close = 2131231299;
        public static final int mintegral_nativex_full_protial_close = 2131231300;
        public static final int mintegral_nativex_fullview_background = 2131231301;
        public static final int mintegral_nativex_pause = 2131231302;
        public static final int mintegral_nativex_play = 2131231303;
        public static final int mintegral_nativex_play_bg = 2131231304;
        public static final int mintegral_nativex_play_progress = 2131231305;
        public static final int mintegral_nativex_sound1 = 2131231306;
        public static final int mintegral_nativex_sound2 = 2131231307;
        public static final int mintegral_nativex_sound3 = 2131231308;
        public static final int mintegral_nativex_sound4 = 2131231309;
        public static final int mintegral_nativex_sound5 = 2131231310;
        public static final int mintegral_nativex_sound6 = 2131231311;
        public static final int mintegral_nativex_sound7 = 2131231312;
        public static final int mintegral_nativex_sound8 = 2131231313;
        public static final int mintegral_nativex_sound_animation = 2131231314;
        public static final int mintegral_nativex_sound_bg = 2131231315;
        public static final int mintegral_nativex_sound_close = 2131231316;
        public static final int mintegral_nativex_sound_open = 2131231317;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131231318;
        public static final int mintegral_reward_close = 2131231319;
        public static final int mintegral_reward_end_close_shape_oval = 2131231320;
        public static final int mintegral_reward_end_land_shape = 2131231321;
        public static final int mintegral_reward_end_pager_logo = 2131231322;
        public static final int mintegral_reward_end_shape_oval = 2131231323;
        public static final int mintegral_reward_shape_end_pager = 2131231324;
        public static final int mintegral_reward_shape_progress = 2131231325;
        public static final int mintegral_reward_sound_close = 2131231326;
        public static final int mintegral_reward_sound_open = 2131231327;
        public static final int mintegral_reward_vast_end_close = 2131231328;
        public static final int mintegral_reward_vast_end_ok = 2131231329;
        public static final int mintegral_video_common_alertview_bg = 2131231330;
        public static final int mintegral_video_common_alertview_cancel_bg = 2131231331;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131231332;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131231333;
        public static final int mintegral_video_common_alertview_confirm_bg = 2131231334;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131231335;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131231336;
        public static final int mintegral_video_common_full_star = 2131231337;
        public static final int mintegral_video_common_full_while_star = 2131231338;
        public static final int mintegral_video_common_half_star = 2131231339;
        public static final int torvanix_core_icon_close = 2131231799;
        public static final int torvanix_core_loading = 2131231800;
        public static final int torvanix_plugin_banner_ad_bg = 2131231801;
        public static final int torvanix_plugin_banner_cta_bg = 2131231802;
        public static final int torvanix_plugin_banner_icon_close = 2131231803;
        public static final int torvanix_plugin_splash_ad_bg = 2131231804;
        public static final int torvanix_plugin_splash_ad_logo = 2131231805;
        public static final int torvanix_plugin_splash_btn = 2131231806;
        public static final int torvanix_plugin_splash_btn_bg = 2131231807;
        public static final int torvanix_plugin_splash_default_bg = 2131231808;
        public static final int torvanix_plugin_splash_skip_bg = 2131231809;
        public static final int torvanix_plugin_splash_star = 2131231810;
        public static final int torvanix_plugin_splash_star_gray = 2131231811;
    }

    public static final class layout
    {
        public static final int loading_alert = 2131493349;
        public static final int mintegral_feeds_activity = 2131493368;
        public static final int mintegral_feeds_ad_view = 2131493369;
        public static final int mintegral_feeds_player_view = 2131493370;
        public static final int mintegral_interstitial_activity = 2131493371;
        public static final int mintegral_jscommon_authoritylayout = 2131493372;
        public static final int mintegral_nativex_fullbasescreen = 2131493373;
        public static final int mintegral_nativex_fullscreen_top = 2131493374;
        public static final int mintegral_nativex_mtgmediaview = 2131493375;
        public static final int mintegral_nativex_playerview = 2131493376;
        public static final int mintegral_playercommon_player_view = 2131493377;
        public static final int mintegral_reward_activity_video_templete = 2131493378;
        public static final int mintegral_reward_activity_video_templete_transparent = 2131493379;
        public static final int mintegral_reward_clickable_cta = 2131493380;
        public static final int mintegral_reward_endcard_h5 = 2131493381;
        public static final int mintegral_reward_endcard_native_hor = 2131493382;
        public static final int mintegral_reward_endcard_native_land = 2131493383;
        public static final int mintegral_reward_endcard_vast = 2131493384;
        public static final int mintegral_reward_videoview_item = 2131493385;
        public static final int mintegral_video_common_alertview = 2131493386;
        public static final int torvanix_plugin_banner_320x50 = 2131493526;
        public static final int torvanix_plugin_banner_640x150 = 2131493527;
        public static final int torvanix_plugin_banner_auto = 2131493528;
        public static final int torvanix_plugin_splash_ad_layout = 2131493529;
        public static final int torvanix_plugin_splash_view_layout = 2131493530;
        public static final int torvanix_privace_policy_layout = 2131493531;
    }

    public static final class style
    {
        public static final int mintegral_reward_theme = 2131821136;
        public static final int mintegral_transparent_theme = 2131821137;
    }

    public static final class string
    {
        public static final int app_name = 2131755135;
        public static final int mintegral_reward_appdesc = 2131755320;
        public static final int mintegral_reward_apptitle = 2131755321;
        public static final int mintegral_reward_clickable_cta_btntext = 2131755322;
        public static final int mintegral_reward_endcard_ad = 2131755323;
        public static final int mintegral_reward_endcard_vast_notice = 2131755324;
        public static final int mintegral_reward_install = 2131755325;
        public static final int torvanix_plugin_splash_skip_text = 2131755445;
    }

    public static final class xml
    {
        public static final int torvanix_bk_baidu_file_path = 2131951621;
        public static final int torvanix_bk_gdt_file_path = 2131951622;
        public static final int torvanix_bk_mtg_file_path = 2131951623;
        public static final int torvanix_bk_tt_file_path = 2131951624;
    }

    public static final class id
    {
        public static final int linescroll = 2131297097;
        public static final int mintegral_fb_mediaview_layout = 2131297204;
        public static final int mintegral_feeds_fl = 2131297205;
        public static final int mintegral_feeds_iv_icon = 2131297206;
        public static final int mintegral_feeds_iv_play = 2131297207;
        public static final int mintegral_feeds_iv_playend_pic = 2131297208;
        public static final int mintegral_feeds_iv_sound = 2131297209;
        public static final int mintegral_feeds_ll_loading = 2131297210;
        public static final int mintegral_feeds_ll_main = 2131297211;
        public static final int mintegral_feeds_ll_pro_dur = 2131297212;
        public static final int mintegral_feeds_ll_sur_container = 2131297213;
        public static final int mintegral_feeds_probar = 2131297214;
        public static final int mintegral_feeds_progress = 2131297215;
        public static final int mintegral_feeds_rl_main = 2131297216;
        public static final int mintegral_feeds_rl_playend = 2131297217;
        public static final int mintegral_feeds_rl_playroot = 2131297218;
        public static final int mintegral_feeds_rl_root = 2131297219;
        public static final int mintegral_feeds_sv_level = 2131297220;
        public static final int mintegral_feeds_tv_alldur = 2131297221;
        public static final int mintegral_feeds_tv_appName = 2131297222;
        public static final int mintegral_feeds_tv_cta = 2131297223;
        public static final int mintegral_feeds_tv_cur_pos = 2131297224;
        public static final int mintegral_feeds_tv_desc = 2131297225;
        public static final int mintegral_feeds_vfpv = 2131297226;
        public static final int mintegral_full_animation_content = 2131297227;
        public static final int mintegral_full_animation_player = 2131297228;
        public static final int mintegral_full_iv_close = 2131297229;
        public static final int mintegral_full_pb_loading = 2131297230;
        public static final int mintegral_full_player_parent = 2131297231;
        public static final int mintegral_full_rl_close = 2131297232;
        public static final int mintegral_full_rl_playcontainer = 2131297233;
        public static final int mintegral_full_tv_display_content = 2131297234;
        public static final int mintegral_full_tv_display_description = 2131297235;
        public static final int mintegral_full_tv_display_icon = 2131297236;
        public static final int mintegral_full_tv_display_title = 2131297237;
        public static final int mintegral_full_tv_feeds_star = 2131297238;
        public static final int mintegral_full_tv_install = 2131297239;
        public static final int mintegral_interstitial_iv_close = 2131297240;
        public static final int mintegral_interstitial_pb = 2131297241;
        public static final int mintegral_interstitial_rl_close = 2131297242;
        public static final int mintegral_interstitial_wv = 2131297243;
        public static final int mintegral_iv_adbanner = 2131297244;
        public static final int mintegral_iv_appicon = 2131297245;
        public static final int mintegral_iv_close = 2131297246;
        public static final int mintegral_iv_hottag = 2131297247;
        public static final int mintegral_iv_icon = 2131297248;
        public static final int mintegral_iv_iconbg = 2131297249;
        public static final int mintegral_iv_pause = 2131297250;
        public static final int mintegral_iv_play = 2131297251;
        public static final int mintegral_iv_playend_pic = 2131297252;
        public static final int mintegral_iv_sound = 2131297253;
        public static final int mintegral_iv_sound_animation = 2131297254;
        public static final int mintegral_iv_vastclose = 2131297255;
        public static final int mintegral_iv_vastok = 2131297256;
        public static final int mintegral_jscommon_checkBox = 2131297257;
        public static final int mintegral_jscommon_okbutton = 2131297258;
        public static final int mintegral_jscommon_webcontent = 2131297259;
        public static final int mintegral_ll_bottomlayout = 2131297260;
        public static final int mintegral_ll_loading = 2131297261;
        public static final int mintegral_ll_playerview_container = 2131297262;
        public static final int mintegral_my_big_img = 2131297263;
        public static final int mintegral_native_pb = 2131297264;
        public static final int mintegral_native_rl_root = 2131297265;
        public static final int mintegral_nativex_webview_layout = 2131297266;
        public static final int mintegral_nativex_webview_layout_webview = 2131297267;
        public static final int mintegral_playercommon_ll_loading = 2131297268;
        public static final int mintegral_playercommon_ll_sur_container = 2131297269;
        public static final int mintegral_playercommon_rl_root = 2131297270;
        public static final int mintegral_progress = 2131297271;
        public static final int mintegral_rl_bodycontainer = 2131297272;
        public static final int mintegral_rl_bottomcontainer = 2131297273;
        public static final int mintegral_rl_close = 2131297274;
        public static final int mintegral_rl_content = 2131297275;
        public static final int mintegral_rl_mediaview_root = 2131297276;
        public static final int mintegral_rl_playing_close = 2131297277;
        public static final int mintegral_rl_top = 2131297278;
        public static final int mintegral_rl_topcontainer = 2131297279;
        public static final int mintegral_sound_switch = 2131297280;
        public static final int mintegral_sv_starlevel = 2131297281;
        public static final int mintegral_textureview = 2131297282;
        public static final int mintegral_tv_adtag = 2131297283;
        public static final int mintegral_tv_appdesc = 2131297284;
        public static final int mintegral_tv_apptitle = 2131297285;
        public static final int mintegral_tv_cta = 2131297286;
        public static final int mintegral_tv_desc = 2131297287;
        public static final int mintegral_tv_install = 2131297288;
        public static final int mintegral_tv_sound = 2131297289;
        public static final int mintegral_tv_vasttag = 2131297290;
        public static final int mintegral_tv_vasttitle = 2131297291;
        public static final int mintegral_vfpv = 2131297292;
        public static final int mintegral_video_common_alertview_cancel_button = 2131297293;
        public static final int mintegral_video_common_alertview_confirm_button = 2131297294;
        public static final int mintegral_video_common_alertview_contentview = 2131297295;
        public static final int mintegral_video_common_alertview_titleview = 2131297296;
        public static final int mintegral_video_templete_container = 2131297297;
        public static final int mintegral_video_templete_progressbar = 2131297298;
        public static final int mintegral_video_templete_videoview = 2131297299;
        public static final int mintegral_video_templete_webview_parent = 2131297300;
        public static final int mintegral_view_bottomline = 2131297301;
        public static final int mintegral_view_shadow = 2131297302;
        public static final int mintegral_viewgroup_ctaroot = 2131297303;
        public static final int mintegral_windwv_close = 2131297304;
        public static final int mintegral_windwv_content = 2131297305;
        public static final int mobivsta_view_cover = 2131297308;
        public static final int progressBar = 2131297466;
        public static final int progressBar1 = 2131297467;
        public static final int textView = 2131297855;
        public static final int torvanix_gdpr_btn_area = 2131298174;
        public static final int torvanix_plugin_320_banner_adchoice_icon = 2131298175;
        public static final int torvanix_plugin_320_banner_adfrom_view = 2131298176;
        public static final int torvanix_plugin_320_banner_cta = 2131298177;
        public static final int torvanix_plugin_320_banner_desc = 2131298178;
        public static final int torvanix_plugin_320_banner_icon = 2131298179;
        public static final int torvanix_plugin_320_banner_title = 2131298180;
        public static final int torvanix_plugin_640_banner_adchoice_icon = 2131298181;
        public static final int torvanix_plugin_640_banner_adfrom_view = 2131298182;
        public static final int torvanix_plugin_640_banner_cta = 2131298183;
        public static final int torvanix_plugin_640_banner_desc = 2131298184;
        public static final int torvanix_plugin_640_banner_from = 2131298185;
        public static final int torvanix_plugin_640_banner_title = 2131298186;
        public static final int torvanix_plugin_640_image_area = 2131298187;
        public static final int torvanix_plugin_auto_banner_adchoice_icon = 2131298188;
        public static final int torvanix_plugin_auto_banner_adfrom_view = 2131298189;
        public static final int torvanix_plugin_auto_banner_cta = 2131298190;
        public static final int torvanix_plugin_auto_banner_desc = 2131298191;
        public static final int torvanix_plugin_auto_banner_icon = 2131298192;
        public static final int torvanix_plugin_auto_banner_title = 2131298193;
        public static final int torvanix_plugin_rating_view = 2131298194;
        public static final int torvanix_plugin_splash_ad_content_image_area = 2131298195;
        public static final int torvanix_plugin_splash_ad_from = 2131298196;
        public static final int torvanix_plugin_splash_ad_install_btn = 2131298197;
        public static final int torvanix_plugin_splash_ad_logo = 2131298198;
        public static final int torvanix_plugin_splash_ad_title = 2131298199;
        public static final int torvanix_plugin_splash_bg = 2131298200;
        public static final int torvanix_plugin_splash_desc = 2131298201;
        public static final int torvanix_plugin_splash_native = 2131298202;
        public static final int torvanix_plugin_splash_right_area = 2131298203;
        public static final int torvanix_plugin_splash_self_ad_logo = 2131298204;
        public static final int torvanix_plugin_splash_skip = 2131298205;
        public static final int torvanix_policy_agree_view = 2131298206;
        public static final int torvanix_policy_close_view = 2131298207;
        public static final int torvanix_policy_content_view = 2131298208;
        public static final int torvanix_policy_loading_view = 2131298209;
        public static final int torvanix_policy_reject_view = 2131298210;
        public static final int torvanix_policy_webview_area = 2131298211;
        public static final int torvanix_tips = 2131298212;
        public static final int torvanix_tips_area = 2131298213;
    }

    public static final class color
    {
        public static final int mintegral_feeds_blank = 2131099905;
        public static final int mintegral_feeds_blue_normal = 2131099906;
        public static final int mintegral_feeds_blue_pressed = 2131099907;
        public static final int mintegral_feeds_gray = 2131099908;
        public static final int mintegral_feeds_playerview_bg = 2131099909;
        public static final int mintegral_feeds_white = 2131099910;
        public static final int mintegral_interstitial_black = 2131099911;
        public static final int mintegral_interstitial_white = 2131099912;
        public static final int mintegral_nativex_cta_txt_nor = 2131099913;
        public static final int mintegral_nativex_cta_txt_pre = 2131099914;
        public static final int mintegral_nativex_land_cta_bg_nor = 2131099915;
        public static final int mintegral_nativex_por_cta_bg_nor = 2131099916;
        public static final int mintegral_nativex_por_cta_bg_pre = 2131099917;
        public static final int mintegral_nativex_sound_bg = 2131099918;
        public static final int mintegral_reward_black = 2131099919;
        public static final int mintegral_reward_cta_bg = 2131099920;
        public static final int mintegral_reward_desc_textcolor = 2131099921;
        public static final int mintegral_reward_endcard_hor_bg = 2131099922;
        public static final int mintegral_reward_endcard_land_bg = 2131099923;
        public static final int mintegral_reward_endcard_line_bg = 2131099924;
        public static final int mintegral_reward_endcard_vast_bg = 2131099925;
        public static final int mintegral_reward_kiloo_background = 2131099926;
        public static final int mintegral_reward_minicard_bg = 2131099927;
        public static final int mintegral_reward_six_black_transparent = 2131099928;
        public static final int mintegral_reward_title_textcolor = 2131099929;
        public static final int mintegral_reward_white = 2131099930;
        public static final int mintegral_video_common_alertview_bg = 2131099931;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2131099932;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2131099933;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2131099934;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2131099935;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2131099936;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2131099937;
        public static final int mintegral_video_common_alertview_content_textcolor = 2131099938;
        public static final int mintegral_video_common_alertview_title_textcolor = 2131099939;
    }

    public static final class dimen
    {
        public static final int mintegral_video_common_alertview_bg_padding = 2131165435;
        public static final int mintegral_video_common_alertview_button_height = 2131165436;
        public static final int mintegral_video_common_alertview_button_margintop = 2131165437;
        public static final int mintegral_video_common_alertview_button_radius = 2131165438;
        public static final int mintegral_video_common_alertview_button_textsize = 2131165439;
        public static final int mintegral_video_common_alertview_button_width = 2131165440;
        public static final int mintegral_video_common_alertview_content_margintop = 2131165441;
        public static final int mintegral_video_common_alertview_content_size = 2131165442;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131165443;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131165444;
        public static final int mintegral_video_common_alertview_title_size = 2131165445;
    }

    public static final class anim
    {
        public static final int mintegral_reward_activity_open = 2130771994;
        public static final int mintegral_reward_activity_stay = 2130771995;
    }

}
