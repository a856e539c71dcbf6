package bonusinfo

import app.ui.CommandViewState
import moxy.MvpView

/** The info slides' screen takes no commands from its presenter. */
class BonusInfoViewState : CommandViewState<MvpView>(), MvpView
