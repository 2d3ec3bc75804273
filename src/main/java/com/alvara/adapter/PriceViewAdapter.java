/*
 * Feeds a ListView-style widget with one row per contest prize, showing the prize's range as the
 * title and its price as the detail, and reusing rows through each view's tag.
 */
package com.alvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.ContestInfo;

import java.util.ArrayList;

public class PriceViewAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return arrlst.size();
    }

    @Override
    public Object getItem(int i) {
        return arrlst.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it does not follow an item if the list changes.
        return i;
    }

    private ArrayList<ContestInfo.ContestPrize> arrlst;
    LayoutInflater inflater;

    public PriceViewAdapter(Context context, ArrayList<ContestInfo.ContestPrize> arrlst) {
        this.arrlst = arrlst;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated and its two text views looked up once; a recycled row gets its
        // holder back from the tag and skips both steps.
        if (view == null) {
            view = inflater.inflate(R.layout.row_rule, viewGroup, false);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvDetail = (TextView) view.findViewById(R.id.tvDetail);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvDetail.setText(arrlst.get(i).price);
        holder.tvTitle.setText(arrlst.get(i).range);

        return view;
    }

    class ViewHolder {

        TextView tvTitle, tvDetail;
    }
}
