package utils

/** Dagger module of the network api. */
class RxUtils
