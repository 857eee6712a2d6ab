/*
 * Lists the device's albums so one can be picked, and reports the choice to the hosting activity.
 * The page list builds its request from AlbumListOnSubscribe with the videoOnly flag, and the
 * adapter gives each row its own AlbumListPresenter. Each presenter draws its album and disables
 * the row whose position equals selectedPosition. A click stores that position and then calls the
 * Callback taken from the activity in onAttach.
 */
package com.velbeno.gifshow.activity.record;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.media.loader.AlbumListOnSubscribe;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.utility.UiUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.io.File;

public final class AlbumListFragment extends BaseRecyclerListFragment<com.velbeno.gifshow.entity.AlbumInfo> {
    private boolean videoOnly;
    /**
     * Position of the last picked row; as an int field it starts at 0, so the first row is drawn
     * disabled until another row is picked.
     */
    int selectedPosition;
    AlbumListFragment.Callback callback;

    /**
     * When false, rows hide the photo count with INVISIBLE, which keeps its space in the layout.
     */
    public boolean showPhotoCount = true;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails on attach if the activity lacks Callback; the rethrown exception names
        // the activity.
        try {
            this.callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlbumListFragment.Callback");
        }
    }

    @Override
    public final RecyclerAdapter<com.velbeno.gifshow.entity.AlbumInfo> createModelAdapter() {
        return new AlbumListFragment.AlbumListHolderFactory();
    }

    @Override
    public final com.velbeno.gifshow.pagelist.PagedList<?, com.velbeno.gifshow.entity.AlbumInfo> createDataSource() {
        return new com.velbeno.gifshow.retrofit.page.RetrofitPageList<com.velbeno.gifshow.entity.AlbumListResponse, com.velbeno.gifshow.entity.AlbumInfo>() {
            @Override
            protected final Observable<com.velbeno.gifshow.entity.AlbumListResponse> onCreateRequest() {
                return Observable.create(new AlbumListOnSubscribe(AlbumListFragment.this.videoOnly));
            }
        };
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshHelper.refreshLayout.setEnabled(false);
        final GifshowActivity activity = (GifshowActivity) this.getActivity();
        // Storage permission is requested on each view creation; a result is handled by
        // AlbumListPermissionConsumer, and the empty error consumer drops a failed request without
        // a crash.
        PermissionHelper.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new AlbumListPermissionConsumer(this), Functions.emptyConsumer());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album_list_layout;
    }

    public interface Callback {
        void onAlbumSelected(com.velbeno.gifshow.entity.AlbumInfo album);
    }

    final class AlbumListHolderFactory extends RecyclerAdapter<com.velbeno.gifshow.entity.AlbumInfo> {
        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_album_in_camera),
                    new AlbumListPresenter());
        }
    }

    class AlbumListPresenter extends BaseRecyclerPresenter<com.velbeno.gifshow.entity.AlbumInfo> {
        @BindView(2131493498)
        KwaiImageView mImageView;
        @BindView(2131493568)
        TextView mLabelView;
        @BindView(2131493821)
        TextView mPhotoCountView;

        @Override
        protected final void onBind() {
            com.velbeno.gifshow.entity.AlbumInfo album = model;
            mLabelView.setText(album.name);
            mPhotoCountView.setText(String.valueOf(album.photoCount));
            mPhotoCountView.setVisibility(AlbumListFragment.this.showPhotoCount ? View.VISIBLE : View.INVISIBLE);
            String coverPath = album.coverPath;
            boolean coverBound = false;
            // The cover is used only if the path is non-empty and the file exists; a path to a
            // deleted file falls through to the cleared image below.
            if (!TextUtils.isEmpty(coverPath)) {
                File coverFile = new File(coverPath);
                if (coverFile.exists()) {
                    mImageView.setPlaceHolderImage(R.drawable.placeholder);
                    // The decode size is 30 dp for both width and height, converted to pixels with
                    // the application context.
                    mImageView.bindUri(Uri.fromFile(coverFile), UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F), UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F));
                    coverBound = true;
                }
            }
            // Views are recycled, so without this a row with no cover would keep the previous
            // album's picture.
            if (!coverBound) {
                mImageView.setImageDrawable(null);
            }
            // Only the row at selectedPosition is disabled; every other row is enabled again when
            // bound.
            if (AlbumListFragment.this.selectedPosition == getRecyclerConfig().position) {
                getView().setEnabled(false);
            } else {
                getView().setEnabled(true);
            }
        }

        @OnClick({2131493553})
        void selectAlbum() {
            // The position is saved first so the next bind of this row disables it; the row is not
            // rebound here.
            AlbumListFragment.this.selectedPosition = getRecyclerConfig().position;
            AlbumListFragment.this.callback.onAlbumSelected(model);
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Fills the view fields and hooks the item click to selectAlbum; onBind reads those
            // fields, so they must be bound before it runs.
            ButterKnife.bind(this, getView());
        }
    }
}
