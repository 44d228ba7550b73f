/*
 * Wraps two life-service requests so callers receive results through a DataObserver instead of
 * Retrofit callbacks. Each method builds a call, enqueues it asynchronously, and routes the
 * outcome. A transport failure goes to handleError, a non-null body goes to onSuccess, and a null
 * body goes to onNullData. Apart from the fixed page size, no state is kept between calls.
 */
package com.sytavel.obmeza.ui.homelife.model

import api2.ApiServices
import com.sytavel.obmeza.bean.ContestCommunityListResponse
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse
import com.sytavel.obmeza.network.retrofit.base.DataObserver
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContestModel {

    /**
     * Sent with every community-list request; callers cannot change it.
     */
    private val pageSize = 20

    fun loadContestDetail(contestId: Int, callback: DataObserver<ContestDetailResponse>) {
        ApiServices.getLifeService()
            .getContestDetail(contestId)
            .enqueue(object : Callback<ContestDetailResponse> {
                override fun onFailure(call: Call<ContestDetailResponse>, t: Throwable) {
                    callback.handleError(t)
                }

                override fun onResponse(
                    call: Call<ContestDetailResponse>,
                    response: Response<ContestDetailResponse>
                ) {
                    // Retrofit returns a null body for non-2xx responses, so HTTP errors reach
                    // onNullData here, not handleError.
                    response.body()?.run(callback::onSuccess) ?: callback.onNullData()
                }
            })
    }

    /**
     * lastId is passed through as the paging cursor together with pageSize; this method does not
     * track it.
     */
    fun loadCommunityList(
        contestId: Int,
        category: Int,
        lastId: Long,
        callback: DataObserver<ContestCommunityListResponse>
    ) {
        ApiServices.getLifeService()
            .getContestCommunityList(contestId, category, lastId, pageSize)
            .enqueue(object : Callback<ContestCommunityListResponse> {
                override fun onFailure(call: Call<ContestCommunityListResponse>, t: Throwable) {
                    callback.handleError(t)
                }

                override fun onResponse(
                    call: Call<ContestCommunityListResponse>,
                    response: Response<ContestCommunityListResponse>
                ) {
                    response.body()?.run(callback::onSuccess) ?: callback.onNullData()
                }
            })
    }
}
