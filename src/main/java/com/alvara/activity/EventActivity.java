/*
 * Event detail opened from the events list with the extra "eventInfo": name, picture, date with
 * start and end time, venue and the HTML description.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.adapter.RootEventInfo;
import com.alvara.utils.DatePickerUtility;
import com.alvara.utils.ImageLoaderUtil;

public class EventActivity extends BaseActivity {
    private RootEventInfo.EventInfo eventInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
    }

    @Override
    public void initVariable() {
        // The activity needs this extra, a Serializable EventInfo. initView reads eventInfo
        // without a null check.
        eventInfo = (RootEventInfo.EventInfo) getIntent().getSerializableExtra("eventInfo");
    }

    @Override
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) links(R.id.tool_bar);
        // The arrow icon acts as Back through onBackPressed. The toolbar title stays the fixed
        // "Events", while the event's own name goes into tvEventTitle.
        toolbar.setNavigationIcon(R.drawable.ic_right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(getString(R.string.Events));
    }

    /**
     * Every view shows an eventInfo field as given, with two exceptions: the date is reformatted
     * from yyyy-MM-dd to day, full month name and year, and the description is rendered from HTML.
     * The time line reads "date, start - end".
     */
    @Override
    public void initView() {
        ((TextView) links(R.id.tvEventTitle)).setText(eventInfo.getEventName());
        // Parsed and formatted in the same time zone, so the day stays the day sent.
        String date = DatePickerUtility.formating(DatePickerUtility.parsing(eventInfo.getEventDate(), "yyyy-MM-dd"), "dd MMMM yyyy");
        ((TextView) links(R.id.tvAddressTime)).setText(date + ", " + eventInfo.getStartTime() + " - " + eventInfo.getEndTime());
        ((TextView) links(R.id.tvVenue)).setText(eventInfo.getVenue());
        ((TextView) links(R.id.tvEventDetail)).setText(Html.fromHtml(eventInfo.getDescription()));
        // Loads the thumbnail from its URL into ivEvent through the shared image loader helper.
        ImageLoaderUtil.PicassImagerLoader(eventInfo.getThumbImage(), (ImageView) links(R.id.ivEvent), null);
    }

    @Override
    public void addAdapter() {
    }

    @Override
    public void loadData() {
    }
}
