/*
 * Runs one task, then keeps running the entries at the head of the shared queue until it is empty,
 * logging how many remain after each one.
 */
package cn.draritro.sdk.task;

import cn.draritro.sdk.util.DebugLog;

// 继承了Runnable接口。
class TaskQueueRunner implements Runnable {
    final TaskQueue queue;
    final Runnable task;

    TaskQueueRunner(TaskQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();  // 网络请求
        queue.poll();
        DebugLog.debug("网络任务队列的个数--> " + queue.size());

        Runnable runnable;
        // Peek, run, then poll: an entry leaves the queue only after it has run.
        while ((runnable = queue.peek()) != null) {
            runnable.run();
            queue.poll();
            DebugLog.debug("网络任务队列的个数--> " + queue.size());
        }
    }
}
