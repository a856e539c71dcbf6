/*
 * Turns each showAddresses call into a ShowAddressesCommand that the strategy records and that
 * then reaches every attached view. With AddToEndSingleStrategy only the latest list is kept, and
 * a view attaching later gets it through apply.
 */
package app.tabgeocoding;

import app.order2.Address3;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Moxy view state of GeocodingView: records the commands and replays them to attached views. */
public final class TabGeocodingViewState extends MvpViewState<app.tabgeocoding.GeocodingView> implements app.tabgeocoding.GeocodingView {

    @Override
    public void showAddresses(String screenKey, Integer tabType, List<Address3> addressList) {
        ShowAddressesCommand command = new ShowAddressesCommand(screenKey, tabType, addressList);
        viewCommands.beforeApply(command);
        // Recording comes first, so the list is kept even with no view attached; the early return
        // then skips both the direct calls and afterApply.
        if (hasNotView()) return;
        for (app.tabgeocoding.GeocodingView view : views) view.showAddresses(screenKey, tabType, addressList);
        viewCommands.afterApply(command);
    }

    public class ShowAddressesCommand extends ViewCommand<app.tabgeocoding.GeocodingView> {
        public final String screenKey;
        public final Integer tabType;
        /**
         * Holds the list by reference, so changes made to it after the call also reach a view that
         * gets the replay.
         */
        public final List<Address3> addressList;

        ShowAddressesCommand(String screenKey, Integer tabType, List<Address3> addressList) {
            super("showAddresses", AddToEndSingleStrategy.class);
            this.screenKey = screenKey;
            this.tabType = tabType;
            this.addressList = addressList;
        }

        @Override
        public void apply(app.tabgeocoding.GeocodingView mvpView) {
            mvpView.showAddresses(screenKey, tabType, addressList);
        }
    }
}
