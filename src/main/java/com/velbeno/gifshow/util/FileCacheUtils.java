/*
 * Works out cache keys for photos and URLs, picks and creates the app's storage and cache folders,
 * and extracts zip archives into a destination folder. getStorageRoot and initCacheDir each try
 * candidate folders in a fixed order and settle on the first that ensureWritableDir accepts.
 * Extraction goes through unzipAndRename, which writes every entry into a timestamped temporary
 * sibling folder, checks each path with ensureInside, and then renames the results into place. It
 * also re-decodes entry names as GB2312 when the zip charset from getZipCharset is in use. Other
 * helpers clear cache trees with exclusions, list cache roots, and build per-user folders and
 * timestamped file names.
 */
package com.velbeno.gifshow.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.async.AsyncExecutor;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.utility.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class FileCacheUtils {
    public static Pattern filenamePattern;

    /**
     * The key is a prefix plus the URL's lower-cased file extension. The prefix is the
     * clientCacheKey query value if present, else the MD5 of the URL path, else the MD5 of the
     * whole URL. For example, a URL carrying clientCacheKey=abc gives "abc" followed by its
     * extension. If parsing throws, the photo id is used as the prefix instead.
     */
    public static String getPhotoCacheKey(QPhoto photo) {
        String photoKeyFromUrl;
        String url = CdnUrlUtil.getDefaultCdnUrl(photo).getUrl();
        photoKeyFromUrl = StringUtils.getFileExtension(url).toLowerCase(Locale.US);
        try {
            Uri uri = Uri.parse(url);
            String queryParameter = uri.getQueryParameter("clientCacheKey");
            String path = uri.getPath();
            if (!StringUtils.isEmpty(queryParameter)) {
                photoKeyFromUrl = queryParameter + photoKeyFromUrl;
            } else if (!StringUtils.isEmpty(path)) {
                photoKeyFromUrl = Md5Utils.md5(path) + photoKeyFromUrl;
            } else {
                photoKeyFromUrl = Md5Utils.md5(url) + photoKeyFromUrl;
            }
        } catch (Exception e) {
            return photo.getPhotoId() + photoKeyFromUrl;
        }
        return photoKeyFromUrl;
    }

    /**
     * Builds the same key as getPhotoCacheKey but from a bare URL, with no try/catch, so a parse
     * failure reaches the caller.
     */
    public static String getUrlCacheKey(String url) {
        String urlKey;
        urlKey = StringUtils.getFileExtension(url).toLowerCase(Locale.US);
        Uri uri = Uri.parse(url);
        String queryParameter = uri.getQueryParameter("clientCacheKey");
        if (!StringUtils.isEmpty(queryParameter)) {
            urlKey = queryParameter + urlKey;
        } else {
            String path = uri.getPath();
            if (!StringUtils.isEmpty(path)) {
                urlKey = Md5Utils.md5(path) + urlKey;
            } else {
                urlKey = Md5Utils.md5(url) + urlKey;
            }
        }
        return urlKey;
    }

    /**
     * A cheap rename is tried first; when it fails (for example across storage volumes) the file
     * is copied and the source deleted. True is returned once the copy succeeds, even if the
     * delete throws; false only when the copy throws.
     */
    public static boolean moveFile(File srcFile, File destFile) {
        if (!srcFile.renameTo(destFile)) {
            try {
                FileUtils.copyFile(srcFile, destFile);
                try {
                    srcFile.delete();
                    return true;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    return true;
                }
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
                return false;
            }
        }
        return true;
    }

    /**
     * Falls back in order: the "kwaiGame" folder on external storage, then the app's external
     * files dir, then the internal "gdata" dir. Each failure past the first is reported to Bugly,
     * and the internal dir is returned whether or not it is writable.
     */
    public static File getStorageRoot(@NonNull Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "kwaiGame");
        if (ensureWritableDir(dir)) {
            return dir;
        }
        dir = context.getExternalFilesDir(null);
        if (ensureWritableDir(dir)) {
            return dir;
        }
        if (dir == null) {
            Bugly.postCatchedException(new Throwable("App private external storage dir is null."));
        }
        dir = context.getDir("gdata", 0);
        if (!ensureWritableDir(dir)) {
            Bugly.postCatchedException(new Throwable("Internal storage dir is not available."));
        }
        return dir;
    }

    /**
     * Candidates are checked in order: external cache dir, external "kwaiGame", internal cache
     * dir, internal "gdata_cache". The first writable one that can hold both ".cache" and ".files"
     * subfolders wins.
     */
    public static File initCacheDir(@NonNull Context context) {
        File cacheDir = null;
        // The list is captured by the background cleanup task below, so it must hold only the
        // candidates that were not chosen at the time the task runs.
        final List<File> tmpdirs = new ArrayList<>(6);
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalRoot = Environment.getExternalStorageDirectory();
            if (externalRoot != null) {
                try {
                    cacheDir = context.getExternalCacheDir();
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (cacheDir == null) {
                    // When getExternalCacheDir returns null or throws, the standard
                    // Android/data/<package>/cache path is built by hand.
                    cacheDir = new File(externalRoot.getPath() + ("/Android/data/" + context.getPackageName() + "/cache/"));
                }
                tmpdirs.add(cacheDir);
                tmpdirs.add(new File(externalRoot, "kwaiGame"));
            }
        }
        cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            cacheDir = new File(Environment.getDataDirectory().getPath() + ("/data/" + context.getPackageName() + "/cache/"));
        }
        tmpdirs.add(cacheDir);
        File backdir = context.getDir("gdata_cache", 0);
        tmpdirs.add(backdir);
        for (File rootdir : tmpdirs) {
            if (rootdir != null && ensureWritableDir(rootdir)) {
                File cacheleaf = new File(rootdir, ".cache");
                File fileleaf = new File(rootdir, ".files");
                if (cacheleaf.exists() || cacheleaf.mkdir()) {
                    if (fileleaf.exists() || fileleaf.mkdir()) {
                        Log.i("initdir", "use cache " + rootdir.getAbsolutePath());
                        // Removing the chosen root from the list while iterating it is tolerated
                        // only because the method returns right after. Continuing the loop would
                        // throw ConcurrentModificationException.
                        tmpdirs.remove(rootdir);
                        // Clear the cache folders of the candidates that were not chosen.
                        AsyncExecutor.submit(new SafeRunnable() {
                            @Override
                            protected final void doRun() {
                                for (File tmpdir : tmpdirs) {
                                    if (tmpdir != null) {
                                        Log.i("initdir", "delete cache in " + tmpdir.getAbsolutePath());
                                        FileUtils.deleteQuietly(new File(tmpdir, ".cache"));
                                        FileUtils.deleteQuietly(new File(tmpdir, ".files"));
                                    }
                                }
                            }
                        });
                        return rootdir;
                    }
                    Log.e("initdir", "cache parent exist but sub dir create err " + fileleaf.getAbsolutePath());
                } else {
                    Log.e("initdir", "cache parent exist but sub dir create err " + cacheleaf.getAbsolutePath());
                }
            }
        }
        Log.e("initdir", "cache dir init err");
        // When no candidate qualifies, the internal backup dir is returned even though it failed
        // the checks, and no cleanup is scheduled.
        return backdir;
    }

    /**
     * mkdirs returns false when the folder already exists, so the result is judged afterwards by
     * exists() and canWrite(). If creation throws, the same existence and writability test
     * decides. A null dir is rejected.
     */
    public static boolean ensureWritableDir(File dir) {
        if (dir == null) {
            return false;
        }
        try {
            if (!dir.mkdirs()) {
                dir.mkdir();
            }
            if (!dir.exists() || !dir.canWrite()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return dir.exists() && dir.canWrite();
        }
    }

    /**
     * Uses ISO-8859-1 as the entry charset, which makes decodeEntryName re-read entry names as
     * GB2312.
     */
    public static void unzip(File src, String dstDirPath) throws IOException {
        unzipAndRename(src, dstDirPath, null, getZipCharset());
    }

    public static void unzip(File src, String dstDirPath, Charset charset) throws IOException {
        unzipAndRename(src, dstDirPath, null, charset);
    }

    // Extracts into a temporary sibling folder, then moves the results into destDirPath.
    public static void unzipAndRename(@NonNull File src, @NonNull String destDirPath, @NonNull String firstLeafAlias, Charset charset) throws IOException {
        ZipFile zipFile = null;
        File tempFolder = null;
        try {
            // The temp folder sits beside the destination, e.g. "/x/out" becomes
            // "/x/out_folder_<millis>", so the final renames stay on the same volume.
            String tempFolderPath = new File(destDirPath).getPath() + "_folder_" + System.currentTimeMillis();
            tempFolder = new File(tempFolderPath);
            tempFolder.mkdirs();
            // The ZipFile(File, Charset) constructor exists only from API 24. Below that the
            // platform default entry-name decoding is used, though names are still passed through
            // decodeEntryName.
            zipFile = charset != null && AppUtils.isSdkAtLeast(24) ? new ZipFile(src, charset) : new ZipFile(src);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buf = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (StringUtils.isEmpty(ze.getName())) {
                    Log.d("debug", "empty" + ze.getName());
                }
                Log.d("debug", "ze name" + ze.getName());
                if (ze.isDirectory()) {
                    // Directory entries decode the whole joined path at once, while file entries
                    // decode each path segment through resolveEntryFile. Both are checked to stay
                    // under the temp folder.
                    ensureInside(tempFolder, new File(decodeEntryName(new File(tempFolder, ze.getName()).getPath(), charset))).mkdirs();
                } else {
                    OutputStream os = null;
                    InputStream is = null;
                    try {
                        File entryFile = ensureInside(tempFolder, resolveEntryFile(tempFolderPath, ze.getName(), charset));
                        File entryParent = entryFile.getParentFile();
                        if (entryParent != null && !entryParent.exists()) {
                            entryParent.mkdirs();
                        }
                        os = new BufferedOutputStream(new FileOutputStream(entryFile));
                        is = new BufferedInputStream(zipFile.getInputStream(ze));
                        while (true) {
                            int readlen = is.read(buf, 0, 1024);
                            if (readlen == -1) {
                                break;
                            }
                            os.write(buf, 0, readlen);
                        }
                    } finally {
                        FileUtils.closeQuietly(is);
                        FileUtils.closeQuietly(os);
                    }
                }
            }
            File folder = new File(destDirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File[] children = tempFolder.listFiles();
            // A lone top-level item is renamed to firstLeafAlias when an alias is given. Otherwise
            // every top-level item is moved under its own name, and an existing target of the same
            // name is cleared first by prepareTargetFile.
            if (children.length == 1 && !TextUtils.isEmpty(firstLeafAlias)) {
                File firstchild = prepareTargetFile(folder, firstLeafAlias);
                if (!children[0].renameTo(firstchild)) {
                    throw new IOException("rename failed, " + folder);
                }
            } else {
                for (File child : children) {
                    if (!child.renameTo(prepareTargetFile(folder, child.getName()))) {
                        throw new IOException("rename failed, " + folder);
                    }
                }
            }
        } finally {
            // Runs on success and on failure, so the temp folder is always emptied and removed and
            // the zip closed. A partial extraction is never left behind in the temp path.
            FileUtils.closeQuietly(zipFile);
            if (tempFolder != null) {
                FileUtils.cleanDirectory(tempFolder);
                tempFolder.delete();
            }
        }
    }

    /**
     * Compares canonical paths so that "../" segments and symlinks are resolved first. Appending
     * the separator stops a sibling such as "/t/a_evil" from passing as inside "/t/a".
     */
    private static File ensureInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside target dir: " + target.getPath());
        }
        return target;
    }

    /**
     * Any existing file or folder at the target name is emptied and deleted, so that the following
     * renameTo has a free slot.
     */
    private static File prepareTargetFile(File rootdir, String filename) {
        File targetfile = new File(rootdir, filename);
        if (!targetfile.exists()) {
            return targetfile;
        }
        FileUtils.cleanDirectory(targetfile);
        targetfile.delete();
        return targetfile;
    }

    /**
     * Children are removed depth-first, but dir itself is left in place. Failed deletes are
     * ignored.
     */
    public static void deleteRecursively(@NonNull File dir) {
        if (dir.exists()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    }
                    child.delete();
                }
            }
        }
    }

    /**
     * Asks for ISO-8859-1 by its "8859_1" alias and falls back to the platform default if that
     * lookup throws.
     */
    public static Charset getZipCharset() {
        try {
            return Charset.forName("8859_1");
        } catch (Exception e) {
            return Charset.defaultCharset();
        }
    }

    /**
     * Splits on "/" and decodes each segment separately, so "a/b.txt" becomes prefix/a/b.txt.
     * split drops trailing empty strings, so a trailing slash adds no segment.
     */
    private static File resolveEntryFile(String prefix, String entryPath, Charset charset) {
        String[] frags = entryPath.split("/");
        File fileresolver = new File(prefix);
        if (frags.length > 0) {
            for (int j = 0; j < frags.length - 1; j++) {
                fileresolver = new File(fileresolver, decodeEntryName(frags[j], charset));
            }
            fileresolver = new File(fileresolver, decodeEntryName(frags[frags.length - 1], charset));
        }
        return fileresolver;
    }

    /**
     * Re-decoding happens only when charset equals getZipCharset(). The name's ISO-8859-1 bytes,
     * which are its raw bytes, are then read as GB2312. Any error leaves the name unchanged.
     */
    private static String decodeEntryName(String encodedName, Charset charset) {
        String decodedName = encodedName;
        try {
            if (!(charset == null || !charset.equals(getZipCharset()) || encodedName == null)) {
                decodedName = new String(encodedName.getBytes("8859_1"), "GB2312");
            }
        } catch (Throwable th) {
            // keep the name as it is when it cannot be re-decoded
        }
        return decodedName;
    }

    /**
     * Walks up through getParentFile comparing with File.equals, which compares pathnames as
     * written, not canonical paths. A relative sub and an absolute parent therefore never match. A
     * file counts as under itself.
     */
    public static boolean isUnder(File sub, File parent) {
        while (sub != null) {
            if (!sub.equals(parent)) {
                sub = sub.getParentFile();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the possible cache roots without creating or checking them: external cache, internal
     * cache, code cache (API 21+, where getCodeCacheDir exists) and "gdata_cache". The external
     * "kwaiGame" root used by initCacheDir is not included.
     */
    public static List<File> getCacheDirs(@NonNull Context context) {
        List<File> tmpdirs = new ArrayList<>(6);
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalRoot = Environment.getExternalStorageDirectory();
            if (externalRoot != null) {
                File cacheDir = null;
                try {
                    cacheDir = context.getExternalCacheDir();
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (cacheDir == null) {
                    cacheDir = new File(externalRoot.getPath() + ("/Android/data/" + context.getPackageName() + "/cache/"));
                }
                tmpdirs.add(cacheDir);
            }
        }
        File cacheDir2 = context.getCacheDir();
        if (cacheDir2 == null) {
            cacheDir2 = new File(Environment.getDataDirectory().getPath() + ("/data/" + context.getPackageName() + "/cache/"));
        }
        tmpdirs.add(cacheDir2);
        if (AppUtils.isSdkAtLeast(21)) {
            File codeCacheDir = context.getCodeCacheDir();
            if (codeCacheDir == null) {
                codeCacheDir = new File(Environment.getDataDirectory().getPath() + ("/data/" + context.getPackageName() + "/code_cache/"));
            }
            tmpdirs.add(codeCacheDir);
        }
        tmpdirs.add(context.getDir("gdata_cache", 0));
        return tmpdirs;
    }

    /**
     * Deletes everything below root whose path does not contain any excluded substring, and root
     * itself is kept. Paths that could not be deleted are added to retainIds, so it must be
     * non-null whenever a delete fails. A folder that keeps an excluded child cannot be deleted
     * and is recorded.
     */
    public static void deleteFiltered(@NonNull File root, @NonNull List<String> excluded, List<String> retainIds) {
        if (root.exists() && !pathMatchesAny(root, excluded)) {
            File[] children = root.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        // Children are processed before their parent's delete, since File.delete
                        // only removes empty folders.
                        deleteFiltered(child, excluded, retainIds);
                    }
                    if (!pathMatchesAny(child, excluded) && !child.delete()) {
                        retainIds.add(child.getPath());
                    }
                }
            }
        }
    }

    /**
     * Plain substring match on the full path, so an exclusion such as "gif" also matches
     * ".../gifts/...".
     */
    private static boolean pathMatchesAny(@NonNull File f, @NonNull List<String> excluded) {
        for (String ex : excluded) {
            if (f.getPath().contains(ex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The per-user "moment" folder sits in a dot-prefixed folder named by the user id under
     * kwaiGameRootDir. It needs currentUser to be set and is created on demand.
     */
    public static File getMomentDir() {
        File dir = new File(GifshowApplication.kwaiGameRootDir + "/." + GifshowApplication.currentUser.getId() + "/moment/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getUserCacheDir() {
        File dir = new File(GifshowApplication.kwaiGameRootDir + "/." + GifshowApplication.currentUser.getId() + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Names the file from the current time plus suffix. If that exists, the index 1 to 99 is
     * placed between timestamp and suffix and the first free name is returned. If all 99 are
     * taken, the last candidate is returned even though it exists.
     */
    public static File createUniqueFile(File dir, String suffix) {
        String timeStamp = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance()).toString();
        File file = new File(dir, timeStamp + suffix);
        if (file.exists()) {
            for (int i = 1; i < 100; i++) {
                file = new File(dir, timeStamp + i + suffix);
                if (!file.exists()) {
                    return file;
                }
            }
        }
        return file;
    }
}
