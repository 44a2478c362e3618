/*
 * Stores and reads MedalMode rows through Room. The constructor builds one adapter per write
 * statement, and insert, delete and update each run their adapter inside their own transaction.
 * The two read methods walk a Cursor and copy five columns into new MedalMode objects. Each
 * adapter binds fields by position, so the order of every bind must match the column order in its
 * SQL string.
 */
package com.dalsafen.kidsnumbergame.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsafen.kidsnumbergame.Utils.MedalMode;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
    // The single database that every adapter, transaction and query in this class goes through.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MedalMode> __insertionAdapterOfMedalMode;
    private final EntityDeletionOrUpdateAdapter<MedalMode> __deletionAdapterOfMedalMode;
    private final EntityDeletionOrUpdateAdapter<MedalMode> __updateAdapterOfMedalMode;

    public TaskDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMedalMode = new EntityInsertionAdapter<MedalMode>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL instead of 0. OR ABORT makes a constraint
                // clash fail the statement.
                return "INSERT OR ABORT INTO `MedalMode`(`game_type`,`descripton`,`flavor`,`game_mode`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MedalMode value) {
                // Indexes 1–5 follow the column list in the INSERT. Each nullable String is bound
                // as NULL, because bindString is never given null.
                if (value.gameType == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.gameType);
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // flavor is a primitive int, so it needs no null branch.
                stmt.bindLong(3, value.flavor);
                if (value.game_mode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.game_mode);
                }
                stmt.bindLong(5, value.getId());
            }
        };
        this.__deletionAdapterOfMedalMode = new EntityDeletionOrUpdateAdapter<MedalMode>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only, so the other fields of the passed object play no part in
                // which row is removed.
                return "DELETE FROM `MedalMode` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MedalMode value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMedalMode = new EntityDeletionOrUpdateAdapter<MedalMode>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice. Index 5 sets the new value and index 6 picks the row, and
                // both come from getId(), so the key itself is rewritten with the same value.
                return "UPDATE OR ABORT `MedalMode` SET `game_type` = ?,`descripton` = ?,`flavor` = ?,`game_mode` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MedalMode value) {
                if (value.gameType == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.gameType);
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                stmt.bindLong(3, value.flavor);
                if (value.game_mode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.game_mode);
                }
                stmt.bindLong(5, value.getId());
                // Same value as index 5, so the WHERE clause targets the row whose key equals this
                // object's id.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public long insert(MedalMode mode) {
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the new row. setTransactionSuccessful must
            // run before endTransaction, or the insert is rolled back.
            long _result = __insertionAdapterOfMedalMode.insertAndReturnId(mode);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Placed in finally so the transaction is closed even when the insert throws, and in
            // that case nothing is committed.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MedalMode modes) {
        __db.beginTransaction();
        try {
            // Binds the object's id and runs the DELETE. An id with no matching row changes
            // nothing.
            __deletionAdapterOfMedalMode.handle(modes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(MedalMode modes) {
        __db.beginTransaction();
        try {
            // Runs the UPDATE for the object's id. If no row has that id, the table is left
            // unchanged.
            __updateAdapterOfMedalMode.handle(modes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MedalMode> getMedalsList() {
        final String _sql = "SELECT * from MedalMode";
        // The query has no bind arguments. The acquired statement is handed back by release() in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
            // column is missing from the result.
            final int _cursorIndexOfGameType = _cursor.getColumnIndexOrThrow("game_type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("descripton");
            final int _cursorIndexOfFlavor = _cursor.getColumnIndexOrThrow("flavor");
            final int _cursorIndexOfGameMode = _cursor.getColumnIndexOrThrow("game_mode");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            // The list is sized to the row count. An empty table gives an empty list, not null.
            final List<MedalMode> _result = new ArrayList<MedalMode>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MedalMode _item;
                final String _tmpGame_type;
                _tmpGame_type = _cursor.getString(_cursorIndexOfGameType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final int _tmpFlavor;
                _tmpFlavor = _cursor.getInt(_cursorIndexOfFlavor);
                final String _tmpGame_mode;
                _tmpGame_mode = _cursor.getString(_cursorIndexOfGameMode);
                // The constructor takes type, flavor, description and mode, which differs from the
                // column order used in the SQL.
                _item = new MedalMode(_tmpGame_type,_tmpFlavor,_tmpDescription,_tmpGame_mode);
                // id is set afterwards because the constructor takes no id.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MedalMode>getUsingGameMode(String game_mode) {
        final String _sql = "SELECT * FROM MedalMode where game_mode = ?";
        // One bind slot, for the game_mode parameter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // In SQL, game_mode = NULL is never true, so a null game_mode always gives an empty list.
        if (game_mode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, game_mode);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameType = _cursor.getColumnIndexOrThrow("game_type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("descripton");
            final int _cursorIndexOfFlavor = _cursor.getColumnIndexOrThrow("flavor");
            final int _cursorIndexOfGameMode = _cursor.getColumnIndexOrThrow("game_mode");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final List<MedalMode> _result = new ArrayList<MedalMode>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MedalMode _item;
                final String _tmpGame_type;
                _tmpGame_type = _cursor.getString(_cursorIndexOfGameType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final int _tmpFlavor;
                _tmpFlavor = _cursor.getInt(_cursorIndexOfFlavor);
                final String _tmpGame_mode;
                _tmpGame_mode = _cursor.getString(_cursorIndexOfGameMode);
                // Each row is turned into a MedalMode the same way as in getMedalsList.
                _item = new MedalMode(_tmpGame_type,_tmpFlavor,_tmpDescription,_tmpGame_mode);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
