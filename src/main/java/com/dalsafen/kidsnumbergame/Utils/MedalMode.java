package com.dalsafen.kidsnumbergame.Utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One medal record of the MedalMode table: the operation, the medal's text, its colour and the
 * mode (Beginner Mode or Expert Mode) it was earned in.
 */
@Entity(tableName = "MedalMode")
public class MedalMode {

    public enum Flavor {
        BRONZE(0xFFCD7F32);

        private final int color;

        Flavor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "game_type")
    public String gameType;

    @ColumnInfo(name = "descripton")
    private String description;

    @ColumnInfo(name = "flavor")
    public int flavor;

    @ColumnInfo(name = "game_mode")
    public String game_mode;

    public MedalMode(String gameType, int flavor, String description, String game_mode) {
        this.gameType = gameType;
        this.flavor = flavor;
        this.description = description;
        this.game_mode = game_mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameType() {
        return gameType;
    }

    public String getDescription() {
        return description;
    }
}
