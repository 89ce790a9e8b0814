/*
 * Holds the state of one Qiniu upload and acts as the SDK's completion and progress handler for
 * it. The constructor takes the storage key and MIME type from the AttachmentVO and builds
 * UploadOptions that route progress back here and poll isCanceled() as the cancellation signal.
 * The SDK then updates percent during the transfer and sets completed and responseInfo when it
 * finishes.
 */
package com.obvavan.fatbook.apis.integration;

import com.jph.takephoto.model.TImage;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

public class QiniuUploadTask implements UpCompletionHandler, UpProgressHandler {

    private AttachmentVO attachmentVO;

    private TImage image;

    private String filePath;

    private long time;

    private boolean completed = false;

    /**
     * Overwritten by each progress callback with the fraction the SDK reports.
     */
    private double percent = 0;

    /**
     * The SDK polls this through the cancellation signal, so setCanceled(true) during a transfer
     * asks it to stop.
     */
    private boolean canceled = false;

    /**
     * Never set inside this class; it keeps whatever callers store with setSeqIndex, or 0.
     */
    private int seqIndex = 0;

    private String key;

    private UploadOptions uploadOptions;

    private ResponseInfo responseInfo;

    public QiniuUploadTask(AttachmentVO attachmentVO) {
        this.attachmentVO = attachmentVO;
        this.key = attachmentVO.getAccessKey();

        // Passes no custom params, the attachment's MIME type, CRC checking off, this object as
        // progress handler, and a lambda that reads the canceled flag on each poll.
        uploadOptions = new UploadOptions(null, attachmentVO.getMime(), false, this, () ->  isCanceled(), null);
    }

    public AttachmentVO getAttachmentVO() {
        return attachmentVO;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public int getSeqIndex() {
        return seqIndex;
    }

    public void setSeqIndex(int seqIndex) {
        this.seqIndex = seqIndex;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getKey() {
        return key;
    }

    public TImage getImage() {
        return image;
    }

    public void setImage(TImage image) {
        this.image = image;
    }


    public UploadOptions getUploadOptions() {
        return uploadOptions;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // Marks the task completed for failures as well as successes; responseInfo holds the
        // outcome.
        this.completed = true;
        this.responseInfo = info;
    }

    @Override
    public void progress(String key, double percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // Leaves out the attachment, image, file path and time.
        return "QiniuUploadTask{" +
                "completed=" + completed +
                ", percent=" + percent +
                ", canceled=" + canceled +
                ", seqIndex=" + seqIndex +
                ", key='" + key + '\'' +
                '}';
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
