package guide

/**
 * How a guide's tips view is placed against its highlighted view: the tips view's edge (before
 * "To") lines up with the highlighted view's edge (after "To"). Two are joined with plus.
 */
enum class Constraint {
    TopToTop, TopToBottom, BottomToTop, BottomToBottom,
    StartToStart, StartToEnd, EndToStart, EndToEnd;

    operator fun plus(other: Constraint): List<Constraint> = listOf(this, other)
}
