/*
 * Data-access operations on MedalMode rows, called from DBExecutor's background tasks; the long
 * from insert is what DBExecutor reports as the id.
 */
package com.dalsafen.kidsnumbergame.database;

import com.dalsafen.kidsnumbergame.Utils.MedalMode;

import java.util.List;

public interface TaskDao {

    List<MedalMode> getMedalsList();

    List<MedalMode> getUsingGameMode(String game_mode);

    long insert(MedalMode task);

    void update(MedalMode task);

    void delete(MedalMode task);

}
