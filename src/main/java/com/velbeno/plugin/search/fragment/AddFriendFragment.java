/*
 * Shows a list of add-friend entries and can turn the contacts entry into a permission prompt.
 * FriendSourceList loads the entries and passes them through ContactsFriendPrioritizer, which
 * marks the contacts entry as checked and moves it to the top when the prompt should show. The
 * adapter gives checked entries the permission layout and PermissionHintPresenter, and gives all
 * other entries AddFriendPresenter. Both prompt buttons post ContactsPermissionEvent, which the
 * fragment receives on the main thread to upload contacts and refresh the list.
 * ContactsResponseConsumer stores the number of users returned by the upload in contactCount and
 * writes it into the contacts entry for display.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ContactsListActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.ContactInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ContactHelper;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.plugin.search.SearchOption;
import com.velbeno.plugin.search.grid.SuggestFooterPresenter;
import com.velbeno.plugin.search.pagelist.FriendSourceList;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AddFriendFragment extends BaseRecyclerListFragment<SearchOption> {
    /**
     * -1 means contacts have not been requested yet; requestContacts sets it to 0 before the
     * upload starts, and ContactsResponseConsumer replaces it with the size of the returned list.
     */
    int contactCount = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check prevents a second registration when the view is created again for the same
        // fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the registration in onCreateView so no events are delivered while the
        // fragment has no view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setBackgroundColor(
                GifshowApplication.getAppContext().getResources().getColor(R.color.surface_color7_normal));
        recyclerView.setPadding(0, UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f), 0, 0);
        recyclerView.setClipToPadding(false);
        // Runs at each view creation, but the contactCount guard lets only the first eligible call
        // start an upload.
        requestContacts();
    }

    @Override
    public final RecyclerAdapter<SearchOption> createModelAdapter() {
        // The view type comes from the item's checked flag, which ContactsFriendPrioritizer sets
        // on the contacts entry when the permission prompt is due.
        return new RecyclerAdapter<SearchOption>() {
            @Override
            public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
                final View itemView;
                switch (viewType) {
                    case VIEW_TYPE_NEED_PERMISSION:
                        itemView = UiUtils.inflateView(parent, R.layout.contacts_permission_guidance_layout);
                        break;
                    default:
                        itemView = UiUtils.inflateView(parent, R.layout.add_friend_item);
                        break;
                }
                final BaseRecyclerPresenter presenter;
                if (viewType == VIEW_TYPE_NEED_PERMISSION) {
                    presenter = new BaseRecyclerPresenter<SearchOption>();
                    presenter.add(0, new PermissionHintPresenter());
                } else {
                    presenter = new BaseRecyclerPresenter<SearchOption>();
                    presenter.add(new AddFriendPresenter());
                }
                return new PresenterViewHolder(itemView, presenter);
            }

            // 2 means the permission prompt layout; every other item reports 1 and gets the
            // ordinary row.
            private static final int VIEW_TYPE_NEED_PERMISSION = 2;

            @Override
            public final int getItemViewType(int position) {
                return ((SearchOption) getItem(position)).checked ? VIEW_TYPE_NEED_PERMISSION : 1;
            }
        };
    }

    @Override
    public final PagedList<?, SearchOption> createDataSource() {
        // The prioritizer holds this fragment so it can copy contactCount into the contacts entry.
        return new FriendSourceList(new ContactsFriendPrioritizer(this));
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        return new SuggestFooterPresenter();
    }

    @Override
    public final int getPageId() {
        return 143;
    }

    @Override
    public final boolean isLoading() { return false; }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ContactsPermissionEvent event) {
        // Uploads contacts and opens the contacts list only when the feature is on and read
        // permission is held. The data source is refreshed in every case, so dismissing the prompt
        // still rebuilds the list.
        if (AppSettings.isFeatureEnabledForUser()
                && PermissionHelper.hasPermission(getActivity(), "android.permission.READ_CONTACTS")) {
            requestContacts();
            ContactsListActivity.start(getActivity(), false);
        }
        dataSource.refreshIfNeeded();
    }

    /**
     * Reads the local contacts on a background scheduler, Base64-encodes the UTF-8 bytes and sends
     * them to the user-contacts endpoint. The mapped response is delivered on the main thread to
     * ContactsResponseConsumer. Errors go to an empty consumer.
     */
    private void requestContacts() {
        if (AppSettings.isFeatureEnabledForUser()
                && PermissionHelper.hasPermission(getActivity(), "android.permission.READ_CONTACTS")
                && contactCount < 0) {
            // Setting 0 before the request blocks later calls while it is running. A failed
            // request leaves 0, so later calls do not retry.
            contactCount = 0;
            Observable.fromCallable(() -> {
                final ContactInfo contactInfo = ContactHelper.loadContactInfo(true);
                // With no contact info, the string "[]" is encoded and sent in place of real
                // contacts.
                return contactInfo == null ? "[]" : contactInfo.mEncryptedContacts;
            }).subscribeOn(AsyncSchedulers.BACKGROUND).flatMap(contacts -> {
                final String encodedContacts = new Base64().encodeToString(contacts.getBytes("UTF-8"));
                return GifshowApplication.getHttpsService().userContacts(encodedContacts, "0")
                        .map(new ResponseMapper<>());
            }).observeOn(AsyncSchedulers.MAIN)
                        .subscribe(new ContactsResponseConsumer(this), Functions.emptyConsumer());
        }
    }

    /**
     * Ordinary row: shows the title, subtitle and icon, and shows the count in the color field
     * when it is zero or more.
     */
    public static class AddFriendPresenter extends BaseRecyclerPresenter<SearchOption> {
        @BindView(R.id.icon) ImageView mIconView;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.sub_title) TextView mSubtitleView;
        @BindView(R.id.subject) TextView mSubjectView;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            super.onBind();
            final SearchOption model = this.model;
            mTitleView.setText(model.title);
            mSubtitleView.setText(model.subtitle);
            mIconView.setImageResource(model.icon);
            // A negative color, such as the initial contactCount of -1, hides the subject view. A
            // value of 3 shows the text "3".
            if (model.color >= 0) {
                mSubjectView.setText(String.valueOf(model.color));
                mSubjectView.setVisibility(View.VISIBLE);
            } else {
                mSubjectView.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.container)
        void onItemClick(View view) {
            model.onClick(view);
        }

    }

    /**
     * Permission prompt row. Both buttons dismiss the guidance preference and lead to a
     * ContactsPermissionEvent, so the fragment rebuilds its list.
     */
    public static class PermissionHintPresenter extends BaseRecyclerPresenter<SearchOption> {

        @BindView(R.id.close_btn) ImageView mCloseBtn;
        @BindView(R.id.allow_btn) TextView mAllowBtn;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, getView());
            // Logs one event each time the presenter is created, which happens when the prompt
            // view is built.
            ClientEvent.ElementPackage elementPackage =
                    new ClientEvent.ElementPackage();
            elementPackage.action = 944;
            ClientLogger.logClickEvent(6, elementPackage, null);
        }

        @Override
        protected final void onBind() {
        }

        @OnClick(R.id.close_btn)
        void onPlatformClick() {
            // Dismissing the guidance stops ContactsFriendPrioritizer from promoting the prompt on
            // the next load.
            AppPreferences.dismissContactsPermissionGuidance();
            EventBus.getDefault().post(new ContactsPermissionEvent());
        }

        @OnClick(R.id.allow_btn)
        void onRequestPermission() {
            ClientEvent.ElementPackage elementPackage =
                    new ClientEvent.ElementPackage();
            elementPackage.action = 945;
            ClientLogger.logClickEvent(1, elementPackage, null);
            AppPreferences.dismissContactsPermissionGuidance();
            // Assumes the host activity is a GifshowActivity. The event is posted only after the
            // permission is granted; a denial only leaves the guidance dismissed.
            PermissionHelper.requestPermission(
                    (GifshowActivity) getActivity(), "android.permission.READ_CONTACTS").subscribe(permission -> {
                        if (permission.granted) {
                            AppSettings.enableUserFeature();
                            EventBus.getDefault().post(new ContactsPermissionEvent());
                        }
                    }, Functions.emptyConsumer());
        }
    }

    /**
     * Marker event with no data; receiving it means the permission state may have changed.
     */
    public static final class ContactsPermissionEvent {
    }
}
