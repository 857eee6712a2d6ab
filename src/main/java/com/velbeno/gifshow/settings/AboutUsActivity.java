package com.velbeno.gifshow.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.config.DiagnosisClientLogLevel;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.ClickDebouncer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * About page: app version, and two hidden tools. Tapping the logo eight times shows the channel
 * and commit id; the config dialog (opened with the "open_config_dialog" extra) overrides a
 * route's host, sets the client log level and the home type, and opens a ksgz:// link by hand.
 * Its listeners are the top-level AboutUsActivity$1..$5 classes.
 */
public class AboutUsActivity extends GifshowActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        SwipeLayoutHelper.attachSwipeLayout(this);
        ((KwaiActionBar) findViewById(R.id.title_root)).setup(R.drawable.nav_btn_back_black, -1, R.string.app_about_us);
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_version, GifshowApplication.appVersion));
        View logo = findViewById(R.id.logo);
        logo.setOnClickListener(new ClickDebouncer(new TestDataDialogCallback(this)));
        findViewById(R.id.version).setOnLongClickListener(AboutUsLongClickListener.INSTANCE);
        if (getIntent() != null && getIntent().getBooleanExtra("open_config_dialog", false)) {
            showConfigDialog();
        }
    }

    /** Copies the version and device id to the clipboard (for bug reports). */
    static boolean handleLongClick() {
        Context context = GifshowApplication.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("app", GifshowApplication.appVersion + " " + GifshowApplication.deviceIdentifier));
        ToastUtil.info(R.string.copy_to_clipboard_successfully);
        return true;
    }

    /** The debug-log switch: full client logs while on. */
    static void applySwitchState(boolean checked) {
        AppSettings.setDiagnosisLogLevel(checked ? DiagnosisClientLogLevel.ALL : DiagnosisClientLogLevel.NONE);
    }

    /** The custom-host switch shows or hides the host row. */
    static void applyViewSwitchState(View view, boolean checked) {
        view.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    static void onDataDialogDismissed(Disposable disposable) {
        DisposableHelper.dispose(disposable);
    }

    /** The commit the app was built from (asset "commit_id"), "" when the build has none. */
    final String loadCommitId() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("commit_id"), "UTF-8"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    final void showConfigDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.about_us_config, null);
        Spinner routeSpinner = (Spinner) view.findViewById(R.id.route_spinner);
        routeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RouteType.values()));
        EditText hostEdit = (EditText) view.findViewById(R.id.route_host);
        // Installed after the first layout, so the spinner's initial selection changes nothing.
        routeSpinner.post(new AboutUsEditSpinnerTask(this, routeSpinner, hostEdit));
        Spinner logSpinner = (Spinner) view.findViewById(R.id.log_level_spinner);
        logSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DiagnosisClientLogLevel.values()));
        logSpinner.post(new AboutUsSpinnerSetup(this, logSpinner));
        Spinner homeSpinner = (Spinner) view.findViewById(R.id.home_type_spinner);
        homeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.home_types)));
        homeSpinner.post(new AboutUsDeferredSpinnerSetup(this, homeSpinner));
        ((SlipSwitchButton) view.findViewById(R.id.debug_log_switch)).setOnSwitchChangeListener(AboutUsSwitchListener.INSTANCE);
        ((SlipSwitchButton) view.findViewById(R.id.custom_host_switch)).setOnSwitchChangeListener(
                new AboutUsViewSwitchListener(view.findViewById(R.id.custom_host_layout)));
        view.findViewById(R.id.test_host_button).setOnClickListener(new AboutUsActivity$1(this));
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setTitle(R.string.config);
        dialog.setView(view);
        dialog.setPositiveButton(R.string.ok, new RouteHostApplier(routeSpinner, hostEdit));
        dialog.setOnDismissListener(new ConfigDialogDismissListener(this));
        dialog.show();
    }

    @Override
    public String getPageUrl() {
        return "ks://about";
    }

    /**
     * OK on the config dialog: the host typed for the chosen route replaces the route's host. A
     * named class, as the anonymous-class names belong to the top-level AboutUsActivity$N parts.
     */
    static final class RouteHostApplier implements DialogInterface.OnClickListener {
        private final Spinner mRouteSpinner;
        private final EditText mHostEdit;

        RouteHostApplier(Spinner routeSpinner, EditText hostEdit) {
            mRouteSpinner = routeSpinner;
            mHostEdit = hostEdit;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String host = mHostEdit.getText().toString().trim();
            if (host.length() > 0 && mHostEdit.isShown()) {
                GifshowApplication.getRouter().setHost((RouteType) mRouteSpinner.getSelectedItem(), new Host(host));
            }
        }
    }
}
