/*
 * Player record: identity and team ids, names, position, match date and timezone, base price,
 * image and jersey number, plus substitute, selected, captain and locked flags. It also acts as a
 * Comparator that orders players by base price, highest first. isAddedToSelectedPlayerList has no
 * serialization annotations and starts false.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class PlayerInfo  implements Serializable , Comparator<PlayerInfo>{

    @SerializedName("player_id")
    @Expose
    public String playerId;
    @SerializedName("player_uID")
    @Expose
    public String playerUID;
    @SerializedName("team_uID")
    @Expose
    public String teamUID;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("real_position")
    @Expose
    public String realPosition;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("timezone")
    @Expose
    public String timezone;

     @SerializedName("base_price")
    @Expose
    public String basePrice;


    @SerializedName("image")
    @Expose
    public String image;

     @SerializedName("playerType")
    @Expose
    public String playerType="";

     @SerializedName("jersey_num")
    @Expose
    public String jerseyNum="";

     @SerializedName("matchId")
    @Expose
    public String matchId="";

    /**
     * Initialised to true, so a player counts as a substitute unless the flag sets it otherwise.
     */
    @SerializedName("is_sub")
    @Expose
    public boolean is_sub=true;

    @SerializedName("isSelected")
    @Expose
    public boolean isSelected=false;

    @SerializedName("is_captain")
    @Expose
    public boolean isCaptaion=false;

    @SerializedName("is_locked")
    @Expose
    public Boolean isLocked=false;

    public boolean isAddedToSelectedPlayerList =false;

    /**
     * Compares the two arguments, not this instance, by basePrice parsed as an int. A null or
     * non-integer price such as "12.5" throws NumberFormatException. Example: 20 against 15 gives
     * -1, so the player priced 20 sorts first; 15 against 20 gives 1; equal prices give 0.
     */
    @Override
    public int compare(PlayerInfo lhs, PlayerInfo rhs) {
        int a=Integer.valueOf(lhs.basePrice);
        int b=Integer.valueOf(rhs.basePrice);

        return a < b ? 1 : ( a == b ? 0 : -1);
    }
}
