/*
 * Wraps one private SharedPreferences file with typed getters and setters for string, boolean, int
 * and long values, plus a flag for the install referrer. Each getter supplies its own default for
 * a missing key: an empty string, true, 0, 0, and false for the referrer flag. The typed setters
 * write with commit(), while setInstallReferrer uses only apply().
 */
package com.dalsafen.kidsnumbergame.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {

    /**
     * Opened once in the constructor and reused by every method.
     */
    SharedPreferences mPrefs;

    public PrefHandler(Context mContext) {

        mPrefs = mContext.getSharedPreferences("myAppPrefs",
                Context.MODE_PRIVATE);

    }

    public void setStringPref(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.apply();
        prefsPrivateEditor.commit();
    }

    public String getStringPref(String key) {
        return mPrefs.getString(key, "");
    }

    public void setBooleanPref(String key, boolean value) {

        SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.commit();

    }

    public boolean getBooleanPref(String key) {
        // A boolean key that was never stored reads as true, so callers see an unset flag as on.
        return mPrefs.getBoolean(key, true);

    }

    public void setIntPref(String key, int value) {
        SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.commit();
    }

    public int getIntPref(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void setLongPref(String key, long value) {
        SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
        prefsPrivateEditor.putLong(key, value);
        prefsPrivateEditor.commit();
    }

    public long getLongPref(String key) {
        return mPrefs.getLong(key, 0);
    }
    public void setInstallReferrer(boolean fromInstallReferrer) {
        // apply() queues the write and returns at once, without waiting for it to finish.
        mPrefs.edit().putBoolean("installref", fromInstallReferrer).apply();
    }

    /**
     * @return true if this install is from an install referrer
     */
    public boolean getInstallReferrer() {
        return mPrefs.getBoolean("installref", false);
    }

}
