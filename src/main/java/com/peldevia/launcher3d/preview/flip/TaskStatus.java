package com.peldevia.launcher3d.preview.flip;

/**
 * 任务运行的状态
 *
 */
public enum TaskStatus {
    /**
     * 任务等待运行
     */
    PENDING,
    /**
     * 任务运行中
     */
    RUNNING,
    /**
     * 任务已经完成
     */
    FINISHED
}
