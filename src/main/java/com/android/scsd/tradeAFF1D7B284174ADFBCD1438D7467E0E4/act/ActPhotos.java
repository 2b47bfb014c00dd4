/*
 * Lists the device's local pictures so one can be picked for a post, and opens the album screen
 * for the folder of the tapped picture. onCreate shows a progress dialog, then a background thread
 * asks the media scanner to rescan external storage, fills the images list from PhotosSearch,
 * sorts it with PicCompare and posts an empty message to the handler. The handler runs on the main
 * thread, dismisses the dialog, and either builds Myadapter over images or shows a no-photos
 * toast. Myadapter reads images directly, so the list must be filled before the adapter is
 * created.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.ImageManager2;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PhotosSearch;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PicCompare;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PicModel;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

import java.io.File;
import java.util.Collections;
import java.util.List;

/****************************************
 * @ClassName ActPhotos
 * @Description 发帖添加图片 本地图片选择
 ****************************************/
public class ActPhotos extends SCSDBaseActivity {
    private PhotosSearch imageService;
    private ListView listview;
    /**
     * Written by the worker thread and read on the main thread by the handler and Myadapter; the
     * handler's message is the only signal that loading has finished.
     */
    private List<PicModel> images;
    private ProgressDialog dialog;

    /**
     * Created in onCreate on the main thread, so handleMessage runs there; the worker sends what
     * 0, and the message's contents are never read.
     */
    private Handler handler;

    /**
     * Asks the media scanner to scan the external storage's root with the scan-file broadcast,
     * which an app may send (media-mounted is the system's own), so recently saved pictures can
     * show up in the image query.
     */
    public void allScan() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = Environment.getExternalStorageDirectory();
        Uri contentUri = Uri.parse("file://" + f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_photolist);
        imageService = new PhotosSearch(this);
        // The dialog is shown before the worker starts and is dismissed only by the handler, so it
        // stays up for the whole scan and query.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getStringValue(R.string.search_photos));
        dialog.show();
        listview = (ListView) findViewById(R.id.lv_pic);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mTitleBar.setTitle(R.string.title_photos);
        mTitleBar.setEnableBack(true);

        handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();

                // An empty result leaves the list without an adapter and only shows the toast.
                if (images.size() > 0) {
                    final Myadapter adapter = new Myadapter(ActPhotos.this);
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {

                            PicModel image = adapter.getItem(position);
                            if (image != null) {

                                Intent intent = new Intent(ActPhotos.this,
                                        Actlbum.class);
                                // Only the parent folder path is passed, so Actlbum receives the
                                // tapped picture's folder, not the picture. finish() removes this
                                // list from the back stack.
                                intent.putExtra("path", image.getPicParentPath());
                                startActivity(intent);
                                finish();
                            }
                        }

                    });
                } else {
                    ToastUtil.showMessage(R.string.search_no_photos);
                }
            }

            ;
        };

        // scan media and load images off the UI thread
        new Thread(new Runnable() {

            @Override
            public void run() {

                // sendBroadcast returns at once and the scan runs asynchronously, so getImages may
                // run before the scan has finished.
                allScan();
                images = imageService.getImages();
                // The list is sorted in place before the handler sees it, so adapter positions
                // follow PicCompare order.
                Collections.sort(images, new PicCompare());
                handler.sendEmptyMessage(0);
            }

        }).start();

    }

    /**
     * Maps each list position straight to the same index in images. getItemId returns the position
     * itself.
     */
    class Myadapter extends BaseAdapter {

        private LayoutInflater inflater;

        public Myadapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public PicModel getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_photos, null);
                holder.imageName = (TextView) convertView
                        .findViewById(R.id.name);
                holder.imageInfo = (TextView) convertView
                        .findViewById(R.id.size);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PicModel image = getItem(position);
            if (image != null) {

                holder.imageName.setText(image.getPicName());
                String picPath = image.getPicPath();
                // ImageManager2 loads the file at picPath into the row's ImageView at 100 by 100,
                // showing the loading drawable until then.
                ImageManager2.from(ActPhotos.this).displayImage(holder.image,picPath,R.drawable.img_loading_default,100,100);
            }
            return convertView;
        }

    }

    /**
     * Caches the three child views of one row, so getView avoids repeating findViewById on a
     * recycled row.
     */
    class ViewHolder {
        private TextView imageName;
        private TextView imageInfo;
        private ImageView image;
    }
}
