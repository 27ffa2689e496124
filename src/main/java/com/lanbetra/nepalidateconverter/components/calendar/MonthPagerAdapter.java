package com.lanbetra.nepalidateconverter.components.calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.o_2;

public class MonthPagerAdapter extends o_2 {
    public MonthPagerAdapter(i_2 fm) {
        super(fm);
    }

    @Override
    public int a() {
        // Twelve pages per year in yearDays. This matches the year * 12 + month layout that
        // MonthFragment decodes.
        return MonthAdapter.yearDays.size() * 12;
    }

    @Override
    public Fragment c(int i) {
        return MonthFragment.newInstance(i);
    }
}
