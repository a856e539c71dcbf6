/*
 * The contract for markers that an animator drives frame by frame; fraction is the animator's
 * progress, typically from 0 to 1.
 */
package map

/** A map marker that an animation moves on: it takes the animated fraction of each frame. */
interface Marker {
    fun update(fraction: Float)
}
