/*
 * Fragment for the home screen: today's date from convertAdToBs next to the English date, a tabbed
 * converter pager, a banner ad, and buttons to the calendar and to news. An interstitial ad is
 * created and starts loading in onAttach. The news button shows that ad when it is loaded and lets
 * NewsAdListener open news once the ad is closed; otherwise it opens news at once. Dates refresh
 * on each resume after the views are bound. Two animate methods resize the pager height, each at
 * most once per fragment instance.
 */
package com.lanbetra.nepalidateconverter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanbetra.nepalidateconverter.components.calendar.CalendarActivity;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;
import com.lanbetra.nepalidateconverter.model.DateHolder;
import com.lanbetra.nepalidateconverter.adapter.ConverterPagerAdapter;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class HomeFragment extends Fragment {
    ViewPager viewPager;
    TextView todaysDateView;
    TextView englishDateView;
    TextView calendarButton;
    TextView newsButton;
    /**
     * Set on the first animation frame of the matching method and never cleared, so each resize
     * runs at most once per fragment instance.
     */
    boolean largeHeightApplied;
    boolean smallHeightApplied;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.choice_screen, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated binds the views before the first resume; this check skips the update while
        // they are still unbound.
        if (todaysDateView != null) {
            updateDates();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        todaysDateView = view.findViewById(R.id.tvTodaysDate);
        englishDateView = view.findViewById(R.id.tvEngDate);

        calendarButton = view.findViewById(R.id.viewCalendar);
        newsButton = view.findViewById(R.id.viewNews);

        viewPager = view.findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        // The pages are nested inside this fragment, so the adapter uses the child fragment
        // manager.
        ConverterPagerAdapter adapter = new ConverterPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        todaysDateView.setOnClickListener((v) -> startActivity(new Intent(getActivity(), CalendarActivity.class)));

        // Show the interstitial first when it is ready; the listener opens the news afterwards.
        newsButton.setOnClickListener(v -> {
            // With a loaded ad, news waits for the ad to close through NewsAdListener; otherwise
            // it opens straight away.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new NewsAdListener(this));
            } else {
                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });

        calendarButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), CalendarActivity.class)));
    }

    private void updateDates() {
        Calendar rightNow = Calendar.getInstance();
        // Calendar months are zero-based and index the month-name array directly, while the
        // converter gets the 1-based number: March gives index 2 for the name and 3 for the
        // converter.
        String engMonth = new DateFormatSymbols().getMonths()[rightNow.get(Calendar.MONTH)];
        int engMonthNumber = rightNow.get(Calendar.MONTH) + 1;
        int engYear = rightNow.get(Calendar.YEAR);
        int engDate = rightNow.get(Calendar.DAY_OF_MONTH);
        DateHolder dateHolder = new DateConverter().convertAdToBs(engYear, engMonthNumber, engDate);
        // When the converter returns null, both texts keep their previous values.
        if (dateHolder != null) {
            // Formatted as day, month date, year, from the DateHolder fields.
            String todaysDate = dateHolder.day + ", " + dateHolder.month + " " + dateHolder.date + ", " + dateHolder.year;
            String englishDate = engMonth + " " + engDate + ", " + engYear;
            todaysDateView.setText(todaysDate);
            englishDateView.setText(englishDate);
        }
    }

    public void animateViewPagerSmall(int size) {
        if (smallHeightApplied) return;
        // The target is the given size plus 60 pixels, animated from the current measured height
        // over 100 ms; a size of 400 ends at 460.
        int finalHeight = size + 60;
        int initialHeight = viewPager.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int val = (int) valueAnimator1.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = val;
            viewPager.setLayoutParams(layoutParams);
            // The flag is set on the first update, so a second call made during the animation
            // already returns early.
            smallHeightApplied = true;
        });
        valueAnimator.setDuration(100);
        valueAnimator.start();
    }

    public void animateViewPagerLarge(int size) {
        if (largeHeightApplied) return;
        // Same pattern with a 150-pixel margin over 500 ms; a size of 400 ends at 550.
        int finalHeight = size + 150;
        int initialHeight = viewPager.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int val = (int) valueAnimator1.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = val;
            viewPager.setLayoutParams(layoutParams);
            largeHeightApplied = true;
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created here with the attaching context so the ad can load before the view exists; a
        // load is requested only when one is not already running.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        if (!interstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
