/*
 * Runs the entry's config fetch and then its first-run setup for the entry's activity, in that
 * order.
 */
package cn.draritro.sdk;

class InitRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;

    InitRunnable(SdkEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchConfig();
        owner.initFirstRun(owner.activity);
    }
}
