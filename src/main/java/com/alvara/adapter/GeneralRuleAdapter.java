/*
 * Feeds a ListView with rule rows, each showing a rule's title and its points text. getView
 * inflates row_rule only when no recycled view is given, and it stores the looked-up TextViews in
 * the view's tag so later reuse skips findViewById.
 */
package com.alvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.GeneralRuleResponse;

import java.util.ArrayList;

public class GeneralRuleAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList<GeneralRuleResponse.RuleInfo> arrlst;
    private Context context;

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
        // The item id is just the position, so ids are not stable when the list changes.
        return i;
    }

    public GeneralRuleAdapter(Context context, ArrayList<GeneralRuleResponse.RuleInfo> ruleInfos) {
        this.arrlst = ruleInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled, so the row is inflated and its holder is
        // attached once as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_rule, viewGroup, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvDetail = (TextView) view.findViewById(R.id.tvDetail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // tvDetail shows the points field and tvTitle shows the title.
        holder.tvDetail.setText(arrlst.get(i).points);
        holder.tvTitle.setText(arrlst.get(i).title);
        return view;
    }

    class ViewHolder {
        TextView tvTitle, tvDetail;
    }
}
