/*
 * Builds a list-picking dialog on the shared select_league_dia layout, in three forms that differ
 * only in their rows and title. One form turns tournament records into "competitionName -
 * seasionId" labels, and the other two show the strings they are given. Only the titled form sets
 * the title text. The caller's item listener receives each tap, and the close icon dismisses; none
 * of the constructors shows the dialog.
 */
package com.alvara.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.TournamentTypeModel;

import java.util.ArrayList;

public class Select_League_dia extends CustomDialog {
    private ListView lstLeagueType;

    /**
     * Labels are added in the order of arraylist, so the position given to itemClickListener is
     * also the index of the matching TournamentInfo. For example, a record with competitionName
     * "Cup" and seasionId 5 shows as "Cup - 5".
     */
    public Select_League_dia(Context context, ArrayList<TournamentTypeModel.TournamentInfo> arraylist, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.select_league_dia);
        TextView view = (TextView) this.findViewById(R.id.tvTitle);
        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Select_League_dia.this.dismiss();
            }
        });
        lstLeagueType = (ListView) this.findViewById(R.id.lstLeagueType);
        // Tapping a row does not dismiss the dialog; the listener must call dismiss if the dialog
        // should close.
        lstLeagueType.setOnItemClickListener(itemClickListener);
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (TournamentTypeModel.TournamentInfo model : arraylist) {
            stringArrayList.add(model.competitionName + " - " + model.seasionId);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.dialog_row, stringArrayList);
        lstLeagueType.setAdapter(arrayAdapter);

    }

    /**
     * Same as the titled form but keeps the title text from the layout.
     */
    public Select_League_dia(ArrayList<String> arraylist, Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.select_league_dia);
        TextView view = (TextView) this.findViewById(R.id.tvTitle);
        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Select_League_dia.this.dismiss();
            }
        });
        lstLeagueType = (ListView) this.findViewById(R.id.lstLeagueType);
        lstLeagueType.setOnItemClickListener(itemClickListener);
        // The adapter is given the caller's list, so the listener can index that list with the
        // tapped position.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.dialog_row, arraylist);
        lstLeagueType.setAdapter(arrayAdapter);
    }

    public Select_League_dia(String title, ArrayList<String> arraylist, Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.select_league_dia);
        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Select_League_dia.this.dismiss();
            }
        });
        lstLeagueType = (ListView) this.findViewById(R.id.lstLeagueType);
        lstLeagueType.setOnItemClickListener(itemClickListener);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.dialog_row, arraylist);
        lstLeagueType.setAdapter(arrayAdapter);
    }
}
