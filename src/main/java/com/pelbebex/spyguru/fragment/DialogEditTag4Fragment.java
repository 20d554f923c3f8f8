/*
 * Shows a dialog with six seek bars that set the device's ring, notification, music, alarm, system
 * and voice-call volumes as they move, and saves the result as a named profile. onCreateView takes
 * a snapshot of the live volumes. onResume then binds the views, sizes each bar to its stream,
 * attaches the listeners and applies the saved values of the profile whose string matches
 * ProcessingMusicFragment.mTitle. onProgressChanged writes each bar change straight to
 * AudioManager, OK stores the live volumes under that profile's SharedPref keys, and Cancel writes
 * the snapshot back. widgetLoadBoolean applies the unsuffixed saved keys without any dialog.
 */
package com.pelbebex.spyguru.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.ear.SharedPref;

/**
 * One instance is both the click listener and the seek-bar listener, so OK, Cancel and all six
 * bars are routed through onClick and onProgressChanged by view id. The profile being edited comes
 * from the static ProcessingMusicFragment.mTitle, which is read at each resume and at each OK tap.
 */
public class DialogEditTag4Fragment extends DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private boolean outsize = false;
    private View view;
    private SeekBar sbRing, sbNotification, sbMusic, sbAlarm, sbSystem, sbVoiceCall;
    private TextView txtOke, txtCancel, txtTitle;
    /**
     * Used as "the stream's top index" rather than as a real level. setProgress clamps to the
     * bar's max, so for a music stream whose max is 15, setProgress(100) leaves the bar at 15, and
     * the listener writes 15.
     */
    private static final int MAX_VOLUME = 100;
    /**
     * Volumes and ringer mode captured by getVolume at creation time, used only by Cancel.
     */
    int SYSTEM, RING, MUSIC, ALARM, VOICE_CALL, NOTIFICATION, RINGER_MODE;
    private int permissionModifyAudio;
    /**
     * Assigned in onCreateView. Every instance method that reads or writes volumes depends on it,
     * so they only work once the view has been created.
     */
    private AudioManager audioManager;
    private MediaPlayer mp;
    private Ringtone ringtone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field so that initView can look up its children later, in
        // onResume.
        view = inflater.inflate(R.layout.dialog_edit_tab4, container, false);
        // requestFeature has to come before the window receives its content. DialogFragment sets
        // that content after onCreateView returns, so this is a point at which the call still
        // takes effect.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        permissionModifyAudio = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.MODIFY_AUDIO_SETTINGS);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Taken once per view creation, before initSeekBarsLayout forces the normal ringer and
        // before any profile is loaded. Cancel therefore restores the state from before the dialog
        // opened, even after several pause/resume cycles.
        getVolume();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView must run first, because event, colorSeekBars and initSeekBarsLayout all
        // dereference the fields it assigns.
        initView();
        colorSeekBars();
        // Maximums are set here, before the profile branches below call setProgress. A SeekBar
        // clamps progress to its max, so each bar works in the stream's own index range.
        // setMax reports the bar's progress to a listener, so the bars are filled in before
        // event() attaches the listeners and showing the current volumes writes none of them.
        initSeekBarsLayout();
        // From here on, every programmatic progress change also writes the stream volume
        // through onProgressChanged.
        event();
        // Any exception in a profile branch is swallowed. The branches after it are skipped, and
        // the bars keep whatever they already show. A null mTitle ends up here as well.
        try {
            //MUSIC
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.music))) {
                int Ring = SharedPref.loadInt("STREAM_RING");
                int Notification = SharedPref.loadInt("STREAM_NOTIFICATION");
                int Music = SharedPref.loadInt("STREAM_MUSIC");
                int Alarm = SharedPref.loadInt("STREAM_ALARM");
                int System = SharedPref.loadInt("STREAM_SYSTEM");
                int voiceCall = SharedPref.loadInt("STREAM_VOICE_CALL");
                // If this profile was never saved, loadConfig does nothing and the bars stay at
                // the live volumes.
                loadConfig(Ring, Notification, Music, Alarm, System, voiceCall, "IS_CONFIG_SAVED");
                // This runs after the load and the listener is attached, so the music stream goes
                // to its maximum whatever was saved. For example, a saved value of 5 with a max of
                // 15 ends at 15.
                sbMusic.setProgress(MAX_VOLUME);

            }
            //CUSTOM
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.custom))) {
                int Ring = SharedPref.loadInt("STREAM_RING_CUSTOM");
                int Notification = SharedPref.loadInt("STREAM_NOTIFICATION_CUSTOM");
                int Music = SharedPref.loadInt("STREAM_MUSIC_CUSTOM");
                int Alarm = SharedPref.loadInt("STREAM_ALARM_CUSTOM");
                int System = SharedPref.loadInt("STREAM_SYSTEM_CUSTOM");
                int voiceCall = SharedPref.loadInt("STREAM_VOICE_CALL_CUSTOM");
                loadConfig(Ring, Notification, Music, Alarm, System, voiceCall, "IS_CONFIG_SAVED_CUSTOM");
            }
            //OUTSIDE
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.outside))) {
                int Ring = SharedPref.loadInt("STREAM_RING_OUT_SIDE");
                int Notification = SharedPref.loadInt("STREAM_NOTIFICATION_OUT_SIDE");
                int Music = SharedPref.loadInt("STREAM_MUSIC_OUT_SIDE");
                int Alarm = SharedPref.loadInt("STREAM_ALARM_OUT_SIDE");
                int System = SharedPref.loadInt("STREAM_SYSTEM_OUT_SIDE");
                int voiceCall = SharedPref.loadInt("STREAM_VOICE_CALL_OUT_SIDE");
                loadConfig(Ring, Notification, Music, Alarm, System, voiceCall, "IS_CONFIG_SAVED_OUT_SIDE");
                // Both overrides go through the listener, so the notification and voice-call
                // streams end at their maximums, replacing the values just loaded for them.
                sbNotification.setProgress(MAX_VOLUME);
                sbVoiceCall.setProgress(MAX_VOLUME);
            }
            //SLEEP
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.sleep))) {
                // The four streams given 0 here are silenced when the sleep profile has been
                // saved. Only alarm and voice call are read from keys, and the two setProgress
                // calls below then raise both to their maximums.
                int Ring = 0;
                int Notification = 0;
                int Music = 0;
                int Alarm = SharedPref.loadInt("STREAM_ALARM_SLEEP");
                int System = 0;
                int voiceCall = SharedPref.loadInt("STREAM_VOICE_CALL_SLEEP");
                loadConfig(Ring, Notification, Music, Alarm, System, voiceCall, "IS_CONFIG_SAVED_SLEEP");
                sbAlarm.setProgress(MAX_VOLUME);
                sbVoiceCall.setProgress(MAX_VOLUME);
            }
            //DIALOGBOX
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.dialogbox))) {
                int Ring = SharedPref.loadInt("STREAM_RING_DIALOG_BOX");
                int Notification = SharedPref.loadInt("STREAM_NOTIFICATION_DIALOG_BOX");
                int Music = SharedPref.loadInt("STREAM_MUSIC_DIALOG_BOX");
                int Alarm = SharedPref.loadInt("STREAM_ALARM_DIALOG_BOX");
                int System = SharedPref.loadInt("STREAM_SYSTEM_DIALOG_BOX");
                int voiceCall = SharedPref.loadInt("STREAM_VOICE_CALL_DIALOG_BOX");
                loadConfig(Ring, Notification, Music, Alarm, System, voiceCall, "IS_CONFIG_SAVED_DIALOG_BOX");
                // Progress 0 passes through onProgressChanged, so the notification stream is
                // actually set to 0, not just the bar.
                sbNotification.setProgress(0);
                sbVoiceCall.setProgress(MAX_VOLUME);
            }
            //SILENT
            if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.silent))) {
                // The silent profile loads nothing. The bars still show the volumes that
                // initSeekBarsLayout read, but the user cannot drag them.
                sbRing.setEnabled(false);
                sbNotification.setEnabled(false);
                sbSystem.setEnabled(false);
                sbMusic.setEnabled(false);
                sbAlarm.setEnabled(false);
                sbVoiceCall.setEnabled(false);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // initView makes a new player on every resume.
        mp.release();
    }

    private void event() {
        txtOke.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        sbMusic.setOnSeekBarChangeListener(this);
        sbSystem.setOnSeekBarChangeListener(this);
        sbNotification.setOnSeekBarChangeListener(this);
        sbRing.setOnSeekBarChangeListener(this);
        sbAlarm.setOnSeekBarChangeListener(this);
        sbVoiceCall.setOnSeekBarChangeListener(this);
    }

    /**
     * Runs on every resume. It looks up the same views again and creates a fresh MediaPlayer,
     * which onPause releases. The title shown is the static mTitle, not the "title" argument that
     * newInstance stores.
     */
    private void initView() {
        txtOke = view.findViewById(R.id.txtOkeDialog);
        txtCancel = view.findViewById(R.id.txtCancleDialog);
        txtTitle = view.findViewById(R.id.txtTitle);
        sbMusic = view.findViewById(R.id.sbMusic);
        sbSystem = view.findViewById(R.id.sbSystem);
        sbNotification = view.findViewById(R.id.sbInformation);
        sbRing = view.findViewById(R.id.sbRing);
        sbAlarm = view.findViewById(R.id.sbAlarm);
        sbVoiceCall = view.findViewById(R.id.sbVoiceCall);
        txtTitle.setText(ProcessingMusicFragment.mTitle);
        mp = new MediaPlayer();

    }

    /**
     * Reads the live stream volumes and ringer mode into the snapshot fields, overwriting any
     * earlier snapshot.
     */
    public void getVolume() {
        MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        RING = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        NOTIFICATION = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        ALARM = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        SYSTEM = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        VOICE_CALL = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        RINGER_MODE = audioManager.getRingerMode();

    }

    /**
     * SRC_ATOP keeps the shape and alpha of each progress drawable and replaces only its colour,
     * so all six bars take the same tint.
     */
    private void colorSeekBars() {
        sbMusic.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
        sbSystem.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
        sbNotification.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
        sbRing.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
        sbAlarm.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
        sbVoiceCall.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The title goes into the arguments bundle under "title". The arguments are kept when the
     * framework recreates the fragment.
     */
    public static DialogEditTag4Fragment newInstance(String title) {
        DialogEditTag4Fragment frag = new DialogEditTag4Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v) {
        // An exception on either button is swallowed before dismiss is reached, so the dialog
        // stays open.
        try {
            switch (v.getId()) {
                case R.id.txtCancleDialog:
                    // Flag 0 writes the volume without showing the system volume panel or playing
                    // a sound. The direct writes bypass the bars and undo every change that
                    // onProgressChanged made.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, RING, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, NOTIFICATION, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MUSIC, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, ALARM, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, SYSTEM, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, VOICE_CALL, 0);
                    // The ringer mode that initSeekBarsLayout set to normal goes back last, as in
                    // widgetLoadBoolean.
                    audioManager.setRingerMode(RINGER_MODE);
                    dismiss();
                    break;
                // This is an else-if chain. If mTitle matches no profile, nothing is saved, but
                // the dialog is still dismissed.
                case R.id.txtOkeDialog:
                    //MUSIC
                    if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.music))) {
                        // The music profile uses the unsuffixed keys, which are the same keys
                        // widgetLoadBoolean reads.
                        saveConfig(getResources().getString(R.string.music), "STREAM_RING", "STREAM_NOTIFICATION", "STREAM_MUSIC", "STREAM_ALARM", "STREAM_SYSTEM", "STREAM_VOICE_CALL", "PHONE_STATE", "IS_CONFIG_SAVED");

                    }
                    //CUSTOM
                    else if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.custom))) {
                        saveConfig(getResources().getString(R.string.custom), "STREAM_RING_CUSTOM", "STREAM_NOTIFICATION_CUSTOM", "STREAM_MUSIC_CUSTOM", "STREAM_ALARM_CUSTOM", "STREAM_SYSTEM_CUSTOM", "STREAM_VOICE_CALL_CUSTOM", "PHONE_STATE_CUSTOM", "IS_CONFIG_SAVED_CUSTOM");

                    }
                    //OUTSIDE
                    else if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.outside))) {
                        saveConfig(getResources().getString(R.string.outside), "STREAM_RING_OUT_SIDE", "STREAM_NOTIFICATION_OUT_SIDE", "STREAM_MUSIC_OUT_SIDE", "STREAM_ALARM_OUT_SIDE", "STREAM_SYSTEM_OUT_SIDE", "STREAM_VOICE_CALL_OUT_SIDE", "PHONE_STATE_OUT_SIDE", "IS_CONFIG_SAVED_OUT_SIDE");

                    }
                    //SLEEP
                    else if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.sleep))) {
                        // All six streams are saved, but onResume reads back only the alarm and
                        // voice-call sleep keys.
                        saveConfig(getResources().getString(R.string.sleep), "STREAM_RING_SLEEP", "STREAM_NOTIFICATION_SLEEP", "STREAM_MUSIC_SLEEP", "STREAM_ALARM_SLEEP", "STREAM_SYSTEM_SLEEP", "STREAM_VOICE_CALL_SLEEP", "PHONE_STATE_SLEEP", "IS_CONFIG_SAVED_SLEEP");

                    }
                    //DIALOGBOX
                    else if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.dialogbox))) {
                        saveConfig(getResources().getString(R.string.dialogbox), "STREAM_RING_DIALOG_BOX", "STREAM_NOTIFICATION_DIALOG_BOX", "STREAM_MUSIC_DIALOG_BOX", "STREAM_ALARM_DIALOG_BOX", "STREAM_SYSTEM_DIALOG_BOX", "STREAM_VOICE_CALL_DIALOG_BOX", "PHONE_STATE_DIALOG_BOX", "IS_CONFIG_SAVED_DIALOG_BOX");

                    }
                    //SILENT
                    else if (ProcessingMusicFragment.mTitle.equals(getResources().getString(R.string.silent))) {
                        // onResume has no load branch for the silent profile, so nothing in this
                        // class reads these _SILENT keys.
                        saveConfig(getResources().getString(R.string.silent), "STREAM_RING_SILENT", "STREAM_NOTIFICATION_SILENT", "STREAM_MUSIC_SILENT", "STREAM_ALARM_SILENT", "STREAM_SYSTEM_SILENT", "STREAM_VOICE_CALL_SILENT", "PHONE_STATE_SILENT", "IS_CONFIG_SAVED_SILENT");
                    }

                    dismiss();
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * fromUser is ignored, so a user drag and a setProgress call from code both write the stream
     * at once. If setStreamVolume throws, the exception is swallowed, and the bar shows the new
     * position while the stream keeps its old volume.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (seekBar.getId() == sbRing.getId()) {
                outsize = true;
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
            } else if (seekBar.getId() == sbNotification.getId()) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
            } else if (seekBar.getId() == sbMusic.getId()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            } else if (seekBar.getId() == sbAlarm.getId()) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
            } else if (seekBar.getId() == sbSystem.getId()) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
            } else if (seekBar.getId() == sbVoiceCall.getId()) {
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Nothing is needed at the start or end of a drag, because every progress step has already
     * been written in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Any exception stops at the bar where it occurred. Bars after that one keep their layout max
     * and progress, and a toast is shown instead.
     */
    private void initSeekBarsLayout() {

        try {
            // Forced before any volume is read. The change outlives the dialog: Cancel restores
            // RINGER_MODE, but OK keeps the normal mode and saveConfig stores it as PHONE_STATE.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

            //sbRing
            sbRing.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
            // Example: a ring stream with a max of 7 and a current volume of 5 gives a bar ranging
            // 0 to 7 and sitting at 5.
            sbRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));

            //sbNotification
            sbNotification.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
            sbNotification.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

            //sbMusic
            sbMusic.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            sbMusic.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            //sbAlarm
            sbAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
            sbAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

            sbSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
            sbSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

            sbVoiceCall.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
            sbVoiceCall.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));


        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please Turn off silent mode", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters share names with the snapshot fields and shadow them. Inside this method the
     * capitalised names are the loaded values, not the values Cancel restores.
     */
    private void loadConfig(int RING, int NOTIFICATION, int MUSIC, int ALARM, int SYSTEM, int VOICE_CALL, String IS_CONFIG_SAVED) {
        try {
            // Each profile passes its own saved flag, so only a profile that was itself saved
            // loads its keys.
            if (SharedPref.loadBoolean(IS_CONFIG_SAVED)) {
                // The streams are written first. The setProgress calls below then clamp each value
                // to its bar's max and, through the listener, write it to the stream again.
                audioManager.setStreamVolume(AudioManager.STREAM_RING, RING, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, NOTIFICATION, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MUSIC, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, ALARM, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, SYSTEM, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, VOICE_CALL, 0);
                // The bars are made draggable whatever their earlier state, so a loaded profile
                // can always be edited.
                enableAllSeekBars();
                sbRing.setProgress(RING);
                sbNotification.setProgress(NOTIFICATION);
                sbMusic.setProgress(MUSIC);
                sbAlarm.setProgress(ALARM);
                sbSystem.setProgress(SYSTEM);
                sbVoiceCall.setProgress(VOICE_CALL);

            }
        } catch (Exception e) {
            // Streams written before the failure keep their new volume, while the remaining
            // streams and bars stay unchanged.
            Toast.makeText(getActivity(), "Please Turn off silent mode", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableAllSeekBars() {
        sbRing.setEnabled(true);
        sbNotification.setEnabled(true);
        sbMusic.setEnabled(true);
        sbAlarm.setEnabled(true);
        sbSystem.setEnabled(true);
        sbVoiceCall.setEnabled(true);
    }

    /**
     * Reads the live AudioManager volumes rather than the bar positions. The two normally agree,
     * because the listener writes every change. The profile's name is used as a key, and the music
     * string is stored as its value.
     */
    private void saveConfig(String input, String RING, String NOTIFICATION, String MUSIC, String ALARM, String SYSTEM, String VOICE_CALL, String PHONE_STATE, String IS_CONFIG_SAVED) {
        SharedPref.saveString(input, getResources().getString(R.string.music));
        SharedPref.saveInt(RING, audioManager.getStreamVolume(AudioManager.STREAM_RING));
        SharedPref.saveInt(NOTIFICATION, audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        SharedPref.saveInt(MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        SharedPref.saveInt(ALARM, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        SharedPref.saveInt(SYSTEM, audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        SharedPref.saveInt(VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // Only widgetLoadBoolean reads a PHONE_STATE key back. loadConfig restores volumes but
        // never the ringer mode.
        SharedPref.saveInt(PHONE_STATE, audioManager.getRingerMode());
        // The saved flag is written after all the values, and both loadConfig and
        // widgetLoadBoolean check it before they read any of those keys.
        SharedPref.saveBoolean(IS_CONFIG_SAVED, true);

    }


    /**
     * Static entry point that needs only a Context. It applies the unsuffixed keys, the ones the
     * music profile saves, and nothing runs unless the music profile has been saved. There is no
     * try/catch, so AudioManager exceptions reach the caller.
     */
    public static void widgetLoadBoolean(Context context) {

        // When the music profile has never been saved, the method returns without touching any
        // audio setting.
        if (SharedPref.loadBoolean("IS_CONFIG_SAVED")) {
            int phoneState = SharedPref.loadInt("PHONE_STATE");
            int RING = SharedPref.loadInt("STREAM_RING");
            int NOTIFICATION = SharedPref.loadInt("STREAM_NOTIFICATION");
            int MUSIC = SharedPref.loadInt("STREAM_MUSIC");
            int ALARM = SharedPref.loadInt("STREAM_ALARM");
            int SYSTEM = SharedPref.loadInt("STREAM_SYSTEM");
            int VOICE_CALL = SharedPref.loadInt("STREAM_VOICE_CALL");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, RING, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, NOTIFICATION, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MUSIC, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, ALARM, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, SYSTEM, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, VOICE_CALL, 0);
            // The ringer mode is applied after the six volumes, so the saved mode is the one left
            // in effect.
            audioManager.setRingerMode(phoneState);

        }
    }

}
