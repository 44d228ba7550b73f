/*
 * Action subtype that redeclares run, keeping its throws Exception clause.
 */
package app.function;

import io.reactivex.functions.Action;

public interface ThrowingAction extends Action {
    /**
     * Runs this operation.
     */
    void run() throws Exception;
}
