package cn.draritro.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work: execute() queues a task for the network task queue, which runs
 * its tasks one after another in the order given; getExecutor() runs work beside it.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private final TaskQueue queue = new TaskQueue();
    private final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // a task that threw ended its runner with the task still at the head: drop it, go on
            if (t != null && r instanceof TaskQueueRunner) {
                queue.poll();
                Runnable next = queue.peek();
                if (next != null) {
                    execute(new TaskQueueRunner(queue, next));
                }
            }
        }
    };

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        if (queue.enqueue(task)) {
            executor.execute(new TaskQueueRunner(queue, task));
        }
    }
}
