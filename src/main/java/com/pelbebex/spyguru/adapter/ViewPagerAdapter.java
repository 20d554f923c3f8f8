package com.pelbebex.spyguru.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Titles and fragments sit in parallel lists; index i pairs title i with fragment i.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mArrayList = new ArrayList<>();
    private ArrayList<Fragment> mArrayListfragment = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so counting titles also counts pages.
     */
    public void addFragmentDonDatHang(Fragment fragment, String Title) {
        mArrayList.add(Title);
        mArrayListfragment.add(fragment);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mArrayList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mArrayListfragment.get(position);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }
}
