package sk.valvalin.mobile.android.slovris;

public final class R {
    public static final class array {
        public static int language=0x7f030000;
        public static int languageCode=0x7f030001;
        public static int pref_filter_countries=0x7f030002;
        public static int pref_filter_waterways=0x7f030003;
        public static int pref_map_markers_entries=0x7f030004;
        public static int pref_sync_frequency_titles=0x7f030005;
        public static int pref_sync_frequency_titles_legacy=0x7f030006;
        public static int pref_sync_frequency_values=0x7f030007;
        public static int pref_sync_frequency_values_legacy=0x7f030008;

        private array() {
        }
    }

    public static final class attr {
        public static int actionBarInsetStart=0x7f040001;
        public static int actionBarOverlayTopOffset=0x7f040003;
        public static int contentTopClearance=0x7f040068;
        public static int emptyText=0x7f040085;
        public static int foreground=0x7f040094;
        public static int internalPadding=0x7f0400a4;
        public static int isFloatingWindow=0x7f0400a5;
        public static int photoItemForeground=0x7f0400ce;
        public static int popupItemBackground=0x7f0400cf;
        public static int shadowDrawable=0x7f0400e4;
        public static int shadowVisible=0x7f0400e5;
        public static int spinnerBarInsetStart=0x7f0400ed;

        private attr() {
        }
    }

    public static final class color {
        public static int all_track_color=0x7f06001b;
        public static int body_text_1=0x7f060022;
        public static int body_text_1_inverse=0x7f060023;
        public static int body_text_2=0x7f060024;
        public static int body_text_2_inverse=0x7f060025;
        public static int body_text_3=0x7f060026;
        public static int body_text_disabled=0x7f060027;
        public static int butter_bar_light=0x7f06002e;
        public static int graph_primary_color=0x7f060046;
        public static int graph_wl_color=0x7f060047;
        public static int home_pane_header=0x7f06004a;
        public static int navdrawer_background=0x7f060057;
        public static int navdrawer_icon_tint=0x7f060058;
        public static int navdrawer_icon_tint_selected=0x7f060059;
        public static int navdrawer_text_color=0x7f06005a;
        public static int navdrawer_text_color_selected=0x7f06005b;
        public static int refresh_progress_1=0x7f060066;
        public static int refresh_progress_2=0x7f060067;
        public static int refresh_progress_3=0x7f060068;
        public static int refresh_progress_4=0x7f060069;
        public static int theme_accent_1=0x7f060076;
        public static int theme_accent_1_light=0x7f060077;
        public static int theme_accent_2=0x7f060078;
        public static int theme_primary=0x7f060079;
        public static int theme_primary_dark=0x7f06007a;
        public static int theme_primary_green=0x7f06007b;
        public static int theme_primary_light=0x7f06007c;
        public static int theme_primary_red=0x7f06007d;
        public static int theme_primary_yellow=0x7f06007e;
        public static int tooltip_background=0x7f06007f;
        public static int translucent_actionbar_background=0x7f060082;

        private color() {
        }
    }

    public static final class dimen {
        public static int action_bar_auto_hide_min_y=0x7f070051;
        public static int action_bar_auto_hide_sensivity=0x7f070052;
        public static int action_button_min_width=0x7f070053;
        public static int activity_horizontal_margin=0x7f070054;
        public static int activity_vertical_margin=0x7f070055;
        public static int butter_bar_height=0x7f070056;
        public static int content_padding_normal=0x7f07005e;
        public static int detail_breadcrumb_height=0x7f07005f;
        public static int details_floating_height=0x7f070060;
        public static int details_floating_width=0x7f070061;
        public static int domain_label_font_size=0x7f070064;
        public static int domain_tick_label_font_size=0x7f070065;
        public static int element_spacing_normal=0x7f070066;
        public static int filter_spinner_width=0x7f070067;
        public static int filterbar_height=0x7f070068;
        public static int icon_legend_size=0x7f070070;
        public static int indeterminate_progress_size=0x7f070071;
        public static int keyline_1=0x7f070072;
        public static int keyline_1_minus_8dp=0x7f070073;
        public static int keyline_2=0x7f070074;
        public static int keyline_2_minus_16dp=0x7f070075;
        public static int keyline_2_session_detail=0x7f070076;
        public static int legend_text_font_size=0x7f070077;
        public static int list_legend_size=0x7f070078;
        public static int map_multipane_right_padding=0x7f070079;
        public static int meteo_icon_size=0x7f07007a;
        public static int multipane_half_padding=0x7f07007b;
        public static int multipane_padding=0x7f07007c;
        public static int navdrawer_chosen_account_height=0x7f07007d;
        public static int navdrawer_width=0x7f07007e;
        public static int pie_segment_label_font_size=0x7f07008e;
        public static int range_label_font_size=0x7f07008f;
        public static int range_tick_label_font_size=0x7f070090;
        public static int session_details_floating_height=0x7f070091;
        public static int session_details_floating_width=0x7f070092;
        public static int sliding_pane_width=0x7f070093;
        public static int text_size_diff_large_small=0x7f070094;
        public static int text_size_large=0x7f070095;
        public static int text_size_medium=0x7f070096;
        public static int text_size_small=0x7f070097;
        public static int text_size_xlarge=0x7f070098;
        public static int text_size_xsmall=0x7f070099;
        public static int title_font_size=0x7f07009a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int action_search=0x7f08004f;
        public static int actionbar_background=0x7f080050;
        public static int arrow=0x7f080051;
        public static int bonuspack_bubble=0x7f080052;
        public static int bonuspack_bubble_black=0x7f080053;
        public static int bottom_shadow=0x7f080054;
        public static int btn_moreinfo=0x7f080059;
        public static int card_bg=0x7f08005e;
        public static int circle_green=0x7f080060;
        public static int circle_red=0x7f080061;
        public static int circle_yellow=0x7f080062;
        public static int decreasing_bad=0x7f080076;
        public static int decreasing_ok=0x7f080077;
        public static int drawer_shadow=0x7f080078;
        public static int du_logo_welcome=0x7f080079;
        public static int edit_text=0x7f08007a;
        public static int empty_icon=0x7f08007b;
        public static int eu_logo_welcome=0x7f08007c;
        public static int filter_button_background=0x7f08007d;
        public static int header_shadow=0x7f080080;
        public static int ic_action_map=0x7f080081;
        public static int ic_action_next_item=0x7f080082;
        public static int ic_action_overflow=0x7f080083;
        public static int ic_action_search=0x7f080084;
        public static int ic_drawer=0x7f08008b;
        public static int ic_drawer_fairway=0x7f08008c;
        public static int ic_drawer_gauges=0x7f08008d;
        public static int ic_drawer_icem=0x7f08008e;
        public static int ic_drawer_map=0x7f08008f;
        public static int ic_drawer_meteo=0x7f080090;
        public static int ic_drawer_policy=0x7f080091;
        public static int ic_drawer_regime=0x7f080092;
        public static int ic_drawer_settings=0x7f080093;
        public static int ic_drawer_werm=0x7f080094;
        public static int ic_gauge_notification=0x7f080095;
        public static int ic_launcher=0x7f080096;
        public static int ic_meteo_notification=0x7f08009b;
        public static int ic_pane_close=0x7f08009c;
        public static int ic_up=0x7f08009d;
        public static int kios_logo_welcome=0x7f08009e;
        public static int layout_divider=0x7f08009f;
        public static int marker_cluster=0x7f0800a0;
        public static int marker_ftm=0x7f0800a3;
        public static int marker_gauge=0x7f0800a4;
        public static int marker_icem=0x7f0800a5;
        public static int marker_werm=0x7f0800a6;
        public static int meteo_123=0x7f0800a7;
        public static int meteo_125=0x7f0800a8;
        public static int meteo_126=0x7f0800a9;
        public static int meteo_127=0x7f0800aa;
        public static int meteo_130=0x7f0800ab;
        public static int meteo_137=0x7f0800ac;
        public static int meteo_138=0x7f0800ad;
        public static int meteo_139=0x7f0800ae;
        public static int meteo_143=0x7f0800af;
        public static int meteo_144=0x7f0800b0;
        public static int meteo_error=0x7f0800b1;
        public static int moreinfo_arrow=0x7f0800b2;
        public static int moreinfo_arrow_pressed=0x7f0800b3;
        public static int raising_bad=0x7f0800c9;
        public static int raising_ok=0x7f0800ca;
        public static int slovris_icon=0x7f0800ce;
        public static int slovris_logo=0x7f0800cf;
        public static int slovris_logo_welcome=0x7f0800d0;
        public static int stagnant=0x7f0800d1;
        public static int stagnant_bad=0x7f0800d2;
        public static int textfield_activated=0x7f0800d4;
        public static int textfield_default=0x7f0800d5;
        public static int textfield_focused=0x7f0800d6;
        public static int transparent_background_pattern=0x7f0800d9;

        private drawable() {
        }
    }

    public static final class id {
        public static int breadcrumbs=0x7f090045;
        public static int butter_bar=0x7f09004b;
        public static int butter_bar_button=0x7f09004c;
        public static int butter_bar_text=0x7f09004d;
        public static int chamberLeftIcon=0x7f090050;
        public static int chamberLeftNextButton=0x7f090051;
        public static int chamberRightIcon=0x7f090052;
        public static int chamberRightNextButton=0x7f090053;
        public static int close_button=0x7f090057;
        public static int container=0x7f090059;
        public static int country_list=0x7f09005c;
        public static int drawer_layout=0x7f090065;
        public static int empty=0x7f090068;
        public static int eventLevel=0x7f09006a;
        public static int eventName=0x7f09006b;
        public static int filter_action_button=0x7f09006e;
        public static int fragment_container_detail=0x7f090070;
        public static int fragment_container_map=0x7f090071;
        public static int gauge_icon_view=0x7f090073;
        public static int gauge_name_container=0x7f090074;
        public static int gauge_name_view=0x7f090075;
        public static int gauge_rkm=0x7f090076;
        public static int gauge_water_level=0x7f090077;
        public static int gauges_fragment=0x7f090078;
        public static int icemThumbnailIcon=0x7f09007d;
        public static int icon=0x7f09007e;
        public static int identification=0x7f090081;
        public static int languageDescTextView=0x7f090086;
        public static int languageLayout=0x7f090087;
        public static int languageTitleTextView=0x7f090088;
        public static int legendContainer=0x7f090089;
        public static int listContainer=0x7f09008d;
        public static int listUpdatedContainer=0x7f09008f;
        public static int list_container=0x7f090090;
        public static int list_fragment=0x7f090091;
        public static int location=0x7f090093;
        public static int main_content=0x7f090094;
        public static int mapView=0x7f090095;
        public static int map_detail_popup=0x7f090096;
        public static int map_detail_spacer=0x7f090097;
        public static int menu_filter=0x7f090098;
        public static int menu_map=0x7f090099;
        public static int meteoThumbnailIcon=0x7f09009b;
        public static int middle_content=0x7f09009d;
        public static int mySimpleXYPlot=0x7f09009f;
        public static int navdrawer=0x7f0900a0;
        public static int navdrawer_items_list=0x7f0900a1;
        public static int progressContainer=0x7f0900ac;
        public static int regime_fragment=0x7f0900b3;
        public static int regionName=0x7f0900b4;
        public static int root_container=0x7f0900b8;
        public static int scroll_view=0x7f0900bd;
        public static int subject=0x7f0900d4;
        public static int subtitle=0x7f0900d7;
        public static int swipe_refresh_layout=0x7f0900d8;
        public static int syncAppDataCheckBox=0x7f0900d9;
        public static int syncAppDataDescTextView=0x7f0900da;
        public static int syncAppDataLayout=0x7f0900db;
        public static int syncAppDataTitleTextView=0x7f0900dc;
        public static int syncFreqDescTextView=0x7f0900dd;
        public static int syncFreqLayout=0x7f0900de;
        public static int syncFreqTitleTextView=0x7f0900df;
        public static int syncHeaderTextView=0x7f0900e0;
        public static int systemSyncSettingsLayout=0x7f0900e1;
        public static int systemSyncSettingsTextView=0x7f0900e2;
        public static int title=0x7f0900f7;
        public static int tooltip_description=0x7f0900fa;
        public static int tooltip_subdescription=0x7f0900fb;
        public static int tooltip_title=0x7f0900fc;
        public static int txt_river_km_from=0x7f0900ff;
        public static int txt_river_km_to=0x7f090100;
        public static int updateTime=0x7f090104;
        public static int value=0x7f090106;
        public static int waterways_spinner=0x7f09010c;
        public static int webView=0x7f09010d;
        public static int ww1Icon=0x7f090111;
        public static int ww2Icon=0x7f090112;

        private id() {
        }
    }

    public static final class integer {
        public static int filter_spinner_weight=0x7f0a0004;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_gauge_list=0x7f0c001c;
        public static int activity_icem=0x7f0c001d;
        public static int activity_map=0x7f0c001e;
        public static int activity_meteo=0x7f0c001f;
        public static int activity_noticies=0x7f0c0020;
        public static int activity_policy=0x7f0c0021;
        public static int activity_regime=0x7f0c0022;
        public static int activity_settings=0x7f0c0023;
        public static int activity_singlepane_empty=0x7f0c0024;
        public static int activity_welcome=0x7f0c0025;
        public static int activity_werm=0x7f0c0026;
        public static int filter_button=0x7f0c0029;
        public static int fragment_filter_dialog=0x7f0c002a;
        public static int fragment_gauge_detail=0x7f0c002b;
        public static int fragment_icem_detail=0x7f0c002c;
        public static int fragment_list=0x7f0c002d;
        public static int fragment_map=0x7f0c002e;
        public static int fragment_meteo_detail=0x7f0c002f;
        public static int fragment_noticies_detail=0x7f0c0030;
        public static int fragment_regime=0x7f0c0031;
        public static int fragment_werm_detail=0x7f0c0032;
        public static int include_butter_bar=0x7f0c0035;
        public static int list_item_gauge=0x7f0c0036;
        public static int list_item_gauge_header=0x7f0c0037;
        public static int list_item_icem=0x7f0c0038;
        public static int list_item_meteo=0x7f0c0039;
        public static int list_item_noticies=0x7f0c003a;
        public static int list_item_value=0x7f0c003b;
        public static int list_item_werm=0x7f0c003c;
        public static int navdrawer=0x7f0c003d;
        public static int navdrawer_content=0x7f0c003e;
        public static int navdrawer_for_ab_overlay=0x7f0c003f;
        public static int navdrawer_item=0x7f0c0040;
        public static int navdrawer_separator=0x7f0c0041;
        public static int toolbar_actionbar=0x7f0c004d;
        public static int toolbar_actionbar_with_headerbar=0x7f0c004e;
        public static int toolbar_actionbar_with_translucent_background=0x7f0c004f;
        public static int tooltip=0x7f0c0050;

        private layout() {
        }
    }

    public static final class menu {
        public static int detail_to_map=0x7f0d0000;
        public static int list_filter=0x7f0d0001;
        public static int map_menu=0x7f0d0002;

        private menu() {
        }
    }

    public static final class string {
        public static int NAVDRAWER_ITEM_TESTER=0x7f0f0000;
        public static int app_name=0x7f0f001f;
        public static int cancel_button=0x7f0f0034;
        public static int chamberLeft=0x7f0f0035;
        public static int chamberLeftRkm=0x7f0f0036;
        public static int chamberRight=0x7f0f0037;
        public static int chamberRightRkm=0x7f0f0038;
        public static int chambersTitle=0x7f0f0039;
        public static int close=0x7f0f003a;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f0f003b;
        public static int country=0x7f0f004f;
        public static int default_notification_channel_id=0x7f0f0051;
        public static int default_notification_channel_name=0x7f0f0052;
        public static int default_web_client_id=0x7f0f0053;
        public static int description_refresh=0x7f0f0054;
        public static int disclaimerTitle=0x7f0f0055;
        public static int downloading_map_asset=0x7f0f0056;
        public static int drawer_close=0x7f0f0057;
        public static int drawer_open=0x7f0f0058;
        public static int emptyGaugeList=0x7f0f0059;
        public static int emptyIcemList=0x7f0f005a;
        public static int emptyMeteoList=0x7f0f005b;
        public static int emptyNoticiesList=0x7f0f005c;
        public static int emptyWeatherReportList=0x7f0f005d;
        public static int error=0x7f0f005e;
        public static int fcm_server_url=0x7f0f0060;
        public static int filter_button=0x7f0f0062;
        public static int firebase_database_url=0x7f0f0063;
        public static int fromDate=0x7f0f0070;
        public static int fromTime=0x7f0f0071;
        public static int gauge_detail_applicability_from_subtitle=0x7f0f0072;
        public static int gauge_detail_applicability_from_title=0x7f0f0073;
        public static int gauge_detail_applicability_to_subtitle=0x7f0f0074;
        public static int gauge_detail_applicability_to_title=0x7f0f0075;
        public static int gauge_detail_current_value_subtitle=0x7f0f0076;
        public static int gauge_detail_current_value_title=0x7f0f0077;
        public static int gauge_detail_difference_subtitle=0x7f0f0078;
        public static int gauge_detail_difference_title=0x7f0f0079;
        public static int gauge_detail_forecast_subtitle=0x7f0f007a;
        public static int gauge_detail_forecast_title=0x7f0f007b;
        public static int gauge_detail_geo_ref_subtitle=0x7f0f007c;
        public static int gauge_detail_geo_ref_title=0x7f0f007d;
        public static int gauge_detail_hdc_subtitle=0x7f0f007e;
        public static int gauge_detail_hdc_title=0x7f0f007f;
        public static int gauge_detail_ldc_subtitle=0x7f0f0080;
        public static int gauge_detail_ldc_title=0x7f0f0081;
        public static int gauge_detail_river_km_subtitle=0x7f0f0082;
        public static int gauge_detail_river_km_title=0x7f0f0083;
        public static int gauge_detail_zero_point_subtitle=0x7f0f0084;
        public static int gauge_detail_zero_point_title=0x7f0f0085;
        public static int gauge_header_name=0x7f0f0086;
        public static int gauge_header_value=0x7f0f0087;
        public static int gcm_defaultSenderId=0x7f0f0088;
        public static int google_api_key=0x7f0f0089;
        public static int google_app_id=0x7f0f008a;
        public static int google_crash_reporting_api_key=0x7f0f008b;
        public static int google_storage_bucket=0x7f0f008c;
        public static int icemTitle=0x7f0f008e;
        public static int interval=0x7f0f008f;
        public static int legendDescription=0x7f0f0091;
        public static int legendGreen=0x7f0f0092;
        public static int legendRed=0x7f0f0093;
        public static int legendTitle=0x7f0f0094;
        public static int legendYellow=0x7f0f0095;
        public static int loading=0x7f0f0096;
        public static int map_download_failed=0x7f0f0097;
        public static int map_filter_dialog_title=0x7f0f0098;
        public static int measured=0x7f0f009e;
        public static int meteoEvent_123=0x7f0f009f;
        public static int meteoEvent_125=0x7f0f00a0;
        public static int meteoEvent_126=0x7f0f00a1;
        public static int meteoEvent_127=0x7f0f00a2;
        public static int meteoEvent_130=0x7f0f00a3;
        public static int meteoEvent_137=0x7f0f00a4;
        public static int meteoEvent_138=0x7f0f00a5;
        public static int meteoEvent_139=0x7f0f00a6;
        public static int meteoEvent_143=0x7f0f00a7;
        public static int meteoEvent_144=0x7f0f00a8;
        public static int meteoEvent_error=0x7f0f00a9;
        public static int meteoLevel=0x7f0f00aa;
        public static int meteoWarning=0x7f0f00ab;
        public static int navdrawer_item_gauges=0x7f0f00ad;
        public static int navdrawer_item_icem=0x7f0f00ae;
        public static int navdrawer_item_map=0x7f0f00af;
        public static int navdrawer_item_meteo=0x7f0f00b0;
        public static int navdrawer_item_noticies=0x7f0f00b1;
        public static int navdrawer_item_policy=0x7f0f00b2;
        public static int navdrawer_item_regime=0x7f0f00b3;
        public static int navdrawer_item_settings=0x7f0f00b4;
        public static int navdrawer_item_werm=0x7f0f00b5;
        public static int noticeToSkipper=0x7f0f00b6;
        public static int nts_filter_dialog_title=0x7f0f00b9;
        public static int phenomena=0x7f0f00bb;
        public static int precipitation=0x7f0f00bc;
        public static int pref_header_data_sync=0x7f0f00bd;
        public static int pref_header_general=0x7f0f00be;
        public static int pref_header_notifications=0x7f0f00bf;
        public static int pref_language_description=0x7f0f00c0;
        public static int pref_language_title=0x7f0f00c1;
        public static int pref_ringtone_silent=0x7f0f00c2;
        public static int pref_sync_auto_description=0x7f0f00c3;
        public static int pref_sync_auto_title=0x7f0f00c4;
        public static int pref_title_new_message_notifications=0x7f0f00c5;
        public static int pref_title_ringtone=0x7f0f00c6;
        public static int pref_title_sync_frequency=0x7f0f00c7;
        public static int pref_title_system_sync_settings=0x7f0f00c8;
        public static int pref_title_vibrate=0x7f0f00c9;
        public static int project_id=0x7f0f00ca;
        public static int reset_button=0x7f0f00cc;
        public static int river_km_from=0x7f0f00cd;
        public static int river_km_to=0x7f0f00ce;
        public static int showAttachment=0x7f0f00d6;
        public static int slovris_api_root=0x7f0f00d7;
        public static int snowfall=0x7f0f00d9;
        public static int temperature=0x7f0f00ee;
        public static int title_activity_policy=0x7f0f00f1;
        public static int title_activity_settings=0x7f0f00f2;
        public static int title_gauges=0x7f0f00f3;
        public static int title_icem=0x7f0f00f4;
        public static int title_map=0x7f0f00f5;
        public static int title_meteo=0x7f0f00f6;
        public static int title_noticies=0x7f0f00f7;
        public static int title_regime=0x7f0f00f8;
        public static int title_werm=0x7f0f00f9;
        public static int toDate=0x7f0f00fa;
        public static int toTime=0x7f0f00fb;
        public static int updated=0x7f0f00fe;
        public static int validFrom=0x7f0f00ff;
        public static int validTo=0x7f0f0100;
        public static int visibility=0x7f0f0101;
        public static int waterLevel=0x7f0f0102;
        public static int waterway=0x7f0f0103;
        public static int waterwayTitle=0x7f0f0104;
        public static int weatherReport=0x7f0f0105;
        public static int wind=0x7f0f0106;
        public static int ww1Rkm=0x7f0f0107;
        public static int ww1Strech=0x7f0f0108;
        public static int ww2Rkm=0x7f0f0109;
        public static int ww2Strech=0x7f0f010a;

        private string() {
        }
    }

    public static final class style {
        public static int ActionBar=0x7f100000;
        public static int ActionBar_Base=0x7f100001;
        public static int ActionBar_TitleText=0x7f100002;
        public static int ActionButton_Overflow=0x7f100003;
        public static int EmptyText=0x7f1000a6;
        public static int FrameworkRoot_ActionBar=0x7f1000a7;
        public static int FrameworkRoot_ActionBar_TabBar=0x7f1000a8;
        public static int FrameworkRoot_ActionBar_TitleText=0x7f1000a9;
        public static int FrameworkRoot_EditText=0x7f1000aa;
        public static int FrameworkRoot_TextAppearance_Widget_PopupMenu_Large=0x7f1000ab;
        public static int FrameworkRoot_Theme=0x7f1000ac;
        public static int FrameworkRoot_Widget=0x7f1000ad;
        public static int FrameworkRoot_Widget_ActionButton_Overflow=0x7f1000ae;
        public static int FrameworkRoot_Widget_ListView_DropDown=0x7f1000af;
        public static int FrameworkRoot_Widget_PopupMenu=0x7f1000b0;
        public static int FrameworkRoot_Widget_Spinner=0x7f1000b1;
        public static int HeaderBar=0x7f1000b2;
        public static int TabIndicator=0x7f1000d2;
        public static int TextAppearance_LargePopupMenu=0x7f100108;
        public static int TextBody=0x7f10010c;
        public static int TextHeader=0x7f10010d;
        public static int TextHeaderSub=0x7f10010e;
        public static int Theme=0x7f10010f;
        public static int Theme_Slovris=0x7f100126;
        public static int Theme_Slovris_Base=0x7f100127;
        public static int Theme_Slovris_Details=0x7f100128;
        public static int Theme_Slovris_Details_Base=0x7f100129;
        public static int Theme_Slovris_Map=0x7f10012a;
        public static int Theme_Slovris_Welcome=0x7f10012b;
        public static int Theme_Slovris_Widget=0x7f10012c;
        public static int Theme_Slovris_WithElevatedHeader=0x7f10012d;
        public static int TranslucentActionBar=0x7f100137;
        public static int TransparentActionBar=0x7f100138;
        public static int Widget_Slovris_EditText=0x7f100184;
        public static int Widget_Slovris_HeaderBar_Spinner=0x7f100185;
        public static int Widget_Slovris_HeaderBar_Spinner_Base=0x7f100186;
        public static int Widget_Slovris_ListView_DropDown=0x7f100187;
        public static int Widget_Slovris_PopupMenu=0x7f100188;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] BaseTheme={0x7f040001, 0x7f040003, 0x7f0400ce, 0x7f0400cf, 0x7f0400ed};
        public static int[] CollectionView={0x7f040068, 0x7f0400a4};
        public static int[] DrawShadowFrameLayout={0x7f0400e4, 0x7f0400e5};
        public static int[] MultiSwipeRefreshLayout={0x7f040094};
        public static int[] ThemeSlovRIS={0x7f0400a5};
        public static int BaseTheme_actionBarInsetStart=0;
        public static int BaseTheme_actionBarOverlayTopOffset=1;
        public static int BaseTheme_photoItemForeground=2;
        public static int BaseTheme_popupItemBackground=3;
        public static int BaseTheme_spinnerBarInsetStart=4;
        public static int CollectionView_contentTopClearance=0;
        public static int CollectionView_internalPadding=1;
        public static int DrawShadowFrameLayout_shadowDrawable=0;
        public static int DrawShadowFrameLayout_shadowVisible=1;
        public static int MultiSwipeRefreshLayout_foreground=0;
        public static int ThemeSlovRIS_isFloatingWindow=0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int authenticator=0x7f120000;
        public static int file_paths=0x7f120001;
        public static int pref_data_sync=0x7f120003;
        public static int pref_general=0x7f120004;
        public static int pref_notification=0x7f120005;
        public static int syncadapter=0x7f120006;

        private xml() {
        }
    }

    private R() {
    }
}
