/*
 * Callback that hands a theme name to whichever class implements it.
 */
package com.dalsafen.kidsnumbergame.model;

public interface GetSelectedTheme {

    public void getSelectedTheme(String themeName);
}
