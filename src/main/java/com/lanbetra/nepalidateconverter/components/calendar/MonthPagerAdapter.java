/*
 * Supplies the calendar pager with one MonthFragment per month, twelve for each year key in
 * MonthAdapter.yearDays, and passes each fragment its page index to decode. As a state adapter it
 * can destroy fragments that are off screen and keep only their saved state.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MonthPagerAdapter extends FragmentStatePagerAdapter {
    public MonthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fifty year keys would give 600 pages, indexed from 0 to 599.
        return MonthAdapter.yearDays.size() * 12;
    }

    @Override
    public Fragment getItem(int i) {
        return MonthFragment.newInstance(i);
    }
}
