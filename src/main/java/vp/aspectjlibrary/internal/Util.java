/*
 * Runs work on a shared cached thread pool and calls a listener after each task. It also hands out
 * one finish-flag object per method hash code, created on first request and reused afterwards.
 */
package vp.aspectjlibrary.internal;

import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    static ExecutorService pool = Executors.newCachedThreadPool();
    static SparseArray<CheckAsynchronousTaskIsFinishBean> allCheckIsFinishAsynchronousTask = new SparseArray<>();

    public interface FinishRunnableListener {
        /**
         * 线程执行完毕
         */

        void finish();
    }

    /**
     * Runs the task, then the listener, on the same pool thread; if the task throws, the listener
     * is not reached. Either part may be null.
     */
    public static class MyRunnable implements Runnable {
        private Runnable runnable;
        private FinishRunnableListener finishRunnableListener;

        public MyRunnable(Runnable runnable, FinishRunnableListener finishRunnableListener) {
            this.runnable = runnable;
            this.finishRunnableListener = finishRunnableListener;
        }

        @Override
        public void run() {
            if (runnable != null) {
                runnable.run();
            }
            if (finishRunnableListener != null) {
                finishRunnableListener.finish();
            }
        }
    }

    /**
     * 从线程池newCachedThreadPool中取值执行
     *
     * @param runnable
     */
    public static void doWork(Runnable runnable, FinishRunnableListener finishRunnableListener) {
        // Returns at once; the wrapped task runs later on a pool thread.
        pool.execute(new MyRunnable(runnable, finishRunnableListener));
    }


    public static class CheckAsynchronousTaskIsFinishBean {
        public boolean isFinish;

        public CheckAsynchronousTaskIsFinishBean() {
            isFinish = false;
        }
    }

    public static CheckAsynchronousTaskIsFinishBean getCheckIsFinishAsynchronousTaskFromMethodHashCode(int intMethodHashCode) {
        // Creates the bean lazily, so repeated calls with the same hash code share one instance
        // whose isFinish starts false.
        if (allCheckIsFinishAsynchronousTask.get(intMethodHashCode) == null) {
            allCheckIsFinishAsynchronousTask.put(intMethodHashCode, new CheckAsynchronousTaskIsFinishBean());
        }
        return allCheckIsFinishAsynchronousTask.get(intMethodHashCode);
    }
}
