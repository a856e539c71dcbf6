package tariffs

import androidx.recyclerview.widget.LinearSnapHelper

/** Settles the tariff strip on the nearest whole tariff after a fling or drag. */
class TariffSnapHelper : LinearSnapHelper()
