package app.framework.common.ui.reader;

import androidx.activity.q_2;

import resource.Resource;
import resource.ResourceState;

public final class ThrowableMapper implements io.reactivex.functions.Function {
    public final int kind;

    public ThrowableMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object it) {
        // Kind 0 (the reading report, as ReportingReportLoader maps it) and every other value wrap
        // the throwable in an error Resource with null data.
        switch (this.kind) {
            case 0:
            default:
                Throwable it2 = (Throwable) it;
                return new Resource(new ResourceState.Error(android.support.v4.media.session.a_2.o(it2, "it", it2), q_2.f(it2, "desc")), null);
        }
    }
}
