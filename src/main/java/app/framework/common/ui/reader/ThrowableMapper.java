package app.framework.common.ui.reader;

import com.elritix.common.transform.ResolvedErrors;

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
                return new Resource(new ResourceState.Error(ResolvedErrors.code(it2), ResolvedErrors.desc(it2)), null);
        }
    }
}
