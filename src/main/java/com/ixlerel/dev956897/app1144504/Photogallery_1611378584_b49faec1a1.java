/*
 * Shows a gallery of photos bundled as app assets in a RecyclerView grid, and sizes each square
 * thumbnail from the screen. Tapping a thumbnail opens a content activity at that position. A long
 * press opens a context menu with two actions: set the photo as wallpaper, or share it. The
 * wallpaper action first checks storage-write permission and keeps the chosen position while that
 * request is pending. It then copies the asset into a public Pictures folder, registers the copy
 * with MediaStore, and offers it through a chooser, or writes it straight to WallpaperManager. A
 * flag shared with a broadcast receiver shows a success toast after a direct write.
 */
package com.ixlerel.dev956897.app1144504;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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

/**
 * Acts as its own PositionListener, so thumbnail taps reported by the adapter come back to
 * onPositionSelected.
 */
public class Photogallery_1611378584_b49faec1a1 extends AndromoActivity implements PositionListener {

	/**
	 * Evaluated once when the class loads. It is static because the static ThumbnailHolder reads
	 * it when deciding which context menu items to offer.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
	/**
	 * No shown code assigns this flag, so the share item is always offered and the share branch
	 * always runs.
	 */
	private static boolean shareEnabled = true;

	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

	/**
	 * -1 means the index has not been read yet; onCreate fills it from settings.
	 */
	int galleryIndex = -1;

	private int selectedIndex = -1;

	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;

	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or after the
	 * receiver's toast. Wallpaper changes that this activity did not start therefore show no
	 * toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Computed in onCreate from the display size; the adapter uses columnWidth as the edge length
	 * of each square thumbnail.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;

  // 0 = list, 1 = grid
  private int layoutMode = 1;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1611378584_b49faec1a1_activity_title);
	}

	@Override
    protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
  protected boolean isParentReachable() {
  		return navHelper.isReachable(this, "material");
  }
	
	@Override
    protected boolean isDetailActivity() {
    	  return false;
    }
		
	@Override
    protected boolean isToolbarEnabled() {
        return true;
    }
	
	@Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // register wallpaper set callback here
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    // read gallery index if it is not set yet
    if (galleryIndex == -1) {
       // The field starts at -1, so a new instance always reads the index here once.
       galleryIndex = SettingsReader.readGalleryIndex(this);
    } 
       setToolbarTitle(R.string.Photogallery_1611378584_b49faec1a1_activity_title);

      recyclerView = findViewById(R.id.recycler);

      //determine column width and span count based on screen dimensions
      if (recyclerView != null) {

          WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
          Display display = wm.getDefaultDisplay();

          //determine column width and span count
          columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
          // For example, a 1000x1900 display gives columnWidth min(333, 633) = 333 and spanCount
          // 1000/333 = 3. Since 3 < 3.003 the count rises to 4, and the width then becomes 1000/4
          // = 250.
          spanCount = display.getWidth() / columnWidth;
          // Comparing against the exact quotient rounds the column count up whenever the integer
          // division dropped a remainder.
          if (spanCount < ((double) display.getWidth()) / columnWidth) {
              spanCount++;
          }
          //adjust column width to current display width
          columnWidth = display.getWidth() / spanCount;
          
          //optimize performance
          recyclerView.setHasFixedSize(true);

          // layoutMode is 1 and is never reassigned, so the grid with spanCount columns is used;
          // the list and default cases use a single column.
          switch (layoutMode) {
              case 0: // list
                  layoutManager = new LinearLayoutManager(this);
                  break;
              case 1: // grid
                  layoutManager = new GridLayoutManager(this, spanCount);
                  break;
              default:
                  layoutManager = new LinearLayoutManager(this);
                  break;
          }

          recyclerView.setLayoutManager(layoutManager);

          // Passing this as the listener routes taps to onPositionSelected; columnWidth becomes
          // the thumbnail size.
          adapter = new PhotoAdapter(this, columnWidth, this);

        // The spacing decoration is added only for the grid, matching the layout manager chosen
        // above.
        if (layoutMode == 1) {
              recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
          }

          recyclerView.setAdapter(adapter);
      }

      // optionally set banner ad
   		LinearLayout banner = findViewById(R.id.contentAdLayout);

      AdBannerLoader.loadBanner(this, banner, AdConfig.Placement.CONTENT);
    }

    /**
     * Loads the content banner again into the same layout once the base class reaches its delayed
     * ad step.
     */
    @Override
  public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      LinearLayout banner = findViewById(R.id.contentAdLayout);
      AdBannerLoader.loadBanner(this, banner, AdConfig.Placement.CONTENT);
  }
	
  /**
   * Adapter positions also index this array, so it must line up entry for entry with the thumbnail
   * array. An index past its end throws, and an empty entry yields "".
   */
  private String getPhotoPath(int position) {
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1611378584_b49faec1a1_photo_files);
    // Empty entries in the file array map to the "" literal, which every caller checks for by
    // reference before using the path.
    String photoPath = (!"".equals(photoFiles[position])) ? "Photogallery_1611378584_b49faec1a1/gallery_1/" + photoFiles[position] : "";
    return photoPath;
  }

  /**
   * Offers the photo through an ATTACH_DATA chooser so the user picks which app sets it. If no
   * activity can take the chooser, it falls back to a helper screen or to a direct
   * WallpaperManager write.
   */
  private void setAsWallpaperWithChooser(int position) {
      if (!wallpaperEnabled) {
          return;
      }
      Uri outputUri;
      Intent intent;
      String inputFile = getPhotoPath(position);
      if (inputFile == "") {
          return;
      }
      // The asset is copied to external storage so that a MediaStore row, and from it a content
      // URI other apps can open, can exist for the photo.
      outputUri = copyPhotoToPictures(position, wallpaperEnabled);
      outputUri = findOrInsertMediaUri(this, new File(outputUri.getPath()));
      if (outputUri != null) {
          intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(outputUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // The grant flags let whichever app the user chooses open the content URI.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      } else {
          return;
      }
      
      // Set the chooser dialog title
      Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
          startActivity(chooser);
      } catch (ActivityNotFoundException e) {
          // The helper fallback is tried first; the direct stream write is used only when no
          // helper fallback exists.
          if (WallpaperHelper.hasWallpaperFallback()) {
              WallpaperHelper.openWallpaperFallback(this);
              return;
          }
          // no chooser available, set the wallpaper directly
          try {
              if (inputFile != "") {
                  try {
                      // The flag is raised before setStream so that the WALLPAPER_CHANGED
                      // broadcast caused by this write triggers the success toast.
                      wallpaperPending = true;
                      InputStream instr = getResources().getAssets().open(inputFile);
                      WallpaperManager wallmgr = WallpaperManager.getInstance(this);
                      wallmgr.setStream(instr);
                      instr.close();
                  } catch (IOException ex) {
                      wallpaperPending = false;

                      Toast.makeText(this, R.string.failed_to_set_wallpaper,
                              Toast.LENGTH_LONG).show();
                  }
              }
          } catch (NullPointerException npe) {
              // ignored
          }
      }
  }

  /**
   * Set to 2 before the rationale dialog, so PermissionRationaleListener repeats the request with
   * the code that onRequestPermissionsResult handles.
   */
  int permissionRequestCode;
  /**
   * Holds the chosen photo across the asynchronous permission request; onRequestPermissionsResult
   * reads it.
   */
  private int pendingPosition;
  private void setAsWallpaper(int position) {
     if (!wallpaperEnabled) {
        return;
     }
    // GINGERBREAD is API 9, so on that level and above the chooser route is taken. The direct
    // stream write below runs only on older devices the helper rejects.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseSetAsChooser()) {
        setAsWallpaperWithChooser(position);
        return;
    }
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {

        try {
            wallpaperPending = true;
            InputStream instr = getResources().getAssets().open(photoPath);
            WallpaperManager wallmgr = WallpaperManager.getInstance(this);
            wallmgr.setStream(instr);
            instr.close();
		  }
      catch (IOException ex) {
            wallpaperPending = false;

            // Simply show a notification in case of failure
            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                    Toast.LENGTH_LONG).show();
        }

    }
  }
	
	@Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id carries the adapter position that onCreateContextMenu stored, and the group id
    // selects the action.
    int position = item.getItemId();
    switch (position) {
      // NO_POSITION (-1) arrives when the holder had no adapter position; the menu event is then
      // left to the base class.
      case RecyclerView.NO_POSITION:
              return super.onContextItemSelected(item);
      default:
              switch (item.getGroupId()) {
               case 1: if (wallpaperEnabled) {
                          // Code and position are stored before any branch because both the dialog
                          // listener and the permission callback read them later.
                          permissionRequestCode = 2;
                          pendingPosition = position;
          							
                            if (ContextCompat.checkSelfPermission(this,
                                  Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                  PackageManager.PERMISSION_GRANTED) {
                              // permission isn't granted
                              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                      Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
           										  // We've been denied once before. Explain why we need the permission, then ask again.
                                String message = getString(R.string.file_save_permission_request);
                                PermissionRationaleListener permListener = new PermissionRationaleListener(this);
                                // Both buttons share one listener, which acts only on the positive
                                // button.
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, permListener).setNegativeButton(android.R.string.cancel, permListener).create().show();
           	 							
                              } else {
                                // We've never asked. Just do it.
                                ActivityCompat.requestPermissions(this,
                                             new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                              }
                            } else {
                              // we have permission, proceed
                              setAsWallpaper(pendingPosition);
                            }
                        }
                        return true;
                   // Group 2 is consumed without action; onCreateContextMenu adds no item in that
                   // group.
                   case 2: return true;
                   case 3: if (shareEnabled) {
                            Intent shareIntent = null;
                            if (shareEnabled) {
                              shareIntent = new Intent(Intent.ACTION_SEND);
                              shareIntent.setType("image/jpeg");
                              String photoPath = getPhotoPath(position);
                              if (photoPath != "") {
                                // The asset path is appended to a content URI on the app's own
                                // provider authority. The type is declared as JPEG whatever the
                                // file's extension.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev956897.app1144504.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                              } else {
                                // An empty path leaves no intent, so nothing is started.
                                shareIntent = null;
                              }
                            }
                            if (shareIntent != null) {
                              startActivity(shareIntent);
                            }
                          }
                          return true;
                    default:
                          return super.onContextItemSelected(item);
              }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only code 2 belongs to the wallpaper flow; other codes go to the base class.
      if (requestCode != 2) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          return;
      }
      // An empty result array, as after an interrupted request, counts as a denial, and a denial
      // does nothing further.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(pendingPosition);
      }
  }

  /**
     * A broadcast receiver to react to wallpaper set events.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                					  Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

  @Override
  public void onDestroy() {
      super.onDestroy();

      //unregister wallpaper set callback
      this.unregisterReceiver(wallpaperReceiver);
  }
  
  /**
   * Returns a MediaStore content URI for the file by reusing a row whose DATA column equals the
   * absolute path. If no row exists and the file is present, it inserts one.
   */
  private static Uri findOrInsertMediaUri(Context context, File imageFile) {
      String filePath = imageFile.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null);
      if (cursor != null && cursor.moveToFirst()) {
          final int i_id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
          int id = cursor.getInt(i_id);
          cursor.close();
          // For example, a row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
          return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      }
      if (cursor != null) {
          cursor.close();
      }
      // The inserted row carries only the path; insert can still return null, which the caller
      // treats as nothing to share.
      if (imageFile.exists()) {
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.ImageColumns.DATA, filePath);

          return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
      // null when the file does not exist; setAsWallpaperWithChooser then returns without showing
      // a chooser.
      return null;
  }
  
  private Uri copyPhotoToPictures(int position, boolean wallpaper) {
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {
  	  Uri photoUri = Uri.parse(photoPath);
  	  if (photoUri != null) {
  	  	String lastPart = photoUri.getLastPathSegment();
  		  // The extension runs from the last dot, so "sunset.png" gives ".png" and a name with no
  		  // dot gives "".
  		  String ext = lastPart.contains(".") ? lastPart.substring(lastPart.lastIndexOf(".")) : "";
  		  String baseName = lastPart;
  		  // Wallpaper copies always get the base name "wallpaper" plus the original extension, so
  		  // "sunset.png" becomes "wallpaper.png"; an empty last segment gets ".jpg".
  		  if (wallpaper) {
  		    if (lastPart != null && !"".equals (lastPart)) {
  		  	  ext = lastPart.contains(".") ? lastPart.substring(lastPart.lastIndexOf(".")) : "";
  		      baseName = "wallpaper";
  		    } else {
  		      ext = ".jpg";
  		      baseName = "wallpaper";
  		    }
  		  } else {
  		    if (lastPart == null || "".equals(lastPart)) {
  		      ext = ".jpg";
  		      baseName = "image";
  		    }
  		  }
  		  File subDir;
  		  // getExternalStoragePublicDirectory exists from FROYO (API 8); older builds assemble the
  		  // same Pictures path by hand.
  		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
  					subDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
  											File.separator + "Breakup quotes");
  				} else {
  					subDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Breakup quotes");
  				}
  				if (!subDir.exists()) {
  					subDir.mkdirs();
  				}
  				
  				String outPath = subDir.getAbsolutePath();
  				if (outPath != null) {
  					//generate a unique file name and return its path
  					outPath = uniqueFilePath(outPath, baseName, ext);
  				}
  				
  			  Uri outUri = null;
  			  File outFile = null;
  			  if (outPath != null) {
  			    if ((outUri = Uri.parse(outPath)) != null) {
  			      outFile = new File(outUri.getPath());
    			  }
  			  }
  	
        if (outFile != null) {
           try {
        	   AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
        	   copyStream(afd, outFile);
             // Report file creation to media scanner to make it visible to other apps
        	   sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
           } catch (IOException e) {
             // A copy failure is only logged, and the URI is returned either way;
             // findOrInsertMediaUri then checks whether the file exists.
             e.printStackTrace();
           }
  		  }
  		  return outUri;
      }
      return null;
    }
    return null;
  }
	
	/** Copies src file to dst file.
   * If the dst file does not exist, it is created
   * @throws IOException**/
  private static void copyStream(AssetFileDescriptor afd, File outFile) throws IOException {

      // Copies in 8 KB chunks until read returns -1. IOExceptions are printed and rethrown to the
      // caller, and the finally block closes whichever streams were opened.
      InputStream in = null;
      OutputStream out = null;
      try {
          in = new BufferedInputStream(afd.createInputStream());
          out = new BufferedOutputStream(new FileOutputStream(outFile));
          // Transfer bytes from in to out
          byte[] buf = new byte[8192];
          int len;
          while ((len = in.read(buf)) != -1) {
              out.write(buf, 0, len);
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
  
  private static String uniqueFilePath(String path, String baseName, String ext) {
    String uniqueName = baseName + ext;
    File uniqueFile = new File(path, uniqueName);
    int ix = 0;
    while (uniqueFile.exists()){
       ix++;
       uniqueName = baseName + ix + ext;
       uniqueFile = new File(path, uniqueName);
    }
    return "file://" + path + File.separator + uniqueName;
  }

  @Override
  public final void onPositionSelected(int position) {
    try {
      // The content activity is looked up by name. If the class is missing, the empty catch makes
      // the tap do nothing.
      Class<?> contentActivityClass = Class.forName("com.ixlerel.dev956897.app1144504.Photogallery_1611378584_b49faec1a1_Content");
      Intent contentActivity = new Intent(this, contentActivityClass);
      // CLEAR_TOP reuses an existing content activity in the task instead of stacking another on
      // top of it.
      contentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // put the selected position in the intent and launch the content activity
      contentActivity.putExtra("index_position", position);
      // Navigator starts the activity; the extra tells it which photo to show.
      Navigator.startActivity(this, contentActivity);
    } catch (ClassNotFoundException e) {
      
    }
  }
  
  //== adapter class for cached images and index reference ==
  public static final class PhotoAdapter extends RecyclerView.Adapter {

      private int thumbnailSize;
      private final LayoutInflater inflater;
      /**
       * Thumbnails come from this index array, which is separate from the full-photo array used
       * for wallpaper and share. Its length sets the item count.
       */
      int arrayResId = R.array.Photogallery_1611378584_b49faec1a1_photo_index_files;
      String[] photoFiles;
      Resources resources;
      private ImageLoader imageLoader = null;
      private PositionListener itemClickListener;
      
      public PhotoAdapter(Context context, int thumbnailSize, PositionListener clickListener) {
          inflater = LayoutInflater.from(context);
          // The loader is obtained per context through getInstance rather than created by the
          // adapter.
          imageLoader = ImageLoader.getInstance(context);
          resources = context.getResources();
          photoFiles = resources.getStringArray(arrayResId);
          this.thumbnailSize = thumbnailSize;
          itemClickListener = clickListener;
      }
      
      // Define the ViewHolder class
      public static final class ThumbnailHolder extends RecyclerView.ViewHolder
          implements View.OnClickListener, View.OnCreateContextMenuListener {
      	
      	/**
      	 * Receives taps; may be null, in which case onClick ignores them.
      	 */
      	private PositionListener clickListener;
      	
      	ImageView thumbnail = null;
      	
      	public ThumbnailHolder(View itemView, int thumbnailSize, PositionListener clickListener) {
      		super(itemView);
          this.clickListener = clickListener;

          itemView.setOnClickListener(this);

          // The long-press menu is attached only when at least one action is enabled, so the view
          // has no menu when both flags are off.
          if (wallpaperEnabled || shareEnabled) {
            itemView.setOnCreateContextMenuListener(this);
          }

          thumbnail = itemView.findViewById(R.id.thumbnail);
      	  // resize ImageView to thumbnail size
     	  if (thumbnail != null) {
     	  	  // Forces each thumbnail into a square of the computed column width.
     	  	  thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
     	  }
      	}

        @Override
          public final void onClick(View view) {
             if (clickListener != null) {
               // getAdapterPosition can be NO_POSITION while the list is changing; the value is
               // passed on unchanged.
               int index = getAdapterPosition();
               clickListener.onPositionSelected(index);
             }
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
             int index = getAdapterPosition();
             menu.setHeaderTitle(R.string.photo_context_menu_title);
             // The group id names the action (1 wallpaper, 3 share) and the item id carries the
             // position; onContextItemSelected decodes both.
             if (wallpaperEnabled) menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
             if (shareEnabled) menu.add(3, index, 0, R.string.photo_context_menu_share);
          }
      }
      
      @Override
      public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {    	 
          final ThumbnailHolder thumbholder = (ThumbnailHolder) holder;
          // The holder always comes from onCreateViewHolder; a layout without the thumbnail view
          // is skipped.
          if (thumbholder != null && thumbholder.thumbnail != null) {
              String thumbnailPath = "Photogallery_1611378584_b49faec1a1/gallery_1/" + photoFiles[position];
         	  ImageLoadCallback imgLoadCallback = new ImageLoadCallback(thumbholder.thumbnail, thumbnailPath);
         	  
         	  //store path to avoid asynchronous errors
         	  thumbholder.thumbnail.setTag(thumbnailPath);

         	  // Setting the tag first marks which path this reused view expects. loadBitmap
         	  // returns a drawable when one is ready at once, or null while the callback is still
         	  // pending.
         	  BitmapDrawable thumbnail = imageLoader.loadBitmap(thumbnailPath, imgLoadCallback);

      		  if (thumbnail != null) {
      			  thumbholder.thumbnail.setImageDrawable(thumbnail);
      			  // Clearing the tag shows that no load is outstanding for this view.
      			  thumbholder.thumbnail.setTag(null);
      		  }
         }
      }
      
      @Override
      public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       	  // Inflate the custom layout
       	  View entryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
       	  // Return a new holder instance
       	  ThumbnailHolder viewHolder = new ThumbnailHolder(entryView, thumbnailSize, itemClickListener);
       	  return viewHolder;
       }

      	@Override
      	public final int getItemCount() {
      		// The count follows the thumbnail index array, not the full-photo array.
      		return photoFiles.length;
      	}
      }
}
