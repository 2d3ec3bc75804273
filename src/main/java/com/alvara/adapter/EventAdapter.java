/*
 * Lists events in a RecyclerView with sticky date headers. Each row shows the event's name, HTML
 * description, venue, date with start and end times, and thumbnail. getHeaderId turns the event's
 * yyyy-MM-dd date into epoch milliseconds at the start of that day, so events on the same day
 * share one id. onBindHeaderViewHolder writes that date as "dd MMMM yyyy" into a single TextView.
 * Rows and headers both read eventInfos by the same position, through getItem.
 */
package com.alvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.alvara.utils.DatePickerUtility;
import com.alvara.utils.ImageLoaderUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventAdapter extends BaseRecyclerView
        implements StickyRecyclerHeadersAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Positions map straight to indexes in this list, for rows and for headers alike.
     */
    ArrayList<RootEventInfo.EventInfo> eventInfos;

    public EventAdapter(Context context, ArrayList<RootEventInfo.EventInfo> eventInfos) {
        this.context = context;
        this.eventInfos = eventInfos;
        layoutInflater = LayoutInflater.from(context);

    }

    public ArrayList<RootEventInfo.EventInfo> getEventInfos() {
        return eventInfos;
    }

    /**
     * Swapping the list rebinds every row and header.
     */
    public void setEventInfos(ArrayList<RootEventInfo.EventInfo> eventInfos) {
        this.eventInfos = eventInfos;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(layoutInflater.inflate(R.layout.row_events, null));

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvEventTitle.setText(eventInfos.get(position).getEventName());
        // The description is HTML, so Html.fromHtml renders its markup instead of showing the
        // tags.
        viewHolder.tvEventDetail.setText(Html.fromHtml(eventInfos.get(position).getDescription()));
        String startTime = eventInfos.get(position).getStartTime();
        String endTime = eventInfos.get(position).getEndTime();
        String dateString = eventInfos.get(position).getEventDate();
        // The stored date is parsed with an English locale, in GMT as DatePickerUtility formats,
        // and then re-formatted, so the displayed text does not depend on the raw string's layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String eventDateString = DatePickerUtility.formating(date, "dd MMMM yyyy");
        viewHolder.tvVenue.setText(eventInfos.get(position).getVenue());
        // Joins the formatted date with the raw start and end times, giving "date, start - end".
        viewHolder.tvAddressTime.setText(eventDateString + ", " + startTime + " - " + endTime);
        viewHolder.tvEventTitle.setText(eventInfos.get(position).getEventName());
            ImageLoaderUtil.PicassImagerLoader(eventInfos.get(position).getThumbImage(), viewHolder.ivEvent,null);

    }

    @Override
    public long getHeaderId(int position) {

        // Time of day is absent from the pattern, so the id is the start of that day in the
        // default time zone, and every event on one day gets the same header id.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(getItem(position).getEventDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // a date that does not parse gets no header (a negative id)
        return date == null ? -1 : date.getTime();
    }

    public RootEventInfo.EventInfo getItem(int position) {
        return eventInfos.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the root of row_text is itself a TextView.
        TextView textView = (TextView) holder.itemView;
        RootEventInfo.EventInfo model = getItem(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(model.getEventDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String eventDateString = DatePickerUtility.formating(date, "dd MMMM yyyy");
        textView.setText(eventDateString);
    }




    @Override
    public int getItemCount() {
        return eventInfos.size();
    }

    /**
     * Its field initializers run right after super(itemView) returns, so each links call happens
     * during construction.
     */
    private class MyViewHolder extends BaseViewHolder {

        private ImageView ivEvent = (ImageView) links(R.id.ivEvent);
        private TextView tvEventTitle = (TextView) links(R.id.tvEventTitle);
        private TextView tvAddressTime = (TextView) links(R.id.tvAddressTime);
        private TextView tvEventDetail = (TextView) links(R.id.tvEventDetail);
        private ImageView ivArrow = (ImageView) links(R.id.ivArrow);
        private TextView tvVenue = (TextView) links(R.id.tvVenue);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
