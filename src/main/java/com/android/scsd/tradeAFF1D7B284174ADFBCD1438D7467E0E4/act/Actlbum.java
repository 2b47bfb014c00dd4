/*
 * Lets the user pick up to MAX_CHOSE photos from one directory given in the intent, compresses
 * each ticked photo to a JPEG copy, and records the copy's path in the shared
 * PhotosSearch.selectedDataList. A background task lists the image files in that directory into
 * the grid. A tick puts the gallery path into copyMap with an empty value and starts a compression
 * task; when it finishes, the copy gets a thumbnail and joins the selected list. Unticking a grid
 * cell or tapping a thumbnail goes through removePath, which maps either path form to the copy and
 * removes the thumbnail, the list entry and the map entry together. The title and the OK button
 * text are rebuilt after every change to show the selected count.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.AlbumGridViewAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.ImageManager2;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PhotosSearch;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Actlbum extends SCSDBaseActivity {

	public static final int MAX_CHOSE = 4;// 最多选择图片的个数
	public static final int MAX_FILESIZE = 300;// 允许上传的文件大小
	public static final String UPLOAD_FILE_PREFIX = "scsd_upload_";// 本地缓存生成文件的前缀

	private ImageLoader mImageLoader;
	private GridView gridView;
	private ProgressBar progressBar;
	private ArrayList<String> dataList = new ArrayList<String>();
	private AlbumGridViewAdapter gridImageAdapter;
	private Button okButton;
	private LinearLayout selectedImageLayout;
	private HorizontalScrollView scrollview;
	/**
	 * Keyed by the compressed copy's path, not the gallery path; showChosedPhoto uses it to avoid
	 * duplicate thumbnails and removePath uses it to find the view to remove.
	 */
	private HashMap<String, ImageView> thumbnailViews = new HashMap<String, ImageView>();// 选择的图片容器
	// Each ticked gallery path and its compressed copy's path ("" while it is compressed); kept
	// from one visit to the next, as PhotosSearch.selectedDataList is.
	private static HashMap<String, String> copyMap = new HashMap<String, String>();
	/**
	 * Read from the intent's "path" extra; refreshData lists only the image files directly inside
	 * it.
	 */
	private String cameraDir;// 相机照片所在目录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		mImageLoader = new ImageLoader(this, R.drawable.img_loading_default);
		cameraDir = getIntent().getStringExtra("path");
		// Drops copyMap entries whose value is no longer in the selected list, such as
		// compressions left unfinished on an earlier visit (empty value), so the limit count in
		// onItemClick starts from the real selection.
		copyMap.values().retainAll(PhotosSearch.selectedDataList);
		init();
		initListener();
	}

	/**
	 * 压缩图片并存储到本地
	 */
	private String getBigPhoto(String file) {
		// Decodes the file with 480 by 480 passed as bounds, then writes it at JPEG quality 60 to
		// a new file whose name is the upload prefix followed by the current time in milliseconds.
		Bitmap bitmap = mImageLoader.decodeBitmapFromFile(file, 480, 480);
		FileOutputStream os = null;
		String path = "";
		File dir = null;

		// Uses the external storage root when it is mounted, otherwise the app's private cache
		// directory.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
			path = dir.getAbsolutePath() + File.separator + UPLOAD_FILE_PREFIX + System.currentTimeMillis() + ".jpg";

		} else {
			dir = getCacheDir();
			path = dir.getAbsolutePath() + File.separator + UPLOAD_FILE_PREFIX + System.currentTimeMillis() + ".jpg";
		}

		try {
			os = new FileOutputStream(new File(path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
			os.close();
		} catch (IOException e) {
			// An empty path means failure; onPostExecute then drops the photo from copyMap without
			// showing it.
			path = "";
		}

		return path;
	}

	/**
	 * 异步压缩图片
	 */
	class CompressPhotoAysTask extends AsyncTask<String, Void, String> {
		private String source;// 图库中的原图路径

		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			// Keeps the gallery path for onPostExecute, which needs it as the copyMap key; an
			// empty input gives an empty result, which is treated as failure.
			source = path;
			path = StringUtil.isEmpty(path) ? "" : getBigPhoto(path);

			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A photo unticked while it was compressed has left copyMap, and its copy is not shown;
			// a failed compression leaves the photo unchosen.
			if ("".equals(copyMap.get(source))) {
				// Removing the entry and putting it back with the copy path replaces the empty
				// marker, so the photo stops counting as in progress and is counted through the
				// selected list instead.
				copyMap.remove(source);
				if (!StringUtil.isEmpty(result)) {
					copyMap.put(source, result);
					showChosedPhoto(result);
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.photo_toast);
		mTitleBar.setEnableBack(true);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter gets the shared selected list, which holds copy paths, while dataList holds
		// gallery paths.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, PhotosSearch.selectedDataList);
		gridView.setAdapter(gridImageAdapter);
		// Starts the asynchronous file listing; the grid is filled later, in onPostExecute.
		refreshData();

		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);

		// Must run after selectedImageLayout and okButton are looked up, because it adds
		// thumbnails to the first and sets the text of the second.
		initSelectImage();
	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onItemClick(final ToggleButton toggleButton, int position, String path, boolean isChecked) {
				// At the limit a tap can only deselect: the toggle is forced off, and if the path
				// was not already selected the over-limit toast is shown instead of adding it.
				// Photos still being compressed count toward the limit.
				if (PhotosSearch.selectedDataList.size() + Collections.frequency(copyMap.values(), "") >= MAX_CHOSE) {
					// For example, 3 selected plus 1 still compressing gives 4, which equals
					// MAX_CHOSE, so a new tick is undone here.
					toggleButton.setChecked(false);
					if (!removePath(path)) {
						String overLimitText = getStringValue(R.string.photo_chose_over_1) + MAX_CHOSE
								+ getStringValue(R.string.photo_chose_over_2);
						ToastUtil.showMessage(overLimitText);
					}
					return;
				}
				// Selection is added only after compression succeeds, so the selected list and
				// thumbnailViews hold the compressed copy's path, and copyMap the gallery path's copy.
				if (isChecked) {
					// A photo already chosen or being compressed is not compressed again.
					if (!copyMap.containsKey(path)) {
						// The empty value marks the photo as in progress: it counts toward the
						// limit, and it lets onPostExecute tell whether the photo was unticked in
						// the meantime.
						copyMap.put(path, "");
						// 启动异步压缩图片
						CompressPhotoAysTask task = new CompressPhotoAysTask();
						task.execute(path);
					}
				} else {
					// Passes the gallery path; removePath finds its copy through copyMap.
					removePath(path);
				}
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only finishes the activity; the selection is already held in
				// PhotosSearch.selectedDataList.
				finish();
			}
		});
	}

	/**
	 * 初始化已选择的图片显示
	 */
	private void initSelectImage() {
		if (PhotosSearch.selectedDataList == null) {
			return;
		}
		// Rebuilds the thumbnail strip for photos kept in the shared list from an earlier visit;
		// each path is a copy path, matching how showChosedPhoto keys thumbnailViews.
		for (final String path : PhotosSearch.selectedDataList) {
			// 第一次初始化数据
			ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.choose_imageview, selectedImageLayout, false);
			selectedImageLayout.addView(imageView);
			thumbnailViews.put(path, imageView);

			ImageManager2.from(this).displayImage(imageView, path, R.drawable.img_loading_default, 100, 100);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removePath(path);
					// Redraws the grid after the removal.
					gridImageAdapter.notifyDataSetChanged();
				}
			});
		}
		if (PhotosSearch.selectedDataList.size() > 0) {
			mTitleBar.setTitle(getString(R.string.photo_chosed) + PhotosSearch.selectedDataList.size() + getString(R.string.photo_unit));
		} else {
			mTitleBar.setTitle(getString(R.string.photo_toast));
		}
		// The button text is the label, the count, a slash, the limit and a closing parenthesis,
		// for example ending in 2/4).
		okButton.setText(getString(R.string.photo_chose_over) + PhotosSearch.selectedDataList.size() + "/" + MAX_CHOSE + ")");
	}

	/**
	 * Returns the paths of the directory's immediate subdirectories, skipping names that start
	 * with a dot; an argument that is not a directory gives an empty list.
	 */
	private ArrayList<String> listAlldir(File file) {
		ArrayList<String> resultArr = new ArrayList<String>();
		File[] files;
		File dirs = null;
		File fs = new File(file.getPath());
		if (fs.isDirectory()) {
			dirs = fs;
			files = dirs.listFiles();
			for (int j = 0; j < files.length; j++) {
				// 跳过隐藏目录
				if (files[j].getName().substring(0, 1).equals(".")) {
					continue;
				}
				fs = new File(files[j].getPath());
				if (fs.isDirectory()) {
					resultArr.add(files[j].getPath());
				}
			}
		}
		return resultArr;

	}

	// 列出目录下的所有图片文件
	private ArrayList<String> listAllfile(File file, ArrayList<String> resultArr) {
		if (file != null && file.exists()) {
			File[] files = file.listFiles();
			for (File f : files) {
				// Only direct children are checked, with no recursion. The suffix match is
				// case-sensitive over the listed forms, so a.jpg and a.JPG match but a.Jpg does
				// not; the jpeg forms carry no dot.
				boolean isImage = f.getPath().endsWith(".jpg") || f.getPath().endsWith(".png") || f.getPath().endsWith("jpeg")
						|| f.getPath().endsWith(".PNG") || f.getPath().endsWith(".JPG") || f.getPath().endsWith("JPEG");
				if (isImage) {
					resultArr.add(f.getPath());
				}
			}
		}
		return resultArr;
	}

	// 刷新数据
	private void refreshData() {
		AsyncTask<Void, Void, ArrayList<String>> asyncTask = new AsyncTask<Void, Void, ArrayList<String>>() {

			@Override
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				ArrayList<String> arr = new ArrayList<String>();
				arr = listAllfile(new File(cameraDir), arr);
				return arr;
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				// Results that arrive after the activity has begun finishing are discarded, so its
				// views are not touched.
				if (!isFinishing()) {
					progressBar.setVisibility(View.GONE);
					dataList.clear();
					dataList.addAll(result);
					gridImageAdapter.notifyDataSetChanged();
				}
			}
		};
		asyncTask.execute();
	}

	// 把path从list里删掉
	private void removeOneData(ArrayList<String> list, String path) {
		// Removes only the first equal entry.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(path)) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * 删除已选标签中的图片
	 */
	private boolean removePath(String path) {
		boolean sucess = false;
		// A copy's path (a thumbnail tap) and a gallery path (a grid untick) both drop the photo
		// from copyMap; a gallery path is then looked up as its copy.
		copyMap.values().remove(path);
		// For a gallery path still being compressed the mapped value is empty, so no thumbnail
		// matches and the method returns false. The entry is still gone, so the later compression
		// result is dropped.
		path = copyMap.containsKey(path) ? copyMap.remove(path) : path;
		if (thumbnailViews.containsKey(path)) {
			selectedImageLayout.removeView(thumbnailViews.get(path));
			thumbnailViews.remove(path);
			removeOneData(PhotosSearch.selectedDataList, path);
			if (PhotosSearch.selectedDataList.size() > 0) {
				mTitleBar.setTitle(getString(R.string.photo_chosed) + PhotosSearch.selectedDataList.size() + getString(R.string.photo_unit));
			} else {
				mTitleBar.setTitle(getString(R.string.photo_toast));
			}
			okButton.setText(getString(R.string.photo_chose_over) + PhotosSearch.selectedDataList.size() + "/" + MAX_CHOSE + ")");
			sucess = true;
		}
		// True only when a thumbnail was removed; the limit branch in onItemClick uses this to
		// decide whether to show the over-limit toast.
		return sucess;
	}

	/**
	 * 显示已选图片
	 */
	private void showChosedPhoto(final String path) {
		// A path already in thumbnailViews is ignored, so the same file is never shown or counted twice.
		if (!thumbnailViews.containsKey(path)) {
			ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.choose_imageview, selectedImageLayout, false);
			selectedImageLayout.addView(imageView);
			// Scrolling waits 100 ms so the new thumbnail has been laid out and counted in the
			// measured width; offset is how far the strip extends past the visible width.
			imageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					int offset = selectedImageLayout.getMeasuredWidth() - scrollview.getWidth();
					if (offset > 0) {
						scrollview.smoothScrollTo(offset, 0);
					}
				}
			}, 100);
			thumbnailViews.put(path, imageView);
			// The selected list gets the copy path here, keeping it in step with thumbnailViews
			// for removePath.
			PhotosSearch.selectedDataList.add(path);

			ImageManager2.from(this).displayImage(imageView, path, R.drawable.camera_default, 100, 100);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removePath(path);
				}
			});

			if (PhotosSearch.selectedDataList.size() > 0) {
				mTitleBar.setTitle(getString(R.string.photo_chosed) + PhotosSearch.selectedDataList.size() + getString(R.string.photo_unit));
			} else {
				mTitleBar.setTitle(getString(R.string.photo_toast));
			}

			okButton.setText(getString(R.string.photo_chose_over) + PhotosSearch.selectedDataList.size() + "/" + MAX_CHOSE + ")");
		}
	}

}
