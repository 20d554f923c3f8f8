/*
 * Holds only public static final String constants, with no methods or state. Nearly every value
 * spells the same text as its field name; the exceptions are ACTION_MSG_TO_SERVICE, KEY_RUN,
 * KEY_RUN_POSITION and URL_WEB. The stream, saved-config and phone-state names form a grid. Six
 * stream names, plus IS_CONFIG_SAVED and PHONE_STATE, are each repeated with the suffixes
 * _OUT_SIDE, _CUSTOM, _DIALOG_BOX, _SILENT and _SLEEP.
 */
package com.pelbebex.spyguru.util;

public class Constants {

    /**
     * Its value drops the ACTION_ prefix that the field name has. Code compares the string, not
     * the field name, so renaming the field changes nothing at runtime, while editing the value
     * changes the identifier itself.
     */
    public static final String ACTION_MSG_TO_SERVICE = "MSG_TO_SERVICE";
    public static final String KEY_MSG_TO_SERVICE = "KEY_MSG_TO_SERVICE";
    public static final String KEY_MSG_PLAY = "KEY_MSG_PLAY";
    public static final String KEY_MSG_CLIENT = "KEY_MSG_CLIENT";
    public static final String KEY_MSG_TO_SERVICE_CONTROL = "KEY_MSG_TO_SERVICE_CONTROL";
    public static final String KEY_NEXT = "KEY_NEXT";
    public static final String KEY_BACK = "KEY_BACK";
    public static final String KEY_INTENT_URI = "KEY_INTENT_URI";
    public static final String KEY_ARRAYLIST_SERVICE = "KEY_ARRAYLIST_SERVICE";
    /**
     * The suffixes used here (_OUT_SIDE, _CUSTOM, _DIALOG_BOX, _SILENT, _SLEEP) recur on the
     * stream and phone-state groups below, giving one name per variant in each group.
     */
    public static final String IS_CONFIG_SAVED = "IS_CONFIG_SAVED";
    public static final String IS_CONFIG_SAVED_OUT_SIDE = "IS_CONFIG_SAVED_OUT_SIDE";
    public static final String PLAY_RANDOM = "PLAY_RANDOM";
    public static final String PLAY_ONE_SONG = "PLAY_ONE_SONG";
    public static final String CHECK_POSITION = "CHECK_POSITION";
    public static final String KEY_MSG_TO_SERVICE_CONTROL_URL = "KEY_MSG_TO_SERVICE_CONTROL_URL";
    public static final String KEY_INTENT_URI_MUSIC = "KEY_INTENT_URI_MUSIC";
    public static final String KEY_ID = "KEY_ID";
    public static final String NAME_MUSSIC = "NAME_MUSSIC";
    public static final String IS_CONFIG_SAVED_CUSTOM = "IS_CONFIG_SAVED_CUSTOM";
    public static final String IS_CONFIG_SAVED_DIALOG_BOX = "IS_CONFIG_SAVED_DIALOG_BOX";
    public static final String IS_CONFIG_SAVED_SILENT = "IS_CONFIG_SAVED_SILENT";
    public static final String IS_CONFIG_SAVED_SLEEP = "IS_CONFIG_SAVED_SLEEP";

    /**
     * Base group of six stream names with no suffix. Each later group repeats these six in the
     * same order (VOICE_CALL, SYSTEM, RING, MUSIC, ALARM, NOTIFICATION) with a suffix appended.
     */
    public static final String STREAM_VOICE_CALL = "STREAM_VOICE_CALL";
    public static final String STREAM_SYSTEM = "STREAM_SYSTEM";
    public static final String STREAM_RING = "STREAM_RING";
    public static final String STREAM_MUSIC = "STREAM_MUSIC";
    public static final String STREAM_ALARM = "STREAM_ALARM";
    public static final String STREAM_NOTIFICATION = "STREAM_NOTIFICATION";

    /**
     * The suffix is the only difference from the base group, for example STREAM_RING versus
     * STREAM_RING_OUT_SIDE, so both values stay distinct.
     */
    public static final String STREAM_VOICE_CALL_OUT_SIDE = "STREAM_VOICE_CALL_OUT_SIDE";
    public static final String STREAM_SYSTEM_OUT_SIDE = "STREAM_SYSTEM_OUT_SIDE";
    public static final String STREAM_RING_OUT_SIDE = "STREAM_RING_OUT_SIDE";
    public static final String STREAM_MUSIC_OUT_SIDE= "STREAM_MUSIC_OUT_SIDE";
    public static final String STREAM_ALARM_OUT_SIDE = "STREAM_ALARM_OUT_SIDE";
    public static final String STREAM_NOTIFICATION_OUT_SIDE = "STREAM_NOTIFICATION_OUT_SIDE";

    /**
     * Same six names and order with the _CUSTOM suffix; the _DIALOG_BOX, _SILENT and _SLEEP groups
     * below follow the identical pattern.
     */
    public static final String STREAM_VOICE_CALL_CUSTOM = "STREAM_VOICE_CALL_CUSTOM";
    public static final String STREAM_SYSTEM_CUSTOM = "STREAM_SYSTEM_CUSTOM";
    public static final String STREAM_RING_CUSTOM = "STREAM_RING_CUSTOM";
    public static final String STREAM_MUSIC_CUSTOM = "STREAM_MUSIC_CUSTOM";
    public static final String STREAM_ALARM_CUSTOM = "STREAM_ALARM_CUSTOM";
    public static final String STREAM_NOTIFICATION_CUSTOM = "STREAM_NOTIFICATION_CUSTOM";

    public static final String STREAM_VOICE_CALL_DIALOG_BOX = "STREAM_VOICE_CALL_DIALOG_BOX";
    public static final String STREAM_SYSTEM_DIALOG_BOX = "STREAM_SYSTEM_DIALOG_BOX";
    public static final String STREAM_RING_DIALOG_BOX = "STREAM_RING_DIALOG_BOX";
    public static final String STREAM_MUSIC_DIALOG_BOX= "STREAM_MUSIC_DIALOG_BOX";
    public static final String STREAM_ALARM_DIALOG_BOX = "STREAM_ALARM_DIALOG_BOX";
    public static final String STREAM_NOTIFICATION_DIALOG_BOX = "STREAM_NOTIFICATION_DIALOG_BOX";

    public static final String STREAM_VOICE_CALL_SILENT = "STREAM_VOICE_CALL_SILENT";
    public static final String STREAM_SYSTEM_SILENT = "STREAM_SYSTEM_SILENT";
    public static final String STREAM_RING_SILENT = "STREAM_RING_SILENT";
    public static final String STREAM_MUSIC_SILENT= "STREAM_MUSIC_SILENT";
    public static final String STREAM_ALARM_SILENT = "STREAM_ALARM_SILENT";
    public static final String STREAM_NOTIFICATION_SILENT = "STREAM_NOTIFICATION_SILENT";

    public static final String STREAM_VOICE_CALL_SLEEP = "STREAM_VOICE_CALL_SLEEP";
    public static final String STREAM_SYSTEM_SLEEP = "STREAM_SYSTEM_SLEEP";
    public static final String STREAM_RING_SLEEP = "STREAM_RING_SLEEP";
    public static final String STREAM_MUSIC_SLEEP = "STREAM_MUSIC_SLEEP";
    public static final String STREAM_ALARM_SLEEP = "STREAM_ALARM_SLEEP";
    public static final String STREAM_NOTIFICATION_SLEEP = "STREAM_NOTIFICATION_SLEEP";


    /**
     * The phone-state names list the five suffixed variants first and the unsuffixed PHONE_STATE
     * last, the reverse of the base-first order in the stream groups.
     */
    public static final String PHONE_STATE_OUT_SIDE = "PHONE_STATE_OUT_SIDE";
    public static final String PHONE_STATE_CUSTOM = "PHONE_STATE_CUSTOM";
    public static final String PHONE_STATE_DIALOG_BOX = "PHONE_STATE_DIALOG_BOX";
    public static final String PHONE_STATE_SILENT = "PHONE_STATE_SILENT";
    public static final String PHONE_STATE_SLEEP = "PHONE_STATE_SLEEP";
    public static final String PHONE_STATE = "PHONE_STATE";
    public static final String KEY_CLICK_SERVIER_EXITS = "KEY_CLICK_SERVIER_EXITS";
    public static final String KEY_CLICK_SERVIER_EXITS_URI = "KEY_CLICK_SERVIER_EXITS_URI";
    /**
     * These two values differ from their field names: KEY_RUN holds "RUN" and KEY_RUN_POSITION
     * holds "POSITION". A search for the literal must use the short text.
     */
    public static final String KEY_RUN = "RUN";
    public static final String KEY_RUN_POSITION = "POSITION";
    public static final String KEY_STOP = "KEY_STOP";
    public static final String KEY_SEVICE_TO_CLIENT_ID = "KEY_SEVICE_TO_CLIENT_ID";
    public static final String KEY_POSITION_SEEKBAR = "KEY_POSITION_SEEKBAR";
    public static final String KEY_POSITION_SEEKBAR_SAVE = "KEY_POSITION_SEEKBAR_SAVE";
    public static final String KEY_MSG_NEXT = "KEY_MSG_NEXT";
    public static final String KEY_MSG_SHARE_PREFER_ENCES = "KEY_MSG_SHARE_PREFER_ENCES";
    public static final String KEY_MSG_NEXT_LIST = "KEY_MSG_NEXT_LIST";
    public static final String KEY_MSG_BACK = "KEY_MSG_BACK";
    /**
     * Written final static rather than static final, which Java treats identically. It is the only
     * constant holding a web address instead of a name-like token.
     */
    public final static String URL_WEB = "http://appmaker.example";
    public static final String KEY_STOP_MEDIA = "KEY_STOP_MEDIA";
    public static final String KEY_PLAY = "KEY_PLAY";
    public static final String KEY_PAUSE = "KEY_PAUSE";
    public static final String KEY_POSITION_MAIN = "KEY_POSITION_MAIN";
    public static final String KEY_NOTIFI_CATION = "KEY_NOTIFI_CATION";
}
