/*
 * Shared base for the date conversion screens. onCreateView inflates the conversion layout, binds
 * the view fields with ButterKnife, and then wires up three listeners. The convert button accepts
 * at most one press per second, one button toggles between typed text fields and dropdowns, and
 * the keyboard's done action on the day field also converts. Subclasses fill the dropdowns in
 * populateSpinners, which runs during setup, and do the conversion in performConversion, which
 * runs from those listeners.
 */
package com.lanbetra.nepalidateconverter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.lanbetra.nepalidateconverter.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Every bound field is filled in by ButterKnife.bind and stays null until onCreateView has
     * run.
     */
    @BindView(R.id.spinnerLayout)
    LinearLayout mSpinnerLayout;
    @BindView(R.id.wrapper)
    LinearLayout mWrapper;
    @BindView(R.id.inputLayout)
    LinearLayout mInputLayout;

    @BindView(R.id.convertBtn)
    Button convertBtn;
    @BindView(R.id.tvResult)
    TextView tvResult;

    @BindView(R.id.spinnerDay)
    Spinner spinnerDay;
    @BindView(R.id.spinnerMonth)
    Spinner spinnerMonth;
    @BindView(R.id.spinnerYear)
    Spinner spinnerYear;

    @BindView(R.id.etYear)
    TextInputLayout etYear;
    @BindView(R.id.etMonth)
    TextInputLayout etMonth;
    @BindView(R.id.etDay)
    TextInputLayout etDay;

    @BindView(R.id.switchInput)
    Button switchInput;

    protected boolean inputMode; // true shows the text fields, false the dropdowns

    /**
     * Holds the time of the last accepted convert press, in SystemClock.elapsedRealtime
     * milliseconds.
     */
    protected long lastClickTime;

    protected Context context;
    protected View rootView;

    /**
     * This must run after binding, because it touches the bound views. The screen starts in
     * text-field mode with the result hidden.
     */
    private void setupListeners() {
        tvResult.setVisibility(View.GONE);
        inputMode = true;
        updateInputVisibility();

        populateSpinners();

        convertBtn.setOnClickListener((View v) -> {
            // A press at 5000 ms followed by one at 5600 ms is ignored, while one at 6000 ms goes
            // through. elapsedRealtime does not jump when the wall clock is changed.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                return;

            lastClickTime = SystemClock.elapsedRealtime();
            performConversion();
        });

        switchInput.setOnClickListener(v -> {
            inputMode = !inputMode;
            updateInputVisibility();
        });

        if (etDay.getEditText() != null) {
            // The done key calls performConversion directly, without the one-second press check.
            etDay.getEditText().setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performConversion();
                }

                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conversion, container, false);
        ButterKnife.bind(this, rootView);
        setupListeners();

        // context is set only after setupListeners has run. Code called from setup, such as
        // populateSpinners, must therefore use getContext() and not this field.
        context = getContext();
        return rootView;
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager =
            (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null, and in that case the keyboard is simply left as it is.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    abstract public void populateSpinners();
    abstract public void performConversion();

    /**
     * Exactly one of the two input groups is visible at any time.
     */
    protected void updateInputVisibility() {
        if (inputMode) {
            mSpinnerLayout.setVisibility(View.GONE);
            mInputLayout.setVisibility(View.VISIBLE);
        } else {
            mSpinnerLayout.setVisibility(View.VISIBLE);
            mInputLayout.setVisibility(View.GONE);
        }
    }
}
