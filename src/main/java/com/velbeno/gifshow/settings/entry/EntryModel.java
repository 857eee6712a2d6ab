/*
 * Holds the title, subtitle, description, icon and divider shared by the entry rows. An icon or
 * divider resource of 0 means none is shown.
 */
package com.velbeno.gifshow.settings.entry;

public class EntryModel {
    protected int iconRes;
    public String subtitle;
    protected String description;
    protected int dividerRes;
    protected String title;

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getTitle() {
        return this.title;
    }
}
