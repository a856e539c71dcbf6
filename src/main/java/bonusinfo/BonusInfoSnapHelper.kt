package bonusinfo

import androidx.recyclerview.widget.PagerSnapHelper

/** Stops the slides' scroll on one whole slide at a time. */
class BonusInfoSnapHelper : PagerSnapHelper()
