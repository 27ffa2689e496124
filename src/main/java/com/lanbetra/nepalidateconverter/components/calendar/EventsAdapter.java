/*
 * Binds events to list rows that show each event's title and its day of month as a Nepali day
 * string. The event's date string is split on hyphens, and its numeric parts are used as 1-based
 * indexes into string resource arrays.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.EventModel;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

    private List<EventModel> events;
    private Context context;

    public EventsAdapter(Context context, List<EventModel> events) {
        this.context = context;
        // Both the list and the context are kept by reference; the row count and the bound rows
        // follow whatever the list holds.
        this.events = events;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {

        EventModel event = events.get(position);

        // Expects "year-month-day" with numeric parts; a part that is missing or not a number
        // throws during binding.
        String[] date = event.date.split("-");
        String month = context.getResources().getStringArray(R.array.nepali_unicode_months)[Integer.parseInt(date[1]) - 1];
        // For day 12, entry 11 of the day array is shown.
        String dayText = context.getResources().getStringArray(R.array.nepali_days_unicode)[Integer.parseInt(date[2]) - 1];

        holder.date.setText(dayText);
        holder.title.setText(event.title);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_item, parent, false);
        return new EventsAdapter.EventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;

        public EventViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.eventTitle);
            date = view.findViewById(R.id.tvDate);
        }
    }
}
