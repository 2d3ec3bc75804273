/*
 * Lets the user pick a team formation from a radio group and passes it on to
 * Tournamnet_Detail_Activity. The defender, midfielder and forward counts received in the intent
 * preselect the radio button whose tag matches them. Each tag holds a lineup as numbers joined by
 * underscores and ending in 1. On tapping next, the chosen tag's counts are written over the
 * incoming extras. Any player list received is copied, and players are dropped from each position
 * whose count shrank, starting from the end of the list.
 */
package com.alvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.PlayerInfo;

import java.util.ArrayList;

/**
 * It is used to select formation.
 */

public class ChooseFormationActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Player list received as the "arrPlayerList" extra; it stays null when that extra is absent,
     * and onClick then skips trimming.
     */
    private ArrayList<PlayerInfo> arrPreContestPlayerList;
    /**
     * Trimmed copy of arrPreContestPlayerList, built by createNewPlayerList and sent on in
     * onClick.
     */
    private ArrayList<PlayerInfo> arrContestPlayerList;
    /**
     * Stays "-1" unless the intent carries a "captainId" extra, and is sent on unchanged to the
     * next screen.
     */
    private String captainId="-1";
    private RadioGroup radioGruup;
    /**
     * Read in onCreate and written back into the outgoing extras, so the next screen receives the
     * same passcode values.
     */
    public String passcode;
    public boolean isPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_formation);
        passcode = getIntent().getExtras().getString("pass_code");
        isPasscode = getIntent().getExtras().getBoolean("is_pass_code");
    }

    @Override
    public void initVariable()
    {
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("arrPlayerList"))
        arrPreContestPlayerList = (ArrayList<PlayerInfo>) getIntent().getSerializableExtra("arrPlayerList");

        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("captainId"))
            captainId= getIntent().getStringExtra("captainId");

    }

    @Override
    public void initView()
    {
        links(R.id.tvNext).setOnClickListener(this);
        radioGruup=(RadioGroup)links(R.id.radioGruup);
        // Preselection happens only when all three counts arrive; each is parsed from a string, so
        // a non-numeric value throws NumberFormatException.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("defender") && getIntent().getExtras().containsKey("forward") && getIntent().getExtras().containsKey("midfeilder")) {
            int noOfOldDefender = Integer.valueOf(getIntent().getStringExtra("defender"));
            int noOfOldMidfeilder = Integer.valueOf(getIntent().getStringExtra("midfeilder"));
            int noOfOldForward = Integer.valueOf(getIntent().getStringExtra("forward"));
            // For 4 defenders, 3 midfielders and 2 forwards this builds "4_3_2_1", which must
            // equal a radio button's tag exactly for that button to be checked.
            String strLineUp = ""+noOfOldDefender+"_"+noOfOldMidfeilder+"_"+noOfOldForward+"_"+1;

            for(int index=0;index<radioGruup.getChildCount();index++)
            {
                View view = radioGruup.getChildAt(index);
                // Children without a tag are skipped; if several tags matched, the last one
                // checked would stay selected.
                if (view.getTag()!=null && view.getTag().equals(strLineUp))
                {
                    ((RadioButton)view).setChecked(true);
                }
            }
        }
    }

    @Override
    public void addAdapter()
    {

    }

    @Override
    public void loadData()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if(id==android.R.id.home)
        {
            onBackPressed( );
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initActionBar() {
        Toolbar toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        TextView tvTitle=(TextView) toolbar.findViewById(R.id.tvTitle);
        // The title comes from the "tournamentName" extra and is blank if that extra is missing.
        tvTitle.setText(getIntent().getStringExtra("tournamentName"));

    }

    /**
     * Builds arrContestPlayerList from arrPreContestPlayerList by comparing the old counts in the
     * intent with the new ones, and removing the surplus per position; positions whose count grew
     * or stayed the same are left untouched.
     */
    private void createNewPlayerList(int NoOfNewDefender,int NoOfNewMidfeilder,int NoOfNewForward)
    {
        arrContestPlayerList=new ArrayList<>();
        arrContestPlayerList.addAll(arrPreContestPlayerList);

        int noOfOldDefender = Integer.valueOf(getIntent().getStringExtra("defender"));
        int noOfOldMidfeilder = Integer.valueOf(getIntent().getStringExtra("midfeilder"));
        int noOfOldForward = Integer.valueOf(getIntent().getStringExtra("forward"));

            /**
             * Checking for Defender
             */
        if(noOfOldDefender > NoOfNewDefender)
        {
            int NoOfRemove = noOfOldDefender - NoOfNewDefender;

            // Walking backwards means remove(i) shifts only elements already visited, and the
            // last-listed players of the position are dropped first. For 5 old defenders and 4 new
            // ones, NoOfRemove is 1, so the last non-captain defender goes; the captain is never
            // removed.
            for(int i=arrContestPlayerList.size()-1;i>=0 && NoOfRemove!=0;i--)
            {
                if(arrContestPlayerList.get(i).realPosition.equals(getString(R.string.Defender)) && arrContestPlayerList.get(i).isCaptaion==false)
                {
                    arrContestPlayerList.remove(i);
                    NoOfRemove--;
                }
            }
        }

            /**
             * Checking for Midfeilder
             */
        if(noOfOldMidfeilder > NoOfNewMidfeilder)
        {
            int NoOfRemove = noOfOldMidfeilder - NoOfNewMidfeilder;

            for(int i=arrContestPlayerList.size()-1;i>=0 && NoOfRemove!=0;i--)
            {
                if(arrContestPlayerList.get(i).realPosition.equals(getString(R.string.Midfielder)) && arrContestPlayerList.get(i).isCaptaion==false)
                {
                    arrContestPlayerList.remove(i);
                    NoOfRemove--;
                }
            }
        }

            /**
             * Checking for Forward
             */
        if(noOfOldForward > NoOfNewForward)
        {
            int NoOfRemove = noOfOldForward - NoOfNewForward;

            for(int i=arrContestPlayerList.size()-1;i>=0 && NoOfRemove!=0;i--)
            {
                if(arrContestPlayerList.get(i).realPosition.equals(getString(R.string.Forward)) && arrContestPlayerList.get(i).isCaptaion==false)
                {
                    arrContestPlayerList.remove(i);
                    NoOfRemove--;
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int radioButtonID = radioGruup.getCheckedRadioButtonId();
        // The tag of the checked button carries the formation, for example "4_4_2_1".
        String formation = (String) radioGruup.findViewById(radioButtonID).getTag();

        Intent i=new Intent(ChooseFormationActivity.this,Tournamnet_Detail_Activity.class);
        // The incoming extras are reused, so everything received, such as the tournament name, is
        // passed on with the formation fields overwritten.
        Bundle b = getIntent().getExtras() ;
        i.putExtra("captainId",captainId);
        String []formationArr = formation.split("_");
        // The counts are read as single characters at positions 0, 2 and 4, so each must be one
        // digit; "4_4_2_1" gives 4, 4 and 2.
        b.putString("defender",""+formation.charAt(0));
        b.putString("midfeilder",""+formation.charAt(2));
        b.putString("goalkeeper","1");
        b.putString("forward",""+formation.charAt(4));
        b.putString("pass_code",passcode);
        b.putBoolean("is_pass_code",isPasscode);

        // Trimming runs only when a non-empty player list was received; otherwise any incoming
        // "arrPlayerList" extra is forwarded as it arrived.
        if(arrPreContestPlayerList!=null&& arrPreContestPlayerList.size()>0)
        {
            /**
             * Creating a new arrylist with deleting all those player from previous arraylist who is not selected in new formation
             */
            createNewPlayerList(Integer.valueOf(formationArr[0]),Integer.valueOf(formationArr[1]),Integer.valueOf(formationArr[2]));
            // Overwrites the received list under the same key, so the next screen sees only the
            // players that fit the new formation.
            b.putSerializable("arrPlayerList", arrContestPlayerList);
        }
        i.putExtras(b);
        startActivity(i);
    }
}
