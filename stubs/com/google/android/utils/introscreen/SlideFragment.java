// Part of the stand-in for the maker's intro-screen library (com.google.android.utils.introscreen),
// which no registry serves: what one slide shows, and the permissions it asks for.
package com.google.android.utils.introscreen;

public class SlideFragment {
    public int backgroundColor;
    public int buttonsColor;
    public int titleColor;
    public int descriptionColor;
    public int image;
    public String title;
    public String description;
    /** Permissions the user must grant to go on. */
    public String[] neededPermissions = new String[0];
    /** Permissions that are asked for but may be refused. */
    public String[] possiblePermissions = new String[0];
}
