/*
 * Shows six sound-processing presets as a two-column grid in a RecyclerView, and ProcessingAdapter
 * calls back onClickProcessing with the tapped item's position and name. The tap opens a
 * DialogEditTag4Fragment and stores the name in the static mTitle, where other classes can read
 * it.
 */
package com.pelbebex.spyguru.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.adapter.ProcessingAdapter;
import com.pelbebex.spyguru.model.ProcessingModel;

import java.util.ArrayList;

public class ProcessingMusicFragment extends Fragment implements ProcessingAdapter.OnProcessingListener {
    private View view;
    private RecyclerView mRecyclerView;
    private ArrayList<ProcessingModel> arrPro;
    private ProcessingAdapter adapter;


    /**
     * Name of the last tapped preset, shared statically; it is null before the first tap and keeps
     * its previous value until a tap succeeds.
     */
    public static String mTitle;

    public ProcessingMusicFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_processing, container, false);
        // initView must run first because setAdapterToRecyclerView uses mRecyclerView.
        initView();
        setAdapterToRecyclerView();
        addView();
        return view;
    }

    private void addView() {


    }

    private void setAdapterToRecyclerView() {
        try {
            // List order fixes the positions passed to onClickProcessing. The six items fill three
            // rows of the two-column grid.
            arrPro = new ArrayList<ProcessingModel>();
            arrPro.add(new ProcessingModel(R.drawable.bt_customize1, getResources().getString(R.string.custom)));
            arrPro.add(new ProcessingModel(R.drawable.bt_music_custom, getResources().getString(R.string.music)));
            arrPro.add(new ProcessingModel(R.drawable.bt_outdoor_custom, getResources().getString(R.string.outside)));
            arrPro.add(new ProcessingModel(R.drawable.bt_meeting, getResources().getString(R.string.sleep)));
            arrPro.add(new ProcessingModel(R.drawable.bt_meeting, getResources().getString(R.string.dialogbox)));
            arrPro.add(new ProcessingModel(R.drawable.bt_silent, getResources().getString(R.string.silent)));
            adapter = new ProcessingAdapter(arrPro, getContext(), this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // Any exception while building the list or attaching the adapter is caught here and
            // only shows this toast.
            Toast.makeText(getActivity(), "Please Turn off silent mode", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.rcProcessing);
    }

    @Override
    public void onClickProcessing(int position, String name) {
        try {
            // Assumes the context is a FragmentActivity; a failed cast or show is swallowed, and
            // mTitle then stays unchanged.
            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            DialogEditTag4Fragment editNameDialogFragment = DialogEditTag4Fragment.newInstance("Some Title");
            // Not cancelable, so back presses and outside touches don't dismiss the dialog.
            editNameDialogFragment.setCancelable(false);
            editNameDialogFragment.show(fm, "fragment_edit_name");
            // show commits its transaction asynchronously, so mTitle is set before the dialog's
            // views are created.
            mTitle = name;
        } catch (Exception e) {
        }
    }
}
