package app.framework.common.ui.activitycenter

import androidx.appcompat.app.c0_2
import androidx.lifecycle.q0_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.u0_2

import app.framework.common.injection.RepositoryProvider

import app.model.ActAllList

import repository.BenefitsRepository

import com.elritix.data.BenefitsDataRepository

import ie.x_2

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.e_2
import io.reactivex.subjects.PublishSubject

import me.i_2

import resource.Resource

@Suppress("UNCHECKED_CAST")
class ActivityCenterViewModel(
    repo: BenefitsDataRepository
) : q0_2() {
    @JvmField
    val repository: BenefitsRepository = repo
    @JvmField
    val disposables = io.reactivex.disposables.a_2()
    @JvmField
    val nextSubject: PublishSubject<String> = a0.a_2.a("create<String>()")
    @JvmField
    val actionsSubject: io.reactivex.subjects.a_2<Resource<ActAllList>> = c0_2.f("create<ComponentResource<ActAllList>>()")

    init {
        // Each requested page is loaded from the repository and published to the observers
        val single = ObservableFlatMapSingle(
            nextSubject,
            FunctionAdapter(0) { next ->
                repository.getActList(next as String)
            } as i_2<String, x_2<Resource<ActAllList>>>
        )
        val consumer = ConsumerAdapter(0) {
            actionsSubject.onNext(it as Resource<ActAllList>)
        }
        // This subscribes before requestNext below runs. A PublishSubject keeps no past values, so
        // a request sent earlier would be lost.
        disposables.b(e_2(single, consumer, Functions.d, Functions.c).b())

        // The first load starts with an empty next value as soon as the model is created.
        requestNext("")
    }

    public override fun b() {
        disposables.e()
    }

    fun requestNext(next: String) {
        nextSubject.onNext(next)
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory : t0_2.b_2 {
        override fun <T : q0_2> a(modelClass: java.lang.Class<T>): T =
            ActivityCenterViewModel(RepositoryProvider.getBenefitsRepository()) as T

        override fun <T : q0_2> b(modelClass: java.lang.Class<T>, extras: z0.c_2): T {
            return u0_2.a(this, modelClass, extras) as T
        }
    }
}
