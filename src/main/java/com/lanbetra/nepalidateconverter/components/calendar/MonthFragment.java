/*
 * Builds one calendar page. It shows a grid of days through MonthAdapter, a heading with the
 * Nepali month name and year in Nepali digits, the Gregorian month range, and the events that fall
 * within the month. The page position from newInstance is decoded into a year key and a month. The
 * month's first and last days are converted to Gregorian dates, and the events from AppController
 * are then filtered to that range on a background thread and handed to an EventsAdapter on the
 * main thread.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetra.nepalidateconverter.AppController;
import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.DateHolder;
import com.lanbetra.nepalidateconverter.model.EventModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

public class MonthFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the "position" argument, which only newInstance sets; a fragment built any other
        // way has null arguments and fails here.
        MonthAdapter cda = new MonthAdapter(getContext(), getArguments().getInt("position"));
        GridView gridView = view.findViewById(R.id.calendarView);
        gridView.setAdapter(cda);

        // Position 26 decodes to month index 2 (month number 3) of the year at key position 2.
        int indexMonth = getArguments().getInt("position") % 12;
        int monthNo = indexMonth + 1;
        int indexYear = getArguments().getInt("position") / 12;
        List<Integer> mMonthPickerYears = new ArrayList<>(MonthAdapter.yearDays.keySet());
        int yearNow = mMonthPickerYears.get(indexYear);

        TextView tvMonth = view.findViewById(R.id.tvMonth);
        TextView tvMonthEng = view.findViewById(R.id.tvMonthEng);
        tvMonth.setText(getResources().getStringArray(R.array.nepali_unicode_months)[indexMonth] + " - " + MonthAdapter.toNepaliDigits(yearNow + ""));

        DateConverter dateConverter = new DateConverter();
        DateHolder start = dateConverter.convertBsToAd(yearNow, monthNo, 1);
        // The last day comes from the day count that yearDays lists for this month of the year.
        DateHolder end = dateConverter.convertBsToAd(yearNow, monthNo, MonthAdapter.yearDays.get(yearNow)[indexMonth]);

        try {
            // One is added to the converter's month numbers before they go into the date strings,
            // so a monthNumber of 3 is written and parsed as month 4.
            int startMonthFixed = start.monthNumber + 1;
            int endMonthFixed = end.monthNumber + 1;

            // filter out events in this month
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat's default lenient parsing accepts unpadded parts such as
            // "2020-4-5", giving midnight local time on that day.
            Date startDate = formatter.parse(start.year + "-" + startMonthFixed + "-" + start.date);
            Date endDate = formatter.parse(end.year + "-" + endMonthFixed + "-" + end.date);

                List<EventModel> events = new ArrayList<>();

                RecyclerView rv = view.findViewById(R.id.eventsList);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));

                // The event list is read on a computation thread, split into single events, and
                // only those with startDate <= engDate <= endDate (both ends inclusive) are kept.
                // They are then collected back into one list and delivered on the main thread.
                Observable.fromCallable(() -> AppController.getInstance().getEvents())
                        .flatMapIterable((Function<List<EventModel>, List<EventModel>>) ListFlattener.INSTANCE)
                        .filter(event -> (event.engDate.equals(startDate) || event.engDate.after(startDate)) &&
                                (event.engDate.equals(endDate) || event.engDate.before(endDate)))
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe((List<EventModel> monthEvents) -> {
                            // A fresh adapter is set for each emitted month list, so the events
                            // list shows exactly the filtered events.
                            rv.setAdapter(new EventsAdapter(getContext(), monthEvents));
                        }, err -> {
                            err.printStackTrace();
                        });

            // Shows the Gregorian months at the start and end of this Nepali month, using the
            // start's year.
            tvMonthEng.setText(start.month + "/" + end.month + " - " + start.year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The position goes into the arguments bundle, so it survives when the state pager adapter
     * recreates the fragment from saved state.
     */
    public static MonthFragment newInstance(int pos) {
        MonthFragment fragment = new MonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);

        return fragment;
    }
}
