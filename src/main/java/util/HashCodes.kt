package util

/** The hash code arithmetic the Epoxy models share. */
object HashCodes {
    /** ((((h * m1 + a1) * m2 + a2) * m3 + a3) * m4 + a4) * m5, in Int arithmetic. */
    @JvmStatic
    fun combine(h: Int, m1: Int, a1: Int, m2: Int, a2: Int, m3: Int, a3: Int, m4: Int, a4: Int, m5: Int): Int =
        ((((h * m1 + a1) * m2 + a2) * m3 + a3) * m4 + a4) * m5
}
