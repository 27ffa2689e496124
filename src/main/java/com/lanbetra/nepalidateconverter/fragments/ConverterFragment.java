/*
 * Reads a date from either three text fields or three dropdowns, depending on inputMode, and
 * checks typed input in validateInput. It passes year, month and day to
 * DateConverter.convertAdToBs and shows either the returned fields or an invalid-date message.
 * When the fragment sits inside a parent fragment, the parent is told to grow or shrink its pager
 * around the input area's height. A successful conversion also logs an analytics event.
 */
package com.lanbetra.nepalidateconverter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.HomeFragment;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.DateHolder;

public class ConverterFragment extends BaseFragment {

    public static ConverterFragment newInstance() {
        return new ConverterFragment();
    }

    @Override
    public void performConversion() {
        if (validateInput()) {
            hideKeyboard();

            int day, month, year;

            if (inputMode) {
                // validateInput has just shown that all three fields hold integers within their
                // ranges, so these parses succeed.
                try {
                    day = Integer.parseInt(etDay.getEditText().getText().toString());
                    month = Integer.parseInt(etMonth.getEditText().getText().toString());
                    year = Integer.parseInt(etYear.getEditText().getText().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();

                    day = 0;
                    month = 0;
                    year = 0;
                }

            } else {
                // Positions map straight to day and month numbers, so the english_days and
                // english_months arrays must list them in order starting from 1. The year spinner
                // is read from the text of its selected entry instead.
                day = spinnerDay.getSelectedItemPosition() + 1;
                // spinner index start from 0 programmatically.
                // ex. 1st element of spinner as in spinnerDay has index of 0.
                month = spinnerMonth.getSelectedItemPosition() + 1;
                // The selected year entry must be plain digits, or parseInt throws
                // NumberFormatException.
                year = Integer.parseInt(spinnerYear.getSelectedItem().toString());
            }

            System.out.println(day + " " + month + " " + year);
            DateHolder bs = new DateConverter().convertAdToBs(year, month, day);
            String text;

            // A null result from the converter is shown as the invalid_date string.
            if (bs == null) {
                text = getString(R.string.invalid_date);
            } else {
                // The event is logged only for successful conversions, and with an empty parameter
                // Bundle.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                mFirebaseAnalytics.logEvent("ad_to_bs", params);

                // The fields are joined as given: year, month and date, then a comma, then day and
                // age with no space between them.
                text = "The date in BS is:\n" + bs.year + " " + bs.month + " " + bs.date + ", "
                        + bs.day + bs.age;
            }

            tvResult.setText(text);
            tvResult.setVisibility(View.VISIBLE);

            // The cast assumes any parent fragment is a HomeFragment; another parent type would
            // throw ClassCastException. mWrapper's height is passed so the pager can be resized
            // around the input area.
            if (getParentFragment() != null) {
                ((HomeFragment) getParentFragment()).animateViewPagerLarge(mWrapper.getHeight());
            }

        } else {
            if (getParentFragment() != null) {
                ((HomeFragment) getParentFragment()).animateViewPagerSmall(mWrapper.getHeight());
            }
        }
    }

    @Override
    public void populateSpinners() {
        ArrayAdapter<String> aa = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.english_days));
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerDay.setAdapter(aa);
        // by default, the first day in the list gets selected automatically

        aa = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.english_months));
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerMonth.setAdapter(aa);
        // by default, the first month in the list gets selected automatically

        aa = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.english_year));
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerYear.setAdapter(aa);
    }

    /**
     * In dropdown mode nothing is checked and the result is true. In text mode the checks run in
     * the order year, month, day, and the first error returns false, so only one field shows an
     * error at a time. A field that passes has its earlier error cleared.
     */
    public boolean validateInput() {
        if (inputMode) {
            // values parsed before a failing field keep their value, the rest stay 0
            int day = 0, month = 0, year = 0;

            try {
                year = Integer.parseInt(etYear.getEditText().getText().toString());
                month = Integer.parseInt(etMonth.getEditText().getText().toString());
                day = Integer.parseInt(etDay.getEditText().getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            if (TextUtils.isEmpty((etYear.getEditText().getText()))) {
                etYear.setError("Please enter year");
                return false;
            } else if (etYear.getEditText().getText().toString().length() != 4) {
                etYear.setError("Invalid Year");
                return false;
            } else if (year < 1934 || year > 2033) {
                etYear.setError("Year not supported for conversion");
                return false;
            }

            // Clearing the message and then disabling the error also removes the space
            // TextInputLayout keeps for it.
            etYear.setError(null);
            etYear.setErrorEnabled(false);

            if (TextUtils.isEmpty(etMonth.getEditText().getText())) {
                etMonth.setError("Please enter month");
                return false;
            } else if (month < 1 || month > 12) {
                etMonth.setError("Invalid month");
                return false;
            }

            etMonth.setError(null);
            etMonth.setErrorEnabled(false);

            if (TextUtils.isEmpty(etDay.getEditText().getText())) {
                etDay.setError("Please enter day");
                return false;
            } else if (day < 1 || day > 31) {
                etDay.setError("Invalid day");
                return false;
            }

            etDay.setError(null);
            etDay.setErrorEnabled(false);
        }

        return true;
    }
}
