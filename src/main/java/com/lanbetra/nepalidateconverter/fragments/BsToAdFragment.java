/*
 * One page of the date converter: it reads a BS date either from three text fields or from three
 * spinners, depending on inputMode, and converts it with DateConverter.convertBsToAd. The result
 * or an invalid-date message goes into tvResult, and the parent HomeFragment is asked to resize
 * the pager to the wrapper height. setupListeners must pass before anything is parsed, because it
 * rejects the text that would make parsing throw. populateSpinners fills the spinners from the
 * Nepali day, month and year arrays.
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

public class BsToAdFragment extends BaseFragment {

    public static BsToAdFragment newInstance(){
        return new BsToAdFragment();
    }

    @Override
    public void performConversion() {
        // When validation fails, the pager is shrunk and nothing is converted, so an older result
        // stays as it is.
        if (!setupListeners()) {
            if (getParentFragment() != null) {
                ((HomeFragment) getParentFragment()).animateViewPagerSmall(mWrapper.getHeight());
            }
            return;
        }
        hideKeyboard();
        int day = 0, month = 0, year = 0;
        if (inputMode) {
            // These parses cannot throw here: setupListeners returns true only when year, month
            // and day all parsed, because any failed parse leaves a 0 that fails its range check.
            day = Integer.parseInt(etDay.getEditText().getText().toString());
            month = Integer.parseInt(etMonth.getEditText().getText().toString());
            year = Integer.parseInt(etYear.getEditText().getText().toString());
        } else {
            // Spinner positions start at 0, so the first entry means day or month 1. The year
            // comes from the item text, and spinner values are not range-checked.
            day = spinnerDay.getSelectedItemPosition() + 1;
            month = spinnerMonth.getSelectedItemPosition() + 1;
            year = Integer.parseInt(spinnerYear.getSelectedItem().toString());
        }
        DateHolder dateHolder = new DateConverter().convertBsToAd(year, month, day);
        String res;
        // The converter's null result is the only signal that the date could not be converted.
        if (dateHolder == null) {
            res = getString(R.string.invalid_date);
        } else {
            // The analytics event is logged only for successful conversions.
            FirebaseAnalytics.getInstance(context).logEvent("bs_to_ad", new Bundle());
            res = "The date in AD is:\n" +
                    dateHolder.month + " " + dateHolder.date + " " + dateHolder.year + ", " + dateHolder.day + dateHolder.age;
        }
        tvResult.setText(res);
        tvResult.setVisibility(View.VISIBLE);
        if (getParentFragment() != null) {
            ((HomeFragment) getParentFragment()).animateViewPagerLarge(mWrapper.getHeight());
        }
    }

    @Override
    public void populateSpinners() {
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.nepali_days));
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDay.setAdapter(dayAdapter);

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.nepali_months));
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(monthAdapter);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.nepali_year));
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(yearAdapter);
    }

    /**
     * Checks run in year, month, day order and stop at the first failing field. Each field's error
     * is cleared once it passes. Spinner mode always returns true.
     */
    public boolean setupListeners() {
        if (inputMode) {
            int day = 0, month = 0, year = 0;
            try {
                year = Integer.parseInt(etYear.getEditText().getText().toString());
                month = Integer.parseInt(etMonth.getEditText().getText().toString());
                day = Integer.parseInt(etDay.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(etYear.getEditText().getText())) {
                etYear.setError("Please enter year");
                return false;
            }
            // The length check catches "12345"; "0999" has four digits but fails the range check
            // that follows.
            if (etYear.getEditText().getText().toString().length() != 4) {
                etYear.setError("Invalid Year");
                return false;
            }
            if ((year < 1990) || year > 2090) {
                etYear.setError("Year not supported for conversion");
                return false;
            }
            etYear.setError(null);
            etYear.setErrorEnabled(false);

            if (TextUtils.isEmpty(etMonth.getEditText().getText())) {
                etMonth.setError("Please enter month");
                return false;
            }
            if (month < 1 || month > 12) {
                etMonth.setError("Invalid month");
                return false;
            }
            etMonth.setError(null);
            etMonth.setErrorEnabled(false);

            if (TextUtils.isEmpty(etDay.getEditText().getText())) {
                etDay.setError("Please enter day");
                return false;
            }
            // Days 1 to 32 pass here; the converter's null result handles any date that does not
            // exist.
            if ((day < 1) || (day > 32)) {
                etDay.setError("Invalid day");
                return false;
            }
            etDay.setError(null);
            etDay.setErrorEnabled(false);
        }
        return true;
    }
}
