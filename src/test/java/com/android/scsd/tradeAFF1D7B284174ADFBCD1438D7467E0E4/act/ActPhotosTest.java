/*
 * Robolectric tests of choosing pictures: ActPublishTopic opens ActPhotos, which lists picture
 * folders, and Actlbum shows a folder's pictures, compresses the ticked ones and adds them to
 * PhotosSearch.selectedDataList, at most four. Store answers MediaStore image queries from an
 * in-memory SQLite table, and pictures copies a fixture PNG into storage and registers each copy
 * there. The choice list is static and shared, so setUp clears it before each test.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.widget.*;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PhotosSearch;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PicModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.*;
import java.util.List;

public class ActPhotosTest extends AppTestCase {

	/** The device's picture store: the rows a test inserts, queried as MediaStore's images are. */
	public static class Store extends ContentProvider {
		/**
		 * SQLiteDatabase.create(null) makes an in-memory database, so each Store begins empty and
		 * tearDown closes it.
		 */
		private final SQLiteDatabase db = SQLiteDatabase.create(null);

		public boolean onCreate() {
			// The columns are untyped; their names are the MediaStore columns that pictures fills.
			db.execSQL("CREATE TABLE i (_id INTEGER PRIMARY KEY, _display_name, _data, _size, date_modified)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The URI is ignored and the query goes to table i with the caller's columns, filter
			// and order.
			return db.query("i", columns, where, args, null, null, order);
		}

		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the given URI, as a real provider's insert returns.
			return ContentUris.withAppendedId(uri, db.insert("i", null, values));
		}

		/**
		 * getType, delete and update are not used by these tests and do nothing.
		 */
		public String getType(Uri uri) { return null; }

		public int delete(Uri uri, String where, String[] args) { return 0; }

		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/** Writes n pictures into a folder of the device's storage and puts them in MediaStore. */
	static File pictures(String folder, int n) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		for (int i = 0; i < n; i++) {
			File f = new File(dir, "p" + i + ".png");
			// The fixture path is relative to the working directory; REPLACE_EXISTING lets a rerun
			// overwrite the copies.
			Files.copy(Paths.get("stubs/data/pic/red.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			ContentValues v = new ContentValues();
			v.put(Media.DISPLAY_NAME, f.getName());
			v.put(Media.DATA, f.getPath());
			v.put(Media.SIZE, f.length());
			// date_modified is the picture's index, so later copies count as newer.
			v.put(Media.DATE_MODIFIED, i);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
		}
		return dir;
	}

	/** Taps the toggle of the grid's picture at position. */
	static ToggleButton tick(GridView grid, int position) {
		// Builds a fresh view for the position with a null convert view and clicks its toggle.
		ToggleButton t = (ToggleButton) grid.getAdapter().getView(position, null, grid).findViewById(R.id.toggle_button);
		t.performClick();
		return t;
	}

	private Store store;

	@Before
	public void setUp() {
		// Clears the static choice list, which otherwise keeps pictures from an earlier test.
		store = Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
		PhotosSearch.selectedDataList.clear();
	}

	@After
	public void tearDown() {
		store.db.close();
	}

	@Test
	public void folderPictureTickedShowsInPublish() throws Exception {
		File camera = pictures("DCIM/Camera", 2);
		// A second folder, so the folder list has two entries.
		pictures("Pictures/Shots", 1);
		ActivityController<ActPublishTopic> publish = Robolectric.buildActivity(ActPublishTopic.class).setup();
		publish.get().findViewById(R.id.iv_pic).performClick();
		Intent toPhotos = shadowOf(publish.get()).getNextStartedActivity();
		assertEquals(ActPhotos.class.getName(), toPhotos.getComponent().getClassName());

		ActPhotos photos = Robolectric.buildActivity(ActPhotos.class, toPhotos).setup().get();
		ListView folders = (ListView) photos.findViewById(R.id.lv_pic);
		assertTrue(waitFor(() -> folders.getAdapter() != null));
		assertEquals(2, folders.getCount());
		// The folders' order is not fixed, so the index of Camera is looked up.
		int at = ((PicModel) folders.getAdapter().getItem(0)).getPicName().equals("Camera") ? 0 : 1;
		shadowOf(folders).performItemClick(at);
		Intent toAlbum = shadowOf(photos).getNextStartedActivity();
		// The album gets the folder's path with a trailing slash.
		assertEquals(camera.getPath() + "/", toAlbum.getStringExtra("path"));

		Actlbum album = Robolectric.buildActivity(Actlbum.class, toAlbum).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertTrue(waitFor(() -> grid.getCount() == 2));
		tick(grid, 0);
		assertTrue(waitFor(() -> PhotosSearch.selectedDataList.size() == 1));
		File chosen = new File(PhotosSearch.selectedDataList.get(0));
		// The chosen file is a new one named with UPLOAD_FILE_PREFIX, not the picture itself, and
		// it must not be empty.
		assertTrue(chosen.getName().startsWith(Actlbum.UPLOAD_FILE_PREFIX) && chosen.length() > 0);
		album.findViewById(R.id.ok_button).performClick();
		assertTrue(album.isFinishing());

		// Taking the publish screen through stop and restart to resume makes it show the choice on
		// return.
		publish.pause().stop().restart().start().resume();
		GridView picked = (GridView) publish.get().findViewById(R.id.gl_pic);
		assertEquals(1, picked.getCount());
		// The grid's item is the chosen file's path.
		assertEquals(chosen.getPath(), picked.getAdapter().getItem(0));
	}

	/** The album of a new folder of count pictures, as ActPhotos opens it. */
	private static Actlbum album(String folder, int count) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Actlbum.class)
				.putExtra("path", pictures(folder, count).getPath() + "/");
		return Robolectric.buildActivity(Actlbum.class, intent).setup().get();
	}

	@Test
	public void atMostFourPicturesAndAChosenOneCanBeRemoved() throws Exception {
		Actlbum album = album("DCIM/Many", 5);
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertTrue(waitFor(() -> grid.getCount() == 5));
		List<String> chosen = PhotosSearch.selectedDataList;
		// Each tick is awaited, since compression adds to the list asynchronously.
		for (int i = 0; i < 3; i++) {
			tick(grid, i);
			int n = i + 1;
			assertTrue(waitFor(() -> chosen.size() == n));
		}
		tick(grid, 3); // the fifth tap comes while the fourth is compressed
		// The fifth tick is refused: its toggle stays unchecked and the toast names the limit of
		// 4.
		assertFalse(tick(grid, 4).isChecked());
		assertEquals(album.getString(R.string.photo_chose_over_1) + 4 + album.getString(R.string.photo_chose_over_2),
				ShadowToast.getTextOfLatestToast());
		// The fourth, still compressing when the fifth came, is then added.
		assertTrue(waitFor(() -> chosen.size() == 4));

		LinearLayout row = (LinearLayout) album.findViewById(R.id.selected_image_layout);
		String first = chosen.get(0);
		// Tapping a thumbnail in the chosen row removes that picture from the list and the row at
		// once.
		row.getChildAt(0).performClick();
		assertEquals(3, chosen.size());
		assertFalse(chosen.contains(first));
		assertEquals(3, row.getChildCount());
	}

	@Test
	public void untickedPictureLeavesTheChoiceAndTickedAgainCountsOnce() throws Exception {
		Actlbum album = album("DCIM/Again", 1);
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		LinearLayout row = (LinearLayout) album.findViewById(R.id.selected_image_layout);
		List<String> chosen = PhotosSearch.selectedDataList;
		assertTrue(waitFor(() -> grid.getCount() == 1));
		ToggleButton t = tick(grid, 0);
		assertTrue(waitFor(() -> chosen.size() == 1));
		t.performClick(); // unticked
		// Unticking removes the picture synchronously, with no wait.
		assertEquals(0, chosen.size());
		assertEquals(0, row.getChildCount());
		t.performClick(); // ticked again, and tapped once more where the grid draws it anew
		tick(grid, 0);
		assertTrue(waitFor(() -> chosen.size() == 1));
		// Waits for late work, then checks the picture counts once in both the list and the row.
		ActMyOrderTest.settle();
		assertEquals(1, chosen.size());
		assertEquals(1, row.getChildCount());
	}
}
