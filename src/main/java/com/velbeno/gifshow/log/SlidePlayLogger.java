package com.velbeno.gifshow.log;

/**
 * The logger of the photo a detail page (slide or not) is showing; callers check for
 * PhotoDetailLogger to read its figures.
 */
public interface SlidePlayLogger {
    SlidePlayLogger setLeaveAction(int leaveAction);

    /** The id of the photo logged; null before a photo is set. */
    String getPhotoId();
}
