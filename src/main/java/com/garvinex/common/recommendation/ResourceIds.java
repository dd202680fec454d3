/*
 * Holds integer constants, named after string resources, that code in this package passes where a
 * resource id is expected. For example, the adapter passes one of them to TextView.setText(int)
 * for the download button. Each value is a fixed literal rather than one looked up at runtime. A
 * constant is therefore correct only while it equals the id given to the resource of the same
 * name. If that resource is renumbered, the constant can point to a different string or to none.
 */
package com.garvinex.common.recommendation;

/**
 * Final, and it declares only static constants, so no instance is needed to read a value.
 */
public final class ResourceIds {

    public static final int action_settings = 2131558401;

    public static final int app_icon_tip = 2131558403;
    public static final int app_name = 2131558404;

    public static final int app_upgrade_download_fail = 2131558405;
    public static final int app_upgrade_download_sucess = 2131558406;
    public static final int hello_world = 2131558453;
    public static final int httpError = 2131558454;
    /**
     * Label for the row button when the app's package is not installed.
     */
    public static final int lib_recommendation_download = 2131558455;
    /**
     * Label for the row button when the app's package is installed and a click launches it.
     */
    public static final int lib_recommendation_open = 2131558456;

    public static final int press_again_exit = 2131558465;

    /**
     * The six pull_to_refresh values are consecutive, from 2131558466 to 2131558471; the bottom
     * labels come before the top labels.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131558466;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558467;
    public static final int pull_to_refresh_from_bottom_release_label = 2131558468;
    public static final int pull_to_refresh_pull_label = 2131558469;
    public static final int pull_to_refresh_refreshing_label = 2131558470;
    public static final int pull_to_refresh_release_label = 2131558471;

    public static final int web_view_back = 2131558499;

    /**
     * The drarivo_sdk_download entries run in consecutive values up to the downloaded_installed
     * entry; a new entry placed inside that run would need every following value shifted.
     */
    public static final int drarivo_sdk_download_authority = 2131558500;
    /**
     * Each entry here is one greater than the entry before it, so a value can be checked against
     * its neighbours.
     */
    public static final int drarivo_sdk_download_button_cancel_download = 2131558501;
    public static final int drarivo_sdk_download_button_queue_for_wifi = 2131558502;
    public static final int drarivo_sdk_download_button_start_now = 2131558503;
    public static final int drarivo_sdk_download_cancel_running_download = 2131558504;
    public static final int drarivo_sdk_download_delete_download = 2131558505;
    public static final int drarivo_sdk_download_deselect_all = 2131558506;
    public static final int drarivo_sdk_download_dialog_cannot_resume = 2131558507;
    public static final int drarivo_sdk_download_dialog_failed_body = 2131558508;
    public static final int drarivo_sdk_download_dialog_file_already_exists = 2131558509;
    public static final int drarivo_sdk_download_dialog_file_missing_body = 2131558510;
    public static final int drarivo_sdk_download_dialog_insufficient_space_on_cache = 2131558511;
    public static final int drarivo_sdk_download_dialog_insufficient_space_on_external = 2131558512;
    public static final int drarivo_sdk_download_dialog_media_not_found = 2131558513;
    public static final int drarivo_sdk_download_dialog_paused_body = 2131558514;
    public static final int drarivo_sdk_download_dialog_queued_body = 2131558515;
    public static final int drarivo_sdk_download_dialog_running_body = 2131558516;
    public static final int drarivo_sdk_download_dialog_title_not_available = 2131558517;
    public static final int drarivo_sdk_download_dialog_title_queued_body = 2131558518;
    public static final int drarivo_sdk_download_download_no_application_title = 2131558519;
    public static final int drarivo_sdk_download_download_unknown_title = 2131558520;
    public static final int drarivo_sdk_download_error = 2131558521;
    public static final int drarivo_sdk_download_ing = 2131558522;
    public static final int drarivo_sdk_download_keep_queued_download = 2131558523;
    public static final int drarivo_sdk_download_menu_sort_by_date = 2131558524;
    public static final int drarivo_sdk_download_menu_sort_by_size = 2131558525;
    public static final int drarivo_sdk_download_missing_title = 2131558526;
    public static final int drarivo_sdk_download_no_downloads = 2131558527;
    public static final int drarivo_sdk_download_notification_cancel = 2131558528;
    public static final int drarivo_sdk_download_notification_download_complete = 2131558529;


    /**
     * The blank lines above do not break the run: this value follows 2131558529 directly.
     */
    public static final int drarivo_sdk_download_notification_download_failed = 2131558530;
    public static final int drarivo_sdk_download_notification_filename_extras = 2131558531;
    public static final int drarivo_sdk_download_notification_filename_separator = 2131558532;
    public static final int drarivo_sdk_download_notification_need_wifi_for_size = 2131558533;
    public static final int drarivo_sdk_download_notification_pause = 2131558534;
    public static final int drarivo_sdk_download_pause_download = 2131558535;
    public static final int drarivo_sdk_download_paused = 2131558536;
    public static final int drarivo_sdk_download_pending = 2131558537;
    public static final int drarivo_sdk_download_permdesc_accessAllDownloads = 2131558538;
    public static final int drarivo_sdk_download_permdesc_downloadCacheNonPurgeable = 2131558539;
    public static final int drarivo_sdk_download_permdesc_downloadCompletedIntent = 2131558540;
    public static final int drarivo_sdk_download_permdesc_downloadManager = 2131558541;
    public static final int drarivo_sdk_download_permdesc_downloadManagerAdvanced = 2131558542;
    public static final int drarivo_sdk_download_permission_access = 2131558543;
    public static final int drarivo_sdk_download_permission_access_advanced = 2131558544;
    public static final int drarivo_sdk_download_permission_access_all = 2131558545;
    public static final int drarivo_sdk_download_permission_send_download_completed_intents = 2131558546;
    public static final int drarivo_sdk_download_permission_without_notification = 2131558547;
    public static final int drarivo_sdk_download_permlab_accessAllDownloads = 2131558548;
    public static final int drarivo_sdk_download_permlab_downloadCacheNonPurgeable = 2131558549;
    public static final int drarivo_sdk_download_permlab_downloadCompletedIntent = 2131558550;
    public static final int drarivo_sdk_download_permlab_downloadManager = 2131558551;
    public static final int drarivo_sdk_download_permlab_downloadManagerAdvanced = 2131558552;
    public static final int drarivo_sdk_download_progress_percent = 2131558553;
    public static final int drarivo_sdk_download_queued = 2131558554;
    public static final int drarivo_sdk_download_remove_download = 2131558555;
    public static final int drarivo_sdk_download_resume_download = 2131558556;
    public static final int drarivo_sdk_download_retry_download = 2131558557;
    public static final int drarivo_sdk_download_running = 2131558558;
    public static final int drarivo_sdk_download_success = 2131558559;
    public static final int drarivo_sdk_download_title = 2131558560;
    public static final int drarivo_sdk_download_wifi_recommended_body = 2131558561;
    public static final int drarivo_sdk_download_wifi_recommended_title = 2131558562;
    public static final int drarivo_sdk_download_wifi_required_body = 2131558563;
    public static final int drarivo_sdk_download_wifi_required_title = 2131558564;
    /**
     * The run goes on through the downloaded entries, whose names drop the download_ infix, and
     * ends with the installed entry at 2131558567.
     */
    public static final int drarivo_sdk_downloaded_already = 2131558565;
    public static final int drarivo_sdk_downloaded_begin = 2131558566;
    /**
     * The last constant in the class; any resource added after it needs its value checked against
     * the resource table.
     */
    public static final int drarivo_sdk_downloaded_installed = 2131558567;


}
