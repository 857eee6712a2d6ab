/*
 * Dialog that either launches an installed game or shows a horizontal list of app stores for it.
 * onCreate reads the game from the arguments. onCreateView tries the game's launch intent and
 * dismisses if that worked; otherwise it starts a store lookup whose disposable is released in
 * onDestroy. Each row is drawn by AppStoreInfoPresenter, which logs a show event and tags its view
 * with the store info. The shared click listener reads that tag, logs a click, opens the store
 * intent and dismisses the dialog.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.gamelive.model.DownloadAppStoreInfo;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.decoration.LinearSpacingDecoration;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.UpdateManager;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadPopupFragment extends ThemedDialogFragment {


    /**
     * From the PARCELS_GAME_INFO argument, with null as the fallback.
     */
    QGameInfo gameInfo;
    AppStoreAdapter adapter;
    int itemWidth;
    /**
     * Current store lookup: it is replaced in onCreateView and disposed in onDestroy.
     */
    io.reactivex.disposables.Disposable subscription;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameInfo = getArgument("PARCELS_GAME_INFO", null);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game_download_popup, container, false);
        ButterKnife.bind(this, v);


        Context ctx = GifshowApplication.getAppContext();
        int screenWidth = UiUtils.getScreenWidth(ctx);
        // This is the space left after four 50 dp gaps, split five ways. For example, a 1080 px
        // screen with dpToPx(50) = 150 gives (1080 - 600) / 5 = 96 px, which goes to the spacing
        // decoration.
        itemWidth = (screenWidth - 4 * DimenUtils.dpToPx(50)) / 5;

        adapter = new AppStoreAdapter(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                // The tag is set in AppStoreInfoPresenter.onBind. A view with no
                // DownloadAppStoreInfo tag just closes the popup.
                if (!(v.getTag() instanceof DownloadAppStoreInfo)) {
                    dismissAllowingStateLoss();
                    return;
                }

                DownloadAppStoreInfo info = (DownloadAppStoreInfo) v.getTag();
                QGameInfo gameInfo = GameDownloadPopupFragment.this.gameInfo;
                ClientEvent.ElementPackage pkg = new ClientEvent.ElementPackage();
                pkg.type = 15;
                // Uses the same element fields as the show event in onBind, but is logged as a
                // click with its own action code.
                pkg.index = info.position;
                pkg.name = "appStore";
                pkg.action = 40036;
                ClientContent.ContentPackage cp = GameZoneLogger.buildDownloadContentPackage(info, gameInfo);
                ClientLogger.logClickEvent(1, pkg, cp);

                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // which queryAppStores adds to each store intent.
                GifshowApplication.getAppContext().startActivity(info.intent);
                dismissAllowingStateLoss();
            }
        });
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(0, itemWidth, true));
        mRecyclerView.setAdapter(adapter);


        // Any exception leaves installed false and falls through to the store list. This includes
        // the NullPointerException from a null gameInfo.
        boolean installed = false;
        try {
            String packageName = gameInfo.mPackageName;
            PackageManager pm = GifshowApplication.getAppContext().getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                GifshowApplication.getAppContext().startActivity(intent);
                installed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (installed) {
            // 已安装
            dismissAllowingStateLoss();
        } else {
            // The earlier subscription is passed to DisposableHelper along with the new lookup,
            // and the result is kept so onDestroy can dispose it.
            subscription = DisposableHelper.disposeAndThen(subscription, new GameDownloadPopupFunction(this));
        }
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops a lookup that would otherwise outlive the dialog.
        DisposableHelper.dispose(subscription);
    }

    /**
     * Binds one store row. onBind dereferences item, so item must be assigned before binding.
     */
    public class AppStoreInfoPresenter extends PresenterV2 {

        @BindView(R.id.app_icon)
        ImageView mAppIcon;

        @BindView(R.id.app_name)
        TextView mAppName;

        DownloadAppStoreInfo item;
        DebouncedClickListener clickListener;

        // clickListener在绑定OnClickListener前需要给tag赋值

        @Override
        protected final void onBind() {
            super.onBind();
            mAppIcon.setImageDrawable(item.icon);
            mAppName.setText(item.label);
            getView().setTag(item);
            getView().setOnClickListener(clickListener);

            DownloadAppStoreInfo info = item;
            QGameInfo gameInfo = GameDownloadPopupFragment.this.gameInfo;
            // Runs on every bind, so a row that is bound again is logged again.
            ClientEvent.ElementPackage pkg = new ClientEvent.ElementPackage();
            pkg.type = 15;
            pkg.index = info.position;
            pkg.name = "appStore";
            pkg.action = 40035;
            ClientContent.ContentPackage cp = GameZoneLogger.buildDownloadContentPackage(info, gameInfo);
            ClientLogger.logShowEvent(3, pkg, cp);
        }
    }

    /**
     * Bind state that carries the adapter's shared click listener to each row.
     */
    public class AppStoreItemHolder extends PresenterViewHolder.BindState<DownloadAppStoreInfo> {

        DebouncedClickListener clickListener;

        public AppStoreItemHolder(DebouncedClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Adapter whose rows all share one DebouncedClickListener.
     */
    public final class AppStoreAdapter extends RecyclerAdapter<DownloadAppStoreInfo> {

        DebouncedClickListener clickListener;

        public AppStoreAdapter(DebouncedClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            return new PresenterViewHolder(
                    UiUtils.inflateViewFromContext(parent.getContext(), R.layout.list_item_appstore),
                    new AppStoreInfoPresenter()
            );
        }

        @Override
        public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState state) {
            // The passed state is ignored; each call returns a fresh holder with the shared
            // listener.
            return new AppStoreItemHolder(clickListener);
        }
    }

    /**
     * Appends each entry of stores that appStores does not already contain (judged by equals) to
     * appStores itself, so the caller's list is changed and then returned. Positions are then
     * numbered from 0. For example, [A, B] merged with [B, C] gives [A, B, C] at positions 0, 1
     * and 2. A null stores throws.
     */
    static List<DownloadAppStoreInfo> mergeAppStores(List<DownloadAppStoreInfo> appStores, List<DownloadAppStoreInfo> stores) {
        List result = appStores;
        for (DownloadAppStoreInfo appStore : stores) {
            if (!result.contains(appStore)) {
                result.add(appStore);
            }
        }

        // 重新编号
        int pos = 0;
        // result and appStores are the same list, so this numbers the appended entries too.
        for (DownloadAppStoreInfo info : appStores) {
            info.position = pos++;
        }
        return result;
    }

    /**
     * Finds the activities that can VIEW the URI in str and turns each one into a store entry with
     * an icon, a label and an intent aimed at that package. Entries with no package name, or with
     * a package in UpdateManager.IGNORED_STORE_PACKAGES, are skipped. position is not set here.
     */
    static List<DownloadAppStoreInfo> queryAppStores(String str, PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        List<ResolveInfo> resolveInfoList = GifshowApplication.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null query result gives an empty list rather than null.
        if (resolveInfoList == null) {
            return new ArrayList<>();
        }
        List<DownloadAppStoreInfo> result = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageName = (resolveInfo == null || resolveInfo.activityInfo == null)
                    ? null : resolveInfo.activityInfo.packageName;
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            boolean isBlackList = false;
            for (String blank : UpdateManager.IGNORED_STORE_PACKAGES) {
                if (blank.equals(packageName)) {
                    isBlackList = true;
                    break;
                }
            }
            if (isBlackList) {
                continue;
            }
            if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.applicationInfo != null) {
                // Each entry gets a fresh intent, limited by setPackage so it resolves only within
                // that store's package.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                marketIntent.setPackage(packageName);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DownloadAppStoreInfo appStoreInfo = new DownloadAppStoreInfo();
                appStoreInfo.icon = resolveInfo.activityInfo.applicationInfo.loadIcon(pm);
                appStoreInfo.packageName = packageName;
                appStoreInfo.intent = marketIntent;
                appStoreInfo.label = pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
                result.add(appStoreInfo);
            }
        }
        return result;
    }
}
