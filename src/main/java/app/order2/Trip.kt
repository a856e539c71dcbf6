package app.order2

/** A pickup point: where to wait, the discount for starting there, and a comment. */
class Trip(val address: Address3, val discount: PointDiscount?, val comment: String?)
