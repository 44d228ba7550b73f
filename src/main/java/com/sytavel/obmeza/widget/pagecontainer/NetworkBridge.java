package com.sytavel.obmeza.widget.pagecontainer;

import com.sytavel.obmeza.widget.list.Mapping;

import java.util.List;

public interface NetworkBridge {
    /**
     * Fixing the type to Object lets one bridge drive an executor of any result type.
     */
    interface Bridge extends Case<Object> {
        NetworkExecutor<?> getNetworkExecutor();
    }

    interface Case<T> extends Result<T> {
        //Starts loading the data
        void getData();
    }

    interface Result<T> {
        //Called when the request has finished
        void onComplete();

        //Dealing with network request errors
        void onError(Throwable throwable);

        //After the dealWithDataIo(Mapping data unified processing),
        // the data returned by the network request is sent to Result.onSuccess
        void onSuccess(T ret, List<Mapping> data);
    }
}
