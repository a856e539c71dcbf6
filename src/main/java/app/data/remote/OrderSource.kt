package app.data.remote

/**
 * Marker interface with no members; implementations gain nothing through it.
 */
interface OrderSource
