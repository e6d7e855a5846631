package com.dorlador.share;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_primary = 0x7f06004a;
        public static final int color_primary_dark = 0x7f06004b;

        private color() {
        }
    }

    public static final class drawable {
        public static final int c_circle = 0x7f080097;
        public static final int c_kaixin = 0x7f080098;
        public static final int c_qq = 0x7f080099;
        public static final int c_sina = 0x7f08009a;
        public static final int c_weixin = 0x7f08009b;
        public static final int c_zone = 0x7f08009c;
        public static final int circle_share = 0x7f08009f;
        public static final int copy_link_pop = 0x7f0800b8;
        public static final int q_share = 0x7f0801c2;
        public static final int q_sina = 0x7f0801c3;
        public static final int qzone_share = 0x7f0801c6;
        public static final int retry_btn_default = 0x7f0801d0;
        public static final int retry_btn_press = 0x7f0801d1;
        public static final int retry_btn_selector = 0x7f0801d2;
        public static final int share_menu_icon_copy_link = 0x7f08020a;
        public static final int share_menu_icon_pengyouquan = 0x7f08020b;
        public static final int share_menu_icon_pengyouquan_disable = 0x7f08020c;
        public static final int share_menu_icon_qq = 0x7f08020d;
        public static final int share_menu_icon_qq_disable = 0x7f08020e;
        public static final int share_menu_icon_qqozne = 0x7f08020f;
        public static final int share_menu_icon_qqozne_disable = 0x7f080210;
        public static final int share_menu_icon_wechat = 0x7f080211;
        public static final int share_menu_icon_wechat_disable = 0x7f080212;
        public static final int share_menu_icon_weibo = 0x7f080213;
        public static final int ssdk_auth_title_back = 0x7f080221;
        public static final int ssdk_back_arr = 0x7f080222;
        public static final int ssdk_logo = 0x7f08022f;
        public static final int ssdk_oks_classic_accountkit = 0x7f080231;
        public static final int ssdk_oks_classic_alipay = 0x7f080232;
        public static final int ssdk_oks_classic_alipaymoments = 0x7f080233;
        public static final int ssdk_oks_classic_bluetooth = 0x7f080234;
        public static final int ssdk_oks_classic_check_checked = 0x7f080235;
        public static final int ssdk_oks_classic_check_default = 0x7f080236;
        public static final int ssdk_oks_classic_cmcc = 0x7f080237;
        public static final int ssdk_oks_classic_dingding = 0x7f080238;
        public static final int ssdk_oks_classic_douban = 0x7f080239;
        public static final int ssdk_oks_classic_douyin = 0x7f08023a;
        public static final int ssdk_oks_classic_dropbox = 0x7f08023b;
        public static final int ssdk_oks_classic_email = 0x7f08023c;
        public static final int ssdk_oks_classic_evernote = 0x7f08023d;
        public static final int ssdk_oks_classic_facebook = 0x7f08023e;
        public static final int ssdk_oks_classic_facebookmessenger = 0x7f08023f;
        public static final int ssdk_oks_classic_flickr = 0x7f080240;
        public static final int ssdk_oks_classic_foursquare = 0x7f080241;
        public static final int ssdk_oks_classic_googleplus = 0x7f080242;
        public static final int ssdk_oks_classic_honoraccount = 0x7f080243;
        public static final int ssdk_oks_classic_hwaccount = 0x7f080244;
        public static final int ssdk_oks_classic_instagram = 0x7f080245;
        public static final int ssdk_oks_classic_instapaper = 0x7f080246;
        public static final int ssdk_oks_classic_kaixin = 0x7f080247;
        public static final int ssdk_oks_classic_kakaostory = 0x7f080248;
        public static final int ssdk_oks_classic_kakaotalk = 0x7f080249;
        public static final int ssdk_oks_classic_kuaishou = 0x7f08024a;
        public static final int ssdk_oks_classic_laiwang = 0x7f08024b;
        public static final int ssdk_oks_classic_laiwangmoments = 0x7f08024c;
        public static final int ssdk_oks_classic_lark = 0x7f08024d;
        public static final int ssdk_oks_classic_line = 0x7f08024e;
        public static final int ssdk_oks_classic_linkedin = 0x7f08024f;
        public static final int ssdk_oks_classic_littleredbook = 0x7f080250;
        public static final int ssdk_oks_classic_meipai = 0x7f080251;
        public static final int ssdk_oks_classic_mingdao = 0x7f080252;
        public static final int ssdk_oks_classic_oasis = 0x7f080253;
        public static final int ssdk_oks_classic_pinterest = 0x7f080254;
        public static final int ssdk_oks_classic_platform_cell_back = 0x7f080255;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f080256;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f080257;
        public static final int ssdk_oks_classic_pocket = 0x7f080258;
        public static final int ssdk_oks_classic_progressbar = 0x7f080259;
        public static final int ssdk_oks_classic_qq = 0x7f08025a;
        public static final int ssdk_oks_classic_qzone = 0x7f08025b;
        public static final int ssdk_oks_classic_reddit = 0x7f08025c;
        public static final int ssdk_oks_classic_renren = 0x7f08025d;
        public static final int ssdk_oks_classic_shortmessage = 0x7f08025e;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f08025f;
        public static final int ssdk_oks_classic_snapchat = 0x7f080260;
        public static final int ssdk_oks_classic_taptap = 0x7f080261;
        public static final int ssdk_oks_classic_telecom = 0x7f080262;
        public static final int ssdk_oks_classic_telegram = 0x7f080263;
        public static final int ssdk_oks_classic_tencentweibo = 0x7f080264;
        public static final int ssdk_oks_classic_threads = 0x7f080265;
        public static final int ssdk_oks_classic_tiktok = 0x7f080266;
        public static final int ssdk_oks_classic_tumblr = 0x7f080267;
        public static final int ssdk_oks_classic_twitter = 0x7f080268;
        public static final int ssdk_oks_classic_vkontakte = 0x7f080269;
        public static final int ssdk_oks_classic_watermelonvideo = 0x7f08026a;
        public static final int ssdk_oks_classic_wechat = 0x7f08026b;
        public static final int ssdk_oks_classic_wechatfavorite = 0x7f08026c;
        public static final int ssdk_oks_classic_wechatmoments = 0x7f08026d;
        public static final int ssdk_oks_classic_wework = 0x7f08026e;
        public static final int ssdk_oks_classic_whatsapp = 0x7f08026f;
        public static final int ssdk_oks_classic_whatsappbusiness = 0x7f080270;
        public static final int ssdk_oks_classic_xmaccount = 0x7f080271;
        public static final int ssdk_oks_classic_yinxiang = 0x7f080272;
        public static final int ssdk_oks_classic_yixin = 0x7f080273;
        public static final int ssdk_oks_classic_yixinmoments = 0x7f080274;
        public static final int ssdk_oks_classic_youdao = 0x7f080275;
        public static final int ssdk_oks_classic_youtube = 0x7f080276;
        public static final int ssdk_oks_ptr_ptr = 0x7f080277;
        public static final int ssdk_title_div = 0x7f080278;
        public static final int weibosdk_common_shadow_top = 0x7f0802fe;
        public static final int weibosdk_empty_failed = 0x7f0802ff;
        public static final int weixin_share = 0x7f080300;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_pop_cancel = 0x7f0a00c8;
        public static final int icon_copy_link = 0x7f0a01e4;
        public static final int icon_pengyouquan = 0x7f0a01e7;
        public static final int icon_qq = 0x7f0a01e8;
        public static final int icon_qqzone = 0x7f0a01e9;
        public static final int icon_wechat = 0x7f0a01ea;
        public static final int icon_weibo = 0x7f0a01eb;
        public static final int img_commom_share_default = 0x7f0a0205;
        public static final int lay_ele_circle = 0x7f0a023f;
        public static final int lay_ele_default = 0x7f0a0240;
        public static final int lay_ele_q_zone = 0x7f0a0241;
        public static final int lay_ele_qq = 0x7f0a0242;
        public static final int lay_ele_sina = 0x7f0a0243;
        public static final int lay_ele_weixin = 0x7f0a0244;
        public static final int layout_bg_share = 0x7f0a0249;
        public static final int popview = 0x7f0a0348;
        public static final int qqzone = 0x7f0a0387;
        public static final int rl_copy_link = 0x7f0a03a8;
        public static final int rl_pengyouquan = 0x7f0a03ae;
        public static final int rl_qq = 0x7f0a03b0;
        public static final int rl_qqzone = 0x7f0a03b1;
        public static final int rl_wechat = 0x7f0a03b5;
        public static final int rl_weibo = 0x7f0a03b6;
        public static final int share_circle = 0x7f0a0438;
        public static final int share_layout = 0x7f0a043c;
        public static final int share_qq = 0x7f0a043d;
        public static final int share_sina = 0x7f0a043f;
        public static final int share_weixin = 0x7f0a0442;
        public static final int share_zone = 0x7f0a0443;
        public static final int tv_copy_link = 0x7f0a04ed;
        public static final int tv_pengyouquan = 0x7f0a04fd;
        public static final int tv_qq = 0x7f0a0501;
        public static final int tv_wechat = 0x7f0a050c;
        public static final int tv_weibo = 0x7f0a050d;
        public static final int txt_common_share_default = 0x7f0a050e;

        private id() {
        }
    }

    public static final class layout {
        public static final int default_share_view = 0x7f0d007d;
        public static final int pop_view = 0x7f0d0103;
        public static final int shareapp = 0x7f0d013d;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f12007a;
        public static final int ssdk_alipay = 0x7f120198;
        public static final int ssdk_alipay_client_inavailable = 0x7f120199;
        public static final int ssdk_alipaymoments = 0x7f12019a;
        public static final int ssdk_bluetooth = 0x7f12019b;
        public static final int ssdk_douban = 0x7f1201af;
        public static final int ssdk_dropbox = 0x7f1201b1;
        public static final int ssdk_email = 0x7f1201b2;
        public static final int ssdk_evernote = 0x7f1201b3;
        public static final int ssdk_facebook = 0x7f1201b4;
        public static final int ssdk_facebookmessenger = 0x7f1201b5;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f1201b6;
        public static final int ssdk_flickr = 0x7f1201b7;
        public static final int ssdk_foursquare = 0x7f1201b8;
        public static final int ssdk_google_plus_client_inavailable = 0x7f1201bb;
        public static final int ssdk_googleplus = 0x7f1201bc;
        public static final int ssdk_instagram = 0x7f1201bf;
        public static final int ssdk_instagram_client_inavailable = 0x7f1201c0;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f1201c1;
        public static final int ssdk_instapager_login_html = 0x7f1201c2;
        public static final int ssdk_instapaper = 0x7f1201c3;
        public static final int ssdk_instapaper_email = 0x7f1201c4;
        public static final int ssdk_instapaper_login = 0x7f1201c5;
        public static final int ssdk_instapaper_logining = 0x7f1201c6;
        public static final int ssdk_instapaper_pwd = 0x7f1201c7;
        public static final int ssdk_kaixin = 0x7f1201c8;
        public static final int ssdk_kakaostory = 0x7f1201c9;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f1201ca;
        public static final int ssdk_kakaotalk = 0x7f1201cb;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f1201cc;
        public static final int ssdk_laiwang = 0x7f1201ce;
        public static final int ssdk_laiwang_client_inavailable = 0x7f1201cf;
        public static final int ssdk_laiwangmoments = 0x7f1201d0;
        public static final int ssdk_line = 0x7f1201d2;
        public static final int ssdk_line_client_inavailable = 0x7f1201d3;
        public static final int ssdk_linkedin = 0x7f1201d4;
        public static final int ssdk_mingdao = 0x7f1201d7;
        public static final int ssdk_mingdao_share_content = 0x7f1201d8;
        public static final int ssdk_neteasemicroblog = 0x7f1201d9;
        public static final int ssdk_oks_cancel = 0x7f1201db;
        public static final int ssdk_oks_confirm = 0x7f1201dc;
        public static final int ssdk_oks_contacts = 0x7f1201dd;
        public static final int ssdk_oks_multi_share = 0x7f1201de;
        public static final int ssdk_oks_pull_to_refresh = 0x7f1201df;
        public static final int ssdk_oks_refreshing = 0x7f1201e0;
        public static final int ssdk_oks_release_to_refresh = 0x7f1201e1;
        public static final int ssdk_oks_share = 0x7f1201e2;
        public static final int ssdk_oks_share_canceled = 0x7f1201e3;
        public static final int ssdk_oks_share_completed = 0x7f1201e4;
        public static final int ssdk_oks_share_failed = 0x7f1201e5;
        public static final int ssdk_oks_sharing = 0x7f1201e6;
        public static final int ssdk_pinterest = 0x7f1201e7;
        public static final int ssdk_pinterest_client_inavailable = 0x7f1201e8;
        public static final int ssdk_plurk = 0x7f1201e9;
        public static final int ssdk_pocket = 0x7f1201ea;
        public static final int ssdk_qq = 0x7f1201eb;
        public static final int ssdk_qq_client_inavailable = 0x7f1201ec;
        public static final int ssdk_qzone = 0x7f1201ed;
        public static final int ssdk_renren = 0x7f1201ef;
        public static final int ssdk_share_to_facebook = 0x7f1201f0;
        public static final int ssdk_share_to_googleplus = 0x7f1201f1;
        public static final int ssdk_share_to_mingdao = 0x7f1201f2;
        public static final int ssdk_share_to_qq = 0x7f1201f3;
        public static final int ssdk_share_to_qzone = 0x7f1201f4;
        public static final int ssdk_share_to_qzone_default = 0x7f1201f5;
        public static final int ssdk_shortmessage = 0x7f1201f7;
        public static final int ssdk_sinaweibo = 0x7f1201fd;
        public static final int ssdk_sohumicroblog = 0x7f12022c;
        public static final int ssdk_sohusuishenkan = 0x7f12022d;
        public static final int ssdk_tencentweibo = 0x7f120233;
        public static final int ssdk_tumblr = 0x7f120236;
        public static final int ssdk_twitter = 0x7f120237;
        public static final int ssdk_use_login_button = 0x7f120238;
        public static final int ssdk_vkontakte = 0x7f120239;
        public static final int ssdk_website = 0x7f12023b;
        public static final int ssdk_wechat = 0x7f12023c;
        public static final int ssdk_wechat_client_inavailable = 0x7f12023d;
        public static final int ssdk_wechatfavorite = 0x7f12023e;
        public static final int ssdk_wechatmoments = 0x7f12023f;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f120240;
        public static final int ssdk_weibo_upload_content = 0x7f120241;
        public static final int ssdk_whatsapp = 0x7f120243;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f120244;
        public static final int ssdk_yixin = 0x7f120248;
        public static final int ssdk_yixin_client_inavailable = 0x7f120249;
        public static final int ssdk_yixinmoments = 0x7f12024a;
        public static final int ssdk_youdao = 0x7f12024b;
        public static final int str_my_no_qq = 0x7f120285;
        public static final int str_my_no_weixin = 0x7f120286;

        private string() {
        }
    }

    public static final class style {
        public static final int share_ele_layout = 0x7f130266;
        public static final int share_icon = 0x7f130267;
        public static final int share_text = 0x7f130268;

        private style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 0x7f150003;

        private xml() {
        }
    }
}
