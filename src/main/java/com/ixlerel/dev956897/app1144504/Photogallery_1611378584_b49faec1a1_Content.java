/*
 * Shows a swipeable gallery of bundled asset photos with optional captions, and lets the user
 * share the current photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment
 * per entry of the photo files resource array and keeps weak references to them, so caption
 * visibility can be pushed to live pages; that visibility is held in showCaptions and saved across
 * recreation. A wallpaper request first passes a storage permission check. It then either streams
 * the asset straight to WallpaperManager, or copies it into the public Pictures folder, registers
 * it with MediaStore and offers an ATTACH_DATA chooser. Sharing copies the asset into app-private
 * storage and sends it through a FileProvider content Uri, and a receiver reports success when a
 * direct wallpaper set is followed by a wallpaper change.
 */
package com.ixlerel.dev956897.app1144504;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1611378584_b49faec1a1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Shared by all instances; isParentReachable asks it whether the parent screen can be reached
     * with the "material" key.
     */
    private static final AndromoActivity.NavigationHelper navigationHelper;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Set to 2 before the rationale dialog, so the dialog's request uses the same code that
     * onRequestPermissionsResult checks.
     */
    private int mPermissionRequestCode;
    int currentIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean openAtIntentPosition = true;
    /**
     * Starts false when DeviceCapabilities reports wallpaper setting as disabled; the wallpaper
     * menu items are then hidden, and setAsWallpaper and launchSetAsChooser return at once.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Created in the constructor, registered in onCreate and unregistered in onDestroy; it reads
     * and clears this activity's wallpaperPending flag.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * True only between the start of a direct WallpaperManager.setStream and either the next
     * WALLPAPER_CHANGED broadcast or an IOException; the receiver shows its success toast only
     * while this is set.
     */
    private boolean wallpaperPending;
    /**
     * Current caption visibility; restored from "CaptionState" in onCreate and
     * onRestoreInstanceState, and passed to each new page by getItem.
     */
    private boolean showCaptions = captionsEnabled;
    private ImageLoader imageLoader;

    static {
        navigationHelper = new AndromoActivity.NavigationHelper();
    }

    public Photogallery_1611378584_b49faec1a1_Content() {
        wallpaperReceiver = new WallpaperChangeReceiver();
        wallpaperPending = false;
    }

    private Uri saveImageToPictures(int position, boolean isWallpaper) {
        String assetPath = getPhotoPath(position);
        File file = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String lastSegment = assetUri.getLastPathSegment();
                // Only the last path segment is used. A segment without a dot gives index -1, and
                // then the copy has no extension.
                int extensionIndex = lastSegment.lastIndexOf(".");
                String extension = (extensionIndex < 0) ? "" : lastSegment.substring(extensionIndex);
                String fileName = lastSegment;

                // Wallpaper copies always use the base name "wallpaper" and keep the source
                // extension when the segment has one; an empty segment falls back to .jpg.
                if (isWallpaper) {
                    if (lastSegment != null && !"".equals(lastSegment)) {
                        fileName = "wallpaper";
                        extensionIndex = lastSegment.lastIndexOf(".");
                        extension = (extensionIndex < 0) ? "" : lastSegment.substring(extensionIndex);
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastSegment == null || "".equals(lastSegment)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File dir;
                // From API 8 the public Pictures directory is requested directly; older releases
                // build the same layout under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Breakup quotes");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Breakup quotes");
                }

                // If the folders cannot be made, opening the output throws an IOException, and the
                // catch below logs it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Uri fileUri = null;
                String path = dir.getAbsolutePath();

                if (path != null) {
                    path = uniqueFileUrl(path, fileName, extension);
                }
                if (path != null) {
                    fileUri = Uri.parse(path);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // The scan broadcast makes the new file visible to MediaStore, where
                        // launchSetAsChooser later looks it up by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content Uri, for example EXTERNAL_CONTENT_URI/42 for _id 42. If no row exists,
     * it inserts one for an existing file and returns the Uri from the insert; for a missing file
     * it returns null. The cursor is closed on both branches.
     */
    private static Uri getOrInsertMediaUri(Context context, File file)
    {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            cursor.close();
            return uri;
        }
        if (cursor != null)
            cursor.close();

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUrl(String dirPath, String baseName, String extension)
    {
        String fileNameWithExtension = baseName + extension;
        int counter = 0;
        while (new File(dirPath, fileNameWithExtension).exists()) {
            counter++;
            fileNameWithExtension = baseName + counter + extension;
        }
        return "file://" + dirPath + File.separator + fileNameWithExtension;
    }

    /**
     * Gates the wallpaper action on WRITE_EXTERNAL_STORAGE. If the permission is already granted,
     * it sets the current page as wallpaper at once. Otherwise it shows a rationale dialog when
     * the system asks for one, or requests directly, and onRequestPermissionsResult continues with
     * request code 2.
     */
    private void legacyCheckStoragePermission()
    {
        mPermissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
                {
                    public final void onClick(DialogInterface dialog, int action) {
                        // The same listener is also attached to the negative button, and pressing
                        // it does nothing.
                        if (action == DialogInterface.BUTTON_POSITIVE)
                            ActivityCompat.requestPermissions(Photogallery_1611378584_b49faec1a1_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, mPermissionRequestCode);
                    }
                });
            else
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
        }
        else
            setAsWallpaper(viewPager.getCurrentItem());
    }

    /**
     * Pushes caption visibility to the page at position. instantiateItem returns the existing
     * fragment for that page or creates one, and through the adapter's override it also refreshes
     * that page's weak reference. Positions outside 0..count-1 are ignored, which covers position
     * + 1 on the last page.
     */
    private void refreshFragment(int position, boolean showCaptions, boolean animate)
    {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
            if (photoViewerFragment != null)
                photoViewerFragment.setCaptionsVisible(showCaptions, animate);
        }
    }

    /**
     * Streams the asset descriptor into destination in 8 KB chunks until read returns -1. Both
     * streams are closed in finally, and an IOException from the copy or from closing is logged
     * and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File destination)
            throws IOException
    {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];

            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));
            int read;
            while ((read = input.read(buffer)) != -1)
                output.write(buffer, 0, read);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons report to the same listener, so the listener has to tell them apart by the
     * button argument it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
    {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the asset for position into the app's files directory and returns an ACTION_SEND
     * intent that carries a FileProvider content Uri for the copy. The copy is named by the
     * current time in milliseconds plus the asset's extension, so 1000 and .jpg give 1000.jpg.
     * Returns null when sharing is off, when the position has no asset, or when any step throws.
     */
    private Intent createShareIntent(int position)
    {
        if (shareEnabled) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/*");

            String assetPath = getPhotoPath(position);

            // The asset path always contains the "…/gallery_1/" prefix, which has no dot. A file
            // name without one gives the copy no extension.
            if (assetPath != "") {
                int extensionIndex = assetPath.lastIndexOf(".");
                String imageExtension = (extensionIndex < 0) ? "" : assetPath.substring(extensionIndex);
                File cacheFile = new File(getFilesDir(), System.currentTimeMillis() + imageExtension);
                try
                {
                    InputStream input = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];

                    FileOutputStream output = new FileOutputStream(cacheFile);
                    int read;
                    // Copies in 1 KB chunks and stops once read returns 0 or -1.
                    while ((read = input.read(buffer, 0, 1024)) > 0) {
                        output.write(buffer, 0, read);
                    }
                    output.close();
                    input.close();

                    // The authority must equal the one declared for this app's FileProvider;
                    // otherwise getUriForFile throws and the method returns null.
                    String authority = getPackageName() + ".provider";
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, cacheFile);
                    // Without the read grant, the receiving app cannot open the content Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using, or returns null if no
     * intent could be built.
     */
    private Intent createShareChooser(int position)
    {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null)
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a pager position to its asset path. It returns "" for an out-of-range position or an
     * empty entry, which callers test with != "". That test compares references, so it only
     * matches the "" literal returned here.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_files);
        return ((position >= 0) && (position < photoFiles.length) && (!"".equals(photoFiles[position]))) ? "Photogallery_1611378584_b49faec1a1/gallery_1/" + photoFiles[position] : "";
    }

    /**
     * Below API 9, and only when WallpaperHelper reports no chooser support, the asset is streamed
     * straight into WallpaperManager. Every other case goes to launchSetAsChooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.canUseSetAsChooser())) {
                String assetPath = getPhotoPath(position);

                if (assetPath != "")
                    try
                    {
                        // Set before setStream, so the WALLPAPER_CHANGED broadcast that follows
                        // finds the flag and shows the success toast.
                        wallpaperPending = true;
                        InputStream input = getResources().getAssets().open(assetPath);

                        WallpaperManager.getInstance(this).setStream(input);
                        input.close();
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
            }
            else
                launchSetAsChooser(position);
        }
    }

    /**
     * Saves a copy as a wallpaper file, resolves it to a MediaStore content Uri and offers
     * ATTACH_DATA handlers through a chooser. If no activity can take the chooser, it opens
     * WallpaperHelper's fallback when one exists, or else streams the asset to WallpaperManager as
     * setAsWallpaper does. Nothing happens when getOrInsertMediaUri returns null.
     */
    private void launchSetAsChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                Uri savedUri = saveImageToPictures(position, wallpaperEnabled);
                Uri wallpaperUri = getOrInsertMediaUri(this, new File(savedUri.getPath()));
                if (wallpaperUri != null) {
                    Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                    attachIntent.setDataAndType(wallpaperUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The chosen app gets read and write Uri permission.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent setWallpaperIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    setWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(setWallpaperIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasWallpaperFallback())
                            WallpaperHelper.openWallpaperFallback(this);
                        else {
                            try {
                                if (assetPath != "")
                                    try {
                                        wallpaperPending = true;
                                        InputStream input = getResources().getAssets().open(assetPath);

                                        WallpaperManager.getInstance(this).setStream(input);
                                        input.close();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                            }
                            catch (NullPointerException e3) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scroll state changes need no handling; caption updates happen in onPageScrolled and
     * onPageSelected.
     */
    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
        // During a drag, the page at position and the page to its right are both on screen, so
        // both get the current caption state without animation.
        refreshFragment(position, showCaptions, false);
        refreshFragment(position + 1, showCaptions, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        viewPager.mPageNumberDelegate = null;
        refreshFragment(position, showCaptions, false);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1611378584_b49faec1a1_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart, so this screen uses
     * a pinned variant of either the background-image style or the no-image style; any other style
     * passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId()
    {
        int themeId = super.getDetailOverridesResId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
            themeId = R.style.DetailOverrides_PinnedNoImage;
        return themeId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return navigationHelper.isReachable(this, "material");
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

    /**
     * The group IDs match those added in onCreateContextMenu: 1 runs the wallpaper flow, 3 shares
     * the current page, and 2 is consumed without any action. Other groups, and a pager that
     * reports -1, go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int position;
        if ((position = viewPager.getCurrentItem()) != -1) {
            switch (item.getGroupId()) {
                case 1:
                {
                    // set as wallpaper
                    if (!wallpaperEnabled) {
                        break;
                    }
                    legacyCheckStoragePermission();
                    break;
                }
                case 2:
                {
                    break;
                }
                case 3:
                {
                    // share
                    if (shareEnabled)
                    {
                        Intent chooser = createShareChooser(position);
                        if (chooser != null)
                            startActivity(chooser);
                    }
                    break;
                }
                default:
                {
                    return super.onContextItemSelected(item);
                }
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1611378584_b49faec1a1_activity_title);

        // showCaptions must be settled before the adapter exists, because getItem hands it to each
        // page it creates.
        if (savedInstanceState != null)
            showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        else {
            showCaptions = captionsEnabled;
        }
        imageLoader = ImageLoader.getInstance(this);

        // Registered here and removed in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerReceiver(wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // 16 dp page gap, converted to pixels. At density 2.0 this is 32 px.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (openAtIntentPosition) {
            // A missing extra or the default of -1 leaves the pager on its first page; the jump
            // itself is not animated.
            int currentPos = -1;
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                currentPos = intentExtras.getInt("index_position", -1);
            }
            if (currentPos != -1) {
                viewPager.setCurrentItem(currentPos, false);
            }
        }

        // Loads the content banner now; onDelayedAdLoad repeats the same call when the base class
        // triggers it.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Items appear only for enabled features, and their group IDs are the values that
     * onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated caption and wallpaper items are removed below when those features are off.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        MenuItem shareMenu;
        // Share is added in code rather than inflated.
        if (shareEnabled)
        {
            shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenu != null) {
                shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (shareMenu != null) {
                    shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    shareMenu.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Unregisters the receiver that onCreate registered, keeping the two calls paired.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Toggles captions: the visible page animates, and every other page still held by a
            // weak reference is updated without animation. Pages whose references were cleared are
            // skipped; they pick up showCaptions when getItem recreates them.
            case R.id.captions:
            {
                showCaptions = !showCaptions;
                int currentItem = viewPager.getCurrentItem();
                refreshFragment(currentItem, showCaptions, true);

                for (int index = 0; index < pagerAdapter.getCount(); index++)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(index);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment viewerFragment = (PhotoViewerFragment)fragment;

                    if ((index != currentItem) && (viewerFragment != null)) {
                        viewerFragment.setCaptionsVisible(showCaptions, false);
                    }
                }
                return true;
            }

            case R.id.set_as_wallpaper:
            {
                legacyCheckStoragePermission();
                return true;
            }

            case R.id.share:
            {
                // createShareChooser returns null when a copy fails, and then nothing starts.
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Request code 2 is the code used by legacyCheckStoragePermission; other codes go to the base
     * class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 2) {
            // A denial or an empty result, such as a cancelled request, silently drops the
            // wallpaper action.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                setAsWallpaper(viewPager.getCurrentItem());
        }
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the caption state before the base class restores, and defaults to visible when the key
     * is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Stores caption visibility under "CaptionState", the key that onCreate and
     * onRestoreInstanceState read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", showCaptions);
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
        setContentView(R.layout.photo_main);
    }

    /**
     * State-saving pager adapter over the photo files array. fragmentRefs maps each position to a
     * weak reference to its current fragment, so the activity can reach live pages without keeping
     * destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager manager)
        {
            super(manager);
            fragmentRefs = new HashMap<>();
        }

        /**
         * Clears the weak reference but keeps the map entry, so a later lookup for that position
         * yields null.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragment = fragmentRefs.get(position);
            if (fragment != null)
            {
                fragment.clear();
            }
        }

        /**
         * Re-reads the array on each call; its length is the page count.
         */
        public final int getCount()
        {
            return getResources().getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_files).length;
        }

        /**
         * Builds the page from the files, titles and captions arrays at the same index, so titles
         * and captions need at least as many entries as files. The path uses the same prefix as
         * getPhotoPath.
         */
        public final Fragment getItem(int position)
        {
            Resources resources = getResources();
            if (resources != null)
            {
                String[] files = resources.getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_captions);
                if (files != null && titles != null && captions != null)
                {
                    return PhotoViewerFragment.newInstance("Photogallery_1611378584_b49faec1a1/gallery_1/" + files[position], titles[position], captions[position], showCaptions, imageLoader);
                }
            }
            return null;
        }

        /**
         * Records the fragment that the base class returns, which may be an existing one, and
         * clears and replaces any older reference for that position.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> reference = fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return item;
        }
    }

    /**
     * Receives every WALLPAPER_CHANGED broadcast, but shows the success toast only for a change
     * that followed a direct set from this screen. It then clears the flag, so the toast shows
     * once.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        private WallpaperChangeReceiver()
        {
        }

        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                wallpaperPending = false;
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            }
        }
    }
}
