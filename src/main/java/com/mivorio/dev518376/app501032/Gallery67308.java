/*
 * Shows a grid of photos bundled as app assets and lets the user open one in a detail screen, or
 * set it as the wallpaper or share it from a long-press context menu. onCreate sizes square cells
 * from the display and attaches a PhotoAdapter, whose view holders report taps through
 * IntCallback.onSelected and build a context menu. In that menu the group id picks the action and
 * the item id carries the adapter position. The wallpaper action first secures storage permission,
 * then either writes the asset straight to WallpaperManager or copies it into public Pictures,
 * registers it with MediaStore and offers it through an ACTION_ATTACH_DATA chooser. The
 * wallpaperPending flag is shared with WallpaperChangeReceiver, so a success toast appears only
 * after a wallpaper write started here.
 */
package com.mivorio.dev518376.app501032;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery67308 extends MivorioActivity implements IntCallback
{
    /**
     * Computed once when the class loads; being static, the static nested PhotoViewHolder can read
     * it to decide which menu entries exist.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * One checker is shared by every instance of this activity.
     */
    private static MivorioActivity.ParentReachabilityChecker reachabilityChecker = new MivorioActivity.ParentReachabilityChecker();


    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 marks the theme as not yet resolved; onCreate resolves it only in that case.
     */
    int themeId = -1;
    /**
     * Used as the permission request code by the rationale dialog, so it has to stay equal to the
     * case 2 handled in onRequestPermissionsResult.
     */
    int pendingAction;
    /**
     * Keeps the chosen adapter position across the asynchronous permission request, so the grant
     * callback knows which photo to use.
     */
    private int selectedPosition;
    private int pendingIndex = -1;
    /**
     * Set just before a wallpaper write and cleared on failure or by WallpaperChangeReceiver after
     * it shows its toast.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Cell size and column count are derived from the display in onCreate; layoutType 1 selects
     * the grid and 0 a single-column list.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    /**
     * Copies one asset into the public Pictures folder under a name no existing file has, then
     * asks the media scanner to index it. An IOException during the copy is logged and the partial
     * file removed, so that the file URI, still returned, names no file to offer.
     */
    private Uri copyAssetToPictures(int photoIndex, boolean wallpaper)
    {
        String assetName = getPhotoPath(photoIndex);
        String assetFilename = null;
        String assetExt = null;
        String fileUrl = null;
        String storeName, storeExt;

        // getPhotoPath returns "" for an empty array entry; that case skips all work and returns
        // null.
        if (assetName != "") {
            Uri assetUri = Uri.parse(assetName);

            if (assetUri != null) {
                // For an asset path ending in "sunset.jpg", the last segment is "sunset.jpg" and
                // the extension is ".jpg", including the dot.
                assetFilename = assetUri.getLastPathSegment();
                assetExt = assetFilename.substring(assetFilename.lastIndexOf("."));

                // For a wallpaper, the stored base name is always "wallpaper" and only the asset's
                // extension is kept, so repeated saves become wallpaper.jpg, wallpaper1.jpg and so
                // on. Otherwise the full filename is the base and its extension is still passed
                // separately, and uniqueFileUrl joins the two.
                if (wallpaper) {
                    if (assetFilename != null && !"".equals(assetFilename)) {
                        storeExt = assetFilename.substring(assetFilename.lastIndexOf("."));
                        storeName = "wallpaper";
                    } else {
                        storeName = "wallpaper";
                        storeExt = ".jpg";
                    }
                } else {
                    if (assetFilename != null && !"".equals(assetFilename)) {
                        storeName = assetFilename;
                        storeExt = assetExt;
                    } else {
                        storeName = "image";
                        storeExt = ".jpg";
                    }
                }

                File picturesDir;

                // getExternalStoragePublicDirectory exists from API 8; older devices get the same
                // Pictures subfolder built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Broken Screen Wallpapers");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Broken Screen Wallpapers");
                }

                // The folder is created on first use; the copy below relies on it existing.
                if (! picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String savePath = picturesDir.getAbsolutePath();

                if (savePath != null) {
                    fileUrl = uniqueFileUrl(savePath, storeName, storeExt);
                }

                File copyToFile = null;
                Uri mediaUri = null;

                if (fileUrl != null) {
                    // The URL is parsed back so its path can name the target File and the same URI
                    // can go to the media scanner.
                    mediaUri = Uri.parse(fileUrl);

                    if (mediaUri != null) {
                        copyToFile = new File(mediaUri.getPath());
                    }
                }

                if (copyToFile != null) {
                    try {
                        // The scan broadcast is sent only after the copy completes, so the scanner
                        // indexes a whole file.
                        copyAssetToFile(getResources().getAssets().openFd(assetName), copyToFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        copyToFile.delete();
                    }
                }

                // Returned even after a failed copy; the caller only gets null when the asset path
                // is empty.
                return mediaUri;
            }
        }

        return null;
    }

    /**
     * Gets a content URI for an image file by querying MediaStore for a row whose DATA column
     * equals the absolute path. A match gives a URI such as the external images URI with "/42"
     * appended for id 42. With no match, an existing file gets a new row holding only its path,
     * and a missing file gives null. The cursor is closed in finally on every return path.
     */
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
        String imagePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.ImageColumns._ID },
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{ imagePath }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                final int id = cursor.getInt(idIndex);

                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imagePath);

                    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUrl(String savePath, String filename, String ext)
    {
        String newName = filename + ext;
        File newPath = new File(savePath, newName);
        int i = 0;

        while (newPath.exists()) {
            newName = filename + ++i + ext;
            newPath = new File(savePath, newName);
        }

        return "file://" + savePath + File.separator + newName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally.
     * IOExceptions are printed and rethrown so the caller can delete the partial output.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File outFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            // read returns -1 at end of stream; writing only the count read keeps the last,
            // shorter chunk from carrying stale buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to an asset path under the gallery_0 folder, for example
     * "Gallery67308/gallery_0/" plus the array entry. The index must lie inside the array. The
     * adapter's thumbnails come from a different array, so both arrays need the same order for the
     * chosen photo to match the one shown.
     */
    private String getPhotoPath(int index)
    {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery67308_photo_files);
        String result = "";

        if (photoFiles[index] != "") {
            result = "Gallery67308/gallery_0/" + photoFiles[index];
        }

        return result;
    }

    /**
     * On Gingerbread and later, or when WallpaperFallback reports direct setting as blocked,
     * control goes to setPictureAs and its chooser. Only older devices without the block write the
     * asset stream to WallpaperManager here.
     */
    private void setAsWallpaper(int index)
    {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isDirectSetBlocked()) {
                setPictureAs(index);
            } else {
                String imagePath = getPhotoPath(index);

                if (imagePath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // finds it set; an IOException lowers it again and shows a failure toast.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream whether or not setStream
                        // succeeds.
                        try (InputStream in = getResources().getAssets().open(imagePath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        Analytics.trackEvent("Photo", "Set as wallpaper", imagePath);
                        Analytics.trackEventCount("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery67308.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Makes a public copy of the asset, because another app has to open it. wallpaperEnabled is
     * true inside this branch, so the copy always gets the "wallpaper" base name. The file is then
     * turned into a MediaStore content URI and offered to any app that handles ACTION_ATTACH_DATA.
     * NEW_TASK is added to the chooser intent.
     */
    private void setPictureAs(int index)
    {
        if (wallpaperEnabled) {
            String imagePath = getPhotoPath(index);

            if (imagePath != "") {
                Uri mediaUri = copyAssetToPictures(index, wallpaperEnabled);
                File mediaFile = new File(mediaUri.getPath());
                // A content URI rather than the file URI goes into the intent; a null result means
                // no row and no file, and nothing is launched.
                Uri uri = findOrInsertMediaUri(Gallery67308.this, mediaFile);

                if (uri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(uri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser read and write the
                    // MediaStore entry.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent pickerIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Analytics.trackEvent("Photo", "Set picture as", imagePath);
                    Analytics.trackEventCount("Photo", "Set picture as");

                    try {
                        // Analytics are recorded before launching, so they count attempts even
                        // when no handler exists.
                        startActivity(pickerIntent);
                    } catch (ActivityNotFoundException e) {
                        // Without a handler, WallpaperFallback is tried first, and only if it is
                        // unavailable is the asset written to WallpaperManager directly, with the
                        // same pending-flag handling as setAsWallpaper.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(Gallery67308.this);
                        } else {
                            try {
                                if (imagePath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream in = getResources().getAssets().open(imagePath)) {
                                            WallpaperManager.getInstance(Gallery67308.this).setStream(in);
                                        }
                                        Analytics.trackEvent("Photo", "Set as wallpaper", imagePath);
                                        Analytics.trackEventCount("Photo", "Set as wallpaper");
                                    } catch (IOException ioFallback) {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery67308.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException n) {
                                // nothing to fall back to
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery67308_activity_title);
    }

    @Override
    protected boolean isParentReachable()
    {
        // Whether the parent screen can be reached is decided by the shared checker with the
        // "material" key.
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activities come from a string array resource.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Group 1 sets the wallpaper, group 3 shares, group 2 is consumed with no action, and
        // other groups go to the superclass.
        boolean done = false;
        int id = item.getItemId();

        // The item id carries the adapter position; items with no position go to the superclass.
        if (id != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Storing the action and position before any permission prompt lets the
                        // grant callback resume with the same photo.
                        pendingAction = 2;
                        selectedPosition = id;

                        // Storage write permission is needed because the wallpaper path may copy
                        // the asset into the public Pictures folder.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the system advises a rationale, a dialog explains it first and
                            // only its positive button requests the permission; cancel leaves
                            // nothing pending to run.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery67308.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingAction);
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            } else {
                                // The literal request code 2 matches pendingAction and the case
                                // handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        } else {
                            // With permission already granted, the wallpaper is set at once, with
                            // no callback round trip.
                            setAsWallpaper(selectedPosition);
                        }
                    }

                    done = true;
                    break;
                case 2:
                    done = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // The item id is the adapter position, so it indexes the photo array
                        // directly.
                        String imagePath = getPhotoPath(id);

                        if (imagePath != "") {
                            // The stream is a content URI under the app's FileAssetProvider
                            // authority followed by the asset path, so the receiving app reads the
                            // asset through that provider without a copy in shared storage.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev518376.app501032.provider.FileAssetProvider/" + imagePath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // An empty asset path clears the intent so nothing is launched.
                            shareIntent = null;
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }

                    done = true;
                    break;
                default:
                    // Groups added by the superclass or elsewhere are handled there.
                    done = super.onContextItemSelected(item);
                    break;
            }
        } else {
            done = super.onContextItemSelected(item);
        }

        return done;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Gallery67308_activity_title);
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Worked example: a 1080×1920 display gives thirds of 360 and 640, so columnWidth is
            // 360 and spanCount 1080/360 = 3. A 1000×1600 display gives 333, integer span 3, but
            // 1000/333.0 is about 3.003, so span becomes 4.
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            int minWidth = display.getWidth() / 3;
            int minHeight = display.getHeight() / 3;
            columnWidth = Math.min(minWidth, minHeight);
            spanCount = display.getWidth() / columnWidth;

            // round the column count up when the width is not an exact multiple
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }

            // Recomputing from the final span makes the cells fill the width exactly: in the
            // second example 1000/4 = 250 pixels per cell.
            columnWidth = display.getWidth() / spanCount;

            // Fixed size is declared because the item count comes from a resource array and does
            // not change while shown.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the IntCallback, so cell taps arrive in onSelected.
            photoAdapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing applies only to the grid layout; the list variant has none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        // The content ad is requested at creation and again from onDelayedAdLoad into the same
        // layout.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadAd(this, adLayout, AdSettings.AdType.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadAd(this, adLayout, AdSettings.AdType.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Both request paths use code 2. An empty grantResults array, as when the request is
        // interrupted, is ignored, and so is a denial.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * The detail activity is looked up by name at run time; if no such class exists the tap does
     * nothing. CLEAR_TOP reuses an existing detail instance in the task, and the position travels
     * as "index_position".
     */
    @Override
    public final void onSelected(int position)
    {
        Class<?> detailClass = null;

        try {
            String detailName = "com.mivorio.dev518376.app501032.Gallery67308_Content";
            detailClass = Class.forName(detailName);

            Intent detailIntent = new Intent(this, detailClass);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", position);

            ActivityLauncher.launch(this, detailIntent);
        } catch (ClassNotFoundException e) {
            //no-op if there's no content detail activity for this gallery.
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Receives every wallpaper change on the device, not only changes made here, so the pending
     * flag decides whether the success toast belongs to this activity. Clearing it limits each
     * write to one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so it gets context and callback through its constructor rather than from the outer
     * activity. The thumbnail names are read once and their count is the item count.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private ImageCacheManager imageCache = null;
        Resources resources;
        String[] photoFiles;
        int fileArrayId = R.array.Gallery67308_photo_index_files;
        private int thumbnailSize;
        private IntCallback clickListener;

        public PhotoAdapter(Context context, int cellSize, IntCallback theListener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCacheManager.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayId);
            thumbnailSize = cellSize;
            clickListener = theListener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder cellHolder = (PhotoViewHolder)holder;

            if (cellHolder != null && cellHolder.thumbnail != null) {
                // Uses the same gallery_0 folder as getPhotoPath, but with names from the
                // thumbnail array.
                String resUri = "Gallery67308" + "/" + "gallery_" + 0 + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(cellHolder.thumbnail, resUri);
                // Tagging the view with the URI records which image the cell is waiting for. On a
                // cache hit the drawable is applied at once and the tag is cleared.
                cellHolder.thumbnail.setTag(resUri);

                // A null result leaves the thumbnail unchanged here; the load task created above
                // goes to the cache with the request.
                BitmapDrawable cachedImage = imageCache.getDrawable(resUri, task);

                if (cachedImage != null) {
                    cellHolder.thumbnail.setImageDrawable(cachedImage);
                    cellHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoView, thumbnailSize, clickListener);
        }

        /**
         * The context menu listener is attached only when at least one menu action is enabled, so
         * with both off a long press shows no menu. Each thumbnail is forced to a square of the
         * computed cell size.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private IntCallback clickListener;

            public PhotoViewHolder(View itemView, int cellSize, IntCallback callbackListener)
            {
                super(itemView);

                clickListener = callbackListener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(cellSize, cellSize);
                    thumbnail.setLayoutParams(layout);
                }
            }

            @Override
            public final void onClick(View v)
            {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the layout is
                    // changing, and that value is passed on unchanged.
                    clickListener.onSelected(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the item id of each entry, which onContextItemSelected
                // reads back; NO_POSITION items are sent to the superclass there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group ids 1 and 3 select the wallpaper and share cases in
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
