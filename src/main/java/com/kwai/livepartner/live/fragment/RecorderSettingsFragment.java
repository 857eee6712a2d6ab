/*
 * Dialog fragment holding the screen recorder settings and the start button. The HD and landscape
 * switches load from and save to LivePartnerPrefs. The start button logs whether overlay drawing
 * is allowed, then makes sure camera, audio and storage permissions are held, asking for missing
 * ones asynchronously. Three flags gather the grants, and once all three are true
 * tryStartScreenCapture closes the dialog and opens the system screen-capture consent activity
 * with request code 101 on the host activity.
 */
package com.kwai.livepartner.live.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.init.module.AppDirInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.PermissionHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;

import io.reactivex.functions.Consumer;

public class RecorderSettingsFragment extends ThemedDialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The three permissions the start button needs; each maps to one of the granted flags below,
     * and the loop asks for them in this order.
     */
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @BindView(R.id.hd_switch) Switch mHdSwitch;

    @BindView(R.id.landscape_switch) Switch mLanscapeSwitch;

    @BindView(R.id.start_record) Button mStartRecord;

    /**
     * The flags start false and are only ever set true in this class, so a grant from an earlier
     * click counts for later clicks on the same instance.
     */
    private boolean audioGranted = false;
    private boolean cameraGranted = false;
    private boolean storageGranted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater
                .inflate(R.layout.live_partner_home_recorder_setting, container, false);
        ButterKnife.bind(this, contentView);

        // The inherited landscape field is set before being passed, so setFullScreen always
        // receives true, whatever the recorder orientation preference is.
        landscape = true;
        setFullScreen(landscape);

        prepareDialogContent();
        mHdSwitch.setChecked(LivePartnerPrefs.isRecorderHd());
        mLanscapeSwitch.setChecked(LivePartnerPrefs.isRecorderLandscape());
        // Listeners are attached after the stored values are applied, so restoring the switches
        // does not log clicks or write the prefs back.
        mHdSwitch.setOnCheckedChangeListener(this);
        mLanscapeSwitch.setOnCheckedChangeListener(this);

        return contentView;
    }

    @OnClick(R.id.start_record)
    void startRecordScreen() {
        ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, mStartRecord);
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the check and
        // always log the second label.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(GifshowApplication.getAppContext())) {
            ClientLogger.logClickEvent("\u672a\u6388\u6743\u60ac\u6d6e\u7a97", elementPackage);
        } else {
            ClientLogger.logClickEvent("\u5df2\u6388\u6743\u60ac\u6d6e\u7a97", elementPackage);
        }
        // Held permissions set their flag at once, while missing ones are requested and set their
        // flag later in the callback.
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(getActivity(), permission)) {
                PermissionHelper.requestPermission((GifshowActivity) getActivity(), permission)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                // Each callback result names one permission, and only the flag
                                // matching that name can be set; a denial sets nothing.
                                if (permission.name.equals(Manifest.permission.RECORD_AUDIO) && permission.granted) {
                                    audioGranted = true;
                                }
                                if (permission.name.equals(Manifest.permission.CAMERA) && permission.granted) {
                                    cameraGranted = true;
                                }
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permission.granted) {
                                    storageGranted = true;
                                }
                                // Called after every result, so the callback that supplies the
                                // last missing grant is the one that starts capture.
                                tryStartScreenCapture();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error only a log entry is written; the flags stay as they
                                // were and capture does not start.
                                DebugLog.info(RecorderSettingsFragment.class.getName(), "requestLocationPermissionError");
                            }
                        });
            } else {
                if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    audioGranted = true;
                }
                if (permission.equals(Manifest.permission.CAMERA)) {
                    cameraGranted = true;
                }
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storageGranted = true;
                    // With storage already granted, app directories are created through
                    // AppDirInitModule whenever kwaiGameRootDir does not lie under external
                    // storage; the request path above does not do this.
                    if (!FileCacheUtils.isUnder(GifshowApplication.kwaiGameRootDir, Environment.getExternalStorageDirectory())) {
                        AppDirInitModule.createAppDirs(getContext());
                    }
                }
            }
        }
        // This call starts capture straight away when all three permissions were already held; if
        // any was requested it finds a flag still false and does nothing.
        tryStartScreenCapture();
    }

    @TargetApi(21)
    private void tryStartScreenCapture() {
        // All three flags must be true; the dialog is dismissed before the consent activity opens.
        if (cameraGranted && audioGranted && storageGranted) {
            dismiss();
            // MediaProjectionManager needs API 21, which the annotation marks.
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The system consent screen reports back to the home with request code 101.
            getActivity().startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 101);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, buttonView);
        // The type and status codes are fixed values for this event; status is 1 when the switch
        // is now checked and 2 otherwise.
        elementPackage.type = 9;
        elementPackage.status = buttonView.isChecked() ? 1 : 2;
        // The handler is shared by both switches and tells them apart by view id; each branch logs
        // its own label and saves the new checked state to its own pref.
        if (buttonView.getId() == R.id.hd_switch) {
            ClientLogger.logClickEvent("\u9ad8\u6e05\u6807\u6e05", elementPackage);
            LivePartnerPrefs.setRecorderHd(isChecked);
        } else if (buttonView.getId() == R.id.landscape_switch) {
            ClientLogger.logClickEvent("\u6a2a\u7ad6\u5c4f", elementPackage);
            LivePartnerPrefs.setRecorderLandscape(isChecked);
        }
    }
}
