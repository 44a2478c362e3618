/*
 * Runs TaskDao calls on AsyncTask background threads and delivers the results on the main thread.
 * Each public method starts a new task for one MedalMode or mode string. Fetches send the list to
 * the OnProgressUpdateListener given at construction, update and delete send it null, and insert
 * sends the new id to its own OnRecordInsertListener. Every task reaches the DAO through
 * DatabaseClient with the stored context.
 */
package com.dalsafen.kidsnumbergame.database;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalsafen.kidsnumbergame.Utils.MedalMode;

import java.util.List;

public class DBExecutor {

    /**
     * The context is used only to reach DatabaseClient when a task runs; a null listener means
     * fetch, update and delete results are dropped.
     */
    private Context context;
    private OnProgressUpdateListener listener;

    public DBExecutor(Context context, OnProgressUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchWithMode(String mode) {
        // A new task object is needed per call, because an AsyncTask instance can be executed only
        // once.
        new fetchWithMode().execute(mode);
    }

    public class fetchWithMode extends AsyncTask<String, Void, List<MedalMode>> {

        @Override
        protected List<MedalMode> doInBackground(String... params) {
            // The mode string is passed as the game_mode argument; the call needs exactly one
            // argument.
            return DatabaseClient.getInstance(context).getAppDatabase().taskDao().getUsingGameMode(params[0]);
        }

        @Override
        protected void onPostExecute(List<MedalMode> tasks) {
            super.onPostExecute(tasks);
            if (listener != null) {
                listener.onComplete(tasks);
            }
        }
    }

    public void updateData(MedalMode task) {
        new UpdateTask().execute(task);
    }

    public class UpdateTask extends AsyncTask<MedalMode, Void, List<MedalMode>> {

        @Override
        protected List<MedalMode> doInBackground(MedalMode... params) {
            DatabaseClient.getInstance(context).getAppDatabase().taskDao().update(params[0]);
            // Returning null means onComplete gets null after an update, so listeners must not
            // assume a list.
            return null;
        }

        @Override
        protected void onPostExecute(List<MedalMode> tasks) {
            super.onPostExecute(tasks);
            if (listener != null) {
                listener.onComplete(tasks);
            }
        }
    }

    public void deleteData(MedalMode task) {
        new DeleteTask().execute(task);
    }

    public class DeleteTask extends AsyncTask<MedalMode, Void, List<MedalMode>> {

        @Override
        protected List<MedalMode> doInBackground(MedalMode... params) {
            // As with update, the listener receives null rather than the remaining rows.
            DatabaseClient.getInstance(context).getAppDatabase().taskDao().delete(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List<MedalMode> tasks) {
            super.onPostExecute(tasks);
            if (listener != null) {
                listener.onComplete(tasks);
            }
        }
    }

    public void insertData(MedalMode task, OnRecordInsertListener listener) {
        new SaveTask(listener).execute(task);
    }

    public class SaveTask extends AsyncTask<MedalMode, Void, Long> {
        /**
         * The per-call insert listener is kept apart from the shared listener field, so each
         * insert can report to its own caller.
         */
        OnRecordInsertListener onRecordInsertListener;

        SaveTask(OnRecordInsertListener onRecordInsertListener) {
            this.onRecordInsertListener = onRecordInsertListener;
        }

        @Override
        protected Long doInBackground(MedalMode... tasks) {
            long id = DatabaseClient
                    .getInstance(context)
                    .getAppDatabase()
                    .taskDao()
                    .insert(tasks[0]);
            Log.e("inserted", "inserted " + id);
            return id;
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);
            if (onRecordInsertListener != null) {
                onRecordInsertListener.onInsert(id);
            }
        }

    }

    public void fetchData() {
        new GetTask().execute();
    }

    public class GetTask extends AsyncTask<Void, Void, List<MedalMode>> {

        @Override
        protected List<MedalMode> doInBackground(Void... voids) {
            // The full table is passed unchanged to onComplete; no filtering happens here.
            List<MedalMode> taskList = DatabaseClient
                    .getInstance(context)
                    .getAppDatabase()
                    .taskDao()
                    .getMedalsList();
            Log.e("size", "fetch records size" + taskList.size());
            for (MedalMode medalMode : taskList) {

            }
            return taskList;
        }

        @Override
        protected void onPostExecute(List<MedalMode> tasks) {
            super.onPostExecute(tasks);
            if (listener != null) {
                listener.onComplete(tasks);
            }
        }

    }
}
