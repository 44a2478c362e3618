package com.dalsafen.kidsnumbergame.Utils;

/**
 * A medal that clearing a level earns.
 */
public class Medal {
    private final String description;

    public Medal(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
