/*
 * Wraps a QiniuUploadTask reference, stored as given and returned by the only getter. The task
 * object is shared, not copied, so changes to it are visible to every holder.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.integration.QiniuUploadTask;

import java.io.Serializable;

public class UploadImgEvent implements Serializable {
    private QiniuUploadTask qiniuUploadTask;

    public UploadImgEvent(QiniuUploadTask qiniuUploadTask) {
        this.qiniuUploadTask = qiniuUploadTask;
    }

    public QiniuUploadTask getQiniuUploadTask() {
        return qiniuUploadTask;
    }
}
