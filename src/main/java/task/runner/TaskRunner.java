package task.runner;

import androidx.annotation.WorkerThread;

/**
 * Interface for execute task to run.
 */
@WorkerThread
public interface TaskRunner {
    /**
     * Execute task and return result.
     *
     * @param work to be executed.
     * @param <T> type of task result.
     * @return task result.
     */
    <T> T runSync(Work<T> work);

    /**
     * Unit of work for {@link TaskRunner} to execute.
     *
     * @param <T> type of result.
     */
    interface Work<T> {
        /**
         * Execute work and return value.
         *
         * @return result of work.
         */
        T execute();
    }
}
