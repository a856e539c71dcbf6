/*
 * Moxy view state for the map pick screen. Each method wraps its arguments in a command, lets the
 * command's strategy record it, forwards the call to every attached view, then lets the strategy
 * act on the executed command. The strategy named in each constructor decides what reaches views
 * that attach later: AddToEndSingleStrategy keeps only the latest command per tag,
 * OneExecutionStateStrategy holds a command until views have run it once, and SkipStrategy stores
 * nothing. Tags are the method names, so a command replaces only earlier calls of its own method.
 */
package mapview;

import android.location.Location;
import app.map2.MapViewContract;
import app.order2.Car;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/** Moxy view state of SearchOnMapView: records the commands and replays them to attached views. */
public final class SearchOnMapViewState extends MvpViewState<mapview.SearchOnMapView> implements mapview.SearchOnMapView {

    /**
     * With no view attached, the method returns after beforeApply and skips afterApply, so the
     * command stays queued and runs when a view attaches. With views attached, it runs on each of
     * them and, under this strategy, stays queued afterwards as well.
     */
    @Override
    public void setPinPosition(int x, int y) {
        SetPinPositionCommand command = new SetPinPositionCommand(x, y);
        // beforeApply must come before the view check; otherwise a call made with no view attached
        // would never be stored for replay.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setPinPosition(x, y);
        // afterApply runs only after every view has run the call; for one-shot strategies this is
        // the step that removes the command.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the pin offset for replay. Calls with (100, 200) and then (120, 240) leave only the
     * second command queued, so an attaching view places the pin once, at (120, 240).
     */
    public class SetPinPositionCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final int x;
        public final int y;

        SetPinPositionCommand(int x, int y) {
            // The tag must stay unique per method. AddToEndSingleStrategy drops queued commands
            // whose tag matches the new one, so two methods sharing a tag would erase each other's
            // commands.
            super("setPinPosition", AddToEndSingleStrategy.class);
            this.x = x;
            this.y = y;
        }

        /**
         * Replay calls this with the fields captured at call time, not with values that are
         * current when the view attaches.
         */
        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setPinPosition(x, y);
        }
    }

    /**
     * Only the newest address text is kept, so an address set while the screen has no view is
     * shown as soon as a view attaches.
     */
    @Override
    public void showDestinationAddress(String addressName) {
        ShowDestinationAddressCommand command = new ShowDestinationAddressCommand(addressName);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDestinationAddress(addressName);
        viewCommands.afterApply(command);
    }

    /**
     * The public final fields let the queued command carry the address for replay. As a non-static
     * inner class, each command also holds a reference to this state.
     */
    public class ShowDestinationAddressCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final String addressName;

        ShowDestinationAddressCommand(String addressName) {
            super("showDestinationAddress", AddToEndSingleStrategy.class);
            this.addressName = addressName;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDestinationAddress(addressName);
        }
    }

    /**
     * Keeps the latest message text queued. A second call replaces the first instead of adding to
     * it, so replay shows a single message.
     */
    @Override
    public void showDepartureMessage(String message) {
        ShowDepartureMessageCommand command = new ShowDepartureMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDepartureMessage(message);
        viewCommands.afterApply(command);
    }

    public class ShowDepartureMessageCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final String message;

        ShowDepartureMessageCommand(String message) {
            super("showDepartureMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDepartureMessage(message);
        }
    }

    /**
     * Show and hide have separate tags, so neither removes the other. Show then hide queues [show,
     * hide], and an attaching view ends with the message hidden; a further show moves show to the
     * end of the queue.
     */
    @Override
    public void hideDepartureMessage() {
        HideDepartureMessageCommand command = new HideDepartureMessageCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideDepartureMessage();
        viewCommands.afterApply(command);
    }

    public class HideDepartureMessageCommand extends ViewCommand<mapview.SearchOnMapView> {

        /**
         * A command with no arguments still goes through the queue, where its tag alone identifies
         * it; the newest hide replaces only older hides.
         */
        HideDepartureMessageCommand() {
            super("hideDepartureMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideDepartureMessage();
        }
    }

    /**
     * The done button pairs the same way as the departure message: whichever of its latest show
     * and latest hide came later runs last on replay and sets the final state.
     */
    @Override
    public void showDestinationDoneButton() {
        ShowDestinationDoneButtonCommand command = new ShowDestinationDoneButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDestinationDoneButton();
        viewCommands.afterApply(command);
    }

    public class ShowDestinationDoneButtonCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowDestinationDoneButtonCommand() {
            super("showDestinationDoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDestinationDoneButton();
        }
    }

    /**
     * For example, hide, show, hide leaves [show, hide] queued, because the second hide removes
     * the first; replay ends with the button hidden.
     */
    @Override
    public void hideDestinationDoneButton() {
        HideDestinationDoneButtonCommand command = new HideDestinationDoneButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideDestinationDoneButton();
        viewCommands.afterApply(command);
    }

    public class HideDestinationDoneButtonCommand extends ViewCommand<mapview.SearchOnMapView> {

        HideDestinationDoneButtonCommand() {
            super("hideDestinationDoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideDestinationDoneButton();
        }
    }

    /**
     * The loop calls each attached view in turn. An exception thrown by one view leaves later
     * views uncalled and skips afterApply, which under this strategy changes nothing in the queue.
     */
    @Override
    public void showToolbar() {
        ShowToolbarCommand command = new ShowToolbarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showToolbar();
        viewCommands.afterApply(command);
    }

    public class ShowToolbarCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowToolbarCommand() {
            super("showToolbar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showToolbar();
        }
    }

    /**
     * Whichever of showToolbar and hideToolbar was called last sits later in the queue. For
     * example, hide then show leaves the toolbar visible after replay.
     */
    @Override
    public void hideToolbar() {
        HideToolbarCommand command = new HideToolbarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideToolbar();
        viewCommands.afterApply(command);
    }

    public class HideToolbarCommand extends ViewCommand<mapview.SearchOnMapView> {

        HideToolbarCommand() {
            super("hideToolbar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideToolbar();
        }
    }

    /**
     * Large and small pin use separate tags, so the latest call of each replays in call order.
     * Large, small, large queues [small, large], and the pin ends large.
     */
    @Override
    public void showLargePin() {
        ShowLargePinCommand command = new ShowLargePinCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showLargePin();
        viewCommands.afterApply(command);
    }

    public class ShowLargePinCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowLargePinCommand() {
            super("showLargePin", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showLargePin();
        }
    }

    @Override
    public void showSmallPin() {
        // A single showSmallPin after showLargePin queues [large, small], so an attaching view
        // first shows the large pin and then switches to the small one.
        ShowSmallPinCommand command = new ShowSmallPinCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showSmallPin();
        viewCommands.afterApply(command);
    }

    public class ShowSmallPinCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowSmallPinCommand() {
            super("showSmallPin", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showSmallPin();
        }
    }

    /**
     * The locate-me control is stored like the toolbar: the latest show and the latest hide both
     * stay queued, and their order sets the final state.
     */
    @Override
    public void showLocateMe() {
        ShowLocateMeCommand command = new ShowLocateMeCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showLocateMe();
        viewCommands.afterApply(command);
    }

    public class ShowLocateMeCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowLocateMeCommand() {
            super("showLocateMe", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showLocateMe();
        }
    }

    /**
     * Called before any view exists, this still takes effect on the first attach, because the
     * early return leaves the command queued.
     */
    @Override
    public void hideLocateMe() {
        HideLocateMeCommand command = new HideLocateMeCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideLocateMe();
        viewCommands.afterApply(command);
    }

    public class HideLocateMeCommand extends ViewCommand<mapview.SearchOnMapView> {

        HideLocateMeCommand() {
            super("hideLocateMe", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideLocateMe();
        }
    }

    /**
     * The label commands take no arguments, so replay repeats only the visibility change; the
     * address text comes separately from showDestinationAddress.
     */
    @Override
    public void showDestinationAddressLabel() {
        ShowDestinationAddressLabelCommand command = new ShowDestinationAddressLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDestinationAddressLabel();
        viewCommands.afterApply(command);
    }

    public class ShowDestinationAddressLabelCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowDestinationAddressLabelCommand() {
            super("showDestinationAddressLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDestinationAddressLabel();
        }
    }

    /**
     * Hide after show queues [show, hide]. If the address is changed later, its command moves
     * behind these two and runs after them on replay.
     */
    @Override
    public void hideDestinationAddressLabel() {
        HideDestinationAddressLabelCommand command = new HideDestinationAddressLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideDestinationAddressLabel();
        viewCommands.afterApply(command);
    }

    public class HideDestinationAddressLabelCommand extends ViewCommand<mapview.SearchOnMapView> {

        HideDestinationAddressLabelCommand() {
            super("hideDestinationAddressLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideDestinationAddressLabel();
        }
    }

    /**
     * From here on, the methods come from the shared map contract and carry their own strategies.
     * This one runs once: it is queued in beforeApply and removed in afterApply after the views
     * run it, so a view attaching afterwards does not get the map type from this state.
     */
    @Override
    public void setMapType(String mapName) {
        SetMapTypeCommand command = new SetMapTypeCommand(mapName);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setMapType(mapName);
        viewCommands.afterApply(command);
    }

    public class SetMapTypeCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final String mapName;

        SetMapTypeCommand(String mapName) {
            // OneExecutionStateStrategy never removes earlier calls. Two calls made while no view
            // is attached both stay queued and run in call order on the next attach.
            super("setMapType", OneExecutionStateStrategy.class);
            this.mapName = mapName;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setMapType(mapName);
        }
    }

    /**
     * Queued only until it has run. Set while detached, it reaches the next view to attach and is
     * then dropped, so a later re-attach starts without it from this state.
     */
    @Override
    public void setMapInteractive(boolean interactive) {
        SetMapInteractiveCommand command = new SetMapInteractiveCommand(interactive);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setMapInteractive(interactive);
        viewCommands.afterApply(command);
    }

    public class SetMapInteractiveCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final boolean interactive;

        SetMapInteractiveCommand(boolean interactive) {
            // The boolean is stored with the command. If true and then false are sent while
            // detached, the attaching view receives true and then false.
            super("setMapInteractive", OneExecutionStateStrategy.class);
            this.interactive = interactive;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setMapInteractive(interactive);
        }
    }

    /**
     * Each call made while detached adds one more command. Ten updates made with no view are
     * delivered as ten calls, oldest first, on the next attach.
     */
    @Override
    public void updateLocation(Location location) {
        UpdateLocationCommand command = new UpdateLocationCommand(location);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updateLocation(location);
        viewCommands.afterApply(command);
    }

    public class UpdateLocationCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Location location;

        UpdateLocationCommand(Location location) {
            // The command keeps the Location reference, so the object is used as it stands at the
            // moment the queued command runs.
            super("updateLocation", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updateLocation(location);
        }
    }

    /**
     * Same one-shot handling as updateLocation but under its own tag, so updates and refreshes
     * interleave in call order when replayed.
     */
    @Override
    public void refreshLocation(Location location) {
        RefreshLocationCommand command = new RefreshLocationCommand(location);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.refreshLocation(location);
        viewCommands.afterApply(command);
    }

    public class RefreshLocationCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Location location;

        RefreshLocationCommand(Location location) {
            super("refreshLocation", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.refreshLocation(location);
        }
    }

    /**
     * Stays queued after running, so every later attach moves the camera to the user again, at its
     * place in the queue relative to the other stored commands.
     */
    @Override
    public void moveCameraToUser() {
        MoveCameraToUserCommand command = new MoveCameraToUserCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.moveCameraToUser();
        viewCommands.afterApply(command);
    }

    public class MoveCameraToUserCommand extends ViewCommand<mapview.SearchOnMapView> {

        MoveCameraToUserCommand() {
            // Unlike the one-shot location commands around it, AddToEndSingleStrategy keeps this
            // command after it runs.
            super("moveCameraToUser", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.moveCameraToUser();
        }
    }

    /**
     * SkipStrategy records nothing. With no view attached, beforeApply stores nothing and the
     * early return drops the call, so a driver added at that time never reaches a view.
     */
    @Override
    public void addDriver(Driver2 driver, boolean animate) {
        AddDriverCommand command = new AddDriverCommand(driver, animate);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.addDriver(driver, animate);
        viewCommands.afterApply(command);
    }

    public class AddDriverCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Driver2 driver;
        public final boolean animate;

        AddDriverCommand(Driver2 driver, boolean animate) {
            // SkipStrategy leaves the queue unchanged in both beforeApply and afterApply, so the
            // command is built only to pass through those two calls.
            super("addDriver", SkipStrategy.class);
            this.driver = driver;
            this.animate = animate;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.addDriver(driver, animate);
        }
    }

    /**
     * One-shot, unlike setLastLocation below, which keeps its newest location for every future
     * attach.
     */
    @Override
    public void setCurrentLocation(Location currentLocation) {
        SetCurrentLocationCommand command = new SetCurrentLocationCommand(currentLocation);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setCurrentLocation(currentLocation);
        viewCommands.afterApply(command);
    }

    public class SetCurrentLocationCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Location currentLocation;

        SetCurrentLocationCommand(Location currentLocation) {
            // Under OneExecutionStateStrategy the command is appended in beforeApply and removed
            // in afterApply; the early return while detached is what keeps it queued.
            super("setCurrentLocation", OneExecutionStateStrategy.class);
            this.currentLocation = currentLocation;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setCurrentLocation(currentLocation);
        }
    }

    /**
     * The parameter is named currentLocation, but the command is tagged setLastLocation, so it
     * replaces only earlier setLastLocation calls. The queued command holds the same Location
     * object the caller passed.
     */
    @Override
    public void setLastLocation(Location currentLocation) {
        SetLastLocationCommand command = new SetLastLocationCommand(currentLocation);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setLastLocation(currentLocation);
        viewCommands.afterApply(command);
    }

    public class SetLastLocationCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Location currentLocation;

        SetLastLocationCommand(Location currentLocation) {
            // An older setLastLocation command is removed from the queue before this one is
            // appended at the end.
            super("setLastLocation", AddToEndSingleStrategy.class);
            this.currentLocation = currentLocation;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setLastLocation(currentLocation);
        }
    }

    /**
     * The add, update and remove marker commands have separate tags, and none of them replaces
     * another. Calls made while detached replay in their original order; for example, an add
     * followed by a remove runs both, in that order, on attach.
     */
    @Override
    public void addDriverMarker(Car marker) {
        AddDriverMarkerCommand command = new AddDriverMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.addDriverMarker(marker);
        viewCommands.afterApply(command);
    }

    public class AddDriverMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Car marker;

        AddDriverMarkerCommand(Car marker) {
            super("addDriverMarker", OneExecutionStateStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.addDriverMarker(marker);
        }
    }

    /**
     * Every update made while detached is kept, so a marker updated five times before an attach
     * receives five updates on replay.
     */
    @Override
    public void updateDriverMarker(Car marker) {
        UpdateDriverMarkerCommand command = new UpdateDriverMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updateDriverMarker(marker);
        viewCommands.afterApply(command);
    }

    public class UpdateDriverMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Car marker;

        UpdateDriverMarkerCommand(Car marker) {
            super("updateDriverMarker", OneExecutionStateStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updateDriverMarker(marker);
        }
    }

    /**
     * A remove queued while detached still runs on attach, after any add or update of the same
     * marker that was queued before it.
     */
    @Override
    public void removeDriverMarker(Car marker) {
        RemoveDriverMarkerCommand command = new RemoveDriverMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.removeDriverMarker(marker);
        viewCommands.afterApply(command);
    }

    public class RemoveDriverMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Car marker;

        RemoveDriverMarkerCommand(Car marker) {
            super("removeDriverMarker", OneExecutionStateStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.removeDriverMarker(marker);
        }
    }

    /**
     * Skipped when no view is attached and never replayed, so a view that attaches later does not
     * get this call from the state.
     */
    @Override
    public void showDrivers() {
        ShowDriversCommand command = new ShowDriversCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDrivers();
        viewCommands.afterApply(command);
    }

    public class ShowDriversCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowDriversCommand() {
            super("showDrivers", SkipStrategy.class);
        }

        /**
         * SkipStrategy never stores this command, so the state's replay never calls this apply;
         * the method above calls the views directly.
         */
        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDrivers();
        }
    }

    /**
     * Same SkipStrategy handling as showDrivers: with no view attached, the clear is lost rather
     * than deferred.
     */
    @Override
    public void clearDrivers() {
        ClearDriversCommand command = new ClearDriversCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.clearDrivers();
        viewCommands.afterApply(command);
    }

    public class ClearDriversCommand extends ViewCommand<mapview.SearchOnMapView> {

        ClearDriversCommand() {
            super("clearDrivers", SkipStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.clearDrivers();
        }
    }

    /**
     * One-shot, while the related showDrivers and clearDrivers are skipped. A single marker shown
     * while detached still reaches the next view to attach.
     */
    @Override
    public void showDriverMarker(Car marker) {
        ShowDriverMarkerCommand command = new ShowDriverMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showDriverMarker(marker);
        viewCommands.afterApply(command);
    }

    public class ShowDriverMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Car marker;

        ShowDriverMarkerCommand(Car marker) {
            // The Car is stored so that one-shot replay can pass the same marker to the first view
            // that attaches.
            super("showDriverMarker", OneExecutionStateStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showDriverMarker(marker);
        }
    }

    /**
     * All pickup marker commands use SkipStrategy. Each one reaches only the views attached at the
     * moment of the call, and a view attaching later gets none of them from the state.
     */
    @Override
    public void addPickupMarker(PickupPointMarker marker) {
        AddPickupMarkerCommand command = new AddPickupMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.addPickupMarker(marker);
        viewCommands.afterApply(command);
    }

    public class AddPickupMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointMarker marker;

        AddPickupMarkerCommand(PickupPointMarker marker) {
            super("addPickupMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.addPickupMarker(marker);
        }
    }

    /**
     * The command is created and handed to the strategy even when no view is attached, but nothing
     * keeps it.
     */
    @Override
    public void showPickupMarker(PickupPointMarker pickupPointMarker) {
        ShowPickupMarkerCommand command = new ShowPickupMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showPickupMarker(pickupPointMarker);
        viewCommands.afterApply(command);
    }

    public class ShowPickupMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointMarker pickupPointMarker;

        ShowPickupMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("showPickupMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showPickupMarker(pickupPointMarker);
        }
    }

    /**
     * With two views attached, both receive the same PickupPointMarker reference, in the iteration
     * order of views.
     */
    @Override
    public void updatePickupMarker(PickupPointMarker pickupPointMarker) {
        UpdatePickupMarkerCommand command = new UpdatePickupMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updatePickupMarker(pickupPointMarker);
        viewCommands.afterApply(command);
    }

    public class UpdatePickupMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointMarker pickupPointMarker;

        UpdatePickupMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("updatePickupMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updatePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Hiding is not recorded either, so replay restores no hide that was made while detached.
     */
    @Override
    public void hidePickupMarker(PickupPointMarker pickupPointMarker) {
        HidePickupMarkerCommand command = new HidePickupMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hidePickupMarker(pickupPointMarker);
        viewCommands.afterApply(command);
    }

    public class HidePickupMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointMarker pickupPointMarker;

        HidePickupMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("hidePickupMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hidePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Removal is skipped like adding. An add and a remove both made with no view attached leave
     * nothing for the next view.
     */
    @Override
    public void removePickupMarker(PickupPointMarker marker) {
        RemovePickupMarkerCommand command = new RemovePickupMarkerCommand(marker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.removePickupMarker(marker);
        viewCommands.afterApply(command);
    }

    public class RemovePickupMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointMarker marker;

        RemovePickupMarkerCommand(PickupPointMarker marker) {
            super("removePickupMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.removePickupMarker(marker);
        }
    }

    /**
     * Pickup bubbles follow the pickup markers: add, show, update and remove all use SkipStrategy,
     * so only the views attached at call time see them.
     */
    @Override
    public void addPickupBubble(PickupPointBubble pickupPointBubble) {
        AddPickupBubbleCommand command = new AddPickupBubbleCommand(pickupPointBubble);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.addPickupBubble(pickupPointBubble);
        viewCommands.afterApply(command);
    }

    public class AddPickupBubbleCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointBubble pickupPointBubble;

        AddPickupBubbleCommand(PickupPointBubble pickupPointBubble) {
            super("addPickupBubble", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.addPickupBubble(pickupPointBubble);
        }
    }

    /**
     * Each view gets the same PickupPointBubble object; the command's final field holds it only
     * for this pass.
     */
    @Override
    public void showPickupBubble(PickupPointBubble pickupPointBubble) {
        ShowPickupBubbleCommand command = new ShowPickupBubbleCommand(pickupPointBubble);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showPickupBubble(pickupPointBubble);
        viewCommands.afterApply(command);
    }

    public class ShowPickupBubbleCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointBubble pickupPointBubble;

        ShowPickupBubbleCommand(PickupPointBubble pickupPointBubble) {
            super("showPickupBubble", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showPickupBubble(pickupPointBubble);
        }
    }

    /**
     * Nothing is queued, so the last bubble update made before an attach is not re-sent to the new
     * view.
     */
    @Override
    public void updatePickupBubble(PickupPointBubble pickupPointBubble) {
        UpdatePickupBubbleCommand command = new UpdatePickupBubbleCommand(pickupPointBubble);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updatePickupBubble(pickupPointBubble);
        viewCommands.afterApply(command);
    }

    public class UpdatePickupBubbleCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointBubble pickupPointBubble;

        UpdatePickupBubbleCommand(PickupPointBubble pickupPointBubble) {
            super("updatePickupBubble", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updatePickupBubble(pickupPointBubble);
        }
    }

    /**
     * A remove made while detached is lost rather than deferred to the next attach.
     */
    @Override
    public void removePickupBubble(PickupPointBubble pickupPointBubble) {
        RemovePickupBubbleCommand command = new RemovePickupBubbleCommand(pickupPointBubble);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.removePickupBubble(pickupPointBubble);
        viewCommands.afterApply(command);
    }

    public class RemovePickupBubbleCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final PickupPointBubble pickupPointBubble;

        RemovePickupBubbleCommand(PickupPointBubble pickupPointBubble) {
            super("removePickupBubble", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.removePickupBubble(pickupPointBubble);
        }
    }

    /**
     * The bearing reaches only the views attached now. Compare setZoom below, which is held until
     * some view has run it.
     */
    @Override
    public void setBearing(float bearing) {
        SetBearingCommand command = new SetBearingCommand(bearing);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setBearing(bearing);
        viewCommands.afterApply(command);
    }

    public class SetBearingCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final float bearing;

        SetBearingCommand(float bearing) {
            // This command uses SkipStrategy while setZoom uses OneExecutionStateStrategy;
            // changing either strategy changes whether a call made while detached survives until
            // attach.
            super("setBearing", SkipStrategy.class);
            this.bearing = bearing;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setBearing(bearing);
        }
    }

    /**
     * One-shot: setZoom(15f) then setZoom(17f) while detached queues both, and the next attach
     * runs them in that order.
     */
    @Override
    public void setZoom(float zoom) {
        SetZoomCommand command = new SetZoomCommand(zoom);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setZoom(zoom);
        viewCommands.afterApply(command);
    }

    public class SetZoomCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final float zoom;

        SetZoomCommand(float zoom) {
            super("setZoom", OneExecutionStateStrategy.class);
            this.zoom = zoom;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setZoom(zoom);
        }
    }

    /**
     * Only the latest flag is stored. True then false leaves just false queued, so views attaching
     * later get false once.
     */
    @Override
    public void setClickableOverlay(boolean visibility) {
        SetClickableOverlayCommand command = new SetClickableOverlayCommand(visibility);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.setClickableOverlay(visibility);
        viewCommands.afterApply(command);
    }

    public class SetClickableOverlayCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final boolean visibility;

        SetClickableOverlayCommand(boolean visibility) {
            // Replay passes the value from the newest call.
            super("setClickableOverlay", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.setClickableOverlay(visibility);
        }
    }

    /**
     * Skipped when detached: with no view, the placeholder request is dropped rather than
     * deferred.
     */
    @Override
    public void showPlaceholder() {
        ShowPlaceholderCommand command = new ShowPlaceholderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.showPlaceholder();
        viewCommands.afterApply(command);
    }

    public class ShowPlaceholderCommand extends ViewCommand<mapview.SearchOnMapView> {

        ShowPlaceholderCommand() {
            super("showPlaceholder", SkipStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.showPlaceholder();
        }
    }

    /**
     * Same as showPlaceholder: forwarded only to the views attached now, and never replayed.
     */
    @Override
    public void removeOverlayFragment() {
        RemoveOverlayFragmentCommand command = new RemoveOverlayFragmentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.removeOverlayFragment();
        viewCommands.afterApply(command);
    }

    public class RemoveOverlayFragmentCommand extends ViewCommand<mapview.SearchOnMapView> {

        RemoveOverlayFragmentCommand() {
            super("removeOverlayFragment", SkipStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.removeOverlayFragment();
        }
    }

    /**
     * Custom markers added with no view attached are lost, and replay never re-adds any, because
     * SkipStrategy stores nothing.
     */
    @Override
    public void addCustomMarker(CustomMarker customMarkerModel) {
        AddCustomMarkerCommand command = new AddCustomMarkerCommand(customMarkerModel);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.addCustomMarker(customMarkerModel);
        viewCommands.afterApply(command);
    }

    public class AddCustomMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final CustomMarker customMarkerModel;

        AddCustomMarkerCommand(CustomMarker customMarkerModel) {
            super("addCustomMarker", SkipStrategy.class);
            this.customMarkerModel = customMarkerModel;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.addCustomMarker(customMarkerModel);
        }
    }

    /**
     * Unlike add and remove, the latest clear stays queued and runs on every attach. The adds it
     * cleared are not stored, so replay holds the clear alone.
     */
    @Override
    public void clearCustomMarkers() {
        ClearCustomMarkersCommand command = new ClearCustomMarkersCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.clearCustomMarkers();
        viewCommands.afterApply(command);
    }

    public class ClearCustomMarkersCommand extends ViewCommand<mapview.SearchOnMapView> {

        ClearCustomMarkersCommand() {
            // A new clear removes the older one and goes to the end of the queue, after any
            // commands stored since.
            super("clearCustomMarkers", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.clearCustomMarkers();
        }
    }

    /**
     * Removal by the given CustomMarker is forwarded only to the views attached now.
     */
    @Override
    public void removeCustomMarker(CustomMarker customMarkerModel) {
        RemoveCustomMarkerCommand command = new RemoveCustomMarkerCommand(customMarkerModel);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.removeCustomMarker(customMarkerModel);
        viewCommands.afterApply(command);
    }

    public class RemoveCustomMarkerCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final CustomMarker customMarkerModel;

        RemoveCustomMarkerCommand(CustomMarker customMarkerModel) {
            super("removeCustomMarker", SkipStrategy.class);
            this.customMarkerModel = customMarkerModel;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.removeCustomMarker(customMarkerModel);
        }
    }

    /**
     * The route drawing commands all use SkipStrategy, so stroke colour, width and position reach
     * only the views attached at the time of the call.
     */
    @Override
    public void updatePolyline(int strokeColor, float strokeWidth, Point2 gpsPosition) {
        UpdatePolylineCommand command = new UpdatePolylineCommand(strokeColor, strokeWidth, gpsPosition);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updatePolyline(strokeColor, strokeWidth, gpsPosition);
        viewCommands.afterApply(command);
    }

    public class UpdatePolylineCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final int strokeColor;
        public final float strokeWidth;
        public final Point2 gpsPosition;

        UpdatePolylineCommand(int strokeColor, float strokeWidth, Point2 gpsPosition) {
            // The fields are never read by replay, because SkipStrategy never queues the command.
            super("updatePolyline", SkipStrategy.class);
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            this.gpsPosition = gpsPosition;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updatePolyline(strokeColor, strokeWidth, gpsPosition);
        }
    }

    /**
     * index and gpsPosition go to each view unchanged; the state does not check the index against
     * any list.
     */
    @Override
    public void updateGpsPosition(int index, Point2 gpsPosition) {
        UpdateGpsPositionCommand command = new UpdateGpsPositionCommand(index, gpsPosition);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.updateGpsPosition(index, gpsPosition);
        viewCommands.afterApply(command);
    }

    public class UpdateGpsPositionCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final int index;
        public final Point2 gpsPosition;

        UpdateGpsPositionCommand(int index, Point2 gpsPosition) {
            super("updateGpsPosition", SkipStrategy.class);
            this.index = index;
            this.gpsPosition = gpsPosition;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.updateGpsPosition(index, gpsPosition);
        }
    }

    /**
     * Each view receives the caller's List itself, not a copy, and the same list goes to every
     * attached view.
     */
    @Override
    public void drawRoutePath(List<Point2> listGpsPosition, float strokeWidth) {
        DrawRoutePathCommand command = new DrawRoutePathCommand(listGpsPosition, strokeWidth);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.drawRoutePath(listGpsPosition, strokeWidth);
        viewCommands.afterApply(command);
    }

    /**
     * Carries a list and a stroke width. Its tag, drawRoutePath, keeps it distinct from
     * drawGpsPositions even though both carry the same kinds of values.
     */
    public class DrawRoutePathCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final List<Point2> listGpsPosition;
        public final float strokeWidth;

        DrawRoutePathCommand(List<Point2> listGpsPosition, float strokeWidth) {
            super("drawRoutePath", SkipStrategy.class);
            this.listGpsPosition = listGpsPosition;
            this.strokeWidth = strokeWidth;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.drawRoutePath(listGpsPosition, strokeWidth);
        }
    }

    /**
     * Drawn only on the views attached now; a route drawn with no view attached is not replayed
     * when one attaches.
     */
    @Override
    public void drawGpsPositions(List<Point2> gpsPositionList, float strokeWidth) {
        DrawGpsPositionsCommand command = new DrawGpsPositionsCommand(gpsPositionList, strokeWidth);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.drawGpsPositions(gpsPositionList, strokeWidth);
        viewCommands.afterApply(command);
    }

    public class DrawGpsPositionsCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final List<Point2> gpsPositionList;
        public final float strokeWidth;

        DrawGpsPositionsCommand(List<Point2> gpsPositionList, float strokeWidth) {
            super("drawGpsPositions", SkipStrategy.class);
            this.gpsPositionList = gpsPositionList;
            this.strokeWidth = strokeWidth;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.drawGpsPositions(gpsPositionList, strokeWidth);
        }
    }

    /**
     * One-shot: a hide issued while detached waits for the next attach, runs there once, and then
     * leaves the queue.
     */
    @Override
    public void hideRoute() {
        HideRouteCommand command = new HideRouteCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.hideRoute();
        viewCommands.afterApply(command);
    }

    public class HideRouteCommand extends ViewCommand<mapview.SearchOnMapView> {

        HideRouteCommand() {
            // A hideRoute queued while detached runs before any commands appended after it.
            super("hideRoute", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.hideRoute();
        }
    }

    /**
     * Skipped when detached, so a clear made with no view attached does not run on the next
     * attach; only commands stored by the other strategies replay.
     */
    @Override
    public void clearMap() {
        ClearMapCommand command = new ClearMapCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.clearMap();
        viewCommands.afterApply(command);
    }

    public class ClearMapCommand extends ViewCommand<mapview.SearchOnMapView> {

        ClearMapCommand() {
            super("clearMap", SkipStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.clearMap();
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so every attach replays the latest reset at its place in
     * the queue. For example, reset then moveCameraToUser queues the reset before the move.
     */
    @Override
    public void resetCamera() {
        ResetCameraCommand command = new ResetCameraCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.resetCamera();
        viewCommands.afterApply(command);
    }

    public class ResetCameraCommand extends ViewCommand<mapview.SearchOnMapView> {

        ResetCameraCommand() {
            // A second resetCamera removes the first from the queue, so replay resets once however
            // many times it was called.
            super("resetCamera", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.resetCamera();
        }
    }

    /**
     * pinLocation, userLocation and padding go unchanged to each attached view; with no view
     * attached, the request is dropped.
     */
    @Override
    public void centerBetween(Location pinLocation, Location userLocation, double padding) {
        CenterBetweenCommand command = new CenterBetweenCommand(pinLocation, userLocation, padding);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.centerBetween(pinLocation, userLocation, padding);
        viewCommands.afterApply(command);
    }

    public class CenterBetweenCommand extends ViewCommand<mapview.SearchOnMapView> {
        public final Location pinLocation;
        public final Location userLocation;
        public final double padding;

        CenterBetweenCommand(Location pinLocation, Location userLocation, double padding) {
            // padding is carried as given with no bounds check, so any value, zero or negative
            // included, reaches the views.
            super("centerBetween", SkipStrategy.class);
            this.pinLocation = pinLocation;
            this.userLocation = userLocation;
            this.padding = padding;
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.centerBetween(pinLocation, userLocation, padding);
        }
    }

    /**
     * One-shot: queued until a view runs it once and then removed, so only the first attach after
     * the call receives it.
     */
    @Override
    public void restoreZoom() {
        RestoreZoomCommand command = new RestoreZoomCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (mapview.SearchOnMapView view : views) view.restoreZoom();
        viewCommands.afterApply(command);
    }

    public class RestoreZoomCommand extends ViewCommand<mapview.SearchOnMapView> {

        RestoreZoomCommand() {
            // Uses the same one-shot strategy as setZoom and hideRoute. One-shot commands queued
            // while detached replay in their original call order.
            super("restoreZoom", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(mapview.SearchOnMapView mvpView) {
            mvpView.restoreZoom();
        }
    }
}
