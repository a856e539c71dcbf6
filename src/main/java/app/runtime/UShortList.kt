/*
 * Read-only Collection over a ShortArray that exposes each element as a UShort by reinterpreting
 * its bits. The iterator walks the same array by index.
 */
package app.runtime

private class UShortIterator(private val storage: ShortArray) : Iterator<UShort> {
    private var index = 0
    override fun hasNext() = index < storage.size
    override fun next(): UShort {
        val index = this.index
        // The index is checked before it is incremented, so a call past the end throws and leaves
        // the cursor where it was.
        if (index >= storage.size) throw NoSuchElementException(this.index.toString())
        this.index++
        return storage[index].toUShort()
    }
}

internal class UShortList(private val storage: ShortArray) : Collection<UShort> {
    override val size: Int get() = storage.size
    /**
     * The lookup compares raw bits, so UShort 65535 matches a stored Short of -1.
     */
    override fun contains(element: UShort) = storage.contains(element.toShort())

    // widened so that every element's type is checked before the lookup
    override fun containsAll(elements: Collection<UShort>): Boolean =
        (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }

    override fun isEmpty(): Boolean = storage.isEmpty()

    /**
     * Two lists over equal but separate arrays are unequal.
     */
    override fun equals(other: Any?): Boolean = other is UShortList && this.storage === other.storage

    override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }

    /**
     * Each call starts a fresh iterator at index 0.
     */
    override fun iterator(): Iterator<UShort> = UShortIterator(storage)
}
