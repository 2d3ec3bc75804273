/*
 * Shows a contest leaderboard as a banner header followed by one row per participant with photo,
 * name, points and rank. The header is filled only when the hosting context is the contest detail
 * activity, which sets it up itself. That activity's flag also decides whether tapping a
 * participant opens their lineup points.
 */
package com.alvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.Contest_Detail_Activity;
import com.alvara.activity.ShowPlayerWisePointNewActivity;
import com.alvara.api_call.entities.LeaderBoardResponse;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.viewPager.BannerHandler;

import java.util.ArrayList;

public class ContestDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private ArrayList<LeaderBoardResponse.Data.ParticipantInfo> arrayList;
    String ContestId, Title;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private ArrayList<String> mBanners;

    /**
     * A null banner list is stored as empty so later binds see size 0 and hide the banner area;
     * every call rebinds all rows.
     */
    public void setmBanners(ArrayList<String> mBanners) {
        if (mBanners == null) {
            this.mBanners = new ArrayList<>();
        } else {
            this.mBanners = mBanners;
        }
        notifyDataSetChanged();
    }

    private String lineup;

    /**
     * Returns the adapter itself so the setter can be chained after construction.
     */
    public ContestDetailAdapter setLineup(String lineup) {
        this.lineup = lineup;
        return this;
    }

    public ContestDetailAdapter(Context context, ArrayList<LeaderBoardResponse.Data.ParticipantInfo> arrayList, String ContestId, String Title) {
        this.context = context;
        this.arrayList = arrayList;
        this.ContestId = ContestId;
        this.Title = Title;
    }


    /**
     * Header and participant rows use different layouts, chosen by the type getItemViewType
     * assigns to each position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_viewpager_for_contest, parent, false);
            vh = new VHHeader(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail, parent, false);
            vh = new VHItem(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        /* Position 0 is the header, so item rows read arrayList at position - 1. */
        if (holder instanceof VHHeader) {
            // for header
            if (context instanceof Contest_Detail_Activity) {
                ((Contest_Detail_Activity) context).initRecycleViewHeader(holder);
                // With banners the container shows and a new BannerHandler is built on each header
                // bind over the current list; with none the container is GONE.
                if (mBanners != null && mBanners.size() > 0) {
                    ((VHHeader) holder).lnr_container.setVisibility(View.VISIBLE);

                    final BannerHandler bannerHandler = new BannerHandler(context, ((VHHeader) holder).viewPagerBanner, mBanners);
                    bannerHandler.show();
                } else {
                    ((VHHeader) holder).lnr_container.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof VHItem) {
            // Position 3 shows index 2, the third participant; all four fields are set on each
            // bind so recycled rows show current data.
            ImageLoaderUtil.PicassImagerLoader(arrayList.get(position - 1).image, ((VHItem) holder).ivUser, null);
            ((VHItem) holder).tvName.setText(arrayList.get(position - 1).firstname + " " + arrayList.get(position - 1).lastname);
            ((VHItem) holder).tvPrice.setText(arrayList.get(position - 1).totalPoints);
            ((VHItem) holder).tvRank.setText(arrayList.get(position - 1).position);

            // The tap opens the participant's own lineup points with their user id, but only while
            // the detail activity allows viewing others; otherwise it does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof Contest_Detail_Activity && ((Contest_Detail_Activity) context).allowToShowOthersPlayer) {
                        String lineUp = arrayList.get(position - 1).lineup;
                        Intent i = new Intent(context, ShowPlayerWisePointNewActivity.class);
                        i.putExtra("contestId", ContestId);
                        i.putExtra("contestName", Title);
                        i.putExtra("lineup", lineUp);
                        i.putExtra("user_id", arrayList.get(position - 1).userId);
                        context.startActivity(i);
                    }
                }
            });
        }// if item end here
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * An empty participant list still yields one row, the header.
     */
    @Override
    public int getItemCount() {
        return arrayList.size() + 1;
    }

    class VHItem extends RecyclerView.ViewHolder {
        ImageView ivUser;
        TextView tvRank, tvName, tvPrice;

        public VHItem(View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.ivUser);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            // Selected so a marquee name can scroll, which a TextView does only while selected.
            tvName.setSelected(true);
        }
    }

    /**
     * Holds the banner pager and the container that is hidden when there are no banners.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        public VHHeader(View itemView) {
            super(itemView);
            viewPagerBanner = itemView.findViewById(R.id.view_pager_banner);
            lnr_container = itemView.findViewById(R.id.lnr_container);
        }

        ViewPager viewPagerBanner;
        View lnr_container;

    }
}
