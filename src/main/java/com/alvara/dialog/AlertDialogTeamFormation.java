/*
 * Shows, as soon as it is built, a read-only dialog that compares a team's player count per
 * position with expected counts stored as integer resources. The expected values and their sum
 * fill one column, and the passed counts and their sum fill the other. Each position whose count
 * differs from its expected value is drawn in dark red. The close icon and OK both only dismiss
 * the dialog.
 */
package com.alvara.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;

public class AlertDialogTeamFormation extends CustomDialog {
    private TextView tvDefaultGoalKeeper, tvDefaultDefender, tvDefaultMidefeilder, tvDefaultForward, tvDefaultTotal, tvOk;
    private ImageView ivCancel;
    private TextView tvNoOfTotal, tvNoOfForward, tvNoOfMidfeilder, tvNoOfDefender, tvNoOfGoalKeeper;

    /**
     * The arguments come in the order goalkeeper, midfielder, defender, forward, which is not the
     * order the views are filled in, so callers must match the parameter order exactly.
     */
    public AlertDialogTeamFormation(Context context, int noGoalKeeper, int noMidfeilder, int noDefender, int noForward) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_player_line_up_alert);
        tvDefaultGoalKeeper = (TextView) this.findViewById(R.id.tvDefaultGoalKeeper);
        tvDefaultDefender = (TextView) this.findViewById(R.id.tvDefaultDefender);
        tvDefaultMidefeilder = (TextView) this.findViewById(R.id.tvDefaultMidefeilder);
        tvDefaultForward = (TextView) this.findViewById(R.id.tvDefaultForward);
        tvDefaultTotal = (TextView) this.findViewById(R.id.tvDefaultTotal);
        tvOk = (TextView) this.findViewById(R.id.tvOk);
        ivCancel = (ImageView) this.findViewById(R.id.iv_close);

        tvNoOfTotal = (TextView) this.findViewById(R.id.tvNoOfTotal);
        tvNoOfForward = (TextView) this.findViewById(R.id.tvNoOfForward);
        tvNoOfMidfeilder = (TextView) this.findViewById(R.id.tvNoOfMidfeilder);
        tvNoOfDefender = (TextView) this.findViewById(R.id.tvNoOfDefender);
        tvNoOfGoalKeeper = (TextView) this.findViewById(R.id.tvNoOfGoalKeeper);

        // The four expected counts come from integer resources, so changing the required formation
        // needs only a resource change.
        int Valid_Forward = context.getResources().getInteger(R.integer.team_formation_forward);
        int Valid_Defender = context.getResources().getInteger(R.integer.team_formation_defender);
        int Valid_GoalKeeper = context.getResources().getInteger(R.integer.team_formation_goal_keeper);
        int Valid_Midfeilder = context.getResources().getInteger(R.integer.team_formation_midfeilder);

        // Appending an empty string turns each int into text. Passing the bare int to setText
        // would instead look it up as a string resource id.
        tvDefaultGoalKeeper.setText(Valid_GoalKeeper + "");
        tvDefaultDefender.setText(Valid_Defender + "");
        tvDefaultMidefeilder.setText(Valid_Midfeilder + "");
        tvDefaultForward.setText(Valid_Forward + "");
        // The ints are summed before the string is appended because + is evaluated left to right;
        // for counts 1, 3, 4 and 3 this shows "11", not "1343".
        tvDefaultTotal.setText(Valid_GoalKeeper + Valid_Forward + Valid_Defender + Valid_Midfeilder + "");

        tvNoOfForward.setText(noForward + "");
        // Only a mismatch changes the color, and matching counts keep the layout's own color; for
        // example, 2 forwards passed against an expected 3 turns the forward count red.
        if (noForward != Valid_Forward) {
            tvNoOfForward.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }
        tvNoOfMidfeilder.setText(noMidfeilder + "");
        if (noMidfeilder != Valid_Midfeilder) {
            tvNoOfMidfeilder.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }
        tvNoOfDefender.setText(noDefender + "");
        if (noDefender != Valid_Defender) {
            tvNoOfDefender.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }
        tvNoOfGoalKeeper.setText(noGoalKeeper + "");
        if (noGoalKeeper != Valid_GoalKeeper) {
            tvNoOfGoalKeeper.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }

        // The total is shown but never colored, so a correct total with a wrong split is marked
        // red only on the positions that differ.
        tvNoOfTotal.setText((noGoalKeeper + noMidfeilder + noDefender + noForward) + "");

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogTeamFormation.this.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialogTeamFormation.this.dismiss();
            }
        });
        // Shown from the constructor, so creating the object is enough to display it.
        AlertDialogTeamFormation.this.show();
    }
}
