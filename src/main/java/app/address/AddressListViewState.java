/*
 * Relays address-list updates from a presenter to every attached WidgetListAddressView through
 * Moxy's view-state layer. Each call wraps the list and refresh flag in a ShowAddressListCommand,
 * hands it to the command queue, forwards the same arguments to each view, then reports the
 * command as applied.
 */
package app.address;

import java.util.List;

import app.order2.Address3;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class AddressListViewState extends MvpViewState<WidgetListAddressView> implements WidgetListAddressView {

    public final class ShowAddressListCommand extends ViewCommand<WidgetListAddressView> {

        public final List<Address3> addresses;

        public final boolean refresh;

        ShowAddressListCommand(List<Address3> addresses, boolean refresh) {
            // SkipStrategy keeps nothing in the queue, so a view attached after this call never
            // receives the list.
            super("showListAddress", SkipStrategy.class);
            this.addresses = addresses;
            this.refresh = refresh;
        }

        @Override
        public final void apply(WidgetListAddressView widgetListAddressView) {
            widgetListAddressView.showAddressList(addresses, refresh);
        }
    }

    @Override
    public final void showAddressList(List<Address3> addresses, boolean refresh) {
        ShowAddressListCommand command = new ShowAddressListCommand(addresses, refresh);
        viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, and the update is dropped.
        if (hasNotView())
            return;
        for (WidgetListAddressView view : this.views) {
            view.showAddressList(addresses, refresh);
        }
        viewCommands.afterApply(command);
    }
}
