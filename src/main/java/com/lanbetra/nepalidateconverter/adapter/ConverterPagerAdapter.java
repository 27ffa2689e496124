/*
 * Supplies the two pages of a view pager: page 0 is a BsToAdFragment titled "BS TO AD" and page 1
 * is a ConverterFragment titled "AD TO BS". getItem and getPageTitle each test a different index,
 * so both must change together if pages are reordered.
 */
package com.lanbetra.nepalidateconverter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanbetra.nepalidateconverter.fragments.BsToAdFragment;
import com.lanbetra.nepalidateconverter.fragments.ConverterFragment;

public class ConverterPagerAdapter extends FragmentPagerAdapter {

    public ConverterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any index other than 1 falls through to the BS-to-AD page, which matches page 0 because
        // getCount limits indices to 0 and 1.
        if (position == 1) {
            return ConverterFragment.newInstance();
        }
        return BsToAdFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "BS TO AD";
        }
        return "AD TO BS";
    }
}
