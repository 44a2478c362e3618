/*
 * Holds static mode label strings and a global background flag, shared across the app.
 */
package com.dalsafen.kidsnumbergame.Utils;

public class Constants {

    public static boolean bg_set = false;
    public static String BeginnerMode = "Beginner Mode";
    public static String ExpertMode = "Expert Mode";
}
