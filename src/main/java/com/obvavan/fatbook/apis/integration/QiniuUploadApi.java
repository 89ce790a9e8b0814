/*
 * Uploads a local file to Qiniu storage in two steps. First it asks the backend to prepare an
 * attachment record, then it puts the file under that record's key and token with the shared
 * UploadManager. init() must run once before either upload overload, because both use the static
 * manager it builds. Each overload returns a Flowable that emits one QiniuUploadTask after the
 * SDK's completion callback fires, whether or not the put succeeded.
 */
package com.obvavan.fatbook.apis.integration;

import android.util.Log;

import com.jph.takephoto.model.TImage;
import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.UploadImgEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.StorageUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class QiniuUploadApi extends ApiClient {

    /**
     * Shared by every upload. It stays null until init() runs, so an earlier upload fails with a
     * NullPointerException inside the Flowable.
     */
    static UploadManager uploadManager;

    public static void init() {
        Configuration.Builder builder = new Configuration.Builder();
        // Files above the put threshold are sent in 512 KiB chunks. For example, a 3 MiB file goes
        // up as 6 chunks.
        builder.chunkSize(512 * 1024);
        // Files up to 1 MiB are sent in a single request, and anything larger goes through chunked
        // upload.
        builder.putThreshhold(1024 * 1024);
        builder.connectTimeout(30);
        // the upload host is the app's backend setting (ServerConfig.apiHost)
        builder.zone(new FixedZone(new String[]{ServerConfig.apiHost.replaceFirst("^https?://", "")}));
        builder.useHttps(ServerConfig.apiHost.startsWith("https"));

        // The FileRecorder keeps chunk progress on disk, so an interrupted chunked upload can
        // resume. It prefers the SD card and falls back to app data storage.
        FileRecorder recorder = null;

        try
        {
            if (StorageUtil.isSdCardAvailable()) {
                recorder = new FileRecorder(StorageUtil.getSDCardPath());
            } else {
                recorder = new FileRecorder(StorageUtil.getDataPath());
            }
        }
        catch (IOException e)
        {
            // If the recorder cannot be created, the error is only logged and the manager is built
            // without resume support.
            LogUtil.e("QiniuApiModel", e);
        }

        if (recorder != null) {
            builder.recorder(recorder);
        }

        Configuration config = builder.build();

        uploadManager = new UploadManager(config);
    }


    /**
     * 准备上传操作
     *
     * @param bizType
     */
    public static Flowable<QiniuUploadTask> upload(int bizType, TImage image) {


        // bizType and the constant 1 fill the path. For example, bizType 3 gives
        // "/integration/qiniu/prepare/3/1".
        return postJsonWithList(String.format("/integration/qiniu/prepare/%s/%s", bizType, 1), AttachmentVO.class, new CommonParams())
                .flatMap((list) -> {
                    Log.d("SamDebug","upload : ###"+list.size());
                    // Only the first record is used. An empty response list makes get(0) throw,
                    // and that reaches the subscriber as an error.
                    AttachmentVO file = list.get(0);
                    QiniuUploadTask task =new QiniuUploadTask(file);
                    Log.d("SamDebug","upload :#####111@ "+image.getCompressPath());
                    task.setImage(image);
                    return Flowable.just(task);
                })
                // upload
                .flatMap((task) -> {

                    return Flowable.create(emitter -> {

                        // Uploads the image's compressed file rather than the original, using the
                        // record's accessKey as the key and its accessHash as the token.
                        uploadManager.put(task.getImage().getCompressPath(), task.getKey(), task.getAttachmentVO().getAccessHash(), (key, info, res) -> {

                            Log.d("SamDebug","upload :#####222@ "+task.getImage().getCompressPath()+" ::: "+info.isOK());
                            // complete() runs before onNext, so the emitted task already has
                            // completed set and holds the ResponseInfo. Callers must check info
                            // for success, because failures are emitted too.
                            task.complete(key, info, res);
                            emitter.onNext(task);
                            emitter.onComplete();

                            // Posted after the stream has completed, so EventBus listeners get the
                            // same task object the subscriber received.
                            EventBus.getDefault().post(new UploadImgEvent(task));

                        }, task.getUploadOptions());
                    }, BackpressureStrategy.BUFFER);
                });

    }


    /**
     * 准备上传操作
     *
     * @param bizType
     */
    public static Flowable<QiniuUploadTask> upload(int bizType, String filePath, long time) {


        // Same prepare-then-put flow as the image overload, but it takes a raw file path, stores
        // the caller's time value on the task, and posts no EventBus event.
        return postJsonWithList(String.format("/integration/qiniu/prepare/%s/%s", bizType, 1), AttachmentVO.class, new CommonParams())
                .flatMap((list) -> {
                    AttachmentVO file = list.get(0);
                    QiniuUploadTask task=new QiniuUploadTask(file);
                    task.setFilePath(filePath);
                    task.setTime(time);
                    return Flowable.just(task);
                })
                // upload
                .flatMap((task) -> {

                    return Flowable.create(emitter -> {
                        uploadManager.put(task.getFilePath(), task.getKey(), task.getAttachmentVO().getAccessHash(), (key, info, res) -> {
                            task.complete(key, info, res);
                            emitter.onNext(task);
                            emitter.onComplete();


                        }, task.getUploadOptions());
                    }, BackpressureStrategy.BUFFER);
                });

    }
}
