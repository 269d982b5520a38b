/*
 * Shows a swipeable full-screen photo pager whose pages are built from parallel string arrays of
 * asset file names, titles and captions, and keeps every live page's caption visibility in step
 * with captionsVisible. The options and context menus lead to two actions. Share copies the asset
 * into private storage and offers it through a FileProvider URI. Wallpaper first checks the
 * storage permission, then either streams the asset straight to WallpaperManager or copies it into
 * a public Pictures folder and offers it through an ACTION_ATTACH_DATA chooser. wallpaperPending
 * is shared with a receiver that is registered in onCreate and must be unregistered in onDestroy.
 */
package com.mivorio.dev518376.app501032;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery67308_Content extends MivorioActivity
		implements ViewPager.OnPageChangeListener {
	private static MivorioActivity.ParentReachabilityChecker reachabilityChecker = new MivorioActivity.ParentReachabilityChecker();

	/**
	 * ACTION_WALLPAPER_CHANGED fires for any wallpaper change on the device. The pending flag
	 * limits the toast to changes this activity started, and clearing it makes the toast show only
	 * once per set.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * The base class creates and destroys page fragments as the user swipes. fragmentRefs lets the
	 * activity reach fragments that are still alive, keyed by position, without the map keeping
	 * them from being garbage collected.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The reference is cleared but the entry stays in the map, so later lookups for this
			// position get a reference whose get() returns null.
			WeakReference<Fragment> reference = fragmentRefs.get(position);
			if (reference != null) {
				reference.clear();
			}
		}

		@Override
		public final int getCount() {
			// The titles and captions arrays must have at least as many entries as the files
			// array, because getItem indexes all three with the same position.
			return getResources().getStringArray(R.array.Gallery67308_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = getResources();
			if (resources != null) {
				String[] imageFiles = resources.getStringArray(R.array.Gallery67308_photo_files);
				String[] imageTitles = resources.getStringArray(R.array.Gallery67308_photo_titles);
				String[] imageCaptions = resources.getStringArray(R.array.Gallery67308_photo_captions);
				if ((imageFiles != null) && (imageTitles != null) && (imageCaptions != null)) {
					// The asset path is built the same way as in getPhotoAssetPath, so the two
					// must stay in step. Passing the current captionsVisible means a newly created
					// page starts in the caption state the user last chose.
					return PhotoViewerFragment.newInstance("Gallery67308/gallery_0" + "/" + imageFiles[position],
					                             imageTitles[position],
					                             imageCaptions[position],
					                             captionsVisible,
					                             imageCache);
				}
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// For a position that already has a fragment, the base class returns that fragment;
			// otherwise it calls getItem. This is what lets refreshFragment fetch a page without
			// building a second copy of it.
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null) {
				WeakReference<Fragment> reference = fragmentRefs.get(position);
				if (reference != null) {
					reference.clear();
				}
				// Any older reference for this position is cleared first, so the map always points
				// at the fragment most recently handed out.
				fragmentRefs.put(position, new WeakReference<Fragment>((Fragment) fragment));
			}
			return fragment;
		}
	}
	
	private static String buildUniqueFileUri(String path,
			String baseName,
			String extension) {
		int index = 0;
		String fileName = baseName + extension;
		File file = new File(path, fileName);
		while (file.exists()) {
			index++;
			fileName = baseName + index + extension;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Looks up the MediaStore image row whose _data column equals the file's absolute path. If a
	 * row exists, it returns the content URI with that row's _id appended. Otherwise, if the file
	 * exists on disk, it inserts a row holding only the path and returns the URI from insert; if
	 * not, it returns null. The finally block closes the cursor on every one of these returns.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		String absoluteFilename = imageFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			projection, "_data=? ",
			new String[]{ absoluteFilename}, null);
		try {
			if ((cursor != null) && cursor.moveToFirst()) {
				int fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
			} else if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, absoluteFilename);
				return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private Uri copyPhotoToPictures(int index, boolean wallpaper) {
		Uri newUri = null;
		String assetPath = getPhotoAssetPath(index);
		if (assetPath != "") {
			Uri sourceUri = Uri.parse(assetPath);
			if (sourceUri != null) {
				// We're interested in the last path segment (source file name)
				String sourceFileName = sourceUri.getLastPathSegment();
				// Split out filename and extension
				String fileName = sourceFileName;
				// The extension is taken from the last dot onward, so "sea.png" gives ".png".
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				// In wallpaper mode only the base name changes. For example, "sea.png" is saved as
				// wallpaper.png, or as wallpaper1.png if that name is already taken.
				if (wallpaper) {
					if ((sourceFileName == null) || ("".equals(sourceFileName))) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else if ((sourceFileName == null) || ("".equals(sourceFileName))) {
					fileName = "image";
					fileExtension = ".jpg";
				}
				// getExternalStoragePublicDirectory only exists from API level 8. The else branch
				// builds the same Pictures subfolder by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					File picturePath = new File(Environment.getExternalStoragePublicDirectory( 
						Environment.DIRECTORY_PICTURES),
						File.separator + "Broken Screen Wallpapers");
					if (!picturePath.exists()) {
						picturePath.mkdirs();
					}
					String picturePathString = picturePath.getAbsolutePath();
					if (picturePathString != null) {
						// Find where we can put the file
						String filePathString = buildUniqueFileUri(picturePathString, fileName, fileExtension);
						if (filePathString != null) {
							Uri filePathUri = Uri.parse(filePathString);
							newUri = filePathUri;
							if (filePathUri != null) {
								File f = new File(filePathUri.getPath());
								if (f != null) {
									try {
										// openFd only works for assets stored uncompressed in the
										// APK. Otherwise it throws a FileNotFoundException, which
										// is an IOException and is caught below.
										AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
										copyAssetToFile(afd, f);
										// The scan request makes the new picture visible to
										// gallery apps and gives it a MediaStore row.
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, filePathUri));
									} catch (IOException e) {
										e.printStackTrace();
										// Removes a partly written target so no broken image is
										// left in the shared folder.
										f.delete();
									}
								}
							}
						}
					}
					
				} else {
					File picturePath = new File(Environment.getExternalStorageDirectory() +
							File.separator + 
							"Pictures" + 
							File.separator +
							"Broken Screen Wallpapers");
					if (!picturePath.exists()) {
						picturePath.mkdirs();
					}
					String picturePathString = picturePath.getAbsolutePath();
					if (picturePathString != null) {
						// Find where we can put the file
						String filePathString = buildUniqueFileUri(picturePathString, fileName, fileExtension);
						if (filePathString != null) {
							Uri filePathUri = Uri.parse(filePathString);
							newUri = filePathUri;
							if (filePathUri != null) {
								File f = new File(filePathUri.getPath());
								if (f != null) {
									try {
										AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
										copyAssetToFile(afd, f);
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, filePathUri));
									} catch (IOException e) {
										e.printStackTrace();
										f.delete();
									}
								}
							}
						}
					}
				}
			}
		}
		return newUri;
	}

	/**
	 * Copies the asset in 8 KB chunks until read returns -1. The buffered output only reaches the
	 * file completely once it is closed in the finally block. IOExceptions are logged and rethrown
	 * so the caller can delete the target.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File f)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(f));
			byte[] bytes = new byte[8192];
			int len = 0;
			while ((len = in.read(bytes)) != -1) {
				out.write(bytes, 0, len);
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

	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	/**
	 * Reads true at first, so onCreate moves the pager to the "index_position" extra from the
	 * launching intent when one is present.
	 */
	int currentPosition = -1;
	private boolean applyIntentIndex = true;
	/**
	 * Gates every wallpaper entry point: the menu item, the context-menu entry, setAsWallpaper and
	 * setPictureAs.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	/**
	 * Because this is false, captions start hidden on a fresh launch and onCreateOptionsMenu
	 * removes the captions toggle.
	 */
	private boolean defaultCaptionState = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	private boolean wallpaperPending = false;

	/**
	 * The caption state shared by all pages. It is read when pages are created, pushed into live
	 * pages on scroll and selection, and saved under "CaptionState".
	 */
	private boolean captionsVisible = defaultCaptionState;
	private ImageCacheManager imageCache = null;

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery67308_activity_title);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		if (savedState != null) {
			// A bundle without the key restores captions as visible, even though a fresh launch
			// starts with them hidden.
			captionsVisible = savedState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	/**
	 * On devices below API 9 where a direct set is not blocked, the asset is streamed straight
	 * into WallpaperManager. Every other device goes through the share-to-set-as chooser in
	 * setPictureAs.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isDirectSetBlocked()) {
				String assetPath = getPhotoAssetPath(index);
				if (assetPath != "") {
					try {
						// The flag is raised before setStream so that the change broadcast this
						// triggers finds it set and shows the success toast. It is lowered again
						// if the stream fails.
						wallpaperPending = true;
						try (InputStream stream = getResources().getAssets().open(assetPath)) {
							WallpaperManager.getInstance(Gallery67308_Content.this).setStream(stream);
						}
	
						Analytics.trackEvent("Photo",
		                                                     "Set as wallpaper",
								     assetPath);
	
						Analytics.trackEventCount("Photo", "Set as wallpaper");
	
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery67308_Content.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setPictureAs(index);
			}
		}
	}

	/**
	 * Copies the photo into the public Pictures folder, registers it with MediaStore and offers
	 * the resulting content URI to any app that accepts ACTION_ATTACH_DATA, such as a wallpaper or
	 * contact picker. If no app can take the chooser, it falls back first to WallpaperFallback and
	 * then to setting the wallpaper directly.
	 */
	private void setPictureAs(int index) {
		if (wallpaperEnabled) {
			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {
				// wallpaperEnabled is always true here because of the check above, so the copy is
				// always saved under the "wallpaper" base name.
				Uri filePathUri = copyPhotoToPictures(index, wallpaperEnabled);
				File f = new File(filePathUri.getPath());
				Uri fileUri = findOrInsertMediaUri(this, f);
				if (fileUri != null) {
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(fileUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Analytics.trackEvent("Photo",
							"Set picture as",
							assetPath);
					
					Analytics.trackEventCount("Photo", "Set picture as");
					
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Only reached when no activity can handle the chooser at all.
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.launch(this);
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
				                        try (InputStream stream = getResources().getAssets().open(assetPath)) {
				                            WallpaperManager.getInstance(Gallery67308_Content.this).setStream(stream);
				                        }
				
				    					Analytics.trackEvent("Photo",
				                                                         "Set as wallpaper",
				    							     assetPath);
				
				    					Analytics.trackEventCount("Photo", "Set as wallpaper");
				
			                        } catch (IOException ie) {
				    					wallpaperPending = false;
			                            Toast.makeText(Gallery67308_Content.this,
			                                    R.string.failed_to_set_wallpaper,
			                                    Toast.LENGTH_LONG).show();
			                        }
								}
							} catch (NullPointerException ne) { }
						}
					}
				}
			}
		}
	}

	private static final int WALLPAPER_PERMISSION_REQUEST_CODE = 2;
	/**
	 * Set to the wallpaper request code before every check, so the rationale dialog's listener
	 * asks with the same code that onRequestPermissionsResult tests for.
	 */
	private int storagePermissionRequestCode;
	
	/**
	 * When the permission is already granted, the wallpaper is set for the current page right
	 * away. Otherwise the permission is requested, possibly after a rationale dialog, and
	 * onRequestPermissionsResult finishes the job for whichever page is current when the answer
	 * arrives.
	 */
	private void checkPermissionThenSetWallpaper() {
		storagePermissionRequestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Provide additional rationale to the user. This would happen if the user denied the
				// request previously, but didn't check "Don't ask again".

				showPermissionRationale(getString(R.string.file_save_permission_request),
					new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							// Both dialog buttons share this listener, so only the positive button
							// leads to a request; cancel simply closes the dialog.
							if (which == DialogInterface.BUTTON_POSITIVE){
								ActivityCompat.requestPermissions(Gallery67308_Content.this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, storagePermissionRequestCode);
							}
						}
					});

			} else {
				// Request the permission. The result will be received in onRequestPermissionResult().
				
				ActivityCompat.requestPermissions(this,
						new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
						WALLPAPER_PERMISSION_REQUEST_CODE);
			}
		}
		else {
	        setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * The same listener serves both buttons, and the which argument tells them apart.
	 */
	private void showPermissionRationale(String text, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
			.setMessage(text)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener)
			.create()
			.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[],
	                                       int[] grantResults) {
		if (requestCode == WALLPAPER_PERMISSION_REQUEST_CODE) {
			// grantResults can be empty when the request was interrupted, and the length check
			// treats that the same as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// We got the permission, now we can set the wallpaper.
		        setAsWallpaper(pager.getCurrentItem());
			} else {
				// Permission denied, let's do nothing. User can re-trigger it from the menus.
			}
		} else {
			// Handle other permissions requests.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		int index = pager.getCurrentItem();
		if (index != -1) {
			// These group ids match the ones added in onCreateContextMenu: 1 is wallpaper and 3 is
			// share. Group 2 is consumed without doing anything.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						checkPermissionThenSetWallpaper();
					}
					handled = true;
					break;
				case 2:
					handled = true;
					break;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = createShareChooser(index);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					handled = true;
					break;
			}
		}
		
		// Items from other groups, or any item when no page index is known, fall through to the
		// base activity.
		if (!handled) {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	private String getPhotoAssetPath(int index) {
		String[] assets = getResources().getStringArray(R.array.Gallery67308_photo_files);
		// An index outside the array yields an empty string instead of an exception. For example,
		// an entry "sea.jpg" maps to "Gallery67308/gallery_0/sea.jpg".
		if ((index >= 0) && (index < assets.length) && (assets[index] != "")) {
			return "Gallery67308" + "/" + "gallery_0" + "/" + assets[index];
		} else {
			return "";
		}
	}

	/**
	 * Copies the asset into the app's private files directory, named from the current time in
	 * milliseconds plus the original extension. It returns an ACTION_SEND intent that carries a
	 * FileProvider URI with a read grant. Any failure, including copy errors or a provider lookup
	 * error, returns null, so no share is offered.
	 */
	private Intent buildShareIntent(int index) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			
			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {
				String extension = assetPath.substring(assetPath.lastIndexOf("."));
				String randomFileName = System.currentTimeMillis() + extension;
				File sharedTempFile = new File(getFilesDir(), randomFileName);
				try (InputStream fis = getAssets().open(assetPath);
				     FileOutputStream fos = new FileOutputStream(sharedTempFile)) {
					// Copies in 1 KB chunks and stops when read returns 0 or -1.
					byte data[] = new byte[1024];
				    int numRead;
				    while ((numRead = fis.read(data, 0, data.length)) > 0)
				    {
				    	fos.write(data, 0, numRead);
				    }
				    // The authority is the package name plus ".provider", and it must match the
				    // authority of a FileProvider declared for this app, or the lookup throws and
				    // the method returns null.
				    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
				    		getPackageName() + ".provider",
				    		sharedTempFile);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
					return shareIntent;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(index);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				return null;	
			}
		} else {
			return null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions toggle is kept only when captions are shown by default. With
			// defaultCaptionState false it is always removed.
			if (!defaultCaptionState) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// The share item is added in code rather than inflated, so it appears only when
			// sharing is enabled, and it is forced into the action bar.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				Intent chooser = createShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;

			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				return true;

			case R.id.captions:
				// Only the current page animates its change. Other live pages are updated at once
				// through the weak references, and pages whose fragments were collected pick up
				// the new state when getItem recreates them.
				captionsVisible = !captionsVisible;
				int current = pager.getCurrentItem();
				refreshFragment(current, captionsVisible, true);
				for (int i = 0; i < adapter.getCount(); i++) {
					Fragment cachedFragment = null;
					WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
					if (reference != null) {
						cachedFragment = reference.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
					if (i != current) {
						if (fragment != null) {
							fragment.setCaptionsVisible(captionsVisible, false);
						}
					}
				}
				return true;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery67308_activity_title);

		// Caption state is set before the adapter is created, because getItem reads it when it
		// builds the first pages.
		captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true)
				: defaultCaptionState;
		
		imageCache = ImageCacheManager.getInstance(this);
		
		// Register a broadcast receiver for wallpaper change to be notified when it's successful.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// The 16 dp gap between pages is converted to pixels for this screen; for example, at
		// density 2.0 it becomes 32 px.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(this);

		if (applyIntentIndex) {
			Bundle bundle = this.getIntent().getExtras();
			int index = -1;
			if (bundle != null) {
				 index = bundle.getInt("index_position", -1);
			}
			if (index != -1) {
				// Jumps to the requested page without a scroll animation.
				pager.showPage(index, false);
			}
		}

		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadAd(this, adLayout, AdSettings.AdType.CONTENT);
	}

	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();
			// Maps each unpinned detail style to its pinned counterpart, with or without a
			// background image; any other style is returned unchanged.
			if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
				result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		
		}
			else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
				result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
			setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadAd(this, adLayout, AdSettings.AdType.CONTENT);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Create the contextual menu that allows the user to choose
	// to set the photo as the wallpaper or to share the image.
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Group ids 1 and 3 are the values onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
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
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// During a swipe both the page at position and the one to its right can be on screen, so
		// both are refreshed. refreshFragment's bounds check ignores position + 1 past the last
		// page.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	//
	// OnPageChangeListener implementation
	//

	@Override
	public final void onPageSelected(int position) {
		pager.pendingItem = null;
		refreshFragment(position, captionsVisible, false);
	}

	/**
	 * Ignores positions outside the adapter's range. Otherwise it fetches the page's existing
	 * fragment, or has one created, and applies the caption state, with an animation only when
	 * doAnimate is true.
	 */
	private void refreshFragment(int position, boolean usingCaptions, boolean doAnimate) {
		if ((position >= 0) && (position < adapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(usingCaptions, doAnimate);
			}
		}
	}
}
