/*
 * Holds state for a contest detail screen: the contest id, the type that selects New or Featured
 * labels, and LiveData for the banner detail and tabs. parseIntent, or setContestId, should run
 * before loadDetail, because loadDetail sends whatever contestId is stored. The type only switches
 * the strings returned by getTypeName, getTopicTag and eventUrl.
 */
package com.sytavel.obmeza.ui.homelife.vm

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse
import com.sytavel.obmeza.network.retrofit.base.DataObserver
import com.sytavel.obmeza.ui.homelife.model.ContestModel
import com.sytavel.obmeza.utils.DeepLinkUtils

class ContestDetailViewModel : ViewModel() {

    private val modelDelegate by lazy { ContestModel() }
    /**
     * Stays 0 until it is set; parseIntent stores -1 when the intent has no "id" extra.
     */
    private var contestId = 0
    private var fromPage: String? = null

    private var type = 0

    // 评选类型
    // 1 = new  其他 = featured
    fun getType() = type

    val contestIdLiveData = MutableLiveData<Int>()
    val detailLiveData = MutableLiveData<ContestDetailResponse.Detail?>()
    val tabInfoLiveData = MutableLiveData<List<ContestDetailResponse.TabInfo>?>()

    fun needsLogin(event: String?): Boolean {
        if (event.isNullOrEmpty()) {
            return false
        }

        val parsedObmezaUri = DeepLinkUtils.parseObmezaUri(Uri.parse(event))

        // True only for a parsable obmeza URI whose needLogin param equals "true", ignoring case.
        // A null, empty or unparsable event gives false.
        return parsedObmezaUri?.params?.get("needLogin")?.equals("true", true) == true
    }

    fun loadDetail() {
        modelDelegate.loadContestDetail(contestId, object : DataObserver<ContestDetailResponse>() {

            override fun onSuccess(data: ContestDetailResponse) {
                // The banner detail and the tab list come from the same response and are published
                // together.
                detailLiveData.value = data.bannerInfo
                tabInfoLiveData.value = data.tabInfo
            }

            override fun onError(e: Throwable) {
                // On error, both LiveData values become null so observers can clear the screen.
                detailLiveData.value = null
                tabInfoLiveData.value = null
            }

        })
    }

    /**
     * Type 1 gives "New". Every other value, including the default 0, gives "Featured", and
     * getTopicTag and eventUrl follow the same split.
     */
    fun getTypeName() = if (type == 1) "New" else "Featured"

    fun getTopicTag() = if (type == 1) "patlife_topic_new" else "patlife_topic_toplist"
    val eventUrl get() = if (type == 1) "obmeza://life/event/new" else "obmeza://life/event/toplist"

    fun setContestId(contestId: Int) {
        this.contestId = contestId
        // Also publishes the id so observers learn when it changes, including the -1 that
        // parseIntent can store.
        contestIdLiveData.value = contestId
    }

    fun getContestId() = contestId

    fun setType(type: Int) {
        this.type = type
    }

    fun parseIntent(intent: Intent?) {
        // A null intent leaves fromPage and contestId unchanged.
        if (intent != null) {
            fromPage = intent.getStringExtra("BUNDLE_KEY_FROM_PAGE")
            setContestId(intent.getIntExtra("id", -1))
        }
    }
}
