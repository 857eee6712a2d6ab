/*
 * Lists the mp4 files of one folder, chosen by the mode argument, in a two-column grid with newest
 * first and a header giving the count and total size. The fragment owns a 32-entry thumbnail cache
 * keyed by file path; its adapter reads that cache on each bind and starts an asynchronous load on
 * a miss, placing a placeholder meanwhile. reloadVideos rescans the folder and replaces the
 * adapter's list wholesale, and the adapter's static saveToAlbum copies a file into the public
 * movies folder.
 */
package com.kwai.livepartner.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One tab of the local videos screen: arg_mode 0 lists the screen recordings, 1 the saved live
 * moments, newest first. A tap plays a video; the more button offers publish, rename, save to
 * the album and delete.
 */
public class LocalVideosListFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView; they are null before that, which is why reloadVideos
     * checks mVideoList first.
     */
    RecyclerView mVideoList;
    View mEmptyView;
    View mLoadingView;
    TextView mVideosInfo;

    /**
     * Only 1 selects the moments folder; every other value, including the default 0, selects the
     * user cache folder.
     */
    int mode;
    VideoListAdapter adapter;
    /**
     * LruCache counts entries here, since sizeOf is not overridden and each entry weighs 1; adding
     * a 33rd bitmap evicts the least recently used one.
     */
    final LruCache<String, Bitmap> thumbnails = new LruCache<>(32);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_partner_local_videos_list, container, false);
        ButterKnife.bind(this, view);
        // Missing arguments fall back to mode 0.
        mode = getArguments() == null ? 0 : getArguments().getInt("arg_mode", 0);
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_narrow);
        mVideoList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mVideoList.addItemDecoration(new LocalVideosListFragment$3(this, spacing));
        // Created before reloadVideos, which writes into adapter.videos.
        adapter = new VideoListAdapter(this);
        mVideoList.setAdapter(adapter);
        reloadVideos();
        return view;
    }

    File getVideoDir() {
        return mode == 1 ? FileCacheUtils.getMomentDir() : FileCacheUtils.getUserCacheDir();
    }

    /** Lists the mp4 files of this tab again and shows the empty view when there are none. */
    final void reloadVideos() {
        // Returns quietly when called before the view exists.
        if (mVideoList == null) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        // Names are lowercased before the check, so VIDEO.MP4 is listed too; listFiles returns
        // null when the folder is missing or cannot be read.
        File[] files = getVideoDir().listFiles((dir, name) -> name.toLowerCase().endsWith(".mp4"));
        // A null result becomes an empty list; otherwise the array is wrapped in a new ArrayList
        // so the adapter holds a resizable list.
        List<File> videos = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Arguments are compared as b then a to sort descending: a file modified at 2000 comes
        // before one modified at 1000.
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The whole list is swapped, so a full data-set notification follows instead of per-item
        // ones.
        adapter.videos = videos;
        adapter.notifyDataSetChanged();
        // Sums the byte lengths; two files of 3 MB and 5 MB show as "2 / " followed by the
        // formatted 8 MB total.
        long total = 0;
        for (File video : videos) {
            total += video.length();
        }
        mVideosInfo.setText(videos.size() + " / " + Formatter.formatFileSize(getContext(), total));
        // Loading and empty views are both settled within this one synchronous call.
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds or replaces the bitmap for that path, possibly evicting the least recently used entry.
     */
    final void cacheThumbnail(String path, Bitmap bitmap) {
        thumbnails.put(path, bitmap);
    }

    public static class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
        /**
         * Held to reach the fragment's thumbnail cache and context.
         */
        final LocalVideosListFragment fragment;
        /**
         * Starts empty so getItemCount is 0 until the first reload.
         */
        List<File> videos = new ArrayList<>();

        VideoListAdapter(LocalVideosListFragment fragment) {
            this.fragment = fragment;
        }

        public static class VideoViewHolder extends RecyclerView.ViewHolder {
            final ImageView thumbnailView;
            final TextView nameView;
            final TextView infoView;
            final View moreButton;

            VideoViewHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.video_thumbnail);
                nameView = itemView.findViewById(R.id.video_name);
                infoView = itemView.findViewById(R.id.video_info);
                moreButton = itemView.findViewById(R.id.video_more);
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_partner_local_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            File file = videos.get(position);
            holder.nameView.setText(file.getName());
            holder.infoView.setText(Formatter.formatFileSize(holder.itemView.getContext(), file.length()));
            // The file path is set as the image view's tag before any load starts, marking which
            // file the view currently shows.
            holder.thumbnailView.setTag(file.getPath());
            Bitmap cached = fragment.thumbnails.get(file.getPath());
            if (cached != null) {
                holder.thumbnailView.setImageBitmap(cached);
            } else {
                // A recycled view would otherwise keep showing the previous file's thumbnail while
                // the new one loads.
                holder.thumbnailView.setImageResource(R.drawable.placeholder);
                // A new loading task is started for every bind that misses the cache, and it is
                // given this holder.
                new LocalVideosListFragment$VideoListAdapter$6(this, holder).execute(file);
            }
            holder.itemView.setOnClickListener(new LocalVideosListFragment$VideoListAdapter$1(this, file));
            // The menu lists five entries in this order, and the listener receives the bound file
            // to act on.
            holder.moreButton.setOnClickListener(v -> {
                ListAlertDialogBuilder builder = new ListAlertDialogBuilder(fragment.getContext());
                builder.addItemIds(new int[]{R.string.live_partner_publish_to_kwai, R.string.live_partner_publish_to_kwaiying,
                        R.string.live_partner_rename, R.string.live_partner_save_to_album, R.string.live_partner_delete});
                builder.clickListener = new LocalVideoMenuClickListener(this, file);
                builder.show();
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /** Copies the video into the public movies folder and tells the media scanner. */
        static boolean saveToAlbum(Context context, File video) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Fails only when the folder is absent and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Keeps the source's file name; an existing file of that name is overwritten by
            // FileOutputStream.
            File target = new File(dir, video.getName());
            // Try-with-resources closes both streams whether the copy ends normally or with an
            // exception.
            try (InputStream in = new FileInputStream(video); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks; read returns -1 at end of file, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Any read or write failure returns false, and no scanner broadcast is sent.
                return false;
            }
            // Tells the media scanner about the copy so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            return true;
        }
    }
}
