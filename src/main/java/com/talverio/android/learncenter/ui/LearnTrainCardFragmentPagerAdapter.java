/*
 * Feeds a ViewPager one LearnTrainCardFragment per NewTrain, creating all the fragments in the
 * constructor in list order. Through CardAdapter it gives ShadowTransformer each fragment's card
 * and one shared base elevation.
 */
package com.talverio.android.learncenter.ui;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talverio.android.learncenter.bean.NewTrain;

import java.util.ArrayList;
import java.util.List;

public class LearnTrainCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<LearnTrainCardFragment> fragments;
    private float baseElevation;

    public LearnTrainCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<NewTrain> newTrains) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;

        for (int i = 0; i < newTrains.size(); i++) {
            addFragment(LearnTrainCardFragment.newInstance(newTrains.get(i)));
        }

    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // FragmentStatePagerAdapter may return a fragment restored from saved state instead of the
        // one created in the constructor. Replacing the list entry keeps getCardViewAt pointing at
        // the fragment that is actually shown.
        fragments.set(position, (LearnTrainCardFragment) fragment);
        return fragment;
    }

    public void addFragment(LearnTrainCardFragment fragment) {
        fragments.add(fragment);
    }
}
