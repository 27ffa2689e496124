/*
 * Fills BaseFragment's view fields from an inflated view and clears them again. The constructor
 * looks up each id with findRequiredViewAsType, which fails when a view is missing or has the
 * wrong type, and the field description is passed in for its message. unbind sets every field back
 * to null and may run only once.
 */
package com.lanbetra.nepalidateconverter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lanbetra.nepalidateconverter.R;

public class BaseFragment_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind, which is how a second unbind is detected.
     */
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment fragment, View view) {
        this.target = fragment;

        fragment.mSpinnerLayout = Utils.findRequiredViewAsType(view, R.id.spinnerLayout,
                "field 'mSpinnerLayout'", LinearLayout.class);
        fragment.mWrapper = Utils.findRequiredViewAsType(view, R.id.wrapper,
                "field 'mWrapper'", LinearLayout.class);
        fragment.mInputLayout = Utils.findRequiredViewAsType(view, R.id.inputLayout,
                "field 'mInputLayout'", LinearLayout.class);

        fragment.convertBtn = Utils.findRequiredViewAsType(view, R.id.convertBtn,
                "field 'convertBtn'", Button.class);
        fragment.tvResult = Utils.findRequiredViewAsType(view, R.id.tvResult,
                "field 'tvResult'", TextView.class);

        fragment.spinnerDay = Utils.findRequiredViewAsType(view, R.id.spinnerDay,
                "field 'spinnerDay'", Spinner.class);
        fragment.spinnerMonth = Utils.findRequiredViewAsType(view, R.id.spinnerMonth,
                "field 'spinnerMonth'", Spinner.class);
        fragment.spinnerYear = Utils.findRequiredViewAsType(view, R.id.spinnerYear,
                "field 'spinnerYear'", Spinner.class);

        fragment.etYear = Utils.findRequiredViewAsType(view, R.id.etYear,
                "field 'etYear'", TextInputLayout.class);
        fragment.etMonth = Utils.findRequiredViewAsType(view, R.id.etMonth,
                "field 'etMonth'", TextInputLayout.class);
        fragment.etDay = Utils.findRequiredViewAsType(view, R.id.etDay,
                "field 'etDay'", TextInputLayout.class);

        fragment.switchInput = Utils.findRequiredViewAsType(view, R.id.switchInput,
                "field 'switchInput'", Button.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be garbage-collected while the fragment object
        // itself lives on.
        target.mSpinnerLayout = null;
        target.mWrapper = null;
        target.mInputLayout = null;
        target.convertBtn = null;
        target.tvResult = null;
        target.spinnerDay = null;
        target.spinnerMonth = null;
        target.spinnerYear = null;
        target.etYear = null;
        target.etMonth = null;
        target.etDay = null;
        target.switchInput = null;
    }
}
