/*
 * Inflates the drawer menu's layout, and once setUp is called, turns the toolbar's navigation icon
 * into a toggle for the drawer. setUp needs the fragment attached, because it looks the drawer
 * view up in the activity.
 */
package com.pelbebex.spyguru.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbebex.spyguru.R;

/**
 * Drawer menu. The activity that holds it finds its items by id and listens to them itself.
 */
public class NavigationViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_navigation_view, container, false);
    }

    /**
     * The toolbar's navigation icon opens the drawer that holds this fragment, and closes it when
     * it is open.
     */
    public void setUp(int fragmentId, final DrawerLayout drawer, Toolbar toolbar) {
        // The id is looked up in the activity's layout, so it names the view placed in the drawer;
        // isDrawerOpen, openDrawer and closeDrawer all act on that view.
        final View drawerView = getActivity().findViewById(fragmentId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(drawerView)) {
                    drawer.closeDrawer(drawerView);
                } else {
                    drawer.openDrawer(drawerView);
                }
            }
        });
    }
}
