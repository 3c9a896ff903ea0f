/*
 * Benefit calls. Most answer once as Single; requestActOperation returns a Flowable, so it may
 * emit more than once.
 */
package repository

import app.model.ActAllList
import app.model.ActOperationList
import app.model.Benefits
import app.model.Message
import app.model.WelfareSign
import com.elritix.domain.model.DialogRecommend
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Check-in, welfare tasks and operation lists; BenefitsDataRepository implements it.
 */
interface BenefitsRepository {
    fun listSign(): Single<WelfareSign>

    /**
     * nextId is passed as the string the paging uses.
     */
    fun requestActOperationAll(nextId: String): Single<ActAllList>

    fun requestActOperation(popPosition: Int): Flowable<ActOperationList>

    fun requestBenefits(id: Int): Single<Message>

    fun finishBenefits(id: Int): Single<Message>

    /**
     * The list form covers several benefit ids in one call.
     */
    fun requestBenefits(ids: List<Int>): Single<Message>

    /**
     * Section may be null.
     */
    fun checkIn(section: Int?): Single<DialogRecommend>

    fun listBenefitsNew(): Single<Benefits>
}
