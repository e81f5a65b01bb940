package kotlin.a

internal open class e {
    companion object {
        @JvmStatic
        fun IntArray.a(i: Int): Boolean {
            return indexOf(i) >= 0
        }

        // Returns the index of the first element equal to i, or -1 if absent.
        @JvmStatic
        fun IntArray.b(i: Int): Int {
            // Scans from index 0; an empty array skips the loop.
            for (index in 0 until size) {
                if (i == this[index]) {
                    return index
                }
            }
            return -1
        }
    }
}
