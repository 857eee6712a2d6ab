package com.velbeno.plugin.live.course;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;

/**
 * The audience side of a course live: the live photo it belongs to, and the course events it
 * logs as custom events of category "live_course" ("action key=value ...").
 */
public final class AudienceCourseHelper {
    static final String CATEGORY = "live_course";

    final QPhoto photo;

    public AudienceCourseHelper(QPhoto photo) {
        this.photo = photo;
    }

    /** The course's lesson ended and the rating dialog was shown for it. */
    public static void logCourseEnd(QPhoto photo, String courseId, String lessonId, String channel, String action) {
        ClientLogger.logCustomEvent(CATEGORY, action
                + " live_stream_id=" + (photo == null ? null : photo.getLiveStreamId())
                + " course_id=" + courseId
                + " lesson_id=" + lessonId
                + " channel=" + channel);
    }
}
