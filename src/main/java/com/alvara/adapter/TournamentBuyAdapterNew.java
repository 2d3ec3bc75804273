/*
 * Shows a filterable list of PlayerInfo rows for Tournamnet_Detail_Activity, where tapping a row
 * selects that player once and charges its basePrice. filteredArrayList starts as a copy of the
 * given list and is what the adapter displays, and the Filter rebuilds it from originalArraylist
 * with the public FILTER_BY_* fields. getView marks locked, selected and captain rows. The row
 * click checks isLocked and the activity's userCurrentVirtualBalance before setting isSelected and
 * reporting CREDIT_REEDEM to handleRowClick. This adapter never deselects a row, and the context
 * must be a Tournamnet_Detail_Activity because clicks cast it.
 */
package com.alvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.generalFunction.playerFilter;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class TournamentBuyAdapterNew extends BaseAdapter implements Filterable{

    /**
     * originalArraylist is the caller's list and the filter's source, while filteredArrayList is
     * the adapter's own copy that every display method reads.
     */
    private ArrayList<PlayerInfo> originalArraylist, filteredArrayList;
    /**
     * These are read when performFiltering runs, so set them before calling
     * getFilter().filter(...).
     */
    public  String FILTER_BY_PLAYER_NAME                        = "";
    public  String FILTER_BY_TEAM_TEAMID_1                     = "";
    public String FILTER_BY_TEAM_TEAMID_2 = "";
    public  String FILTER_BY_PLAYER_POSITION                    = "";
    LayoutInflater inflater;
    private Context context;
    performOperation handleRowClick;
   String PerformOperation;

    public TournamentBuyAdapterNew(Context context, ArrayList<PlayerInfo> arrlst, performOperation handleRowClick, String PerformOperation) {
        this.originalArraylist = arrlst;
        this.filteredArrayList = new ArrayList<PlayerInfo>();
        this.filteredArrayList.addAll(originalArraylist);
        this.PerformOperation = PerformOperation;
        this.context = context;
        this.handleRowClick = handleRowClick;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filteredArrayList == null ? 0 : filteredArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the filtered position rather than the player, so they change when the filter
        // changes the rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Stays null when the source list is null or empty, so publishResults keeps the
                // rows already shown.
                FilterResults results = null;
                // No results when there is no data to filter
                if (originalArraylist != null && originalArraylist.size() > 0) {
                    results = new FilterResults();
                    // Runs on the Filter's worker thread and only builds a new list. The shared
                    // filteredArrayList is changed in publishResults on the UI thread.
                    results.values = playerFilter.filter(originalArraylist,constraint.toString(),FILTER_BY_PLAYER_NAME,FILTER_BY_PLAYER_POSITION,FILTER_BY_TEAM_TEAMID_1,FILTER_BY_TEAM_TEAMID_2,context);
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    // Refills the existing list object in place.
                    filteredArrayList.clear();
                    filteredArrayList.addAll((ArrayList<PlayerInfo>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
    }







    /**
     * Caches the row's child views in the convertView tag so recycled rows can reuse them.
     */
    class ViewHolder {
        public TextView tvPlayerName;
        public ImageView ivPlayer;
        public TextView tvPlayerPosition;
        public TextView tvPrice;
        public TextView tvTeamName;
        public TextView tvCaptaion;
        public View borderView;
        TextView tvLocked;
        RelativeLayout rlmain;
        View borderViewLocked;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_user_tournament_new, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCaptaion = (TextView) convertView.findViewById(R.id.tvCaptaion);
            viewHolder.borderView = convertView.findViewById(R.id.borderView);
            viewHolder.tvLocked = (TextView) convertView.findViewById(R.id.tvLocked);
            viewHolder.borderViewLocked = convertView.findViewById(R.id.borderViewLocked);
            viewHolder.rlmain = (RelativeLayout) convertView.findViewById(R.id.rlmain);
            viewHolder.ivPlayer = (ImageView) convertView.findViewById(R.id.ivPlayer);
            viewHolder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            viewHolder.tvPlayerPosition = (TextView) convertView.findViewById(R.id.tvPlayerPosition);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvTeamName = (TextView) convertView.findViewById(R.id.tvTeamName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A locked row shows the lock border and label. The background colour is set only for
        // unlocked rows: line_gray when selected, white otherwise.
        if (filteredArrayList.get(position).isLocked  ){
               viewHolder.borderViewLocked.setVisibility(View.VISIBLE);
                viewHolder.tvLocked.setVisibility(View.VISIBLE);
        }else{
            viewHolder.borderViewLocked.setVisibility(View.GONE);
            viewHolder.tvLocked.setVisibility(View.GONE);



            if (filteredArrayList.get(position).isSelected){
                viewHolder.rlmain.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
            }else{
                viewHolder.rlmain.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        }
        // The captain border and label follow isCaptaion and are set on every bind, because
        // recycled rows keep their old visibility.
        if (filteredArrayList.get(position).isCaptaion ){
            viewHolder.borderView.setVisibility(View.VISIBLE);
            viewHolder.tvCaptaion.setVisibility(View.VISIBLE);
        }else{
            viewHolder.borderView.setVisibility(View.GONE);
            viewHolder.tvCaptaion.setVisibility(View.GONE);
        }



        // An empty image URL uses loadPlayerImageWithInitiateCharacter with the whole PlayerInfo
        // instead of PicassImagerLoader.
        if (!filteredArrayList.get(position).image.equals("")){
            ImageLoaderUtil.PicassImagerLoader(filteredArrayList.get(position).image,viewHolder.ivPlayer,null);
        }else{
            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context,viewHolder.ivPlayer,filteredArrayList.get(position));

        }

        viewHolder.tvPlayerName.setText(filteredArrayList.get(position).firstName+" "+filteredArrayList.get(position).lastName);
        viewHolder.tvPlayerPosition.setText(filteredArrayList.get(position).realPosition);
        // basePrice is shown with a "$ " prefix, and the click handler parses the same string with
        // Integer.valueOf, so it must hold an integer.
        viewHolder.tvPrice.setText("$ "+filteredArrayList.get(position).basePrice);
        viewHolder.tvTeamName.setText(filteredArrayList.get(position).name);
        // The whole row is the click target, and the listener is replaced on each bind so the
        // captured position matches the row shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked rows only show a toast. Next, an unselected player costing more than the
                // balance also only shows a toast, for example with a balance of 40 against a
                // basePrice of "50".
                if (filteredArrayList.get(position).isLocked){
                    AlertUtils.showToast(context,context.getString(R.string.valid_Time_Out_For_Player_Selection));
                }else{ if (!filteredArrayList.get(position).isSelected && ((Tournamnet_Detail_Activity)context).userCurrentVirtualBalance<Integer.valueOf(filteredArrayList.get(position).basePrice)){
                    AlertUtils.showToast(context,context.getString(R.string.valid_not_enough_money));
                }else{
                    // redeem credit for a newly selected player
                    if (!filteredArrayList.get(position).isSelected){
                        // Only an unselected player is charged: it is marked selected and
                        // CREDIT_REEDEM with the parsed price goes to handleRowClick. Tapping an
                        // already selected row changes nothing but still redraws.
                        filteredArrayList.get(position).isSelected = true;
                        handleRowClick.getClick(Prefs.CREDIT_REEDEM, Integer.valueOf(filteredArrayList.get(position).basePrice),filteredArrayList.get(position));
                    }
                    // Redraws so the newly selected row picks up the gray background.
                    notifyDataSetChanged();
                }}

            }
        });

        return convertView;
    }





}
