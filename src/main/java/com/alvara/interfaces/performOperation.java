/*
 * Callback receiving a click key, list position and the player clicked.
 */
package com.alvara.interfaces;

import com.alvara.api_call.entities.PlayerInfo;

public interface performOperation {
    public void getClick(String clickKey, int position, PlayerInfo fullListObject);
}
