/*
 * Serializable record of one file transfer's progress. It holds the source file, the success and
 * failure counts against a total, the timing values and a status and message text. Every field is
 * a plain value with a setter, and most have a getter. The setters never check the counts against
 * each other, so successCount plus failCount may differ from totalCount.
 */
package cn.daltetix.groupContacts.model;

import java.io.Serializable;

public final class TransferRecord implements Serializable {
    /**
     * The status is free text, and nothing here limits it to a fixed set of values.
     */
    String status;              // 当前状态
    String filePath;            // 文件路径
    String fileName;            // 文件名
    long totalCount;            // 总条数
    long successCount;          // 成功数
    long failCount;             // 失败数
    long progress;              // 进度
    long elapsed;               // 耗时
    String message;             // 进度提示信息
    long startTime;             // 开始时间
    long endTime;               // 结束时间
    long lastUpdate;            // 上次更新时间

    public final long getProgress() {
        return progress;
    }

    public final void setProgress(long progress) {
        this.progress = progress;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final long getTotalCount() {
        return totalCount;
    }

    public final void setFailCount(long failCount) {
        this.failCount = failCount;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final long getSuccessCount() {
        return successCount;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getFailCount() {
        return failCount;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * Returns the fileName field that setFileName writes.
     */
    public final String getFileNameValue() {
        return fileName;
    }

    public final void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getElapsed() {
        return elapsed;
    }
}
