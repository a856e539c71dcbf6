/*
 * Buffers and forwards calls made on a MyAddressesView so a presenter can drive the UI whether or
 * not a view is attached. Each interface method wraps its arguments in a command object and lets
 * the Moxy command queue record it according to that command's strategy. It then calls the same
 * method on each attached view and lets the strategy finish. On attach, Moxy replays the queue,
 * and each command's apply calls its one view method with the stored arguments. The strategy
 * chosen in each command constructor decides what a new or recreated view sees: nothing, the
 * latest call of that kind, or a one-time delivery.
 */
package app.addresses;

import android.location.Location;

import java.util.List;

import app.order2.Car;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.MyAddress;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;
import map.pin.PinState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Declares no fields of its own; all state lives in the inherited views collection and
 * viewCommands queue, and the class implements the view interface itself so a presenter can treat
 * it as its view.
 */
public final class MapViewState extends MvpViewState<MyAddressesView> implements MyAddressesView {
    /**
     * Shows the pattern every method below repeats. The command here uses AddToEndSingleStrategy,
     * so an older queued command of the same class is dropped and this one appended. A view
     * attached later therefore replays only the latest hideProgress.
     */
    @Override
    public final void hideProgress() {
        LockAcceptAndNavigationButtonsCommand command = new LockAcceptAndNavigationButtonsCommand();
        // beforeApply runs before the view check so the queue is updated even with no view
        // attached; without this step a later attach would have nothing to replay.
        viewCommands.beforeApply(command);

        // With no views the method returns before afterApply, leaving the queue as beforeApply
        // left it; for a OneExecutionStateStrategy command that means it waits for the next
        // attach.
        if (hasNotView())
            return;

        // Attached views get the call directly rather than through command.apply; the effect is
        // the same call with the same arguments.
        for (MyAddressesView view : views) {
            view.hideProgress();
        }

        // afterApply lets the strategy clean up after delivery: AddToEndSingleStrategy leaves the
        // command queued, while OneExecutionStateStrategy removes it so it is not delivered a
        // second time.
        viewCommands.afterApply(command);
    }

    /**
     * The padding goes into a OneExecutionStateStrategy command. With a view attached, the view
     * gets setZoom now and afterApply drops the command. With none, the command stays queued and
     * the next view gets setZoom once on attach.
     */
    @Override
    public final void setZoom(float padding) {
        SetCopyrightOverlayPaddingBottomCommand command = new SetCopyrightOverlayPaddingBottomCommand(padding);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setZoom(padding);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-time delivery of the Car: the queue holds the command only until some view has received
     * it, so a view recreated after delivery does not see this call again.
     */
    @Override
    public final void showDriverMarker(Car str) {
        ShowCarMarkerCommand command = new ShowCarMarkerCommand(str);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showDriverMarker(str);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Under OneExecutionStateStrategy, two calls made while detached are both queued and both
     * replayed in call order on attach, because this strategy does not merge earlier entries of
     * the same class.
     */
    @Override
    public final void updateLocation(Location geoPoint) {
        MoveMapToPointCommand command = new MoveMapToPointCommand(geoPoint);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updateLocation(geoPoint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy keeps nothing in the queue, so the marker reaches only views attached at call
     * time; called with no view, the call is lost and nothing replays it.
     */
    @Override
    public final void addPickupMarker(PickupPointMarker pickupPointMarker) {
        ShowPickupPointMarkerCommand command =
                new ShowPickupPointMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.addPickupMarker(pickupPointMarker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The point list and speed reach only current views; since SkipStrategy never queues, a
     * recreated view shows no route path from here until this is called again.
     */
    @Override
    public final void drawRoutePath(List<Point2> geoPoints, float maxSpeed) {
        ShowRoutePolylineCommand command = new ShowRoutePolylineCommand(geoPoints, maxSpeed);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.drawRoutePath(geoPoints, maxSpeed);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its command's apply calls clearMap, but under SkipStrategy a clear issued with no view
     * attached is not remembered, and queued entries from other methods still replay afterwards.
     */
    @Override
    public final void clearMap() {
        SetYandexTileSourceCommand command = new SetYandexTileSourceCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.clearMap();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ClearMapCommand with OneExecutionStateStrategy, so a hideRoute issued while
     * detached still reaches the next view exactly once.
     */
    @Override
    public final void hideRoute() {
        ClearMapCommand command = new ClearMapCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hideRoute();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Goes only to views present now and leaves the queue unchanged, so entries queued earlier,
     * such as the showAddresses list, still replay on a later attach.
     */
    @Override
    public final void clearDrivers() {
        SetDefaultTileSourceCommand command = new SetDefaultTileSourceCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.clearDrivers();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carried by RemoveRouteCommand, whose apply calls showDrivers; under SkipStrategy nothing is
     * queued, so only views attached now are told.
     */
    @Override
    public final void showDrivers() {
        RemoveRouteCommand command = new RemoveRouteCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showDrivers();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy replaces by command class, and showEmptyState and hideEmptyState use
     * different classes, so both can be queued at once. After show, hide, show, the queue holds
     * the hide entry then the show entry, and replay ends on the empty state.
     */
    @Override
    public final void showEmptyState() {
        HideToolbarRegistrationCommand command =
                new HideToolbarRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy call: an overlay removal requested while no view is attached is not replayed
     * on the next attach.
     */
    @Override
    public final void removeOverlayFragment() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.removeOverlayFragment();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Passes the count and search point through unchanged; as a SkipStrategy command it never
     * enters the queue, so the int and Point2 are held only for the duration of this call.
     */
    @Override
    public final void updateGpsPosition(int countFullGeoPoints, Point2 gSearchPoint) {
        AddMarkersCircleAddressCommand command =
                new AddMarkersCircleAddressCommand(countFullGeoPoints, gSearchPoint);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updateGpsPosition(countFullGeoPoints, gSearchPoint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The float, named y in the command, is passed to setBearing as is; with SkipStrategy a
     * bearing set while detached is dropped rather than replayed.
     */
    @Override
    public final void setBearing(float y) {
        SetYCentrePaddingByDpCommand command = new SetYCentrePaddingByDpCommand(y);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setBearing(y);
        }

        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy: each Car added while detached is queued separately and delivered
     * once on attach. Delivery follows call order, interleaved with any removeDriverMarker or
     * updateDriverMarker calls, which use the same strategy.
     */
    @Override
    public final void addDriverMarker(Car car) {
        AddCarMarkerCommand command = new AddCarMarkerCommand(car);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.addDriverMarker(car);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy removal. An addPickupMarker issued without a view is also skipped, so neither
     * side of the pair is left waiting in the queue.
     */
    @Override
    public final void removePickupMarker(PickupPointMarker gPoi) {
        RemovePickupPointMarkerCommand command =
                new RemovePickupPointMarkerCommand(gPoi);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.removePickupMarker(gPoi);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stored with AddToEndSingleStrategy and not removed by afterApply, so after closeScreen every
     * later attach replays it until a newer closeScreen replaces the entry.
     */
    @Override
    public final void closeScreen() {
        HideLocationButtonCommand command = new HideLocationButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The colour int, stroke width and point go to each view as given; SkipStrategy means no
     * history of appended points is kept for a view attached later.
     */
    @Override
    public final void updatePolyline(int color, float strokeWidth, Point2 geoPoint) {
        AddPolylinePositionCommand command =
                new AddPolylinePositionCommand(color, strokeWidth, geoPoint);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updatePolyline(color, strokeWidth, geoPoint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest resetCamera is kept. It replays on each reattach alongside the separate
     * moveCameraToUser entry, in the order of their most recent calls.
     */
    @Override
    public final void resetCamera() {
        CameraZoomPlusCommand command = new CameraZoomPlusCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.resetCamera();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy: the bubble is shown only on views attached now.
     */
    @Override
    public final void showPickupBubble(PickupPointBubble point) {
        ShowPickupPointBubbleMarkerCommand command =
                new ShowPickupPointBubbleMarkerCommand(point);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showPickupBubble(point);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-time delivery through HideCarMarkerCommand. If detached, the Car waits in the queue and
     * is applied once when a view attaches, after any Car commands queued before it.
     */
    @Override
    public final void updateDriverMarker(Car s) {
        HideCarMarkerCommand command = new HideCarMarkerCommand(s);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updateDriverMarker(s);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy via HideDriversCommand; each call moves the single entry to the queue
     * end, so on replay the picker call follows everything queued before it.
     */
    @Override
    public final void showAddressPicker() {
        HideDriversCommand command = new HideDriversCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showAddressPicker();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Location is delivered once; a recreated view does not get it again, whereas
     * setLastLocation, kept with AddToEndSingleStrategy, does replay its latest value.
     */
    @Override
    public final void setCurrentLocation(Location location) {
        ShowCurrentLocationMarkerCommand command =
                new ShowCurrentLocationMarkerCommand(location);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setCurrentLocation(location);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the latest list: each call drops the previous UpdateDriverPositionCommand and
     * appends the new one. That entry stays queued and replays on every attach.
     */
    @Override
    public final void showAddresses(List<Driver2> addresses) {
        UpdateDriverPositionCommand command = new UpdateDriverPositionCommand(addresses);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showAddresses(addresses);
        }

        viewCommands.afterApply(command);
    }

    /**
     * hideProgress uses a different command class, so both may be queued; whichever was called
     * more recently sits later and is applied last on replay.
     */
    @Override
    public final void showLoading() {
        ShowLocationButtonCommand command = new ShowLocationButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Counterpart entry to showEmptyState, persisting after delivery like it; calling
     * hideEmptyState again moves its entry behind any showEmptyState entry.
     */
    @Override
    public final void hideEmptyState() {
        ShowToolbarRegistrationCommand command = new ShowToolbarRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hideEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The two Locations and the double padding are forwarded as given; under SkipStrategy a
     * recreated view is not recentred on them.
     */
    @Override
    public final void centerBetween(Location point1, Location point2, double padding) {
        RestoreMapLocationAndZoomLevelCommand command =
                new RestoreMapLocationAndZoomLevelCommand(point1, point2, padding);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.centerBetween(point1, point2, padding);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest boolean survives in the queue: true then false leaves one command holding
     * false, which replays on attach.
     */
    @Override
    public final void setClickableOverlay(boolean clickable) {
        SetClickableCommand command = new SetClickableCommand(clickable);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setClickableOverlay(clickable);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy; the queue is untouched and only attached views get the updated marker.
     */
    @Override
    public final void updatePickupMarker(PickupPointMarker pickupPointMarker) {
        HidePickupPointMarkerCommand command =
                new HidePickupPointMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updatePickupMarker(pickupPointMarker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The MyAddress list reaches only current views; with nothing queued, a view attached later
     * shows no list from here until this is called again.
     */
    @Override
    public final void showFavoriteAddresses(List<MyAddress> test) {
        ShowMyAddressesCommand command = new ShowMyAddressesCommand(test);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showFavoriteAddresses(test);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Forwards through AddPickupPointMarkerCommand, whose apply calls hidePickupMarker;
     * SkipStrategy, so nothing is kept.
     */
    @Override
    public final void hidePickupMarker(PickupPointMarker pickupPointMarker) {
        AddPickupPointMarkerCommand command =
                new AddPickupPointMarkerCommand(pickupPointMarker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hidePickupMarker(pickupPointMarker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Persistent AddToEndSingle entry: after a clear, every reattached view runs clearAddresses on
     * replay, ordered against showAddButton's separate entry by which was called last.
     */
    @Override
    public final void clearAddresses() {
        ShowLayoutAddressCommand command = new ShowLayoutAddressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.clearAddresses();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The type string is delivered once. Two calls made while detached are both queued, so both
     * types are applied in order at the next attach and then removed.
     */
    @Override
    public final void setMapType(String type) {
        ReplaceMapCommand command = new ReplaceMapCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setMapType(type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The error call stays queued after delivery and replays on each later attach; showMessage
     * does not replace it because its command class differs.
     */
    @Override
    public final void showNetworkError() {
        HideMessageCommand command = new HideMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showNetworkError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest enabled flag is kept for replay; any earlier ToggleToolbarCommand is removed from
     * the queue first.
     */
    @Override
    public final void setSaveButtonEnabled(boolean enabled) {
        ToggleToolbarCommand command = new ToggleToolbarCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setSaveButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy forward of the bubble to attached views only.
     */
    @Override
    public final void updatePickupBubble(PickupPointBubble point) {
        HidePickupPointBubbleMarkerWithAnimCommand command =
                new HidePickupPointBubbleMarkerWithAnimCommand(point);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updatePickupBubble(point);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Built on RequestGpsPermissionCommand, whose apply calls hideKeyboard; SkipStrategy, so the
     * call is lost if no view is attached.
     */
    @Override
    public final void hideKeyboard() {
        RequestGpsPermissionCommand command = new RequestGpsPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest message is queued: showMessage("a") then showMessage("b") while detached
     * replays just "b".
     */
    @Override
    public final void showMessage(String str) {
        LoadMessageCommand command = new LoadMessageCommand(str);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showMessage(str);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy; the marker is shown only on views present at call time.
     */
    @Override
    public final void showPickupMarker(PickupPointMarker pickupPointMarker) {
        SmoothMoveToPickupPointCommand command =
                new SmoothMoveToPickupPointCommand(pickupPointMarker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showPickupMarker(pickupPointMarker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call replaces the previous entry of the same class and moves it to the queue end, so
     * reattached views get the last location passed here.
     */
    @Override
    public final void setLastLocation(Location location) {
        UpdatePositionOfCurrentLocationMarkerCommand command =
                new UpdatePositionOfCurrentLocationMarkerCommand(location);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setLastLocation(location);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A dialog request with SkipStrategy: nothing is queued, so a view attached later does not
     * reopen it.
     */
    @Override
    public final void showConfirmDialog() {
        DisableMyLocationButtonCommand command = new DisableMyLocationButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept apart from resetCamera's entry. Calling resetCamera then moveCameraToUser leaves
     * resetCamera first in the queue, so replay ends with moveCameraToUser.
     */
    @Override
    public final void moveCameraToUser() {
        CameraZoomMinusCommand command = new CameraZoomMinusCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.moveCameraToUser();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The two ints are forwarded as x and y, and only the latest pair is queued: (3, 4) after (1,
     * 2) replays as updateCounter(3, 4).
     */
    @Override
    public final void updateCounter(int x, int y) {
        UpdatePinPositionCommand command = new UpdatePinPositionCommand(x, y);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.updateCounter(x, y);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy removal of the bubble on current views only.
     */
    @Override
    public final void removePickupBubble(PickupPointBubble gPoi) {
        RemovePickupPointBubbleMarkerCommand command =
                new RemovePickupPointBubbleMarkerCommand(gPoi);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.removePickupBubble(gPoi);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once: a flag set while detached is applied at the next attach and then dropped, so
     * a view recreated afterwards gets no setMapInteractive call from here.
     */
    @Override
    public final void setMapInteractive(boolean interactive) {
        SetOrderDelayMenuStatusCommand command =
                new SetOrderDelayMenuStatusCommand(interactive);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setMapInteractive(interactive);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest title is kept and replayed on each attach; earlier titles are dropped from the
     * queue.
     */
    @Override
    public final void showTitle(String message) {
        SetAddressNameCommand command = new SetAddressNameCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showTitle(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stored with AddToEndSingleStrategy and not removed after delivery, so a view that attaches
     * after navigateBack receives it again on replay.
     */
    @Override
    public final void navigateBack() {
        ShowFooterCommand command = new ShowFooterCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showMap and hideMap use different AddToEndSingle command classes, so after showMap then
     * hideMap the queue holds both and replay ends on hideMap.
     */
    @Override
    public final void showMap() {
        UnlockAcceptAndNavigationButtonsCommand command =
                new UnlockAcceptAndNavigationButtonsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showMap();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Calling hideMap again moves its entry behind any showMap entry, so the later call of the
     * pair is the one applied last on replay.
     */
    @Override
    public final void hideMap() {
        ShowToolbarCommand command = new ShowToolbarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hideMap();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A hideSearch stays queued and replays on reattach. showSearch uses SkipStrategy and is never
     * queued, so it neither removes nor follows this entry.
     */
    @Override
    public final void hideSearch() {
        HideFooterCommand command = new HideFooterCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.hideSearch();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy; nothing is queued, and any hideSearch entry already in the queue stays in
     * place.
     */
    @Override
    public final void showSearch() {
        EnableMyLocationButtonCommand command = new EnableMyLocationButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showSearch();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-time delivery. Like setZoom's command, it is replayed once in call order if made while
     * detached.
     */
    @Override
    public final void restoreZoom() {
        RestoreCopyrightCommand command = new RestoreCopyrightCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.restoreZoom();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued once when detached and delivered once on attach, keeping its place relative to
     * addDriverMarker calls made around it.
     */
    @Override
    public final void removeDriverMarker(Car s) {
        RemoveCarMarkerCommand command = new RemoveCarMarkerCommand(s);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.removeDriverMarker(s);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carried by RequestGeocodingPermissionCommand, whose apply calls showRoute; SkipStrategy.
     */
    @Override
    public final void showRoute() {
        RequestGeocodingPermissionCommand command =
                new RequestGeocodingPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showRoute();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle via ShowDriversCommand, so the success call persists and a view attaching
     * afterwards runs showSaveSuccess again.
     */
    @Override
    public final void showSaveSuccess() {
        ShowDriversCommand command = new ShowDriversCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showSaveSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy; custom markers added while detached are not restored on attach.
     */
    @Override
    public final void addCustomMarker(CustomMarker marker) {
        AddCustomMarkerCommand command = new AddCustomMarkerCommand(marker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.addCustomMarker(marker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Via OpenDrawerCommand, whose apply calls dismissDialog; SkipStrategy, so only current views
     * are affected.
     */
    @Override
    public final void dismissDialog() {
        OpenDrawerCommand command = new OpenDrawerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The boolean, named showToolbar in the command, goes to setRefreshing; the latest value is
     * queued and replays on each attach.
     */
    @Override
    public final void setRefreshing(boolean showToolbar) {
        InitToolbarCommand command = new InitToolbarCommand(showToolbar);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.setRefreshing(showToolbar);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy: a placeholder requested while detached is not shown on the next attach.
     */
    @Override
    public final void showPlaceholder() {
        ShowNoServiceZoneCommand command = new ShowNoServiceZoneCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showPlaceholder();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays queued under AddToEndSingleStrategy, so a reattached view clears custom markers on
     * replay even though custom marker additions are never queued.
     */
    @Override
    public final void clearCustomMarkers() {
        HideCurrentLocationMarkerCommand command = new HideCurrentLocationMarkerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.clearCustomMarkers();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Persistent entry: once called, each later attach replays finishEditing, and a newer call
     * only moves the entry to the queue end.
     */
    @Override
    public final void finishEditing() {
        HideToolbarCommand command = new HideToolbarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.finishEditing();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses AddFlagMarkerCommand, whose apply calls removeCustomMarker; SkipStrategy.
     */
    @Override
    public final void removeCustomMarker(CustomMarker marker) {
        AddFlagMarkerCommand command = new AddFlagMarkerCommand(marker);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.removeCustomMarker(marker);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Driver2 and boolean reach current views only; unlike addDriverMarker's one-time
     * queueing, a call made while detached is lost.
     */
    @Override
    public final void addDriver(Driver2 address, boolean hasPayInfoUpdates) {
        AddDriverMarkerCommand command = new AddDriverMarkerCommand(address, hasPayInfoUpdates);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.addDriver(address, hasPayInfoUpdates);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The PinState is handed to current views only; a recreated view gets no pin state from this
     * queue.
     */
    @Override
    public final void showAddressDetails(PinState addressData) {
        UpdatePinCommand command = new UpdatePinCommand(addressData);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showAddressDetails(addressData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-time delivery of the Location. Its command class differs from updateLocation's, so the
     * two queue independently while detached.
     */
    @Override
    public final void refreshLocation(Location geoPoint) {
        MoveMapToPointInSearchOnMapScreenCommand command =
                new MoveMapToPointInSearchOnMapScreenCommand(geoPoint);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.refreshLocation(geoPoint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * An AddToEndSingle entry distinct from clearAddresses's; whichever of the two was called last
     * replays last.
     */
    @Override
    public final void showAddButton() {
        HideLayoutAddressCommand command = new HideLayoutAddressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.showAddButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy; a bubble added while detached is lost.
     */
    @Override
    public final void addPickupBubble(PickupPointBubble gPoi) {
        AddPickupPointBubbleMarkerCommand command =
                new AddPickupPointBubbleMarkerCommand(gPoi);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.addPickupBubble(gPoi);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same argument shape as drawRoutePath but its own command class; SkipStrategy, so the list is
     * used only during this call.
     */
    @Override
    public final void drawGpsPositions(List<Point2> geoPoints, float maxSpeed) {
        SetAutoZoomCommand command = new SetAutoZoomCommand(geoPoints, maxSpeed);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MyAddressesView view : views) {
            view.drawGpsPositions(geoPoints, maxSpeed);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Non-static inner class, so each instance holds a reference to this MapViewState while
     * queued; its constructor is package-private, leaving creation to the methods above.
     */
    public final class SetOrderDelayMenuStatusCommand extends ViewCommand<MyAddressesView> {
        public final boolean interactive;

        SetOrderDelayMenuStatusCommand(boolean interactive) {
            // The tag string identifies the command to Moxy, and the strategy class decides
            // whether beforeApply queues it and whether afterApply removes it.
            super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
            this.interactive = interactive;
        }

        /**
         * Called by Moxy when replaying the queue to a newly attached view; it calls only
         * setMapInteractive with the flag captured at construction.
         */
        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setMapInteractive(interactive);
        }
    }

    /**
     * SkipStrategy keeps this command out of the queue, so its three fields outlive the call that
     * creates it only if something else holds the instance.
     */
    public final class AddPolylinePositionCommand extends ViewCommand<MyAddressesView> {
        public final int color;
        public final float strokeWidth;
        public final Point2 geoPoint;

        AddPolylinePositionCommand(int color, float strokeWidth, Point2 geoPoint) {
            super("addPolylinePosition", SkipStrategy.class);
            this.color = color;
            this.strokeWidth = strokeWidth;
            this.geoPoint = geoPoint;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updatePolyline(color, strokeWidth, geoPoint);
        }
    }

    public final class RemoveRouteCommand extends ViewCommand<MyAddressesView> {
        RemoveRouteCommand() {
            super("removeRoute", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showDrivers();
        }
    }

    public final class SmoothMoveToPickupPointCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointMarker pickupPointMarker;

        SmoothMoveToPickupPointCommand(PickupPointMarker pickupPointMarker) {
            super("smoothMoveToPickupPoint", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showPickupMarker(pickupPointMarker);
        }
    }

    public final class ShowPickupPointMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointMarker pickupPointMarker;

        ShowPickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("showPickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.addPickupMarker(pickupPointMarker);
        }
    }

    public final class HidePickupPointMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointMarker pickupPointMarker;

        HidePickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("hidePickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updatePickupMarker(pickupPointMarker);
        }
    }

    public final class RemovePickupPointMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointMarker pickupPointMarker;

        RemovePickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("removePickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.removePickupMarker(pickupPointMarker);
        }
    }

    public final class AddPickupPointMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointMarker pickupPointMarker;

        AddPickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("addPickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hidePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Apply calls updatePickupBubble with the stored bubble; like the other pickup commands it
     * uses SkipStrategy.
     */
    public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointBubble point;

        HidePickupPointBubbleMarkerWithAnimCommand(PickupPointBubble point) {
            super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
            this.point = point;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updatePickupBubble(point);
        }
    }

    public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointBubble point;

        ShowPickupPointBubbleMarkerCommand(PickupPointBubble point) {
            super("showPickupPointBubbleMarker", SkipStrategy.class);
            this.point = point;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showPickupBubble(point);
        }
    }

    public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointBubble gPoi;

        RemovePickupPointBubbleMarkerCommand(PickupPointBubble gPoi) {
            super("removePickupPointBubbleMarker", SkipStrategy.class);
            this.gPoi = gPoi;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.removePickupBubble(gPoi);
        }
    }

    public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<MyAddressesView> {
        public final PickupPointBubble gPoi;

        AddPickupPointBubbleMarkerCommand(PickupPointBubble gPoi) {
            super("addPickupPointBubbleMarker", SkipStrategy.class);
            this.gPoi = gPoi;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.addPickupBubble(gPoi);
        }
    }

    /**
     * The tag differs from the method name; replacement under AddToEndSingleStrategy is by class,
     * so the tag plays no part in which entry is dropped.
     */
    public final class SetClickableCommand extends ViewCommand<MyAddressesView> {
        public final boolean clickable;

        SetClickableCommand(boolean clickable) {
            // At most one instance of this class is queued at a time, since each new one removes
            // the previous before being appended.
            super("isEnabledClickable", AddToEndSingleStrategy.class);
            this.clickable = clickable;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setClickableOverlay(clickable);
        }
    }

    /**
     * Its two fields mirror addDriver's parameters one to one; SkipStrategy.
     */
    public final class AddDriverMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Driver2 address;
        public final boolean hasPayInfoUpdates;

        AddDriverMarkerCommand(Driver2 address, boolean hasPayInfoUpdates) {
            super("addDriverMarker", SkipStrategy.class);
            this.address = address;
            this.hasPayInfoUpdates = hasPayInfoUpdates;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.addDriver(address, hasPayInfoUpdates);
        }
    }

    public final class AddCustomMarkerCommand extends ViewCommand<MyAddressesView> {
        public final CustomMarker marker;

        AddCustomMarkerCommand(CustomMarker marker) {
            super("addCustomMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.addCustomMarker(marker);
        }
    }

    /**
     * Stays in the queue after delivery; its apply is what replays moveCameraToUser on every
     * attach.
     */
    public final class CameraZoomMinusCommand extends ViewCommand<MyAddressesView> {
        CameraZoomMinusCommand() {
            super("cameraZoomMinus", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.moveCameraToUser();
        }
    }

    public final class CameraZoomPlusCommand extends ViewCommand<MyAddressesView> {
        CameraZoomPlusCommand() {
            super("cameraZoomPlus", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.resetCamera();
        }
    }

    public final class AddFlagMarkerCommand extends ViewCommand<MyAddressesView> {
        public final CustomMarker marker;

        AddFlagMarkerCommand(CustomMarker marker) {
            super("addFlagMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.removeCustomMarker(marker);
        }
    }

    /**
     * Apply calls clearCustomMarkers; at most one instance stays queued because
     * AddToEndSingleStrategy removes any earlier one first.
     */
    public final class HideCurrentLocationMarkerCommand extends ViewCommand<MyAddressesView> {
        HideCurrentLocationMarkerCommand() {
            super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.clearCustomMarkers();
        }
    }

    public final class AddMarkersCircleAddressCommand extends ViewCommand<MyAddressesView> {
        public final int countFullGeoPoints;
        public final Point2 gSearchPoint;

        AddMarkersCircleAddressCommand(int countFullGeoPoints, Point2 gSearchPoint) {
            super("addMarkersCircleAddress", SkipStrategy.class);
            this.countFullGeoPoints = countFullGeoPoints;
            this.gSearchPoint = gSearchPoint;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updateGpsPosition(countFullGeoPoints, gSearchPoint);
        }
    }

    public final class ShowRoutePolylineCommand extends ViewCommand<MyAddressesView> {
        /**
         * Holds the caller's list reference as passed; no copy is made here.
         */
        public final List<Point2> geoPoints;
        public final float maxSpeed;

        ShowRoutePolylineCommand(List<Point2> geoPoints, float maxSpeed) {
            super("showRoutePolyline", SkipStrategy.class);
            this.geoPoints = geoPoints;
            this.maxSpeed = maxSpeed;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.drawRoutePath(geoPoints, maxSpeed);
        }
    }

    /**
     * Keeps both Locations and the padding for centerBetween; SkipStrategy, so they are not held
     * for replay.
     */
    public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<MyAddressesView> {
        public final Location point1;
        public final Location point2;
        public final double padding;

        RestoreMapLocationAndZoomLevelCommand(Location point1, Location point2, double padding) {
            super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
            this.point1 = point1;
            this.point2 = point2;
            this.padding = padding;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.centerBetween(point1, point2, padding);
        }
    }

    /**
     * afterApply removes it after its one delivery; when queued while detached, apply runs
     * hideRoute on the first view to attach.
     */
    public final class ClearMapCommand extends ViewCommand<MyAddressesView> {
        ClearMapCommand() {
            super("clearMap", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideRoute();
        }
    }

    public final class SetAutoZoomCommand extends ViewCommand<MyAddressesView> {
        /**
         * Stored by reference, like the list in ShowRoutePolylineCommand.
         */
        public final List<Point2> geoPoints;
        public final float maxSpeed;

        SetAutoZoomCommand(List<Point2> geoPoints, float maxSpeed) {
            super("setAutoZoom", SkipStrategy.class);
            this.geoPoints = geoPoints;
            this.maxSpeed = maxSpeed;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.drawGpsPositions(geoPoints, maxSpeed);
        }
    }

    public final class SetYCentrePaddingByDpCommand extends ViewCommand<MyAddressesView> {
        public final float y;

        SetYCentrePaddingByDpCommand(float y) {
            super("setYCentrePaddingByDp", SkipStrategy.class);
            this.y = y;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setBearing(y);
        }
    }

    /**
     * One-time command; setZoom receives the padding value captured here.
     */
    public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<MyAddressesView> {
        public final float padding;

        SetCopyrightOverlayPaddingBottomCommand(float padding) {
            super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
            this.padding = padding;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setZoom(padding);
        }
    }

    public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<MyAddressesView> {
        /**
         * Held by reference and kept queued, so changes made to this Location after the call are
         * what a reattached view receives.
         */
        public final Location location;

        UpdatePositionOfCurrentLocationMarkerCommand(Location location) {
            super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setLastLocation(location);
        }
    }

    /**
     * Delivered once; the held Location leaves the queue after delivery.
     */
    public final class ShowCurrentLocationMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Location location;

        ShowCurrentLocationMarkerCommand(Location location) {
            super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setCurrentLocation(location);
        }
    }

    public final class RemoveCarMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Car s;

        RemoveCarMarkerCommand(Car s) {
            super("removeCarMarker", OneExecutionStateStrategy.class);
            this.s = s;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.removeDriverMarker(s);
        }
    }

    public final class AddCarMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Car car;

        AddCarMarkerCommand(Car car) {
            super("addCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.addDriverMarker(car);
        }
    }

    public final class ShowCarMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Car str;

        ShowCarMarkerCommand(Car str) {
            super("showCarMarker", OneExecutionStateStrategy.class);
            this.str = str;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showDriverMarker(str);
        }
    }

    /**
     * Apply calls updateDriverMarker; queued once and removed after delivery, like the other Car
     * commands.
     */
    public final class HideCarMarkerCommand extends ViewCommand<MyAddressesView> {
        public final Car s;

        HideCarMarkerCommand(Car s) {
            super("hideCarMarker", OneExecutionStateStrategy.class);
            this.s = s;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updateDriverMarker(s);
        }
    }

    /**
     * This move-map command and MoveMapToPointCommand are separate OneExecutionStateStrategy
     * classes, so neither removes the other from the queue.
     */
    public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<MyAddressesView> {
        public final Location geoPoint;

        MoveMapToPointInSearchOnMapScreenCommand(Location geoPoint) {
            super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
            this.geoPoint = geoPoint;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.refreshLocation(geoPoint);
        }
    }

    public final class MoveMapToPointCommand extends ViewCommand<MyAddressesView> {
        public final Location geoPoint;

        MoveMapToPointCommand(Location geoPoint) {
            super("moveMapToPoint", OneExecutionStateStrategy.class);
            this.geoPoint = geoPoint;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updateLocation(geoPoint);
        }
    }

    public final class RestoreCopyrightCommand extends ViewCommand<MyAddressesView> {
        RestoreCopyrightCommand() {
            super("restoreCopyright", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.restoreZoom();
        }
    }

    public final class ShowNoServiceZoneCommand extends ViewCommand<MyAddressesView> {
        ShowNoServiceZoneCommand() {
            super("showNoServiceZone", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showPlaceholder();
        }
    }

    public final class ShowContentCommand extends ViewCommand<MyAddressesView> {
        ShowContentCommand() {
            super("showContent", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.removeOverlayFragment();
        }
    }

    public final class SetDefaultTileSourceCommand extends ViewCommand<MyAddressesView> {
        SetDefaultTileSourceCommand() {
            super("setDefaultTileSource", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.clearDrivers();
        }
    }

    public final class SetYandexTileSourceCommand extends ViewCommand<MyAddressesView> {
        SetYandexTileSourceCommand() {
            super("setYandexTileSource", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.clearMap();
        }
    }

    /**
     * Holds the map type string; nothing here checks it, so a null is stored and forwarded as is.
     */
    public final class ReplaceMapCommand extends ViewCommand<MyAddressesView> {
        public final String type;

        ReplaceMapCommand(String type) {
            super("replaceMap", OneExecutionStateStrategy.class);
            this.type = type;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setMapType(type);
        }
    }

    /**
     * Primitive fields copy the ints, so later changes at the caller cannot alter what is
     * replayed.
     */
    public final class UpdatePinPositionCommand extends ViewCommand<MyAddressesView> {
        public final int x;
        public final int y;

        UpdatePinPositionCommand(int x, int y) {
            super("updatePinPosition", AddToEndSingleStrategy.class);
            this.x = x;
            this.y = y;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.updateCounter(x, y);
        }
    }

    public final class ShowMyAddressesCommand extends ViewCommand<MyAddressesView> {
        /**
         * List reference passed on to showFavoriteAddresses, stored without a copy.
         */
        public final List<MyAddress> test;

        ShowMyAddressesCommand(List<MyAddress> test) {
            super("showMyAddresses", SkipStrategy.class);
            this.test = test;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showFavoriteAddresses(test);
        }
    }

    public final class UpdatePinCommand extends ViewCommand<MyAddressesView> {
        public final PinState addressData;

        UpdatePinCommand(PinState addressData) {
            super("updatePin", SkipStrategy.class);
            this.addressData = addressData;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showAddressDetails(addressData);
        }
    }

    /**
     * Apply calls showRoute; SkipStrategy, so it never waits in the queue.
     */
    public final class RequestGeocodingPermissionCommand extends ViewCommand<MyAddressesView> {
        RequestGeocodingPermissionCommand() {
            super("requestGeocodingPermission", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showRoute();
        }
    }

    public final class RequestGpsPermissionCommand extends ViewCommand<MyAddressesView> {
        RequestGpsPermissionCommand() {
            super("requestGpsPermission", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public final class EnableMyLocationButtonCommand extends ViewCommand<MyAddressesView> {
        EnableMyLocationButtonCommand() {
            super("enableMyLocationButton", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showSearch();
        }
    }

    public final class DisableMyLocationButtonCommand extends ViewCommand<MyAddressesView> {
        DisableMyLocationButtonCommand() {
            super("disableMyLocationButton", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showConfirmDialog();
        }
    }

    public final class OpenDrawerCommand extends ViewCommand<MyAddressesView> {
        OpenDrawerCommand() {
            super("openDrawer", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.dismissDialog();
        }
    }

    public final class ShowLayoutAddressCommand extends ViewCommand<MyAddressesView> {
        ShowLayoutAddressCommand() {
            super("showLayoutAddress", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.clearAddresses();
        }
    }

    /**
     * Separate class from ShowLayoutAddressCommand, so both can be queued and replay in the order
     * of their latest calls.
     */
    public final class HideLayoutAddressCommand extends ViewCommand<MyAddressesView> {
        HideLayoutAddressCommand() {
            super("hideLayoutAddress", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showAddButton();
        }
    }

    public final class SetAddressNameCommand extends ViewCommand<MyAddressesView> {
        public final String message;

        SetAddressNameCommand(String message) {
            super("setAddressName", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showTitle(message);
        }
    }

    public final class HideFooterCommand extends ViewCommand<MyAddressesView> {
        HideFooterCommand() {
            super("hideFooter", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideSearch();
        }
    }

    public final class ShowFooterCommand extends ViewCommand<MyAddressesView> {
        ShowFooterCommand() {
            super("showFooter", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.navigateBack();
        }
    }

    public final class ShowLocationButtonCommand extends ViewCommand<MyAddressesView> {
        ShowLocationButtonCommand() {
            super("showLocationButton", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class HideLocationButtonCommand extends ViewCommand<MyAddressesView> {
        HideLocationButtonCommand() {
            super("hideLocationButton", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.closeScreen();
        }
    }

    public final class UnlockAcceptAndNavigationButtonsCommand extends ViewCommand<MyAddressesView> {
        UnlockAcceptAndNavigationButtonsCommand() {
            super("unlockAcceptAndNavigationButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showMap();
        }
    }

    /**
     * Apply calls hideProgress; it persists in the queue alongside
     * UnlockAcceptAndNavigationButtonsCommand, which has its own class.
     */
    public final class LockAcceptAndNavigationButtonsCommand extends ViewCommand<MyAddressesView> {
        LockAcceptAndNavigationButtonsCommand() {
            super("lockAcceptAndNavigationButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Apply calls showNetworkError; LoadMessageCommand is a different class, so the two never
     * replace each other.
     */
    public final class HideMessageCommand extends ViewCommand<MyAddressesView> {
        HideMessageCommand() {
            super("hideMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showNetworkError();
        }
    }

    public final class LoadMessageCommand extends ViewCommand<MyAddressesView> {
        public final String str;

        LoadMessageCommand(String str) {
            super("loadMessage", AddToEndSingleStrategy.class);
            this.str = str;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showMessage(str);
        }
    }

    public final class ShowDriversCommand extends ViewCommand<MyAddressesView> {
        ShowDriversCommand() {
            super("showDrivers", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showSaveSuccess();
        }
    }

    public final class HideDriversCommand extends ViewCommand<MyAddressesView> {
        HideDriversCommand() {
            super("hideDrivers", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showAddressPicker();
        }
    }

    public final class UpdateDriverPositionCommand extends ViewCommand<MyAddressesView> {
        /**
         * Stored by reference and kept in the queue indefinitely, so later changes to this list by
         * the caller are what a reattached view receives.
         */
        public final List<Driver2> addresses;

        UpdateDriverPositionCommand(List<Driver2> addresses) {
            super("updateDriverPosition", AddToEndSingleStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showAddresses(addresses);
        }
    }

    public final class HideToolbarCommand extends ViewCommand<MyAddressesView> {
        HideToolbarCommand() {
            super("hideToolbar", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.finishEditing();
        }
    }

    public final class ShowToolbarCommand extends ViewCommand<MyAddressesView> {
        ShowToolbarCommand() {
            super("showToolbar", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideMap();
        }
    }

    public final class HideToolbarRegistrationCommand extends ViewCommand<MyAddressesView> {
        HideToolbarRegistrationCommand() {
            super("hideToolbarRegistration", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public final class ShowToolbarRegistrationCommand extends ViewCommand<MyAddressesView> {
        ShowToolbarRegistrationCommand() {
            super("showToolbarRegistration", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    public final class InitToolbarCommand extends ViewCommand<MyAddressesView> {
        /**
         * Forwarded to setRefreshing as its only argument; the latest value replaces any earlier
         * queued one.
         */
        public final boolean showToolbar;

        InitToolbarCommand(boolean showToolbar) {
            super("initToolbar", AddToEndSingleStrategy.class);
            this.showToolbar = showToolbar;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setRefreshing(showToolbar);
        }
    }

    public final class ToggleToolbarCommand extends ViewCommand<MyAddressesView> {
        public final boolean enabled;

        ToggleToolbarCommand(boolean enabled) {
            super("toggleToolbar", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(MyAddressesView mvpView) {
            mvpView.setSaveButtonEnabled(enabled);
        }
    }

    /**
     * Same flow as the other methods, written with explicit this; SkipStrategy, so the exit dialog
     * is requested only from views attached now.
     */
    @Override
    public void showExitDialog() {
        ShowExitDialogCommand command = new ShowExitDialogCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        for (MyAddressesView view : this.views) view.showExitDialog();
        this.viewCommands.afterApply(command);
    }

    /**
     * Never stored in the queue, so replay does not reach its apply.
     */
    public final class ShowExitDialogCommand extends ViewCommand<MyAddressesView> {
        ShowExitDialogCommand() {
            super("showExitDialog", SkipStrategy.class);
        }

        @Override
        public final void apply(MyAddressesView view) {
            view.showExitDialog();
        }
    }
}
