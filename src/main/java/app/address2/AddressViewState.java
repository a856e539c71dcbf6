/*
 * Forwards each AddressView call to every attached view and records it as a Moxy command, so a
 * view that attaches later can have retained commands replayed. Each method builds its command,
 * hands it to viewCommands.beforeApply, returns early when no view is attached, otherwise calls
 * the same method on each view, then calls afterApply. Both commands use AddToEndSingleStrategy,
 * so the queue keeps only the latest showMyAddress and the latest hideKeyboard.
 */
package app.address2;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import app.order2.MyAddress;

@SuppressWarnings(value={"unchecked", "deprecation"})
public final class AddressViewState extends MvpViewState<AddressView> implements AddressView {

    @Override
    public final void showMyAddress(MyAddress myAddress) {
        ShowMyAddressCommand command = new ShowMyAddressCommand(myAddress);
        // beforeApply runs before the hasNotView check, so the command is queued even when nothing
        // is attached; that is what lets a later view still receive the address.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AddressView view = (AddressView)iterator.next();
            view.showMyAddress(myAddress);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AddressView view = (AddressView)iterator.next();
            view.hideKeyboard();
        }

        this.viewCommands.afterApply(command);
    }

    public final class HideKeyboardCommand extends ViewCommand<AddressView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(AddressView view) {
            view.hideKeyboard();
        }
    }

    public final class ShowMyAddressCommand extends ViewCommand<AddressView> {
        public final MyAddress address;
        ShowMyAddressCommand(MyAddress address) {
            super("showMyAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public final void apply(AddressView view) {
            view.showMyAddress(this.address);
        }
    }
}
