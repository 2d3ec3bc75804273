/*
 * Shows a fixed list of seven tour titles and opens OnBoardingActivity for the one tapped. Titles
 * come from string resources in getTourList and are shown by TourListAdapter through MyViewHolder
 * rows. A tap sends the row's position + 1 as the code extra, with isInfoTab set to true. The list
 * order matches the TYPE_TOUR codes 1 to 7, so each row's code equals that of its matching
 * constant.
 */
package com.alvara.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.OnBoardingActivity;
import com.alvara.adapter.BaseRecyclerView;
import com.alvara.adapter.BaseViewHolder;

import java.util.ArrayList;

public class InfoListFragment extends BaseFragment {
    RecyclerView rcvTour;
    TourListAdapter tourListAdapter;

    public InfoListFragment() {
        setContentView(R.layout.activity_on_boarding_list);
    }

    /**
     * Numbers the tour pages 1–7; the codes follow the row order of getTourList.
     */
    public enum TYPE_TOUR {
        TOURNAMENT_TAB(1), CREATE_ACC(2), REFER(3), MY_CONTEST(4), CURRENT_LINEUP(5),REDEEM(6),TOPUP(7);
        int code;

        TYPE_TOUR(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initView() {
        rcvTour = (RecyclerView) links(R.id.rcvTour);
    }

    @Override
    public void addAdapter() {
        tourListAdapter = new TourListAdapter(getActivity(), getTourList());
        rcvTour.setLayoutManager(new LinearLayoutManager(getActivity()));
        tourListAdapter.setMyItemListener(new BaseRecyclerView.MyItemListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
                // Rows are zero-based and codes start at 1, so tapping the third row sends 3,
                // REFER's code; reordering getTourList would change which page opens.
                intent.putExtra("code", position + 1);
                intent.putExtra("isInfoTab", true);
                startActivity(intent);
            }
        });
        rcvTour.setAdapter(tourListAdapter);
    }

    /**
     * The order here defines the code sent on tap, so it must stay in step with TYPE_TOUR.
     */
    private ArrayList<String> getTourList() {
        ArrayList<String> lst = new ArrayList<>();
        lst.add(getResources().getString(R.string.Tournaments));
        lst.add(getResources().getString(R.string.how_to_create_acc));
        lst.add(getResources().getString(R.string.Refer_Friend));
        lst.add(getResources().getString(R.string.My_Contests));
        lst.add(getResources().getString(R.string.Current_LineUps));
        lst.add(getResources().getString(R.string.Reedem));
        lst.add(getResources().getString(R.string.Top_up_Redeem));
        return lst;
    }

    class TourListAdapter extends BaseRecyclerView {
        Context context;
        ArrayList<String> tours;

        public TourListAdapter(Context context, ArrayList<String> tours) {
            this.context = context;
            this.tours = tours;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the layout_ attributes on the row's root view.
            return new MyViewHolder(inflater.inflate(R.layout.row_tour_list, null));
        }

        @Override
        public int getItemCount() {
            return tours.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The base binding runs first; the title is then set from the list at the same
            // position.
            super.onBindViewHolder(holder, position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.txtName.setText(tours.get(position).toString());

        }
    }

    class MyViewHolder extends BaseViewHolder {
        TextView txtName;

        public MyViewHolder(View itemView) {
            super(itemView);
            findViews();
        }

        /**
         * Looks up the row's TextView through links once, at construction, so binding only sets
         * text.
         */
        private void findViews() {
            txtName = (TextView) links(R.id.txtName);
        }
    }
}
