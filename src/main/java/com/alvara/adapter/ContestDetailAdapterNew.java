/*
 * Shows a contest leaderboard as a RecyclerView list with two fixed rows and then one row per
 * participant. getItemCount adds two to the participant count, and getItemViewType maps position 0
 * to the banner and position 1 to the header. onCreateViewHolder then inflates a layout for that
 * type, and onBindViewHolder fills it. The banner and header rows are only set up when the context
 * is a Contest_Detail_Activity, which builds the header itself. Tapping a participant row opens
 * ShowPlayerWisePointNewActivity for that user, but only when the activity's
 * allowToShowOthersPlayer flag is true.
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

public class ContestDetailAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * ContestId and Title are not displayed here; they are only forwarded as intent extras when a
     * participant row is clicked.
     */
    String ContestId;
    String Title;
    /**
     * The participant at index i is drawn at adapter position i + 2, because of the banner and
     * header rows.
     */
    private ArrayList<LeaderBoardResponse.Data.ParticipantInfo> arrayList;
    /**
     * Handed to a new BannerHandler each time the banner row is bound.
     */
    private ArrayList<String> mBanners;

    public ContestDetailAdapterNew(Context context, ArrayList<String> mBanners, ArrayList<LeaderBoardResponse.Data.ParticipantInfo> arrayList, String ContestId, String Title) {
        this.context = context;
        this.arrayList = arrayList;
        this.mBanners = mBanners;
        this.ContestId=ContestId;
        this.Title=Title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vh stays null only for an unknown viewType, but getItemViewType only ever returns the
        // three TYPE_ constants.
        RecyclerView.ViewHolder vh = null;
        View v;
        if (viewType == TYPE_BANNER) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merge_banner_pager, parent, false);
            vh = new VHBanner(v);
        } else if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_viewpager_for_contest, parent, false);
            vh = new VHHeader(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_content_detail, parent, false);
            vh = new VHItem(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With any context other than Contest_Detail_Activity, the banner and header rows are left
        // exactly as they were inflated.
        if (holder instanceof VHBanner) {
            if (context instanceof Contest_Detail_Activity) {
                ((Contest_Detail_Activity) context).initRecycleViewHeader(holder);

                VHBanner vhBanner = (VHBanner) holder;
                // A new BannerHandler is built on every bind of the banner row, and no reference
                // to it is kept here.
                new BannerHandler(context, vhBanner.viewPager, mBanners);
            }
        } else if (holder instanceof VHHeader) {
            if (context instanceof Contest_Detail_Activity) {
                ((Contest_Detail_Activity) context).initRecycleViewHeader(holder);

           }
        } else if (holder instanceof VHItem) {
            // positions 0 and 1 are the banner and the header
            ImageLoaderUtil.PicassImagerLoader(arrayList.get(position - 2).image,((VHItem) holder).ivUser,null);
            ((VHItem) holder).tvName.setText(arrayList.get(position - 2).firstname + " " + arrayList.get(position - 2).lastname);
            ((VHItem) holder).tvPrice.setText(arrayList.get(position - 2).totalPoints);
            ((VHItem) holder).tvRank.setText(arrayList.get(position - 2).position);

            // position is the final value captured at bind time, so the click subtracts the same
            // offset of 2 to find the participant whose userId is sent.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the flag is false, or the context is another type, the click does
                    // nothing.
                    if ((context instanceof Contest_Detail_Activity) && ((Contest_Detail_Activity) context).allowToShowOthersPlayer==true) {
                        Intent i = new Intent(context, ShowPlayerWisePointNewActivity.class);
                        i.putExtra("contestId", ContestId);
                        i.putExtra("contestName", Title);
                        i.putExtra("user_id", arrayList.get(position - 2).userId);
                        context.startActivity(i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TYPE_BANNER (2) and position 1 gives TYPE_HEADER (0). Position 5 gives
        // TYPE_ITEM (1) and shows arrayList.get(3).
        return isPositionBanner(position) ? TYPE_BANNER : isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 1;
    }

    private boolean isPositionBanner(int position) {
        return position == 0;
    }

    /**
     * The three values only need to be distinct, because onCreateViewHolder and getItemViewType
     * compare against these constants.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BANNER = 2;

    @Override
    public int getItemCount() {
        // An empty participant list still yields 2 rows, the banner and the header.
        return arrayList.size() + 2;
    }

    class VHItem extends RecyclerView.ViewHolder {
        ImageView ivUser;
        TextView tvName, tvRank, tvPrice;

        public VHItem(View itemView) {
            super(itemView);
            ivUser = (ImageView) itemView.findViewById(R.id.ivUser);
            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            // Marks the name view selected, which a TextView needs before a marquee ellipsize will
            // scroll.
            tvName.setSelected(true);
        }
    }

    /**
     * Holds no views of its own; its content is filled in by the activity's initRecycleViewHeader.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        public VHHeader(View itemView) {
            super(itemView);
        }
    }

    class VHBanner extends RecyclerView.ViewHolder {

        ViewPager viewPager;

        public VHBanner(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        }
    }
}
