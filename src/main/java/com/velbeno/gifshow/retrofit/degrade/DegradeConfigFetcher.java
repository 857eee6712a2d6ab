/*
 * Downloads the degrade config once from a primary URL, then waits a second and tries a backup URL
 * if the first reply is missing or unsuccessful. A successful body is parsed as the common startup
 * config, and its degrade part is handed to DegradeManager.setConfig; on any parse error the
 * current config stays.
 */
package com.velbeno.gifshow.retrofit.degrade;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smile.gifmaker.mvps.utils.model.json.FieldBinding;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.model.response.CommonConfigRegistry;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.io.FileUtils;

import okhttp3.Response;

public final class DegradeConfigFetcher implements Runnable {
    private final DegradeManager manager;

    public DegradeConfigFetcher(DegradeManager degradeManager) {
        this.manager = degradeManager;
    }

    @Override
    public final void run() {
        DegradeManager degradeManager = this.manager;
        Response fetchConfig = degradeManager.fetchConfig("http://primary.static.example/degradation/config/fallbackable2CdnConfig?version=");
        // A failed primary reply is closed before the backup request so its connection is
        // released.
        if (fetchConfig == null || !fetchConfig.isSuccessful()) {
            FileUtils.closeQuietly(fetchConfig);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the backup is still fetched.
                ThrowableExtension.printStackTrace(e);
            }
            fetchConfig = degradeManager.fetchConfig("http://backup.static.example/degradation/config/fallbackable2CdnConfig?version=");
        }
        if (fetchConfig != null && fetchConfig.isSuccessful()) {
            try {
                // string reads and closes the body; a missing degrade part arrives as null, and
                // setConfig turns it into EMPTY.
                degradeManager.setConfig(((StartupCommonPojo) ApiGsonConfig.typeAdaptedGson.fromJson(fetchConfig.body().string(), CommonConfigRegistry.class).get(FieldBinding.of(null, StartupCommonPojo.class))).mDegradeConfig);
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        } else {
            FileUtils.closeQuietly(fetchConfig);
        }
    }
}
