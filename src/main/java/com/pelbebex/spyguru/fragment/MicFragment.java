/*
 * Runs an amplifier screen: a seek bar and a ProtractorView dial both set the music-stream volume
 * and mirror each other, five sliders drive the equalizer that eaService keeps in its static
 * equalizer field, and an image switches the amplifier on and off. The on/off state lives under
 * the "active" key of the "Microphone" preferences. The image click writes it, and
 * onSharedPreferenceChanged reacts by starting or stopping eaService, calling initEqualizer and
 * swapping the image. onCreateView must assign every view before initEqualizer runs, because the
 * equalizer code uses the sliders directly. Three toggle buttons report their state in toasts, and
 * an interstitial ad is shown on some switches.
 */
package com.pelbebex.spyguru.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.service.eaService;
import com.pelbebex.spyguru.util.ProtractorView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MicFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    private static final String APP_TAG = "Microphone";
    /**
     * Holds the "Microphone" preferences; onCreateView opens it and registers this fragment, and
     * onDestroy unregisters it.
     */
    SharedPreferences preferences;
    private ImageView imgVolumii;
    private ProtractorView sbEdVolume;
    private AudioManager audioManager;
    private int currentVolume;
    /**
     * Maximum music-stream volume; both volume controls convert between it and the dial's 180
     * degrees with the integer step 180 / max.
     */
    private int max;
    private ToggleButton b1, b2, b3;
    private SeekBar sbNormalMic;
    /**
     * Mirrors the stored "active" flag: onCreateView reads it, onSharedPreferenceChanged updates
     * it, and onDestroy uses it to decide whether to release the equalizer.
     */
    boolean ampliActive = false;

    /**
     * Formats a frequency in millihertz with integer division: 60000 gives "60Hz", 14000000 gives
     * "14kHz", 1500000 gives "1kHz", and anything below 1000 gives an empty string.
     */
    public String milliHzToString(int milliHz) {
        if (milliHz < 1000) return "";
        if (milliHz < 1000000) return "" + (milliHz / 1000) + "Hz";
        return "" + (milliHz / 1000000) + "kHz";
    }

    /**
     * Joins a band's two edges, so {30000, 120000} gives "30Hz-120Hz"; band needs at least two
     * elements.
     */
    public String formatBandLabel(int[] band) {
        return milliHzToString(band[0]) + "-" + milliHzToString(band[1]);
    }

    /**
     * Turns off the shared equalizer, drops its listeners and frees it, then clears the static
     * field so the null checks elsewhere skip it; a second call does nothing.
     */
    public void release() {
        if (eaService.equalizer != null) {
            eaService.equalizer.setEnabled(false);
            eaService.equalizer.setEnableStatusListener(null);
            eaService.equalizer.setControlStatusListener(null);
            eaService.equalizer.release();
            eaService.equalizer = null;
        }
    }

    /**
     * These defaults hold only until initEqualizer reads the hardware range for equalizerApply.
     */
    int min_level = 0; //minimum equalizer level supported by hardware
    int max_level = 100; //maximum equalizer level supported by hardware

    /**
     * Reads the range and levels only when eaService.equalizer exists, but always wires the
     * sliders, which reach the equalizer when they move. Band indexes 0 to 4 are fixed, so this
     * assumes five bands.
     */
    public void initEqualizer() {


        if (eaService.equalizer != null) {
            //init gui
            seekBr60hz.setMax(100);
            seekBr230hz.setMax(100);
            seekBr910hz.setMax(100);
            seekBr3600hz.setMax(100);
            seekBr14khz.setMax(100);


            //init equalizer ranges
            short[] r = eaService.equalizer.getBandLevelRange();
            // Stored so equalizerApply can scale band levels to slider positions.
            min_level = r[0];
            max_level = r[1];

            //init gui with equalizer ranges and possibly new equalizer values, if changed by user
            equalizerApply(0);
        }

        //add handler to handle user rotation of the levels
        seekBr60hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 onto the equalizer's level range, read here because the
                // service may make the equalizer after initEqualizer. With a range of -1500..1500,
                // progress 50 gives -1500 + 3000 * 50 / 100 = 0. Errors from the effect, and a
                // move before the equalizer exists, are logged, not thrown.
                try {
                    short[] r = eaService.equalizer.getBandLevelRange();
                    int new_level = (r[0] + (r[1] - r[0]) * progress / 100);
                    eaService.equalizer.setBandLevel((short) 0, (short) new_level);
                } catch (Exception e) {
                    Log.e("equalizer", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekBr230hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    short[] r = eaService.equalizer.getBandLevelRange();
                    int new_level = (r[0] + (r[1] - r[0]) * progress / 100);
                    eaService.equalizer.setBandLevel((short) 1, (short) new_level);
                } catch (Exception e) {
                    Log.e("equalizer", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBr910hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    short[] r = eaService.equalizer.getBandLevelRange();
                    int new_level = (r[0] + (r[1] - r[0]) * progress / 100);
                    eaService.equalizer.setBandLevel((short) 2, (short) new_level);
                } catch (Exception e) {
                    Log.e("equalizer", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBr3600hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    short[] r = eaService.equalizer.getBandLevelRange();
                    int new_level = (r[0] + (r[1] - r[0]) * progress / 100);
                    eaService.equalizer.setBandLevel((short) 3, (short) new_level);
                } catch (Exception e) {
                    Log.e("equalizer", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBr14khz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    short[] r = eaService.equalizer.getBandLevelRange();
                    int new_level = (r[0] + (r[1] - r[0]) * progress / 100);
                    eaService.equalizer.setBandLevel((short) 4, (short) new_level);
                } catch (Exception e) {
                    Log.e("equalizer", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Moves each slider to its band's current level; callers must make sure eaService.equalizer is
     * non-null first. With a range of -1500..1500, level 0 gives 0 * 100 / 3000 + 50 = 50 and
     * level 1500 gives 1500 * 100 / 3000 + 50 = 100. If max_level equals min_level the division
     * throws ArithmeticException.
     */
    void equalizerApply(int position) {

        List<String> strings = new ArrayList<>();
        for (short i = 0; i < eaService.equalizer.getNumberOfBands(); i++) {
            int[] freq_range = eaService.equalizer.getBandFreqRange(i);
            strings.add(formatBandLabel(freq_range));
        }

        //apply current service equalizer levels
        {
            // On the first initEqualizer call the sliders have no listener yet, so these
            // setProgress calls don't write levels back; on later calls the listeners attached
            // earlier run with fromUser false and send the level again.
            int pos = eaService.equalizer.getBandLevel((short) 0) * 100 / (max_level - min_level) + 50;
            seekBr60hz.setProgress(pos);
        }
        {
            int pos = eaService.equalizer.getBandLevel((short) 1) * 100 / (max_level - min_level) + 50;
            seekBr230hz.setProgress(pos);
        }
        {
            int pos = eaService.equalizer.getBandLevel((short) 2) * 100 / (max_level - min_level) + 50;
            seekBr910hz.setProgress(pos);
        }
        {
            int pos = eaService.equalizer.getBandLevel((short) 3) * 100 / (max_level - min_level) + 50;
            seekBr3600hz.setProgress(pos);
        }
        {
            int pos = eaService.equalizer.getBandLevel((short) 4) * 100 / (max_level - min_level) + 50;
            seekBr14khz.setProgress(pos);
        }

    }

    SeekBar seekBr60hz, seekBr230hz, seekBr910hz, seekBr3600hz, seekBr14khz;
    TextView txt1, txt2, txt3, txt4, txt5;


    public MicFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mic, container, false);


        seekBr60hz = view.findViewById(R.id.seekBr60hz);
        seekBr230hz = view.findViewById(R.id.seekBr230hz);
        seekBr910hz = view.findViewById(R.id.seekBr910hz);
        seekBr3600hz = view.findViewById(R.id.seekBr3600hz);
        seekBr14khz = view.findViewById(R.id.seekBr14khz);

        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);


        sbNormalMic = view.findViewById(R.id.sbTabMic);
        sbEdVolume = view.findViewById(R.id.sbEdVolumi);
        // Both volume controls stay disabled until the amplifier is on; they are enabled below
        // when the stored state is active, and the image click switches them.
        sbEdVolume.setEnabled(false);
        sbNormalMic.setEnabled(false);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        sbNormalMic.setMax(max);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        sbNormalMic.setProgress(currentVolume);
        // The angle uses the integer step 180 / max: with max 15 the step is 12, so volume 10
        // gives 120 degrees; with max 25 the step is 7 and full volume reaches only 175. A max
        // above 180 makes the step 0.
        sbEdVolume.setAngle(currentVolume * (180 / max));
        sbNormalMic.getThumb().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_IN);
        sbNormalMic.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cl_begin_navi), PorterDuff.Mode.SRC_IN);
        sbNormalMic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Keeps the dial in step with the bar, then sets the stream volume with no flags,
                // so no system volume UI is shown. This also runs when the dial sets the bar's
                // progress.
                sbEdVolume.setAngle(180 / max * progress);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("#sss", seekBar.getMax() + " " + seekBar.getProgress() + "");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbEdVolume.setOnProtractorViewChangeListener(new ProtractorView.OnProtractorViewChangeListener() {


            @Override
            public void onProgressChanged(ProtractorView protractorView, int progress, boolean formUser) {
                // Turns the angle back into a volume, e.g. 120 / 12 = 10 with max 15; integer
                // division drops any part-step angle.
                sbNormalMic.setProgress(progress / (180 / max));
            }

            @Override
            public void onStartTrackingTouch(ProtractorView protractorView) {

            }

            @Override
            public void onStopTrackingTouch(ProtractorView protractorView) {

            }
        });

        Log.d(APP_TAG, "Opening stopworking activity");
        preferences = getActivity().getSharedPreferences(APP_TAG, Context.MODE_PRIVATE);
        // Registered so that the "active" write in the image click reaches
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the last on/off state, restarting the service and enabling its controls if it
        // was left on.
        ampliActive = preferences.getBoolean("active", false);
        if (ampliActive) {
            getActivity().startService(new Intent(getActivity(), eaService.class));
            sbNormalMic.setEnabled(true);
            sbEdVolume.setEnabled(true);
            initEqualizer();
        }
        imgVolumii = view.findViewById(R.id.imgVolumii);
        imgVolumii.setImageBitmap(BitmapFactory.decodeResource(getResources(), ampliActive ? R.drawable.ampli_on : R.drawable.ampli_off));
        // Records the installed version code when it differs from the stored one; lastVersion
        // defaults to 0, so a first run always writes, and a failed package lookup stores -1.
        int lastVersion = preferences.getInt("lastVersion", 0);
        int thisVersion = -1;
        try {
            thisVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (lastVersion != thisVersion) {

            SharedPreferences.Editor e = preferences.edit();
            e.putInt("lastVersion", thisVersion);
            e.commit();

        }
        b1 = view.findViewById(R.id.b1);
        b2 = view.findViewById(R.id.b2);
        b3 = view.findViewById(R.id.b3);
        // The three toggles report their checked state in a toast; switching b1 on also shows the
        // interstitial when one is loaded.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b1.isChecked()) {
                    Toast.makeText(getActivity(), "Automatic Gain Control : On", Toast.LENGTH_SHORT).show();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Automatic Gain Control : OFF", Toast.LENGTH_SHORT).show();
                }
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b2.isChecked()) {
                    Toast.makeText(getActivity(), "Noise Suppressor : On", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Noise Suppressor : OFF", Toast.LENGTH_SHORT).show();
                }
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b3.isChecked()) {
                    Toast.makeText(getActivity(), "Acoustic Echo Canceler : On", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Acoustic Echo Canceler : OFF", Toast.LENGTH_SHORT).show();
                }
            }
        });


        imgVolumii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a wired headset or Bluetooth A2DP output; otherwise only the toast
                // appears and the state isn't changed.
                if (!audioManager
                        .isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn()
                        ) {
                    Toast.makeText(getActivity(), "Please plugin headset", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor e = preferences.edit();

                    // Writes the flipped state with commit; the preference listener then starts or
                    // stops eaService, updates ampliActive and swaps the image.
                    e.putBoolean("active", !ampliActive);

                    e.commit();

                    if (ampliActive) {
                        sbNormalMic.setEnabled(true);
                        sbEdVolume.setEnabled(true);
                    } else {
                        sbNormalMic.setEnabled(false);
                        sbEdVolume.setEnabled(false);
                    }
                }
            }
        });
        // Created here, after the listeners that read interstitialAd, which only run on later
        // clicks or preference changes.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.adm_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad once one is closed, so the next isLoaded check can find one
                // ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        MobileAds.initialize(getContext(),
                getResources().getString(R.string.adm_app_id));
        return view;
    }

    private static String LOG_TAG = "EXAMPLE";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    InterstitialAd interstitialAd;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(APP_TAG, "Closing stopworking activity");


        // Unregisters this fragment when it is destroyed. The equalizer is released only with
        // the amplifier off, since a running eaService still plays through it.
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        if (!ampliActive) release();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only the "active" key matters; the lastVersion write from onCreateView also reaches here
        // and is ignored.
        if (key.equals("active")) {
            boolean bActive = sharedPreferences.getBoolean("active", false);
            // Acts only on a real change, so rewriting the current state does nothing.
            if (bActive != ampliActive) {
                if (bActive) {
                    getActivity().startService(new Intent(getActivity(), eaService.class));
                    // The service sets eaService.equalizer later, so this call wires the sliders
                    // and leaves the equalizer to them.
                    initEqualizer();
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                } else {
                    // Stopping the service leaves eaService.equalizer alone; onDestroy releases it
                    // when the amplifier is off.
                    getActivity().stopService(new Intent(getActivity(), eaService.class));
                }
                ampliActive = bActive;
                // The image update is posted to the UI thread through the activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgVolumii.setImageBitmap(BitmapFactory.decodeResource(getResources(), ampliActive ? R.drawable.ampli_on : R.drawable
                                .ampli_off));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnFragmentInteractionListener {
    }
}
