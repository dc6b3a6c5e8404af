/*
 * Defers a submission: running this task passes the wrapped runnable to the executor, which then
 * decides where and when that runnable actually runs.
 */
package com.welrorel.protection.c;

import java.util.concurrent.Executor;

public final class ExecuteTask implements Runnable {

    private final Executor executor;

    private final Runnable runnable;

    public static ExecuteTask of(Executor executor, Runnable runnable) {
        return new ExecuteTask(executor, runnable);
    }

    private ExecuteTask(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.executor.execute(this.runnable);
    }

}
