/*
 * Publishes a topic with a title, body text and selected pictures to the SAVETOPIC URL under the
 * logged-in member's id. The picture button opens ActPhotos. Selected paths live in the static
 * PhotosSearch.selectedDataList, which onStart passes to the grid adapter when the screen becomes
 * visible again. The title-bar action runs pubish, which validates the text and, if no request is
 * in flight, calls publishTopic to check login and post the fields and files. Both a successful
 * post and onDestroy run DeleteAsyncTask, which deletes scsd_upload_ files and empties the shared
 * selection.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.TopicReplayPicAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PhotosSearch;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.io.File;

/****************************************
 * @ClassName ActPublishTopic
 * @Description 发布话题
 ****************************************/
public class ActPublishTopic extends SCSDBaseActivity implements View.OnClickListener, HttpCallBack {
    private ImageView iv_pic;
    private String memberId;
    private EditText et_replay;
    private EditText et_title;
    private GridView gl_pic;
    private TopicReplayPicAdapter mAdapter;
    /**
     * True from the moment a request is sent until either callback runs; while it is set, pubish
     * sends nothing, so repeated taps can't post twice.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_publishtopic);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mTitleBar.setEnableBack(true);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        et_replay = (EditText) findViewById(R.id.et_replay);
        et_title = (EditText) findViewById(R.id.et_title);
        gl_pic = (GridView) findViewById(R.id.gl_pic);
        iv_pic.setOnClickListener(this);
        mTitleBar.setTitle(R.string.title_topic);
        et_replay.setHint(R.string.hint_saytopic);
        mTitleBar.setMoreText(getStringValue(R.string.right_topic));
        mTitleBar.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubish();
            }
        });
        mAdapter = new TopicReplayPicAdapter(this);
        gl_pic.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                showActivity(ActPhotos.class, false);
                break;
        }
    }


    /**
     * describe: 删除文件
     *
     * @return void
     * @name clearFile
     * -
     */
    private void clearFile() {
        // A new task is built on each call, because an AsyncTask instance can run only once.
        DeleteAsyncTask deleteAsyncTask = new DeleteAsyncTask();
        deleteAsyncTask.execute();
    }

    /**
     * describe: 删除图片
     */
    class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {

        public DeleteAsyncTask() {
            super();
        }

        /**
         * Returns whether the file existed, not whether delete() succeeded; doInBackground ignores
         * the result.
         */
        private boolean deleteFiles(String path) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                return true;

            } else {
                return false;
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            String name;
            for (int i = 0; i < PhotosSearch.selectedDataList.size(); i++) {
                name = PhotosSearch.selectedDataList.get(i);
                // Only files whose own name carries the scsd_upload_ prefix are deleted; any other
                // selected picture is left on disk.
                if (new File(name).getName().startsWith("scsd_upload_")) {
                    deleteFiles(name);
                }
            }
            // The selection is emptied after the loop, including non-temporary paths, so the next
            // screen starts with no pictures selected.
            PhotosSearch.selectedDataList.clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    private int mEditStart;
    private int mEditEnd;
    private CharSequence mTemp;
    /**
     * Both limits count characters of the trimmed text: 300 for the body and 50 for the title.
     */
    private static final int MAX_NUM_WORDS=300;
    private static final int MAX_NUM_TITLE=50;
    private boolean mIsOver=false;
    /**
     * describe: 发表
     *
     * @return void
     * @name pubish
     */
    private void pubish() {
        // Both fields are trimmed first, so text made only of spaces counts as empty, and the
        // limits apply to the trimmed length.
        String title = et_title.getText().toString().trim();
        String content = et_replay.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastUtil.showMessage(R.string.toast_topic_title);
            return;
        }
        // Checks run in this order: empty title, body over 300, empty body, title over 50. The
        // first one that fails shows its toast and stops; for example, an empty title with a
        // 400-character body reports only the title.
        if (content.length() > MAX_NUM_WORDS) {
            ToastUtil.showMessage(R.string.limit_300);
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showMessage(R.string.toast_topic_content);
            return;
        }
        if(title.length()>MAX_NUM_TITLE){
            ToastUtil.showMessage(R.string.limit_50);
            return;
        }
        if(!isRequest) {
            publishTopic(title, content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen without publishing also drops the selection and deletes the upload
        // files.
        clearFile();
    }

    /**
     * describe: 提交帖子
     *
     * @return void
     * @name publishTopic
     * -
     */
    private void publishTopic(String title, String content) {

        // A logged-out user gets a toast and the login screen. A logged-in user with no info or an
        // empty id returns silently. In both cases nothing is sent and isRequest stays false.
        if (ShareCookie.isLoginAuth()) {
            LoginUserInfoEntity.LoginUserInfoBean loginUserInfoBean = ShareCookie.getUserInfo();
            if (loginUserInfoBean == null) {
                return;
            }
            memberId = loginUserInfoBean.getId();
            if (StringUtil.isEmpty(memberId)) {
                return;
            }
        } else {
            ToastUtil.showMessage(getStringValue(R.string.info_login));
            showActivity(ActLogin.class, false);
            return;
        }
        showWaitingDialog();
        // Set only after every check has passed, so a rejected attempt never blocks a later one.
        isRequest=true;
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("title", title);
        params.put("appId", ShareCookie.getAppId());
        params.put("content", content);
        for (int i = 0; i < PhotosSearch.selectedDataList.size(); i++) {
            // Each selected path becomes a part named by its list index; two pictures give file0
            // and file1.
            params.put("file" + i, new File(PhotosSearch.selectedDataList.get(i)));
        }
        httpClientAsync.post(HttpUrl.getUrl(HttpUrl.SAVETOPIC), params, this);
    }

    @Override
    public void onHttpStarted() {

    }

    /**
     * describe: 发布话题
     *
     * @return void
     * @name onHttpSuccess
     */
    @Override
    public void onHttpSuccess(Object obj) {
        // After a successful post, a background task removes the uploaded temporary files and
        // the selection, and the screen closes with RESULT_OK.
        clearFile();
        isRequest=false;
        dismissWaitingDialog();
        ToastUtil.showMessage(R.string.dialog_publish_ok);
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onHttpFailure(Exception ex) {
        ToastUtil.showMessage(R.string.dialog_publish_fail);
        // The typed text and the selection are kept, and isRequest is cleared, so the user can
        // retry.
        isRequest=false;
        dismissWaitingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the selection is empty the adapter is not reset and keeps what it showed before.
        if (PhotosSearch.selectedDataList != null && PhotosSearch.selectedDataList.size() > 0) {
            mAdapter.resetAdapter(PhotosSearch.selectedDataList);
        }
    }
}
