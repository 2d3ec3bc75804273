/*
 * Hosts three prize-listing tabs, each a PriceListingFragment created with its own pricing type,
 * plus a toolbar label that opens a price-range chooser. MyPagerAdapter creates the fragments and
 * keeps references to them in fields, including for pages the pager restores instead of creating.
 * When a range is picked, priceRangeClickListener looks up the matching bounds by position in the
 * from and to lists, stores them in each fragment and reloads all three lists from page 1. The
 * chooser label is shown on resume and hidden on pause.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.dialog.Select_League_dia;
import com.alvara.fragment.BaseFragment;
import com.alvara.fragment.Contest_Detail_Fragment;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class PricePagerActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private Toolbar toolbar;
    private PriceListingFragment fragElectronics;
    private PriceListingFragment fragMiscellaneous;
    private PriceListingFragment fragJewelry;
    public String PricingTypeId="-1";
    private Select_League_dia select_league_dia;
    private TextView tvPrizeTypeName;
    private ArrayList<String> arrPriceType;
    /**
     * Upper and lower price bounds, filled by prepareRangeBounds so that each index matches the
     * label at the same index in arrPriceType.
     */
    ArrayList<String> to;
    ArrayList<String> from;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tournament_pager);
    }

    /**
     * Position 0, "All", maps to 10000 to 100000000, and position 2 maps to 500000 to 1000000. The
     * lists are rebuilt on each call, so repeated selections do not make them grow.
     */
    private void prepareRangeBounds()
    {
        from=new ArrayList<>();
        to=new ArrayList<>();
        from.add("10000");
        from.add("10000");
        from.add("500000");
        from.add("1000000");
        from.add("3000000");
        from.add("5000000");
        from.add("10000000");
        to.add("100000000");
        to.add("500000");
        to.add("1000000");
        to.add("3000000");
        to.add("5000000");
        to.add("10000000");
        to.add("100000000");
    }

    @Override
    public void initVariable() {
        // Labels for the range dialog; their order must match the from and to lists, since the
        // selected position indexes all three.
        arrPriceType=new ArrayList<>();
        arrPriceType.add("All");
        arrPriceType.add("10,000 to 500,000");
        arrPriceType.add(" 500,001 to 1,000,000");
        arrPriceType.add("1,000,001 to 3,000,000");
        arrPriceType.add("3,000,001 to 5,000,000");
        arrPriceType.add("5,000,001 to 10,000,000");
        arrPriceType.add("10,000,000+");
    }

    @Override
    public void onResume() {
        super.onResume();
        showPriceRangeChooser();
    }

    @Override
    public void onPause() {
        super.onPause();
        hidePriceRangeChooser();
    }

    private void showPriceRangeChooser() {
        // The null check lets this run before initActionBar has assigned the label.
        if(tvPrizeTypeName != null)
            tvPrizeTypeName.setVisibility(View.VISIBLE);
    }

    private void hidePriceRangeChooser() {
        if(tvPrizeTypeName != null)
            tvPrizeTypeName.setVisibility(View.GONE);
    }

    private void showDialog() {
        select_league_dia = new Select_League_dia(getString(R.string.Select_Range), arrPriceType, mActivity, priceRangeClickListener);
        select_league_dia.show();
    }

    /**
     * Applies the chosen price range to all three listing tabs and reloads them.
     * */
    AdapterView.OnItemClickListener priceRangeClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // The label shows the chosen range text, and each fragment's page counter restarts at
            // 1 before its reload.
            tvPrizeTypeName.setText(arrPriceType.get(position));
            if(fragElectronics != null)
                fragElectronics.pageNo = 1;
            if(fragJewelry != null)
                fragJewelry.pageNo = 1;
            if(fragMiscellaneous != null)
                fragMiscellaneous.pageNo = 1;
            // Selecting position 3, for example, sends 1000000 to 3000000. Storing the bounds in
            // fromRange and toRange, as well as passing them to callApiAgain, keeps later
            // load-more pages on the same range.
            prepareRangeBounds();
            String fromValue=from.get(position);
            String toValue=to.get(position);
            fragMiscellaneous.fromRange=from.get(position);
            fragMiscellaneous.toRange=to.get(position);
            fragMiscellaneous.callApiAgain(fromValue,toValue);
            fragJewelry.fromRange=from.get(position);
            fragJewelry.toRange=to.get(position);
            fragJewelry.callApiAgain(fromValue,toValue);
            fragElectronics.fromRange=from.get(position);
            fragElectronics.toRange=to.get(position);
            fragElectronics.callApiAgain(fromValue,toValue);
            // Closed only after all three reloads have been sent.
            select_league_dia.dismiss();
        }
    };

    @Override
    public void initView() {
        viewPager = (ViewPager) links(R.id.view_pager);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // With three pages and a limit of two, every page is within reach of the visible one, so
        // all three fragments stay alive and their fields stay set for the range listener.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) links(R.id.tab_layout);
        // Tab titles come from getPageTitle.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Reedem_Price));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        tvPrizeTypeName = (TextView) toolbar.findViewById(R.id.tvTournamentName);
        tvPrizeTypeName.setVisibility(View.VISIBLE);
        tvPrizeTypeName.setOnClickListener(this);
        // "All" matches position 0 of arrPriceType, the range each fragment uses by default.
        tvPrizeTypeName.setText("All");
        tvPrizeTypeName.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        // Only the range label is handled; it is the only view given this listener here.
        switch (view.getId()) {
            case R.id.tvTournamentName:
                showDialog();
                break;
        }
    }

    /**
     * Builds each tab's fragment with a "type" argument, which the fragment reads in initVariable
     * as its category filter.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return 3;
        }


        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    // The field is replaced each time the pager asks for a new fragment at this
                    // position.
                    fragJewelry = new PriceListingFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("type", Prefs.PRICING_TYPE_JEWELARY);
                    fragJewelry.setArguments(bundle);
                    return fragJewelry;

                case 1:
                    fragElectronics = new PriceListingFragment();
                    Bundle bundle2=new Bundle();
                    bundle2.putString("type", Prefs.PRICING_TYPE_ELECTRONIC);
                    fragElectronics.setArguments(bundle2);
                    return fragElectronics;

                case 2:
                    fragMiscellaneous = new PriceListingFragment();
                    Bundle bundle3=new Bundle();
                    bundle3.putString("type", Prefs.PRICING_TYPE_MISCLLANEOUS);
                    fragMiscellaneous.setArguments(bundle3);
                    return fragMiscellaneous;
            }
            // Only reached for a position outside 0 to 2, which getCount never allows.
            return new Contest_Detail_Fragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // restored pages skip getItem, so the tabs are kept from here too
            Object fragment = super.instantiateItem(container, position);
            // Positions 0 and 1 fill the jewelry and electronics fields; any other position is
            // taken as the miscellaneous tab.
            if (position == 0)
                fragJewelry = (PriceListingFragment) fragment;
            else if (position == 1)
                fragElectronics = (PriceListingFragment) fragment;
            else
                fragMiscellaneous = (PriceListingFragment) fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow tab order; position 0 is the tab created with the jewelry pricing
            // type.
            return (position == 0) ? getString(R.string.Sports) : (position == 1) ? getString(R.string.Electronics) : getString(R.string.Miscellaneous);
        }
    }

}
