/*
 * Shows each player of a contest as an expandable group row and that player's statsInfo entries as
 * its child rows. The expandable adapter base from the advrecyclerview library asks this class for
 * group and child counts and ids, creates holders from row_playerwise_point and
 * row_child_playerwise_point, and binds them by group and child position into the same list. The
 * group row repeats the player layout and adds a captain marker. Child rows list activity, times
 * and points, with a column header shown above the first child of each group.
 */
package com.alvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.utils.ImageLoaderUtil;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;

/**
 * Expandable adapter that binds each player as a group and the player's stats as its children.
 */
public class PlayerWisePointNewAdapter extends AbstractExpandableItemAdapter<PlayerWisePointNewAdapter.MyGroupViewHolder, PlayerWisePointNewAdapter.MyChildViewHolder> {

    Context context;

    /**
     * Group positions index this list directly and child positions index each entry's statsInfo,
     * so both must match what the adapter last reported.
     */
    ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst;
    MyGroupViewHolder preViewHolder;


    public PlayerWisePointNewAdapter(Context context, ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst) {
        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
        this.arrlst = arrlst;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return arrlst.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A player whose statsInfo is empty has no children, so expanding that group shows nothing
        // below it.
        return arrlst.get(groupPosition).statsInfo.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a group keeps its id only while the list order stays the same.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since every group's first child is 0, so they are unique
        // only within one group.
        return childPosition;
    }


    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playerwise_point, parent, false);

        return new MyGroupViewHolder(v);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_child_playerwise_point, parent, false);


        return new MyChildViewHolder(v);
    }


    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
        ImageLoaderUtil.PicassImagerLoader(arrlst.get(groupPosition).image, holder.ivPlayer, null);
        // A non-empty image URL is loaded; an empty one falls back to a picture built from the
        // player entry.
        if (!arrlst.get(groupPosition).image.equals("")) {
            ImageLoaderUtil.PicassImagerLoader(arrlst.get(groupPosition).image, holder.ivPlayer, null);
        } else {
            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context, holder.ivPlayer, arrlst.get(groupPosition));
        }

        holder.tvPlayerName.setText(arrlst.get(groupPosition).firstName + " " + arrlst.get(groupPosition).lastName);

        holder.tvPrice.setText(arrlst.get(groupPosition).points);
        holder.tvType.setText(arrlst.get(groupPosition).realPosition);
        // Captains show both the border and the label; every other player gets both set to GONE
        // explicitly, because a recycled holder may still show them from a captain bound earlier.
        if (arrlst.get(groupPosition).isCaptain) {
            holder.borderView.setVisibility(View.VISIBLE);
            holder.tvCaptaion.setVisibility(View.VISIBLE);

        } else {
            holder.borderView.setVisibility(View.GONE);
            holder.tvCaptaion.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // Only the first child of each group shows the header row: a group with three stats shows
        // it above child 0 and hides it for children 1 and 2.
        if (childPosition == 0) holder.rlPointHeader.setVisibility(View.VISIBLE);
        else holder.rlPointHeader.setVisibility(View.GONE);

        holder.tvActivity.setText(arrlst.get(groupPosition).statsInfo.get(childPosition).activity);
        holder.tvTime.setText(arrlst.get(groupPosition).statsInfo.get(childPosition).totalTimes);
        holder.tvPoint.setText(arrlst.get(groupPosition).statsInfo.get(childPosition).points);





    }
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning true lets any tap on a group row expand or collapse it, whatever the touch
        // coordinates.
        return true;
    }

    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        RelativeLayout rlPointHeader;
        TextView tvActivity,tvTime,tvPoint;
        public MyChildViewHolder(View itemView) {
            super(itemView);
            rlPointHeader=(RelativeLayout)itemView.findViewById(R.id.rlPointHeader);
            tvActivity=(TextView)itemView.findViewById(R.id.tvActivity);
            tvTime=(TextView)itemView.findViewById(R.id.tvTime);
            tvPoint=(TextView)itemView.findViewById(R.id.tvPoint);
        }


    }

    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        TextView tvPlayerName, tvType, tvPrice,tvCaptaion,borderView;
        ImageView ivPlayer;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            borderView=(TextView)itemView.findViewById(R.id.borderView);
            tvCaptaion=(TextView)itemView.findViewById(R.id.tvCaptaion);
            tvPlayerName = (TextView) itemView.findViewById(R.id.tvPlayerName);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivPlayer = (ImageView) itemView.findViewById(R.id.ivPlayer);
        }


    }
}
