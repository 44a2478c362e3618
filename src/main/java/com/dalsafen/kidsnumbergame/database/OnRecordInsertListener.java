/*
 * Main-thread callback that DBExecutor uses to deliver the id returned by an insert.
 */
package com.dalsafen.kidsnumbergame.database;

public interface OnRecordInsertListener {
    void onInsert(long id);
}
