/*
 * Every showAddresses call is wrapped in a ShowAddressesCommand that holds the list and both
 * flags, so the command history can replay it to a view attached later. Under
 * AddToEndSingleStrategy, a new call replaces the previous one in that history.
 */
package addressList;

import app.order2.OrderAddress;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Moxy view state of DestinationAddressesView: records the commands and replays them to attached views. */
public final class DestinationAddressesViewState extends MvpViewState<addressList.DestinationAddressesView> implements addressList.DestinationAddressesView {

    @Override
    public void showAddresses(List<OrderAddress> orderAddresses, boolean showChangeTariffArrows, boolean orderBuilderMode) {
        ShowAddressesCommand command = new ShowAddressesCommand(orderAddresses, showChangeTariffArrows, orderBuilderMode);
        viewCommands.beforeApply(command);
        // With no view attached, the command is only recorded and afterApply is skipped.
        if (hasNotView()) return;
        // Live views are called directly with the arguments rather than through command.apply. The
        // effect is the same, because apply forwards the same three values.
        for (addressList.DestinationAddressesView view : views) view.showAddresses(orderAddresses, showChangeTariffArrows, orderBuilderMode);
        viewCommands.afterApply(command);
    }

    public class ShowAddressesCommand extends ViewCommand<addressList.DestinationAddressesView> {
        /**
         * The caller's list reference is stored, not a copy, so a later change to that list
         * appears when the command is replayed.
         */
        public final List<OrderAddress> orderAddresses;
        public final boolean showChangeTariffArrows;
        public final boolean orderBuilderMode;

        ShowAddressesCommand(List<OrderAddress> orderAddresses, boolean showChangeTariffArrows, boolean orderBuilderMode) {
            super("showAddresses", AddToEndSingleStrategy.class);
            this.orderAddresses = orderAddresses;
            this.showChangeTariffArrows = showChangeTariffArrows;
            this.orderBuilderMode = orderBuilderMode;
        }

        @Override
        public void apply(addressList.DestinationAddressesView mvpView) {
            mvpView.showAddresses(orderAddresses, showChangeTariffArrows, orderBuilderMode);
        }
    }
}
