/*
 * Shows a filterable list of PlayerInfo rows, each with a Buy or Remove button that toggles the
 * player's isSelected flag. The constructor copies the given list into filteredArrayList, which
 * getCount, getItem and getView read. The Filter rebuilds that copy from the unchanged
 * originalArraylist using the public FILTER_BY_* fields. A button click checks the host activity's
 * userCurrentVirtualBalance, reports a CREDIT_REEDEM or CREDIT_ADD of basePrice to handleRowClick,
 * and keeps the activity's captaionId and selectedPlayerInfoArrayList in step, so the context
 * passed in must be a Tournamnet_Detail_Activity.
 */
package com.alvara.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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

public class TournamentBuyAdapter extends BaseAdapter implements Filterable{

    /**
     * originalArraylist holds the caller's list by reference and is never changed here, while
     * filteredArrayList is the adapter's own list, refilled on each published filter result.
     */
    private ArrayList<PlayerInfo> originalArraylist, filteredArrayList;
    /**
     * These criteria are read when performFiltering runs, so callers set them before calling
     * getFilter().filter(...). They are passed to playerFilter.filter together with the typed
     * constraint.
     */
    public  String FILTER_BY_PLAYER_NAME                        = "";
    public  String FILTER_BY_TEAM_TEAMID_1                     = "";
    public String FILTER_BY_TEAM_TEAMID_2 = "";
    public  String FILTER_BY_PLAYER_POSITION                    = "";
    LayoutInflater inflater;
    private Context context;
    performOperation handleRowClick;
   /**
    * Compared against "RemovePlayer" on click; with that value the activity's
    * selectedPlayerInfoArrayList is left untouched.
    */
   String PerformOperation;

    public TournamentBuyAdapter(Context context,ArrayList<PlayerInfo> arrlst, performOperation handleRowClick, String PerformOperation) {
        this.originalArraylist = arrlst;
        this.filteredArrayList = new ArrayList<PlayerInfo>();
        // Starting from a copy lets every player show before any filter runs.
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
        // Ids are positions in the current filtered list, so the same player gets a different id
        // once a filter changes the rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Left null when there is nothing to filter, which tells publishResults to keep
                // the current rows.
                FilterResults results = null;
                // No results when there is no data to filter
                if (originalArraylist != null && originalArraylist.size() > 0) {
                    results = new FilterResults();
                    // This runs on the Filter's worker thread, so it only builds a new list and
                    // leaves filteredArrayList alone.
                    results.values = playerFilter.filter(originalArraylist,constraint.toString(),FILTER_BY_PLAYER_NAME,FILTER_BY_PLAYER_POSITION,FILTER_BY_TEAM_TEAMID_1,FILTER_BY_TEAM_TEAMID_2,context);
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    // Runs on the UI thread and refills the same list object in place rather than
                    // replacing it.
                    filteredArrayList.clear();
                    filteredArrayList.addAll((ArrayList<PlayerInfo>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
    }







    /**
     * Holds the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvPlayerName;
        public ImageView ivPlayer;
        public TextView tvPlayerPosition;
        public TextView tvPrice;
        public TextView tvClick;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_user_tournament, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvClick = (TextView) convertView.findViewById(R.id.tvClick);
            viewHolder.ivPlayer = (ImageView) convertView.findViewById(R.id.ivPlayer);
            viewHolder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            viewHolder.tvPlayerPosition = (TextView) convertView.findViewById(R.id.tvPlayerPosition);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int sdk = android.os.Build.VERSION.SDK_INT;
        int resid;
        // Selected rows show Remove on bg_remove and others show Buy on bg_join. Both the label
        // and the background are set on every bind because recycled views keep the previous row's
        // state.
        if (filteredArrayList.get(position).isSelected){
            viewHolder.tvClick.setText(context.getString(R.string.Remove));
            resid  = R.drawable.bg_remove;
        }else{
            resid  = R.drawable.bg_join;
            viewHolder.tvClick.setText(context.getString(R.string.Buy));
        }

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
           // noinspection deprecation

            viewHolder.tvClick.setBackgroundDrawable(ContextCompat.getDrawable(context,resid));
        } else {
            viewHolder.tvClick.setBackground(ContextCompat.getDrawable(context,resid));
        }



        // An empty image URL falls back to loadPlayerImageWithInitiateCharacter, which takes the
        // whole PlayerInfo instead of a URL.
        if (!filteredArrayList.get(position).image.equals("")){
            ImageLoaderUtil.PicassImagerLoader(filteredArrayList.get(position).image,viewHolder.ivPlayer,null);
        }else{
            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context,viewHolder.ivPlayer,filteredArrayList.get(position));

        }

        viewHolder.tvPlayerName.setText(filteredArrayList.get(position).firstName+" "+filteredArrayList.get(position).lastName);
        viewHolder.tvPlayerPosition.setText(filteredArrayList.get(position).realPosition);
        // basePrice is a string, and the click handler parses it with Integer.valueOf, so a
        // non-numeric price throws NumberFormatException there.
        viewHolder.tvPrice.setText(filteredArrayList.get(position).basePrice);
        // A new listener is attached on each bind so the captured position matches the row this
        // recycled view now shows.
        viewHolder.tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is flipped first and validated afterwards. For example, with a balance
                // of 40 and basePrice "50", an unselected player becomes selected, 40 < 50 shows
                // the not-enough-money toast, and the flag is set back to false with no callback.
                filteredArrayList.get(position).isSelected = !filteredArrayList.get(position).isSelected;
                if (filteredArrayList.get(position).isSelected && ((Tournamnet_Detail_Activity)context).userCurrentVirtualBalance<Integer.valueOf(filteredArrayList.get(position).basePrice)){
                    AlertUtils.showToast(context,context.getString(R.string.valid_not_enough_money));
                    filteredArrayList.get(position).isSelected = false;
                }else{
                    // check for Credit Add and redeem
                    if (filteredArrayList.get(position).isSelected){
                        handleRowClick.getClick(Prefs.CREDIT_REEDEM, Integer.valueOf(filteredArrayList.get(position).basePrice),filteredArrayList.get(position));
                    }else{
                        // Removing the player who is captain resets captaionId to "-1" before the
                        // CREDIT_ADD callback.
                        if (((Tournamnet_Detail_Activity)context).captaionId.equals(filteredArrayList.get(position).playerUID)){
                            ((Tournamnet_Detail_Activity)context).captaionId = "-1";
                        }
                        handleRowClick.getClick(Prefs.CREDIT_ADD, Integer.valueOf(filteredArrayList.get(position).basePrice),filteredArrayList.get(position));

                    }
                    if (!PerformOperation.equals("RemovePlayer")) {
                        if (filteredArrayList.get(position).isSelected) {
                            // Removing an existing equal entry before adding avoids a second copy
                            // of the player in selectedPlayerInfoArrayList.
                            if (((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.contains(filteredArrayList.get(position))) {
                                ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                            }
                            ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.add(filteredArrayList.get(position));
                        } else {
                            ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                        }
                    }
                    // Redraws the rows so the button label and background follow the new
                    // isSelected value.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }





}
