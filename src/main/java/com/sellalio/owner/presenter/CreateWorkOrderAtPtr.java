/*
 * Compresses the chosen pictures on a background thread, then uploads them with a title as one
 * multipart form to a caller-supplied URL and reports the result to an ICreateWorkOrderView.
 * createOrder builds an AsyncTask whose doInBackground returns the compressed paths and whose
 * onPostExecute builds the form from them and subscribes to the upload. On success the picture
 * root directory is emptied; on error the view is told of a non-200 failure.
 */
package com.sellalio.owner.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.BaseWorkOrderBean;
import com.sellalio.owner.utils.BitmapUtils;
import com.sellalio.owner.utils.FileUtil;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.ICreateWorkOrderView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateWorkOrderAtPtr extends BasePresenter<ICreateWorkOrderView> {
    public CreateWorkOrderAtPtr(ICreateWorkOrderView mvpView) {
        super(mvpView);
    }

    public void createOrder(Context context, String url, String title, List<String> imgPaths) {

        // AsyncTask.execute takes varargs, so the list is copied into an array of exactly its
        // size.
        String[] paths = new String[imgPaths.size()];

        imgPaths.toArray(paths);
        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, List<String>>
                task = new AsyncTask<String, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(String... strings) {

                List<String> compressPaths = new ArrayList<>();

                // compress each picture to at most 2 MB
                for (String path : strings) {
                    // 2097152 is 2 × 1024 × 1024 bytes; the path BitmapUtils returns, not the
                    // original, is what gets uploaded.
                    compressPaths.add(BitmapUtils.compress(path, 2097152, context));
                }

                return compressPaths;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);


                MultipartBody.Builder builder = new MultipartBody
                        .Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("title", title);

                for (String path : strings) {

                    // Each picture becomes its own part under the same pics[] name, so three
                    // images give three parts; the file name sent is the URL-encoded path.
                    builder.addFormDataPart("pics[]", URLEncoder.encode(path), RequestBody.create(MediaType.parse("image/*"), new File(path)));
                }
                addSubscription(RetrofitHelper.getWorkOrderApiService().createWorkOrder(url, SpUtil.getCompleteToken(context), builder.build()), new BaseObserver<BaseWorkOrderBean>() {
                    @Override
                    public void onNext(BaseWorkOrderBean baseWorkOrderBean) {
                        mvpView.createOrder(baseWorkOrderBean);
                        // The directory is cleared only after the view has received a successful
                        // result.
                        FileUtil.deleteDirectoryAllFile(FileUtil.getPicRootPath(context));

                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseObserver's own handling still happens
                        // before the view reacts.
                        super.onError(e);
                        mvpView.onHttpNo200Error();
                    }
                });


            }
        };

         task.execute(paths);


    }
}
