/*
 * Holds the paging state for a contest's community posts and publishes each page through LiveData.
 * loadPosts needs setContestId first. It requests the page after lastId for the current category,
 * then moves lastId to the id of the last post received. A category change fires refreshLiveData,
 * but lastId is reset only through resetLastId or setLastId.
 */
package com.sytavel.obmeza.ui.homelife.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sytavel.obmeza.bean.ContestCommunityListResponse
import com.sytavel.obmeza.bean.PostInfo
import com.sytavel.obmeza.network.retrofit.base.DataObserver
import com.sytavel.obmeza.ui.homelife.model.ContestModel

class CommunityListViewModel : ViewModel() {
    private val modelDelegate by lazy { ContestModel() }

    private var contestId: Int = -1
    private var category: Int = 0
    private var lastId: Long = 0L

    val postsLiveData = MutableLiveData<List<PostInfo>?>()
    val refreshLiveData = MutableLiveData<Unit>()

    fun loadPosts() {
        // -1 means no contest has been set yet, so no request is made.
        if (contestId == -1) {
            return
        }

        modelDelegate.loadCommunityList(
            contestId,
            category,
            lastId,
            object : DataObserver<ContestCommunityListResponse>() {
                override fun onSuccess(data: ContestCommunityListResponse) {
                    data.post_info?.run {
                        if (isNotEmpty()) {
                            // Example: a page with ids 31 to 50 sets lastId to 50. A null last
                            // item or a null id sets it to 0. A null or empty list leaves it
                            // unchanged.
                            lastId = this[this.size - 1]?.id?.toLong() ?: 0L
                        }
                    }

                    // A null post_info is posted as null, the same value onError posts.
                    postsLiveData.value = data.post_info
                }

                override fun onError(e: Throwable) {
                    postsLiveData.value = null
                }
            })
    }

    fun notifyRefresh(){
        refreshLiveData.value = Unit
    }

    fun resetLastId() {
        lastId = 0L
    }

    fun setLastId(lastId: Long) {
        this.lastId = lastId
    }

    fun setContestId(contestId: Int) {
        this.contestId = contestId
    }

    fun setCategory(category: Int) {
        // Setting the current category again does nothing, so no refresh fires.
        if (category != this.category) {
            this.category = category
            notifyRefresh()
        }
    }
}
