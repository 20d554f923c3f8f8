/*
 * Lets the user switch a music-volume control on and off and drag either of two linked controls, a
 * SeekBar and a ProtractorView, to set the STREAM_MUSIC volume. onCreateView inflates the layout,
 * then initView reads the stream's range and current level into both controls, seekBar wires their
 * listeners, and event hooks the toggle image. An interstitial ad is also loaded here. The two
 * controls share the max field: the SeekBar works in volume steps from 0 to max, the protractor in
 * degrees, converted with the whole-number step 180 / max. onClick flips checkOn, which enables
 * both controls and jumps the volume to max.
 */
package com.pelbebex.spyguru.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.util.ProtractorView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class VoiceFragment extends Fragment implements View.OnClickListener {
    private SeekBar sbFragmentVoice;
    private View view;
    private TextView txtOnOff;
    private ImageView imgOn, imgVolume;
    private ProtractorView sbEditVolume;
    private int currentVolume,max;
    private boolean checkOn = false;
    private AudioManager audioManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_voice, container, false);
        // initView must run first, because seekBar and event use the views and the max value it
        // sets.
        initView();
        seekBar();

        event();
        MobileAds.initialize(getContext(), getResources().getString(R.string.adm_app_id));
        // The ad is created only after the views are wired, so onClick relies on onCreateView
        // having finished before any tap.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.adm_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading again after each close keeps a fresh ad ready for the next switch-on.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        return view;
    }

    private void event() {
        imgOn.setOnClickListener(this);
    }

    private void seekBar() {
        sbFragmentVoice.getThumb()
                .setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_IN);
        sbFragmentVoice.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_IN);
        sbFragmentVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps a volume step to degrees. With max 15 the step is 180 / 15 = 12, so
                // progress 10 gives 120 degrees; with max 25 the whole-number step is 7, and full
                // volume reaches only 175 degrees.
                sbEditVolume.setAngle(180 / max * progress);
                // This also runs for setProgress calls made from code, such as switching on, so
                // those change the real volume too; flag 0 shows no system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("#sss", seekBar.getMax() + " " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbEditVolume.setOnProtractorViewChangeListener(new ProtractorView.OnProtractorViewChangeListener() {
            @Override
            public void onProgressChanged(ProtractorView protractorView, int progress, boolean fromUser) {
                // Turns degrees back into a volume step using the same whole-number step; with max
                // 15, 130 degrees gives 130 / 12 = 10.
                sbFragmentVoice.setProgress(progress/(180 / max));
            }

            @Override
            public void onStartTrackingTouch(ProtractorView protractorView) {

            }

            @Override
            public void onStopTrackingTouch(ProtractorView protractorView) {

            }
        });
    }

    private void initView() {
        sbFragmentVoice = view.findViewById(R.id.sbTabVoice);
        sbEditVolume = view.findViewById(R.id.sbEditVolum);
        imgOn = view.findViewById(R.id.imgOn);
        imgVolume = view.findViewById(R.id.imgVolum);
        txtOnOff = view.findViewById(R.id.txtOn);
        // Both controls stay disabled until the toggle is switched on.
        sbEditVolume.setEnabled(false);
        sbFragmentVoice.setEnabled(false);
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        sbFragmentVoice.setMax(max);
        sbFragmentVoice.setProgress(currentVolume);
        // Uses the same degree step as the listeners, so both controls start at the current stream
        // level.
        sbEditVolume.setAngle(currentVolume*(180/max));
    }
    InterstitialAd interstitialAd;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgOn:
                if (!checkOn) {
                    imgOn.setImageDrawable(getResources().getDrawable(R.drawable.music_boost_on));
                    imgVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_booster));
                    txtOnOff.setText(getResources().getString(R.string.Off));
                    sbEditVolume.setEnabled(true);
                    sbFragmentVoice.setEnabled(true);
                    // Jumping to max fires the SeekBar listener, which sets the music stream to
                    // its loudest level.
                    sbFragmentVoice.setProgress(max);
                    checkOn = true;
                    // If the ad has not finished loading, nothing is shown this time.
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                } else {
                    // Switching off only disables the controls; the volume reached while on is
                    // left as it is.
                    imgOn.setImageDrawable(getResources().getDrawable(R.drawable.music_boost_off));
                    imgVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_knob));
                    txtOnOff.setText(getResources().getString(R.string.On));
                    sbFragmentVoice.setEnabled(false);
                    sbEditVolume.setEnabled(false);
                    checkOn = false;
                }
                break;
        }
    }
}
