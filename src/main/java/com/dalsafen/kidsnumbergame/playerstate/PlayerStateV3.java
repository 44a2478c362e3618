package com.dalsafen.kidsnumbergame.playerstate;

import android.content.Context;

import com.dalsafen.kidsnumbergame.Utils.Constants;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The player's progress, kept in the app's files: per operation and per mode (as Session keeps
 * progress per mode) the next level to play and whether the medals of the last cleared level
 * were awarded. Every change is saved at once.
 */
public class PlayerStateV3 {
    private static final String FILE_NAME = "player_state_v3.properties";

    private final File file;
    private final String mode;
    private final Properties properties = new Properties();

    private PlayerStateV3(File file, String mode) {
        this.file = file;
        this.mode = mode;
    }

    public static PlayerStateV3 fromContext(Context context) throws IOException {
        String mode = Session.getInstance(context).getMode().equals(Constants.BeginnerMode) ? "Beginner" : "Expert";
        PlayerStateV3 state = new PlayerStateV3(new File(context.getFilesDir(), FILE_NAME), mode);
        if (state.file.exists()) {
            try (InputStream in = new FileInputStream(state.file)) {
                state.properties.load(in);
            }
        }
        return state;
    }

    private String key(GameType gameType, String name) {
        return mode + "." + gameType.name() + "." + name;
    }

    public int getNextLevel(GameType gameType) {
        return Integer.parseInt(properties.getProperty(key(gameType, "nextLevel"), "1"));
    }

    public boolean medalsAlreadyAwarded(GameType gameType) {
        return Boolean.parseBoolean(properties.getProperty(key(gameType, "medalsAwarded"), "false"));
    }

    public void setMedalsAwarded(GameType gameType) throws IOException {
        properties.setProperty(key(gameType, "medalsAwarded"), "true");
        save();
    }

    /**
     * The level after the cleared one is played next; the cleared level's medals are still to be
     * awarded.
     */
    public void setLevelCleared(GameType gameType, int clearedLevel) throws IOException {
        properties.setProperty(key(gameType, "nextLevel"), String.valueOf(clearedLevel + 1));
        properties.setProperty(key(gameType, "medalsAwarded"), "false");
        save();
    }

    /**
     * The last chance was lost: the next level goes down by one, never below 1.
     */
    public void demote(GameType gameType) throws IOException {
        properties.setProperty(key(gameType, "nextLevel"), String.valueOf(Math.max(1, getNextLevel(gameType) - 1)));
        save();
    }

    private void save() throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "player state v3");
        }
    }
}
