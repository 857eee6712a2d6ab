/*
 * Uploads the list of installed packages at most once per calendar day. The date of the last
 * upload is kept in the KanasSharedPreference store as a dd-MM-yyyy string. When today's string
 * differs, the new date is saved first, then an event carrying the packages from PackageUtils is
 * built and posted to the Kanas handler as a SendRunnable.
 */
package com.kwai.kanas;

import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.protobuf.applog.EventMessages;
import com.kuaishou.protobuf.log.applog.model.AppPackageInfo;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.InstalledApps;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;
import com.kwai.kanas.util.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class InstalledAppUploader implements Runnable {
  private final Kanas kanas;

  InstalledAppUploader(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    SharedPreferences sp = kanas.context
        .getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
    String lastDate = sp.getString("last_date_upload_installed_app", "");
    Date date = Calendar.getInstance().getTime();
    String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
    // upload the installed app list at most once per day
    if (!currentDate.equals(lastDate)) {
      // The date is stored before the list is built, so an exception later in this run still
      // blocks further attempts that day.
      sp.edit().putString("last_date_upload_installed_app", currentDate).apply();
      EventMessages.Event event = kanas.eventFactory.createEvent();
      event.user = new StatEvent();
      event.user.installedApps = new InstalledApps();
      event.user.installedApps.packages =
          PackageUtils.getInstalledApps(kanas.context).toArray(new AppPackageInfo[0]);

      kanas.handler.post(new SendRunnable(kanas, event));
    }
  }
}
