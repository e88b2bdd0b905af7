package cn.draritro.sdk.task;

import java.util.LinkedList;

/**
 * The tasks waiting for the network queue's runner. The head stays queued while it runs; the
 * queue counts as worked until the runner finds it empty.
 */
class TaskQueue extends LinkedList<Runnable> {
    private boolean working;

    /** Queues the task; true when no runner works the queue, so the caller starts one. */
    synchronized boolean enqueue(Runnable task) {
        add(task);
        boolean start = !working;
        working = true;
        return start;
    }

    @Override
    public synchronized Runnable peek() {
        Runnable head = super.peek();
        working = head != null;
        return head;
    }

    @Override
    public synchronized Runnable poll() {
        return super.poll();
    }

    @Override
    public synchronized int size() {
        return super.size();
    }
}
