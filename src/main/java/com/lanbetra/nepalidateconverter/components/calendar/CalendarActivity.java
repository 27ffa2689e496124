/*
 * Shows a swipeable calendar with one page for each month of every year key in
 * MonthAdapter.yearDays, and opens it on the page for today's Nepali month. onCreate sets up the
 * toolbar with an up arrow, a banner ad that becomes visible only once it loads, and an
 * interstitial ad object. onStart builds the pager and works out the starting page by converting
 * today's Gregorian date with DateConverter. A page index packs a year's position among the keys
 * and a month as position * 12 + month, the same scheme MonthFragment unpacks.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // Needs the toolbar to be installed just above, otherwise there is no support action bar
        // to configure; the arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is shown only after a successful load, so a failed request leaves the
                // layout as it was.
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.isLoading();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow just closes this screen and returns to whatever opened it.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewPager viewPager = findViewById(R.id.calendarPager);

        // A new adapter is built on every onStart, so coming back to the screen moves the pager to
        // today's month again.
        MonthPagerAdapter adapter = new MonthPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        Calendar todaysDate = Calendar.getInstance();
        DateFormatSymbols symbols = new DateFormatSymbols();
        String currentMonthName = symbols.getMonths()[todaysDate.get(Calendar.MONTH)];
        // Calendar.MONTH counts from 0, so one is added for the converter; a March date gives
        // MONTH 2 and month number 3.
        int currentMonthNumber = todaysDate.get(Calendar.MONTH) + 1;
        int currentYear = todaysDate.get(Calendar.YEAR);
        int currentDay = todaysDate.get(Calendar.DATE);
        DateConverter converter = new DateConverter();
        DateHolder todaysNepaliDate = converter.convertAdToBs(currentYear, currentMonthNumber, currentDay);
        // The key order of yearDays decides each year's position, and that position sets the page
        // block for the year.
        List<Integer> mMonthPickerYears = new ArrayList<>(MonthAdapter.yearDays.keySet());
        // If today's Nepali year is the third key, indexOf gives 2 and the year's pages start at
        // 24; a year that is not a key gives -1 and -12.
        int yearCount = mMonthPickerYears.indexOf(todaysNepaliDate.year) * 12;

        // With yearCount 24 and monthNumber 4 from the converter, the pager opens on page 28.
        viewPager.setCurrentItem(todaysNepaliDate.monthNumber + yearCount);
    }
}
