/*
 * Main-thread callback for DBExecutor results: fetches deliver MedalMode lists, while updates and
 * deletes deliver null.
 */
package com.dalsafen.kidsnumbergame.database;

import com.dalsafen.kidsnumbergame.Utils.MedalMode;

import java.util.List;

public interface OnProgressUpdateListener {
    void onComplete(List<MedalMode> medalModes);
}
