package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.content.res.Resources;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.util.ArrayList;
import java.util.List;

/**
 * The eight medals of an operation, spread evenly over its levels: the first on level 1, the last
 * (Grand Master) on the top level. For 22 levels they fall on levels 1, 4, 7, ... 22; for 10 on
 * 1, 2, 4, 5, 6, 7, 9, 10.
 */
public class Medals {

    private static int levelOfMedal(int medalIndex, int medalCount, GameType gameType) {
        int steps = medalCount - 1;
        return 1 + (medalIndex * (gameType.topLevel - 1) + steps / 2) / steps;
    }

    /**
     * The medals that the level just cleared (the one before the player's next level) earns. The
     * first medal is named after the mode, Beginner or Expert.
     */
    public static List<Medal> getLatest(Resources resources, PlayerStateV3 state, GameType gameType, Context context) {
        int clearedLevel = state.getNextLevel(gameType) - 1;
        String[] names = resources.getStringArray(R.array.medal_names);
        if (!Session.getInstance(context).getMode().equals(Constants.BeginnerMode)) {
            names[0] = "Expert";
        }
        String operation = gameType.name().charAt(0) + gameType.name().substring(1).toLowerCase();
        List<Medal> medals = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (levelOfMedal(i, names.length, gameType) == clearedLevel) {
                medals.add(new Medal(resources.getString(R.string.medal_description, names[i], operation, clearedLevel)));
            }
        }
        return medals;
    }
}
