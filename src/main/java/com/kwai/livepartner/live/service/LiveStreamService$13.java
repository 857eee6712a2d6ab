/*
 * Handles the highlight-moment button. When a push config exists, it logs the click with the
 * configured clip length. If the push session has an arya instance, it also asks arya to save a
 * moment clip into the moment directory, and SaveVideoClipsObserver, bound to the session,
 * receives the result. The menu list is toggled after a 300 ms delay.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.SaveVideoClipsObserver;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.FileCacheUtils;

import java.io.File;
import java.util.Calendar;

final class LiveStreamService$13 implements View.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$13(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(View v) {
        // Without a push config nothing happens: there is no log, no clip and no menu toggle.
        if (service.pushConfig != null) {
            ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
            // The element name carries the clip-length setting from prefs rather than a label.
            elementPackage.name = String.valueOf(LivePartnerPrefs.getVideoClipsTime());
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.identity = service.pushConfig.getLiveStreamId();
            new ClientContent.ContentPackage().photoPackage = photoPackage;
            ClientLogger.logClickEvent("精彩时刻", elementPackage);
            LivePartnerPushSession session = service.pushSession;
            if (session.arya != null) {
                // Clip file is named after the current time and the live stream id
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(1);
                // Calendar months are zero-based, so 1 is added; the other fields are zero-padded
                // by %02d, so minute 5 is written as 05.
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                int second = calendar.get(13);
                String fileName = String.format("%4d-%02d-%02d_%02d_%02d_%02d_%s.mp4", year,
                        month, day, hour, minute,
                        second, session.pushConfig.getLiveStreamId());
                File dir = FileCacheUtils.getMomentDir();
                if (!dir.exists()) {
                    // mkdir creates only the last folder, so the moment directory's parent must
                    // already exist; the result of mkdir is not checked.
                    dir.mkdir();
                }
                File momentFile = new File(dir, fileName);
                session.arya.saveMoments(momentFile.getAbsolutePath(), new SaveVideoClipsObserver(session));
            }
            // This runs whether or not a clip was requested, so the menu toggles even when arya is
            // null.
            service.homeView.postDelayed(new LiveStreamService$13$1(this), 300L);
        }
    }
}
