/*
 * Lets the user pick photos or videos from device albums in a four-column grid, either returning
 * one file at once in a single-item mode or building a multi-item selection shown in a horizontal
 * strip. Loader-backed adapters fill the grid and the album list, and they read the shared
 * mediaSource, selectedAlbum and selectedVideoAlbum fields during their background loads, so each
 * field is set before its loader is restarted. A separate adapter holds the selection and, through
 * a data-set observer, drives the prompt text, the finish button and the sliding strip. While the
 * strip is shown, bottom margins of the grid's last row are animated so those tiles move up by the
 * strip's height.
 */
package com.velbeno.gifshow.activity.record;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.AlbumCache;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.adapter.LoaderListAdapter;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.entity.SortableName;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.TitleBarHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.gifshow.widget.HorizontalListView;
import com.velbeno.gifshow.widget.BaseListAdapter;
import com.velbeno.utility.Log;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the click, item-click and long-click listener for several views at once, so each handler
 * branches on the view id or on which adapter view fired.
 */
public class MediaSelectorActivity extends GifshowActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Bundle key that carries the EXT_PATTERN intent extra to the loaders; PhotoAdapter compiles
     * it as a case-insensitive file-name filter.
     */
    private static final String PATTERN = "PATTERN";
    /**
     * Mode values come from the MODE intent extra; 0 or any other value means multi-select with
     * both the photo and the video tab shown.
     */
    private static final int MODE_SINGLE_PHOTO = 1;
    private static final int MODE_SINGLE_VIDEO = 2;
    /**
     * 选择图片的个数限制
     */
    private static final int SELECT_PHOTO_COUNT_LIMIT = 70;
    /**
     * The strip of selected entries; its visibility is what the observer and the margin code test
     * to decide whether the strip is currently shown.
     */
    HorizontalListView checkedListView;
    TextView checkedPrompt;
    /**
     * {@link #MODE_SINGLE_PHOTO} 表示单选照片模式，{@link #MODE_SINGLE_VIDEO} 表示单选视频模式。
     */
    int mode = 0;
    /**
     * Source of the album list, switched between the photo and video albums by the tabs and
     * compared by reference with getVideoAlbum to tell which one is active.
     */
    AlbumCache<?> mediaSource = AlbumCache.getPhotoAlbum();
    Bundle loaderArgs;
    /**
     * When true, the photo grid's position 0 is a camera tile and every real photo sits one
     * position later.
     */
    boolean showShoot;
    FrameLayout rightButtonContainer;
    /**
     * Set when the show animation starts and cleared when the hide animation starts, so it can
     * differ from albumListWrapper's visibility while a fade-out is running.
     */
    boolean albumListVisible;
    PhotoAdapter photoAdapter;
    /**
     * File the camera writes into; kept across recreation through onSaveInstanceState so the
     * capture result can still be checked.
     */
    File cameraOutputFile;
    private TextView finishButton;
    private Button dirSelectButton;
    private ListView albumList;
    AlbumAdapter albumAdapter;
    private VideoAdapter videoAdapter;
    /**
     * 选中图片和视频列表
     */
    SelectedAdapter selectedAdapter;
    View emptyView;
    GridView gridView;
    LinearLayout albumListWrapper;

    /**
     * Its text is the directory path the photo loader reads, while its sortKey is only the caption
     * on the album button.
     */
    SortableName selectedAlbum; // photo directory
    SortableName selectedVideoAlbum; // video directory

    @Override
    public final String getPageUrl() {
        return "ks://mediaselector";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved by onSaveInstanceState, so a capture that ended while
        // the activity was destroyed can still be found in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("camera_output_file") != null) {
            cameraOutputFile = new File(savedInstanceState.getString("camera_output_file"));
        }
        SwipeLayoutHelper.attachSwipeLayout(this);
        this.setContentView(R.layout.media_selector);
        // MODE and SHOW_SHOOT are read before the title, the tabs and the adapters, since both
        // decide what those show.
        mode = getIntent().getIntExtra("MODE", 0);
        showShoot = getIntent().getBooleanExtra("SHOW_SHOOT", false);
        // Only single-photo mode accepts a custom TITLE extra; an empty or missing one falls back
        // to the default string.
        if (mode == MODE_SINGLE_PHOTO) {
            final String title = getIntent().getStringExtra("TITLE");
            if (TextUtils.isEmpty(title)) {
                TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_white, 0, R.string.select_photos);
            } else {
                TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_white, 0, title);
            }
        } else {
            TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_white, 0, R.string.select_photos_or_videos);
        }
        rightButtonContainer = (FrameLayout) findViewById(R.id.right_btn);
        final RadioGroup mediaSourceBar = (RadioGroup) findViewById(R.id.tab_group);
        mediaSourceBar.getCheckedRadioButtonId();
        mediaSourceBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switching back to photos repeats the photo set-up in order: source first, then
                // the album reload (2 is AlbumAdapter.ID), caption and photo reload through
                // selectAlbum, then the grid adapter.
                if (checkedId == R.id.tab_photo) {
                    // 换成照片选择
                    mediaSource = AlbumCache.getPhotoAlbum();
                    // restart album loader
                    getSupportLoaderManager().restartLoader(2, loaderArgs, albumAdapter);
                    // reset caption and invalidate data source
                    selectAlbum(selectedAlbum);
                    checkedPrompt.setText(getString(R.string.select_m_n_photos, selectedAdapter.getSelectedCount(),
                            MediaSelectorActivity.SELECT_PHOTO_COUNT_LIMIT));
                    // update gridview
                    gridView.setAdapter(photoAdapter);
                    // Entry count and tap total are zero together, so testing getCount here gives
                    // the same answer as getSelectedCount.
                    if (selectedAdapter.getCount() > 0) {
                        showFinishButton();
                        showCheckedBar();
                        openFallbackUrl();
                    }
                } else {
                    // 换成视频选择
                    loadMedia();
                }
            }

        });
        // hide tabs while single mode
        if (mode == MODE_SINGLE_PHOTO || mode == MODE_SINGLE_VIDEO) {
            // move down separator line
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.top_seperator).getLayoutParams();
            // Without the tab bar the separator is pushed down by one title-bar height so it sits
            // right under the title.
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            mediaSourceBar.setVisibility(View.GONE);
        }
        // The button is inflated with attachToRoot false, so it stays off screen until
        // showFinishButton adds it.
        finishButton = (TextView) LayoutInflater.from(MediaSelectorActivity.this).inflate(R.layout.nav_finish_button_black, (FrameLayout)findViewById(R.id.right_btn), false);
        finishButton.setText(R.string.finish);
        finishButton.setOnClickListener(this);
        finishButton.setId(R.id.media_selector_complete_btn);
        // checked item visual panel
        selectedAdapter = new SelectedAdapter();
        checkedPrompt = (TextView) findViewById(R.id.checked_prompt);
        checkedPrompt.setText(getString(R.string.select_m_n_photos, selectedAdapter.getSelectedCount(), SELECT_PHOTO_COUNT_LIMIT));
        // Runs on each later notify of the selection; it uses checkedListView, which is assigned
        // below, before any selection can change.
        selectedAdapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                super.onChanged();
                final int selectedItemCount = selectedAdapter.getSelectedCount();
                checkedPrompt.setText(getString(R.string.select_m_n_photos, selectedItemCount, SELECT_PHOTO_COUNT_LIMIT));
                // play show-bar animation if needed
                if (selectedItemCount > 0 && checkedListView.getVisibility() != View.VISIBLE) {
                    showFinishButton();
                    showCheckedBar();
                    openFallbackUrl();

                } else if (selectedItemCount == 0 && checkedListView.getVisibility() == View.VISIBLE) {
                    hideCheckedBar();
                    hideCheckedBarMargins();
                }
            }
        });
        checkedListView = (HorizontalListView) findViewById(R.id.checked);
        checkedListView.setOnItemClickListener(this);
        checkedListView.setAdapter(selectedAdapter);
        // Single-photo mode replaces the m-of-n prompt, since a tap there returns the photo at
        // once.
        if (mode == MODE_SINGLE_PHOTO) {
            checkedPrompt.setText(R.string.select_a_pic);
        }
        // gridview
        photoAdapter = new PhotoAdapter(this);
        // Each of these listeners only handles the empty case, stopping the progress indicator and
        // putting a nothing-found label into the shared emptyView, which is assigned below and
        // read only when results arrive.
        photoAdapter.listener = new LoaderListAdapter.DataListener<MediaItem>() {
            @Override
            public final void onResult(Collection<MediaItem> data) {
                if (data == null || data.isEmpty()) {
                    emptyView.findViewById(R.id.progress).setVisibility(View.GONE);
                    ((TextView) emptyView.findViewById(R.id.label)).setText(R.string.no_photo_found);
                }
            }
        };
        albumAdapter = new AlbumAdapter(this);
        albumAdapter.listener = new LoaderListAdapter.DataListener<SortableName>() {
            @Override
            public final void onResult(Collection<SortableName> data) {
                if (data == null || data.isEmpty()) {
                    emptyView.findViewById(R.id.progress).setVisibility(View.GONE);
                    ((TextView) emptyView.findViewById(R.id.label)).setText(R.string.no_albums);
                }
            }
        };
        videoAdapter = new VideoAdapter(this);
        videoAdapter.listener = new LoaderListAdapter.DataListener<MediaItem>() {
            @Override
            public final void onResult(Collection<MediaItem> data) {
                if (data == null || data.isEmpty()) {
                    emptyView.findViewById(R.id.progress).setVisibility(View.GONE);
                    ((TextView) emptyView.findViewById(R.id.label)).setText(R.string.no_video_found);
                }
            }
        };
        emptyView = findViewById(R.id.empty);
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // The grid shows emptyView by itself whenever the active adapter reports no items.
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(photoAdapter);
        // album selection
        dirSelectButton = (Button) findViewById(R.id.dir_select_btn);
        dirSelectButton.setOnClickListener(this);
        // album list
        albumListWrapper = (LinearLayout) findViewById(R.id.album_list_wrapper);
        // When the wrapper has a second child, the first one serves as a backdrop, so tapping
        // outside the list closes it.
        if (albumListWrapper.getChildCount() >= 2) { // has transparent layer
            albumListWrapper.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideAlbumList();
                }

            });
        }
        albumList = (ListView) findViewById(R.id.album_list);
        albumList.setAdapter(albumAdapter);
        // One album list serves both tabs, so the tap is routed by which source is active.
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mediaSource == AlbumCache.getVideoAlbum()) {
                    // reset video album caption
                    selectVideoAlbum(albumAdapter.getItem(position));
                } else {
                    // reset photo album caption
                    selectAlbum(albumAdapter.getItem(position));
                }

                // hide album list
                hideAlbumList();
            }
        });
        // load albums (for both photo and video)
        final Bundle args = new Bundle();
        // A missing EXT_PATTERN leaves PATTERN null, which PhotoAdapter treats like an empty
        // pattern and replaces with BitmapUtil's image pattern.
        args.putString(PATTERN, getIntent().getStringExtra("EXT_PATTERN"));
        // IDs 0, 2 and 1 keep the three loaders apart; initLoader reuses a loader already
        // registered under the same ID instead of creating a new one.
        getSupportLoaderManager().initLoader(PhotoAdapter.ID, args, photoAdapter);
        getSupportLoaderManager().initLoader(AlbumAdapter.ID, args, albumAdapter);
        getSupportLoaderManager().initLoader(VideoAdapter.ID, args, videoAdapter);
        // The grant result goes to StoragePermissionResultConsumer, built with the same args; a
        // permission error is swallowed by the empty consumer.
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new StoragePermissionResultConsumer(this, args), Functions.emptyConsumer());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (cameraOutputFile != null) {
            outState.putString("camera_output_file", cameraOutputFile.getAbsolutePath());
        }
    }

    public void onBackPressed() {
        // Tests real visibility rather than albumListVisible, so during the fade-out the press is
        // consumed while hideAlbumList returns at once because the flag is already cleared.
        if (albumListWrapper.getVisibility() == View.VISIBLE) {
            // only hide album list
            hideAlbumList();
        } else {
            // deliver event
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.left_btn) {
            // cancel
            finish();
        } else if (id == R.id.media_selector_refresh_btn) {
            // clear album cache and reload
            mediaSource.clearAlbums();
            // Albums are always reloaded; after that only the adapter currently in the grid is
            // cleared and reloaded, and the other tab's data is left as it was.
            getSupportLoaderManager().restartLoader(AlbumAdapter.ID, loaderArgs, albumAdapter);
            if (gridView.getAdapter() == photoAdapter) {
                // clear cache and try reloading from file system
                photoAdapter.clear();
                // Invalidating makes the grid drop its old rows right away instead of keeping them
                // until the loader delivers.
                photoAdapter.notifyDataSetInvalidated();
                getSupportLoaderManager().restartLoader(PhotoAdapter.ID, loaderArgs, photoAdapter);

            } else {
                videoAdapter.clear();
                videoAdapter.notifyDataSetInvalidated();
                getSupportLoaderManager().restartLoader(VideoAdapter.ID, loaderArgs, videoAdapter);
            }

        } else if (id == R.id.media_selector_complete_btn) {

            // Both bounds test getCount, the number of strip entries, where consecutive repeats of
            // one item form a single entry; addSelected instead limits the total of taps.
            if (selectedAdapter.getCount() <= 0) {
                // too few
                ToastUtil.info(R.string.select_too_few, new Object[]{1});

            } else if (selectedAdapter.getCount() > SELECT_PHOTO_COUNT_LIMIT) {
                // too many
                ToastUtil.info(R.string.select_too_many, new Object[]{SELECT_PHOTO_COUNT_LIMIT});
            }
        } else if (id == R.id.dir_select_btn) {
            // A tap while the list is open closes it, so the same button toggles the list.
            if (albumListWrapper.getVisibility() == View.VISIBLE) {
                hideAlbumList();
            } else if (!albumListVisible) {
                // show album list
                albumListVisible = true;
                albumListWrapper.setVisibility(View.VISIBLE);
                final Animation fi = AnimationUtils.loadAnimation(MediaSelectorActivity.this, R.anim.fade_in);
                final Animation si = AnimationUtils.loadAnimation(MediaSelectorActivity.this, R.anim.slide_in_from_bottom);
                albumListWrapper.clearAnimation();
                albumList.clearAnimation();
                albumListWrapper.setAnimation(fi);
                albumList.setAnimation(si);
                // Each animation is set on its view first, then the set starts both together, so
                // the backdrop fades in while the list slides up from the bottom.
                final AnimationSet as = new AnimationSet(true); // shared anim interpolator
                as.addAnimation(fi);
                as.addAnimation(si);
                as.startNow(); // do animation
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result, or a finish_record extra that is true or absent, closes this picker
        // with RESULT_OK; only an explicit false keeps it open.
        if (requestCode == 257) {
            // finish record
            if (data == null || data.getBooleanExtra("finish_record", true)) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 33) {
            // onCamera capture success
            if (resultCode == RESULT_OK && cameraOutputFile.exists()) {
                final Intent result = new Intent();
                result.setData(Uri.parse(cameraOutputFile.getAbsolutePath()));
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * Opens the item in an external viewer; returning true consumes the gesture so no item click
     * follows, while the camera tile's null item returns false.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Object info = parent.getItemAtPosition(position);
        if (info == null) {
            return false;
        } else if (info instanceof File) {
            //open picture in system gallery app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile((File) info), "image/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (info instanceof MediaItem) {
            //open photo or video in system viewer
            MediaItem videoItem = (MediaItem) info;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Type 1 is a video; every other type is opened as an image.
            intent.setDataAndType(Uri.fromFile(new File(videoItem.path)), videoItem.type == 1 ? "video/*" : "image/*");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The camera tile exists only in the photo grid with SHOW_SHOOT set, and it is tested
        // first because its item is null and the grid branch would skip it.
        if (showShoot && position == 0 && parent.getAdapter() == photoAdapter) {
            // On a permission result CameraPermissionResultConsumer takes over; a permission error
            // shows the camera-open toast.
            PermissionHelper.requestPermission(MediaSelectorActivity.this, Manifest.permission.CAMERA).subscribe(new CameraPermissionResultConsumer(MediaSelectorActivity.this), new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtil.info(R.string.camera_open_err);
                }
            });
        } else if (parent == gridView) {
            // Type 0 is a photo and type 1 a video; other types fall through and do nothing.
            final MediaItem item = (MediaItem) parent.getItemAtPosition(position);
            if (item != null) {
                File file = new File(item.path);
                if (item.type == 0) {
                    // A file deleted since loading is dropped from the grid instead of being
                    // selected or returned.
                    if (!file.exists()) {
                        // remove non-exists item
                        photoAdapter.removeItem(item).notifyDataSetChanged();
                    } else if (mode == MODE_SINGLE_PHOTO) {
                        // return result immediately
                        Intent intent = new Intent();
                        // Uri.parse of a bare path gives a Uri with no scheme whose path is the
                        // file path.
                        intent.setData(Uri.parse(file.getAbsolutePath()));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // add to selection
                        addSelected(item);
                    }
                } else if (item.type == 1) {
                    if (!file.exists()) {
                        // remove non-exists item
                        videoAdapter.removeItem(item).notifyDataSetChanged();
                    } else if (mode == MODE_SINGLE_VIDEO) {
                        // return result immediately
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(file.getAbsolutePath()));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (!hasSelectedVideo()) {
                        // add to selection
                        addSelected(item);
                    }
                }
            }
        } else if (parent == checkedListView) {
            // Tapping a strip entry removes it together with all of its repeats.
            selectedAdapter.removeItem(position);
        }
    }

    /**
     * Sets the photo album and reloads the grid; the field must be set before restartLoader
     * because PhotoAdapter.loadInBackground reads selectedAlbum.text. A null album or empty
     * sortKey shows the source's all-album caption.
     */
    final void selectAlbum(final SortableName item) {
        selectedAlbum = item;
        if(selectedAlbum == null || TextUtils.isEmpty(selectedAlbum.sortKey)) {
            // reset to default album
            this.dirSelectButton.setText(mediaSource.getAllAlbum().sortKey);
        }else{
            final String cap = selectedAlbum.sortKey;
            this.dirSelectButton.setText(cap);
        }
        getSupportLoaderManager().restartLoader(PhotoAdapter.ID, loaderArgs, photoAdapter);
    }

    /**
     * Video counterpart of selectAlbum: VideoAdapter passes selectedVideoAlbum.text, or null when
     * no album is chosen, to the video query.
     */
    final void selectVideoAlbum(final SortableName item) {
        selectedVideoAlbum = item;
        if(selectedVideoAlbum == null || TextUtils.isEmpty(selectedVideoAlbum.sortKey)) {
            // reset to default album
            this.dirSelectButton.setText(mediaSource.getAllAlbum().sortKey);
        }else{
            final String cap = selectedVideoAlbum.sortKey;
            this.dirSelectButton.setText(cap);
        }
        getSupportLoaderManager().restartLoader(VideoAdapter.ID, loaderArgs, videoAdapter);
    }

    /**
     * The source changes first so the restarted album loader lists video albums and AlbumAdapter
     * shows video icons; the grid adapter is swapped afterwards. The strip is hidden but the
     * selection itself is kept for the photo tab.
     */
    final void loadMedia() {
        // load videos
        mediaSource = AlbumCache.getVideoAlbum();
        getSupportLoaderManager().restartLoader(AlbumAdapter.ID, loaderArgs, albumAdapter);
        selectVideoAlbum(selectedVideoAlbum);
        checkedPrompt.setText(getString(R.string.allow_only_one_video));
        gridView.setAdapter(videoAdapter);
        // hide checked bar
        if (selectedAdapter.getCount() > 0) {
            hideCheckedBar();
            hideCheckedBarMargins();
        }

    }

    /**
     * Any child already in the right_btn container is removed before adding, since a View that
     * still has a parent cannot be added again, which would happen the second time the strip
     * appears.
     */
    final void showFinishButton() {
        rightButtonContainer.setPadding(0, 0, this.getResources().getDimensionPixelSize(R.dimen.margin_default), 0);
        TextView btnCompleteSelection = this.finishButton;
        View rightButtonView = this.findViewById(R.id.right_btn);
        if(rightButtonView != null && rightButtonView instanceof FrameLayout) {
            FrameLayout nb = (FrameLayout)rightButtonView;
            if(nb.getChildCount() > 0) {
                nb.removeAllViews();
            }
            nb.addView(btnCompleteSelection);
            nb.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs only while the strip is visible and hasOverflowRow reports the grid taller than the
     * space above it. It visits the last four attached children, which covers one row of four
     * columns, and animates each last-row tile's bottom margin from 0 to the strip height.
     */
    final void openFallbackUrl() {
        if (checkedListView.getVisibility() == View.VISIBLE && this.photoAdapter.hasOverflowRow()) {

            int count = this.gridView.getChildCount();
            List<Animator> animators = new ArrayList<>();
            for (int j = 1; j <= 4; j++) {
                // index equals count - j, so with 10 attached children it visits 9, 8, 7 and 6;
                // index 0 is never touched.
                int index = count - 1 - j + 1;
                if (index > 0) { // not include first
                    final View view = this.gridView.getChildAt(index);
                    int lp = this.gridView.getPositionForView(view);
                    // Maps the recycled child back to its adapter position; a negative value means
                    // it is not bound to one.
                    if (lp >= 0 && this.photoAdapter.isInLastRows(lp)) {
                        final View wrapperView = view.findViewById(R.id.photo_wrapper);
                        if (wrapperView != null) {
                            final LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) wrapperView.getLayoutParams();
                            // ObjectAnimator.ofInt needs a Property here because
                            // LayoutParams.bottomMargin is a plain field with no setter method.
                            final ObjectAnimator anim = ObjectAnimator.ofInt(lparam, new PropertySetter("bottomMargin") {
                                @Override
                                public void setValue(Object object, int value) {
                                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) object;
                                    // Scrolls by the margin's growth on each frame so the grid
                                    // follows the tiles; a step from 50 to 80 scrolls 30 pixels.
                                    gridView.smoothScrollBy(value - lp.bottomMargin, 0);
                                    lp.bottomMargin = value;
                                    try {
                                        // A changed margin only takes effect after a new layout
                                        // pass.
                                        view.requestLayout();
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }

                                @Override
                                public Object get(Object object) {
                                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) object;
                                    return lp.bottomMargin;
                                }

                            }, 0, checkedListView.getHeight());
                            animators.add(anim);
                        }
                    }
                }
            }
            // play
            if (!animators.isEmpty()) {
                final AnimatorSet as = new AnimatorSet();
                as.playTogether(animators);
                as.start();
            }
        }

    }

    /**
     * Reverse of openFallbackUrl for the same four children, animating margins back from the strip
     * height to 0 without scrolling. Both callers run it right after hideCheckedBar, while the
     * strip is still sliding out.
     */
    final void hideCheckedBarMargins() {
        if (photoAdapter.hasOverflowRow()) {
            int count = this.gridView.getChildCount();
            List<Animator> animators = new ArrayList<>();
            for (int j = 1; j <= 4; j++) {
                int index = count - 1 - j + 1;
                if (index > 0) { // not include first
                    final View view = this.gridView.getChildAt(index);
                    int lp = this.gridView.getPositionForView(view);
                    if (lp >= 0 && view.findViewById(R.id.photo_wrapper) != null && this.photoAdapter.isInLastRows(lp)) {
                        final LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) view.findViewById(R.id.photo_wrapper).getLayoutParams();
                        // Tiles already at zero are skipped, so no animator first jumps them to
                        // the full strip height.
                        if (lparam.bottomMargin > 0) {
                            final ObjectAnimator anim = ObjectAnimator.ofInt(lparam, new PropertySetter("bottomMargin") {
                                @Override
                                public void setValue(Object object, int value) {
                                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) object;
                                    lp.bottomMargin = value;
                                    try {
                                        view.requestLayout();
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }

                                @Override
                                public Object get(Object object) {
                                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) object;
                                    return lp.bottomMargin;
                                }

                            }, this.checkedListView.getHeight(), 0);
                            animators.add(anim);
                        }
                    }
                }
            }
            // play
            if(!animators.isEmpty()) {
                final AnimatorSet as = new AnimatorSet();
                as.playTogether(animators);
                as.start();
            }
        }
    }

    /**
     * clearAnimation drops any running slide before the view is made visible and slid in from the
     * bottom.
     */
    final void showCheckedBar() {
        checkedListView.clearAnimation();
        checkedListView.setVisibility(View.VISIBLE);
        final Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        checkedListView.startAnimation(slideIn);
    }

    /**
     * The view stays VISIBLE during the slide-out and turns GONE only when the animation ends, so
     * visibility checks still read VISIBLE meanwhile.
     */
    final void hideCheckedBar() {
        checkedListView.clearAnimation();
        final Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                checkedListView.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation anim) {
            }

        });
        checkedListView.startAnimation(slideOut);
    }

    /**
     * Does nothing unless albumListVisible is set; the flag is cleared when the fade-out starts
     * and the wrapper turns GONE when it ends, while the list slides out alongside.
     */
    final void hideAlbumList() {
        if (albumListVisible) {
            albumListWrapper.setVisibility(View.VISIBLE); // ensure visible
            final Animation fo = AnimationUtils.loadAnimation(MediaSelectorActivity.this, R.anim.fade_out);
            final Animation so = AnimationUtils.loadAnimation(MediaSelectorActivity.this, R.anim.slide_out_to_bottom);
            fo.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation anim) {
                    albumListVisible = false;
                }

                public void onAnimationEnd(Animation anim) {
                    albumListWrapper.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation anim) {
                }

            });

            albumListWrapper.clearAnimation();
            albumList.clearAnimation();
            albumListWrapper.setAnimation(fo);
            albumList.setAnimation(so);
            final AnimationSet as = new AnimationSet(true);
            as.addAnimation(fo);
            as.addAnimation(so);
            as.startNow(); // do animation
            albumListWrapper.invalidate();
        }
    }

    /**
     * Bridges the untyped android.util.Property to a typed int setter so subclasses write only
     * setValue and get; Integer.class matches the boxed values ObjectAnimator.ofInt passes to set.
     */
    private abstract static class PropertySetter<T> extends Property {
        public PropertySetter(String name) {
            super(Integer.class, name);
        }

        public abstract void setValue(T obj, int value);

        @SuppressWarnings("unchecked")
        @Override
        public void set(Object object, Object value) {
            setValue((T) object, (Integer) value);
        }
    }

    /**
     * Scans every strip entry for a type-1 item, allowing at most one video in the selection.
     */
    private boolean hasSelectedVideo() {
        for (int i = 0; i < selectedAdapter.getCount(); i++) {
            if (((SelectedItem) selectedAdapter.getItem(i)).photoItem.type == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Guards on the total of taps, so once 70 are counted nothing more is added. The scroll is
     * posted to run later on the UI thread, after the strip has taken in the new entry, keeping
     * the newest one in view.
     */
    private void addSelected(final MediaItem item) {
        if (selectedAdapter.getSelectedCount() < SELECT_PHOTO_COUNT_LIMIT) {
            selectedAdapter.addItem(item);
            checkedListView.post(new Runnable() {
                public final void run() {
                    checkedListView.scrollToX(checkedListView.maxX);
                    selectedAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * With SHOW_SHOOT this adds a camera tile at position 0 and maps every other position p to
     * loaded item p - 1.
     */
    final class PhotoAdapter extends LoaderListAdapter {
        public static final int ID = 0;

        public PhotoAdapter(Context context) {
            super(context);
        }

        /**
         * True for the last row of a four-column grid: with 10 items the last row index is 2, so
         * positions above 7, namely 8 and 9, qualify.
         */
        public final boolean isInLastRows(int position) {
            final int columns = 4;
            return position > getLastRowIndex() * columns - 1;
        }

        /**
         * Works from getCount, which includes the camera tile: 10 items give 10 / 4 = 2 with a
         * remainder, so row 2, while 8 items give 2 with none, so row 1; zero items give -1.
         */
        private int getLastRowIndex() {
            final int columns = 4;
            // position from zero to [N-1]
            int rows = (int) Math.floor(getCount() / columns);
            if (getCount() % columns == 0) {
                // full row
                rows--;
            }
            return rows;
        }

        /**
         * Uses the tile width as the row height and compares rows times that with the height left
         * above the strip. Width 1080 and left padding 12 give (1080 - 36) / 4 = 261; 10 items
         * make 3 rows, 783 pixels.
         */
        public final boolean hasOverflowRow() {
            final int columns = 4;
            int itemWidth = (gridView.getWidth() - gridView.getListPaddingLeft() * 3) / columns;
            int rows = getLastRowIndex() + 1;
            return rows * itemWidth > gridView.getHeight() - checkedListView.getHeight();
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_square_photo, parent, false);
            }
            // Recycled views can carry a margin from another position, so the margin is set or
            // reset on every bind.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.photo_wrapper).getLayoutParams();
            // Last-row tiles get the strip-height margin only while the strip is shown and the
            // grid overflows; other tiles drop any leftover margin.
            if (isInLastRows(position) && checkedListView.getVisibility() == View.VISIBLE) {
                if (hasOverflowRow()) { // 超出界限
                    // shift photo-wrapper
                    lp.bottomMargin = checkedListView.getHeight();
                    convertView.requestLayout();
                }
            } else if (lp.bottomMargin > 0) {
                lp.bottomMargin = 0;
                convertView.requestLayout();
            }

            KwaiImageView photo = (KwaiImageView)convertView.findViewById(R.id.photo);
            // The camera tile shows a fixed image centred inside, while photo tiles are
            // centre-cropped and decoded at the photo_box size.
            if (showShoot && position == 0) {// 拍照入口
                convertView.findViewById(R.id.take_picture_tv).setVisibility(View.VISIBLE);
                photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                photo.setImageResource(R.drawable.album_img_takephoto_xxxl_default);
            } else {
                convertView.findViewById(R.id.take_picture_tv).setVisibility(View.GONE);
                final int photoBox = photo.getResources().getDimensionPixelSize(R.dimen.photo_box);
                photo.setBackgroundResource(R.color.surface_color5_normal);
                photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                photo.setPlaceHolderImage(R.drawable.placeholder);
                photo.bindUri(Uri.fromFile(new File(getMediaItem(position).path)), photoBox, photoBox);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            // The camera tile adds one to the loaded count, and every position-based method here
            // must undo that shift.
            if (showShoot) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getMediaItem(position);
        }

        private MediaItem getMediaItem(int position) {
            // Position 0 is the camera tile and has no item, so callers must accept null.
            if (showShoot && position == 0) {
                return null;
            }
            return (MediaItem)super.getItem(position - (showShoot ? 1 : 0));
        }

        /**
         * Without a chosen album, or with an empty path, it queries the whole photo album;
         * otherwise it lists that directory, keeps readable, non-hidden matching files and sorts
         * them newest first. Each match goes to deliverResult as soon as it is found, before
         * sorting.
         */
        @Override
        protected final Collection loadInBackground(AsyncTaskLoader loader, Bundle args) {
            Collection photos;
            if (selectedAlbum == null || TextUtils.isEmpty(selectedAlbum.text)) {
                photos = AlbumCache.getPhotoAlbum().queryItems(null, loader, new AlbumCache.ItemListener() {
                    @Override
                    public void onItem(Object o) {
                        MediaItem item = (MediaItem) o;
                        deliverResult(item);
                    }
                });
            } else {
                File albumDirectory = new File(selectedAlbum.text);
                // A missing directory yields an empty list rather than an error.
                if (!albumDirectory.exists()) {
                    // file deleted?
                    Log.e("@", "Path is null or non-exists for album loader");
                    photos = new ArrayList<MediaItem>(0);
                } else {
                    // 读取图片
                    final String pattern;
                    if (args == null)
                        pattern = "";
                    else
                        pattern = args.getString(PATTERN);
                    final Pattern p = TextUtils.isEmpty(pattern) ? BitmapUtil.getImagePattern() : Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                    // image results
                    final LinkedList<MediaItem> result = new LinkedList<MediaItem>();
                    try {
                        // 循环获得图片
                        final File[] images = albumDirectory.listFiles();
                        if (images != null) {
                            File img;
                            for (int i = 0; i < images.length; i++) {
                                // Checked once per file so a restarted loader stops listing
                                // quickly; the items found so far are still sorted and returned.
                                if (loader.isLoadInBackgroundCanceled()) {
                                    break; // cancelled
                                }
                                img = images[i];
                                if (!img.isHidden() && img.canRead()) {
                                    // matches requires the whole file name to fit the pattern, not
                                    // just part of it.
                                    if (p.matcher(img.getName()).matches()) {
                                        // The file's hashCode serves as the id and type 0 marks a
                                        // photo; the date comes from AlbumCache.readExifTime,
                                        // given the modified time and the path.
                                        final MediaItem item = new MediaItem(img.hashCode(), img.getAbsolutePath(), 0L, AlbumCache.readExifTime(img.lastModified(), img.getAbsolutePath()), 0);
                                        result.add(item);
                                        deliverResult(item);
                                    }
                                }
                            }
                            // order by date desc
                            Collections.sort(result, new Comparator<MediaItem>() {
                                @Override
                                public int compare(MediaItem lhs, MediaItem rhs) {
                                    // Newer first: when rhs is later it returns 1, which places
                                    // rhs before lhs.
                                    return rhs.dateTaken > lhs.dateTaken ? 1 : rhs.dateTaken < lhs.dateTaken ? -1 : 0;
                                }
                            });

                        }
                    } catch (Throwable th) {
                        // keep the items collected so far
                    }
                    photos = result;
                }
            }
            return photos;

        }
    }

    /**
     * Lists the albums of whichever source is active; mediaSource is read during the background
     * load, so it must be switched before the loader is restarted.
     */
    final class AlbumAdapter extends LoaderListAdapter<SortableName> {
        public static final int ID = 2;

        public AlbumAdapter(Context context) {
            super(context);
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album, parent, false);
            }
            final SortableName album = this.getItem(position);
            if (album != null) { // may be null while reloading data
                final ViewHolder h = ViewHolder.getHolder(convertView);
                // The caption is the sortKey followed by the order value in brackets, so sortKey
                // Camera with order 12 shows Camera (12).
                final String cap = album.sortKey + " (" + album.order + ")";
                ((TextView) h.findView(R.id.label)).setText(cap);
                // bind photos
                final ImageView videoView = (ImageView) h.findView(R.id.icon_video);
                final KwaiImageView photo = (KwaiImageView) h.findView(R.id.icon);
                int photoBox = photo.getResources().getDimensionPixelOffset(R.dimen.photo_box);
                // Video albums show the fixed video icon instead of a thumbnail; INVISIBLE keeps
                // the row's layout unchanged.
                if (mediaSource == AlbumCache.getVideoAlbum()) {
                    photo.setVisibility(View.INVISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                } else {
                    videoView.setVisibility(View.INVISIBLE);
                    photo.setVisibility(View.VISIBLE);
                }

                String initial = album.initial;
                // initial holds a file path used as the album thumbnail, bound only when that file
                // still exists.
                if (!TextUtils.isEmpty(initial)) {
                    // examine existence
                    final File img = new File(initial);
                    if (img.exists()) {
                        photo.setPlaceHolderImage(R.drawable.placeholder);
                        photo.bindUri(Uri.fromFile(img),
                                photoBox, photoBox);
                    }
                }

            }

            return convertView;
        }

        @Override
        protected final Collection<SortableName> loadInBackground(AsyncTaskLoader<Collection<SortableName>> loader, Bundle args) {
            List<SortableName> items = new ArrayList<SortableName>();
            try {
                // A failure while listing or sorting is printed and the list held so far is kept,
                // so the loader still returns normally.
                items = mediaSource.listAlbums(loader);
                Collections.sort(items);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Inserted after sorting, so the all-media entry always comes first, even when listing
            // failed.
            items.add(0, mediaSource.getAllAlbum()); //add all photos
            return items;
        }
    }

    /**
     * Unlike PhotoAdapter there is no camera tile, so positions map straight to loaded items.
     */
    private final class VideoAdapter extends LoaderListAdapter<MediaItem> {
        public static final int ID = 1;

        public VideoAdapter(Context context) {
            super(context);
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
            }

            final MediaItem item = this.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.path)) {
                // bind image
                final ImageView preview = (ImageView) convertView.findViewById(R.id.preview);
                int photoBox = preview.getResources().getDimensionPixelSize(R.dimen.photo_box);
                KwaiImageView vPreview = (KwaiImageView)preview;
                vPreview.setPlaceHolderImage(R.drawable.placeholder);
                vPreview.bindUri(Uri.fromFile(new File(getItem(position).path)),
                        photoBox, photoBox);
                final TextView v = (TextView) convertView.findViewById(R.id.label);
                // duration is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125 %
                // 60 = 5 seconds, shown as 2:05.
                v.setText(String.format("%d:%02d", item.duration / 60000L, (item.duration / 1000L) % 60L));
            }

            return convertView;
        }

        /**
         * Falls back to the position when the slot holds no item.
         */
        public final long getItemId(int position) {
            final MediaItem item = getItem(position);
            return item == null ? position : item.id;
        }

        @Override
        protected final Collection<MediaItem> loadInBackground(AsyncTaskLoader<Collection<MediaItem>> loader, Bundle args) {
            Collection<MediaItem> items;
            String videoDirectory = null;
            if (selectedVideoAlbum != null) {
                videoDirectory = selectedVideoAlbum.text;
            }
            // Passes null as the directory when no video album has been chosen; each found item is
            // handed to deliverResult right away.
            items = AlbumCache.getVideoAlbum().queryItems(videoDirectory, loader, new AlbumCache.ItemListener() {
                @Override
                public void onItem(Object o) {
                    MediaItem item = (MediaItem) o;
                    deliverResult(item);
                }
            });
            return items;
        }
    }

    /**
     * One strip entry: the item and how many consecutive taps added it, starting at 1.
     */
    private final class SelectedItem {
        MediaItem photoItem = null;
        int count = 1;

        /**
         * @param photoItem 图片
         */
        SelectedItem(MediaItem photoItem) {
            this.photoItem = photoItem;
        }
    }

    /**
     * Keeps the selection as a list of entries plus a running total; selectedCount always equals
     * the sum of entry counts, since addItem adds one and removeItem subtracts the removed entry's
     * count. Tapping A, A, B gives entries A(2) and B(1), getCount 2 and getSelectedCount 3.
     */
    final class SelectedAdapter extends BaseListAdapter {
        private ArrayList<SelectedItem> selectedItems = new ArrayList<SelectedItem>(10);
        private int selectedCount = 0;

        public Object getItem(int position) {
            return getSelectedItem(position);
        }

        public synchronized void addItem(MediaItem item) {
            // Only a repeat of the last entry is merged, so A, B, A makes three entries.
            if (selectedItems.size() > 0 && selectedItems.get(selectedItems.size() - 1).photoItem.equals(item)) {
                selectedItems.get(selectedItems.size() - 1).count++;
            } else {
                selectedItems.add(new SelectedItem(item));
            }
            ++selectedCount;
            notifyDataSetChanged();
        }

        public synchronized int getSelectedCount() {
            return selectedCount;
        }

        public synchronized void removeItem(int position) {
            // Out-of-range positions are ignored and trigger no notify.
            if (position >= 0 && position < selectedItems.size()) {
                SelectedItem selectedItem = selectedItems.remove(position);
                if (selectedItem != null) {
                    selectedCount -= selectedItem.count;
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Counts entries, not taps; getSelectedCount gives the total of taps.
         */
        public synchronized int getCount() {
            return selectedItems.size();
        }

        private synchronized SelectedItem getSelectedItem(int position) {
            return selectedItems.get(position);
        }

        public synchronized long getItemId(int position) {
            return position;
        }

        public synchronized View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_editable_photo, parent, false);
            }
            SelectedItem bean = getSelectedItem(position);

            ViewHolder h = ViewHolder.getHolder(convertView);
            TextView countTextView = (TextView) h.findView(R.id.label);
            // The badge shows the repeat count only above 1; INVISIBLE keeps its space so the
            // thumbnail does not shift.
            if (bean.count > 1) {
                countTextView.setText(String.valueOf(bean.count));
                countTextView.setVisibility(View.VISIBLE);
            } else {
                countTextView.setVisibility(View.INVISIBLE);
            }

            KwaiImageView photo = (KwaiImageView) h.findView(R.id.photo);
            final int photoBox = photo.getResources().getDimensionPixelSize(R.dimen.photo_box);
            photo.bindUri(Uri.fromFile(new File(bean.photoItem.path)), photoBox, photoBox);
            return convertView;
        }
    }
}
