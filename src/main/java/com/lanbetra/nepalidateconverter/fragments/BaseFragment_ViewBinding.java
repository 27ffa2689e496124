package com.lanbetra.nepalidateconverter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a;

import com.google.android.material.textfield.TextInputLayout;
import com.lanbetra.nepalidateconverter.R;

public class BaseFragment_ViewBinding implements Unbinder {
    public BaseFragment_ViewBinding(BaseFragment fragment, View view) {
        fragment.mSpinnerLayout = a.b(view, R.id.spinnerLayout,
                "field 'mSpinnerLayout'", LinearLayout.class);
        fragment.mWrapper = a.b(view, R.id.wrapper,
                "field 'mWrapper'", LinearLayout.class);
        fragment.mInputLayout = a.b(view, R.id.inputLayout,
                "field 'mInputLayout'", LinearLayout.class);

        fragment.convertBtn = a.b(view, R.id.convertBtn,
                "field 'convertBtn'", Button.class);
        fragment.tvResult = a.b(view, R.id.tvResult,
                "field 'tvResult'", TextView.class);

        fragment.spinnerDay = a.b(view, R.id.spinnerDay,
                "field 'spinnerDay'", Spinner.class);
        fragment.spinnerMonth = a.b(view, R.id.spinnerMonth,
                "field 'spinnerMonth'", Spinner.class);
        fragment.spinnerYear = a.b(view, R.id.spinnerYear,
                "field 'spinnerYear'", Spinner.class);

        fragment.etYear = a.b(view, R.id.etYear,
                "field 'etYear'", TextInputLayout.class);
        fragment.etMonth = a.b(view, R.id.etMonth,
                "field 'etMonth'", TextInputLayout.class);
        fragment.etDay = a.b(view, R.id.etDay,
                "field 'etDay'", TextInputLayout.class);

        fragment.switchInput = a.b(view, R.id.switchInput,
                "field 'switchInput'", Button.class);
    }

}
