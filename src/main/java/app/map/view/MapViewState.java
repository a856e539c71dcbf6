/*
 * Buffers and forwards every OrderCreationView call for the Moxy presenter layer, so that calls
 * made while no view is attached are either kept for later or dropped. Each interface method wraps
 * its arguments in its own ViewCommand subclass and hands it to the inherited viewCommands queue
 * through beforeApply. It then calls the same method on every view in the inherited views
 * collection and finally calls afterApply. The strategy class given to each command constructor
 * decides what the queue keeps: SkipStrategy keeps nothing, OneExecutionStateStrategy keeps a
 * command until it has run once, and AddToEndSingleStrategy keeps only the newest command of that
 * class. When a view attaches, the queued commands are replayed through their apply methods, which
 * call back into the view with the stored arguments.
 */
package app.map.view;

import android.location.Location;

import java.util.List;

import app.mapper.Replenishment;
import app.order2.Address3;
import app.order2.Car;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;
import app.order2.Tariff;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * MapViewState class for {OrderCreationView.class}
 */
public final class MapViewState extends MvpViewState<OrderCreationView> implements OrderCreationView {

    /**
     * Queued form of setMapType. Under OneExecutionStateStrategy it stays in the queue only until
     * it has reached a view once, so a map type set while detached is applied on the next attach
     * and not again after that.
     */
    public final class ReplaceMapCommand extends ViewCommand<OrderCreationView> {
        /**
         * Stored exactly as passed to setMapType, null included, and handed unchanged to the view
         * on replay.
         */
        public final String text;
        /**
         * Package-private, so only this view state creates the commands that go into its queue.
         */
        ReplaceMapCommand(String text) {
            super("replaceMap", OneExecutionStateStrategy.class);
            this.text = text;
        }
        /**
         * Reached only when the queue replays to a newly attached view; live delivery calls the
         * view directly and does not go through apply.
         */
        @Override
        public final void apply(OrderCreationView view) {
            view.setMapType(text);
        }
    }


    /**
     * Every method below repeats these four steps: record, return early if detached, deliver live,
     * then let the strategy settle. Example: if this is called with no view attached, the command
     * is queued and afterApply is skipped, so the next view to attach receives setMapType during
     * replay.
     */
    @Override
    public final void setMapType(String mapType) {
        // A fresh command object is built on every call, so repeated calls with the same text
        // become separate queue entries under this strategy.
        ViewCommand<OrderCreationView> setViewCommand = new ReplaceMapCommand(mapType);
        // beforeApply has to run before the detached check, so that the call is recorded even when
        // no view can receive it yet.
        this.viewCommands.beforeApply(setViewCommand);
        // Returning here skips afterApply, and that is what leaves a one-execution command in the
        // queue for the next attached view.
        if (this.hasNotView()) return;
        // Every attached view gets the call directly; the command object is used here only for
        // queue bookkeeping.
        for (OrderCreationView view : this.views) {
            view.setMapType(mapType);
        }
        // Under OneExecutionStateStrategy this removes the command again because it has now been
        // delivered. Under the other two strategies used in this class it changes nothing.
        this.viewCommands.afterApply(setViewCommand);
    }

    /**
     * Queued form of hideRoute, with no arguments. It is one-execution, so a hide requested while
     * detached runs on the next attach and is then forgotten.
     */
    public final class ClearMapCommand extends ViewCommand<OrderCreationView> {
        ClearMapCommand() {
            super("clearMap", OneExecutionStateStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideRoute();
        }
    }


    /**
     * If several hideRoute calls arrive while detached, each adds its own command, and all of them
     * are replayed in order when a view attaches.
     */
    @Override
    public final void hideRoute() {
        ViewCommand<OrderCreationView> clearMapCommand = new ClearMapCommand();
        this.viewCommands.beforeApply(clearMapCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideRoute();
        }
        this.viewCommands.afterApply(clearMapCommand);
    }

    /**
     * Carries a Location to updateLocation. It is one-execution, so an update made while detached
     * is delivered once on the next attach.
     */
    public final class MoveMapToPointCommand extends ViewCommand<OrderCreationView> {
        /**
         * The command holds a reference to the Location. Any change to that object before replay
         * is what the view receives.
         */
        public final Location location;
        MoveMapToPointCommand(Location location) {
            super("moveMapToPoint", OneExecutionStateStrategy.class);
            this.location = location;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updateLocation(location);
        }
    }

    /**
     * Location updates made while detached pile up in the queue, one command per call. They are
     * replayed oldest first and removed after delivery.
     */
    @Override
    public final void updateLocation(Location location) {
        ViewCommand<OrderCreationView> move = new MoveMapToPointCommand(location);
        this.viewCommands.beforeApply(move);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updateLocation(location);
        }
        this.viewCommands.afterApply(move);
    }

    /**
     * Carries the Location for refreshLocation. Like the other one-execution commands, it is
     * discarded after it first reaches a view.
     */
    public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<OrderCreationView> {
        public final Location location;
        MoveMapToPointInSearchOnMapScreenCommand(Location location) {
            super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
            this.location = location;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.refreshLocation(location);
        }
    }


    /**
     * Uses the same record-deliver-settle sequence as updateLocation but calls refreshLocation on
     * the view. The two paths therefore queue different command classes and never replace each
     * other.
     */
    @Override
    public final void refreshLocation(Location location) {
        ViewCommand<OrderCreationView> move = new MoveMapToPointInSearchOnMapScreenCommand(location);
        this.viewCommands.beforeApply(move);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.refreshLocation(location);
        }
        this.viewCommands.afterApply(move);
    }

    /**
     * The method comes before its command class, which Java allows inside the outer class. Each
     * call made while detached queues one SetCurrentLocationCommand, which is replayed once.
     */
    @Override
    public final void setCurrentLocation(Location currentLocation) {
        ViewCommand<OrderCreationView> commandAddMarkerCurrentPosition = new SetCurrentLocationCommand(currentLocation);
        this.viewCommands.beforeApply(commandAddMarkerCurrentPosition);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setCurrentLocation(currentLocation);
        }
        this.viewCommands.afterApply(commandAddMarkerCurrentPosition);
    }

    /**
     * One-execution command for setCurrentLocation, removed from the queue once it has reached a
     * view.
     */
    public final class SetCurrentLocationCommand extends ViewCommand<OrderCreationView> {
        public final Location location;
        SetCurrentLocationCommand(final Location location) {
            super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
            this.location = location;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setCurrentLocation(location);
        }
    }

    /**
     * Forwards setZoom and passes the float through unchanged, with no range check here. Under the
     * one-execution strategy, a zoom of 15.0 set while detached reaches the first view to attach
     * and is not replayed after that.
     */
    @Override
    public final void setZoom(float paddingMap) {
        ViewCommand<OrderCreationView> setViewCommand = new SetCopyrightOverlayPaddingBottomCommand(paddingMap);
        this.viewCommands.beforeApply(setViewCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setZoom(paddingMap);
        }
        this.viewCommands.afterApply(setViewCommand);
    }

    /**
     * Holds the float for setZoom. Because it is one-execution, it outlives a detached period only
     * until its first delivery.
     */
    public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<OrderCreationView> {
        public final float padding;
        SetCopyrightOverlayPaddingBottomCommand(final float padding) {
            super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
            this.padding = padding;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setZoom(padding);
        }
    }

    /**
     * Forwards setBearing. Its command uses SkipStrategy, so a bearing set while no view is
     * attached is lost: beforeApply stores nothing and the early return leaves nothing to replay.
     */
    @Override
    public final void setBearing(float padding) {
        // Typed as the concrete command class rather than ViewCommand; the queue handles it the
        // same way.
        SetYCentrePaddingByDpCommand setViewCommand = new SetYCentrePaddingByDpCommand(padding);
        this.viewCommands.beforeApply(setViewCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setBearing(padding);
        }
        this.viewCommands.afterApply(setViewCommand);
    }

    /**
     * SkipStrategy command for setBearing; only views attached at call time ever see the value.
     */
    public final class SetYCentrePaddingByDpCommand extends ViewCommand<OrderCreationView> {
        public final float padding;
        SetYCentrePaddingByDpCommand(final float padding) {
            super("setYCentrePaddingByDp", SkipStrategy.class);
            this.padding = padding;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setBearing(padding);
        }
    }

    /**
     * Skip-strategy forwarding of hideTariffs. A view that attaches later is never told to hide
     * tariffs by this class.
     */
    @Override
    public final void hideTariffs() {
        ViewCommand<OrderCreationView> hideTariffs = new ShowInvalidTokenCommand();
        this.viewCommands.beforeApply(hideTariffs);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideTariffs();
        }
        this.viewCommands.afterApply(hideTariffs);
    }

    /**
     * Argument-free command for hideTariffs. It is never kept in the queue, so replay never
     * reaches its apply.
     */
    public final class ShowInvalidTokenCommand extends ViewCommand<OrderCreationView> {
        ShowInvalidTokenCommand() {
            super("showInvalidToken", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideTariffs();
        }
    }

    /**
     * Forwards addDriver with the driver and the boolean. Under SkipStrategy, a driver added while
     * detached never reaches a view that attaches later.
     */
    @Override
    public final void addDriver(Driver2 driver, boolean center) {
        ViewCommand<OrderCreationView> commandAddDriver = new AddDriverMarkerCommand(driver, center);
        this.viewCommands.beforeApply(commandAddDriver);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.addDriver(driver, center);
        }
        this.viewCommands.afterApply(commandAddDriver);
    }

    /**
     * The boolean passed as center is stored in the field animate and handed back as the second
     * argument of addDriver, so only its position in the call matters.
     */
    public final class AddDriverMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Driver2 driver;
        public final boolean animate;
        AddDriverMarkerCommand(final Driver2 driver, final boolean animate) {
            super("addDriverMarker", SkipStrategy.class);
            this.driver = driver;
            this.animate = animate;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.addDriver(driver, animate);
        }
    }

    /**
     * Skip-strategy forwarding of hideOrderInfo, delivered only to views attached at call time.
     */
    @Override
    public final void hideOrderInfo() {
        ViewCommand<OrderCreationView> disableGpsPositionCommand = new DisableMyLocationButtonCommand();
        this.viewCommands.beforeApply(disableGpsPositionCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideOrderInfo();
        }
        this.viewCommands.afterApply(disableGpsPositionCommand);
    }

    /**
     * Argument-free skip command for hideOrderInfo.
     */
    public final class DisableMyLocationButtonCommand extends ViewCommand<OrderCreationView> {
        DisableMyLocationButtonCommand() {
            super("disableMyLocationButton", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideOrderInfo();
        }
    }

    /**
     * Forwards setLastLocation with AddToEndSingleStrategy. Only the newest location stays in the
     * queue, and it is replayed to every view that attaches, including one that detaches and
     * reattaches. Example: calls with A and then B leave only B queued.
     */
    @Override
    public final void setLastLocation(Location lastPosition) {
        // The strategy removes the earlier command of this class and appends this one, so the
        // queue holds at most one last-location entry.
        ViewCommand<OrderCreationView> updateLastLocationCommand = new UpdatePositionOfCurrentLocationMarkerCommand(lastPosition);
        this.viewCommands.beforeApply(updateLastLocationCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setLastLocation(lastPosition);
        }
        this.viewCommands.afterApply(updateLastLocationCommand);
    }

    /**
     * Add-to-end-single command. Its class, not the location value, decides which earlier entry it
     * replaces.
     */
    public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Location location;
        UpdatePositionOfCurrentLocationMarkerCommand(final Location location) {
            super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
            this.location = location;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setLastLocation(location);
        }
    }

    /**
     * Forwards drawRoutePath. It uses the skip strategy, so a route drawn while detached is not
     * redrawn on attach.
     */
    @Override
    public final void drawRoutePath(List<Point2> routePath, float weight) {
        // Only the list reference is captured; the command does not copy it.
        ViewCommand<OrderCreationView> drawRouteCommand = new ShowRoutePolylineCommand(routePath, weight);
        this.viewCommands.beforeApply(drawRouteCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.drawRoutePath(routePath, weight);
        }
        this.viewCommands.afterApply(drawRouteCommand);
    }

    /**
     * Skip command carrying the route points and the float weight for drawRoutePath.
     */
    public final class ShowRoutePolylineCommand extends ViewCommand<OrderCreationView> {
        public final List<Point2> routePath;
        public final float weight;
        ShowRoutePolylineCommand(final List<Point2> routePath, final float weight) {
            super("showRoutePolyline", SkipStrategy.class);
            this.routePath = routePath;
            this.weight = weight;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.drawRoutePath(routePath, weight);
        }
    }

    /**
     * Forwards a single indexed point change to updatePolyline. It uses the skip strategy, so
     * updates made while detached are lost.
     */
    @Override
    public final void updatePolyline(int index, float weight, Point2 position) {
        ViewCommand<OrderCreationView> updatePolyline = new AddPolylinePositionCommand(index, weight, position);
        this.viewCommands.beforeApply(updatePolyline);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updatePolyline(index, weight, position);
        }
        this.viewCommands.afterApply(updatePolyline);
    }

    /**
     * Skip command storing the index, weight and point for updatePolyline. The index is not
     * bounds-checked here.
     */
    public final class AddPolylinePositionCommand extends ViewCommand<OrderCreationView> {
        public final int index;
        public final float weight;
        public final Point2 position;
        AddPolylinePositionCommand(final int index, final float weight, final Point2 position) {
            super("addPolylinePosition", SkipStrategy.class);
            this.index = index;
            this.weight = weight;
            this.position = position;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updatePolyline(index, weight, position);
        }
    }

    /**
     * Forwards showDrivers, delivered only to views attached at the time.
     */
    @Override
    public final void showDrivers() {
        ViewCommand<OrderCreationView> removeRouteCommand = new RemoveRouteCommand();
        this.viewCommands.beforeApply(removeRouteCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showDrivers();
        }
        this.viewCommands.afterApply(removeRouteCommand);
    }

    /**
     * Argument-free skip command whose apply calls showDrivers.
     */
    public final class RemoveRouteCommand extends ViewCommand<OrderCreationView> {
        RemoveRouteCommand() {
            super("removeRoute", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showDrivers();
        }
    }

    /**
     * Forwards hideDriverInfo to attached views; nothing is kept for later.
     */
    @Override
    public final void hideDriverInfo() {
        ViewCommand<OrderCreationView> hideOrderDelayCommand = new HideOrderTimeDelayCommand();
        this.viewCommands.beforeApply(hideOrderDelayCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideDriverInfo();
        }
        this.viewCommands.afterApply(hideOrderDelayCommand);
    }

    /**
     * Argument-free skip command for hideDriverInfo.
     */
    public final class HideOrderTimeDelayCommand extends ViewCommand<OrderCreationView> {
        HideOrderTimeDelayCommand() {
            super("hideOrderTimeDelay", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideDriverInfo();
        }
    }

    /**
     * Forwards showCarTypes with two point lists. It uses the skip strategy, so calls made while
     * detached are dropped.
     */
    @Override
    public final void showCarTypes(List<Point2> points, List<Point2> stopPoints) {
        ViewCommand<OrderCreationView> driveToPoint = new BuildRouteCommand(points, stopPoints);
        this.viewCommands.beforeApply(driveToPoint);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showCarTypes(points, stopPoints);
        }
        this.viewCommands.afterApply(driveToPoint);
    }

    /**
     * Skip command holding both lists by reference, in the same order as the call.
     */
    public final class BuildRouteCommand extends ViewCommand<OrderCreationView> {
        public final List<Point2> points;
        public final List<Point2> stopPoints;
        BuildRouteCommand(List<Point2> points, List<Point2> stopPoints) {
            super("buildRoute", SkipStrategy.class);
            this.points = points;
            this.stopPoints = stopPoints;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showCarTypes(points, stopPoints);
        }
    }

    /**
     * Forwards an int to showMessageRes. AddToEndSingleStrategy keeps the newest value for replay,
     * so every attaching view receives the last showMessageRes call again.
     */
    @Override
    public final void showMessageRes(int address) {
        final ViewCommand<OrderCreationView> setDestinationAddressCommand = new SetDestinationAddressCommand(address);
        this.viewCommands.beforeApply(setDestinationAddressCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showMessageRes(address);
        }
        this.viewCommands.afterApply(setDestinationAddressCommand);
    }

    /**
     * Add-to-end-single command holding the int for showMessageRes. A newer call removes the older
     * queued one.
     */
    public final class SetDestinationAddressCommand extends ViewCommand<OrderCreationView> {
        public final int address;
        SetDestinationAddressCommand(final int address) {
            super("setDestinationAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showMessageRes(address);
        }
    }

    /**
     * Forwards setOrderButtonEnabled. AddToEndSingleStrategy keeps the latest true or false and
     * replays it on every attach. Example: false and then true leaves only true queued.
     */
    @Override
    public final void setOrderButtonEnabled(boolean isEnabled) {
        final ViewCommand<OrderCreationView> setDestinationAddressCommand = new ShowOrHideCommentCheckMarkCommand(isEnabled);
        this.viewCommands.beforeApply(setDestinationAddressCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setOrderButtonEnabled(isEnabled);
        }
        this.viewCommands.afterApply(setDestinationAddressCommand);
    }

    /**
     * Holds the flag for setOrderButtonEnabled and replaces any earlier queued command of this
     * class.
     */
    public final class ShowOrHideCommentCheckMarkCommand extends ViewCommand<OrderCreationView> {
        public final boolean isEnabled;
        ShowOrHideCommentCheckMarkCommand(final boolean isEnabled) {
            super("showOrHideCommentCheckMark", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setOrderButtonEnabled(isEnabled);
        }
    }

    /**
     * Forwards showPrice with a string and an int. It uses the skip strategy, so a price sent
     * while detached does not reach a later view.
     */
    @Override
    public final void showPrice(final String price, final int currency) {
        final ViewCommand<OrderCreationView> setCurrencySignCommand = new ShowDestinationAddressesCommand(price, currency);
        this.viewCommands.beforeApply(setCurrencySignCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPrice(price, currency);
        }
        this.viewCommands.afterApply(setCurrencySignCommand);
    }

    /**
     * Skip command holding the price and currency for showPrice.
     */
    public final class ShowDestinationAddressesCommand extends ViewCommand<OrderCreationView> {
        public final String price;
        public final int currency;
        ShowDestinationAddressesCommand(final String price, final int currency) {
            super("showDestinationAddresses", SkipStrategy.class);
            this.price = price;
            this.currency = currency;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPrice(price, currency);
        }
    }

    /**
     * Forwards hideRouteInfo to attached views only.
     */
    @Override
    public final void hideRouteInfo() {
        final ViewCommand<OrderCreationView> setCallNowCommand = new ShowToBookCommand();
        this.viewCommands.beforeApply(setCallNowCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideRouteInfo();
        }
        this.viewCommands.afterApply(setCallNowCommand);
    }

    /**
     * Argument-free skip command for hideRouteInfo.
     */
    public final class ShowToBookCommand extends ViewCommand<OrderCreationView> {
        ShowToBookCommand() {
            super("showToBook", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideRouteInfo();
        }
    }

    /**
     * Forwards hideSearchPanel to attached views only.
     */
    @Override
    public final void hideSearchPanel() {
        final ViewCommand<OrderCreationView> showToOrderCommand = new ShowToOrderCommand();
        this.viewCommands.beforeApply(showToOrderCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideSearchPanel();
        }
        this.viewCommands.afterApply(showToOrderCommand);
    }

    /**
     * Argument-free skip command for hideSearchPanel.
     */
    public final class ShowToOrderCommand extends ViewCommand<OrderCreationView> {
        ShowToOrderCommand() {
            super("showToOrder", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideSearchPanel();
        }
    }

    /**
     * Forwards showTariffs with a list and a selected index, with no replay. The index is not
     * checked against the list size here; an empty list with index 0 passes through as is.
     */
    @Override
    public final void showTariffs(final List<Tariff> tariffsList, final int selectedIndex) {
        final ViewCommand<OrderCreationView> showRecyclerCommand = new ShowTariffsCommand(tariffsList, selectedIndex);
        this.viewCommands.beforeApply(showRecyclerCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showTariffs(tariffsList, selectedIndex);
        }
        this.viewCommands.afterApply(showRecyclerCommand);
    }

    /**
     * Skip command holding the tariff list reference and the index.
     */
    public final class ShowTariffsCommand extends ViewCommand<OrderCreationView> {
        public final List<Tariff> tariffsList;
        public final int selectedIndex;
        ShowTariffsCommand(List<Tariff> tariffsList, int selectedIndex) {
            super("showTariffs", SkipStrategy.class);
            this.tariffsList = tariffsList;
            this.selectedIndex = selectedIndex;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showTariffs(tariffsList, selectedIndex);
        }
    }

    /**
     * Forwards hidePickupMarker with the marker, live only.
     */
    @Override
    public final void hidePickupMarker(PickupPointMarker pickupPointMarker) {
        final ViewCommand<OrderCreationView> setCallNowCommand = new AddPickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(setCallNowCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hidePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(setCallNowCommand);
    }

    /**
     * Skip command whose apply calls hidePickupMarker with the stored marker.
     */
    public final class AddPickupPointMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointMarker pickupPointMarker;
        AddPickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("addPickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hidePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Forwards showPickupMarker, live only.
     */
    @Override
    public final void showPickupMarker(PickupPointMarker pickupPointMarker) {
        final ViewCommand<OrderCreationView> setCallNowCommand = new SmoothMoveToPickupPointCommand(pickupPointMarker);
        this.viewCommands.beforeApply(setCallNowCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(setCallNowCommand);
    }

    /**
     * Skip command whose apply calls showPickupMarker.
     */
    public final class SmoothMoveToPickupPointCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointMarker pickupPointMarker;
        SmoothMoveToPickupPointCommand(PickupPointMarker pickupPointMarker) {
            super("smoothMoveToPickupPoint", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPickupMarker(pickupPointMarker);
        }
    }

    /**
     * Forwards addPickupMarker. It uses the skip strategy, so markers added while detached are not
     * recreated on attach.
     */
    @Override
    public final void addPickupMarker(PickupPointMarker pickupPointMarker) {
        ViewCommand<OrderCreationView> showPickupMarker = new ShowPickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(showPickupMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.addPickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(showPickupMarker);
    }

    /**
     * Skip command whose apply calls addPickupMarker.
     */
    public final class ShowPickupPointMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointMarker pickupPointMarker;
        ShowPickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("showPickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.addPickupMarker(pickupPointMarker);
        }
    }

    /**
     * Forwards updatePickupMarker, live only.
     */
    @Override
    public final void updatePickupMarker(PickupPointMarker pickupPointMarker) {
        ViewCommand<OrderCreationView> updatePickupMarker = new HidePickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(updatePickupMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updatePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(updatePickupMarker);
    }

    /**
     * Skip command whose apply calls updatePickupMarker.
     */
    public final class HidePickupPointMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointMarker pickupPointMarker;
        HidePickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("hidePickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updatePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Forwards removePickupMarker. The add, show, update, hide and remove calls for pickup markers
     * are all live-only and leave nothing in the queue.
     */
    @Override
    public final void removePickupMarker(PickupPointMarker pickupPointMarker) {
        ViewCommand<OrderCreationView> removePickupMarker = new RemovePickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(removePickupMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.removePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(removePickupMarker);
    }

    /**
     * Skip command whose apply calls removePickupMarker.
     */
    public final class RemovePickupPointMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointMarker pickupPointMarker;
        RemovePickupPointMarkerCommand(PickupPointMarker pickupPointMarker) {
            super("removePickupPointMarker", SkipStrategy.class);
            this.pickupPointMarker = pickupPointMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.removePickupMarker(pickupPointMarker);
        }
    }

    /**
     * Forwards setClickableOverlay. AddToEndSingleStrategy keeps the latest flag for every
     * attaching view.
     */
    @Override
    public final void setClickableOverlay(boolean clickable) {
        ViewCommand<OrderCreationView> clickableOverlayCommand = new IsEnabledClickableCommand(clickable);
        this.viewCommands.beforeApply(clickableOverlayCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setClickableOverlay(clickable);
        }
        this.viewCommands.afterApply(clickableOverlayCommand);
    }

    /**
     * Holds the flag under the name isClickable. Only one command of this class is queued at a
     * time.
     */
    public final class IsEnabledClickableCommand extends ViewCommand<OrderCreationView> {
        public final boolean isClickable;
        IsEnabledClickableCommand(final boolean isClickable) {
            super("isEnabledClickable", AddToEndSingleStrategy.class);
            this.isClickable = isClickable;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setClickableOverlay(isClickable);
        }
    }

    /**
     * Forwards clearDrivers to attached views only.
     */
    @Override
    public final void clearDrivers() {
        ViewCommand<OrderCreationView> updateDrivers = new SetDefaultTileSourceCommand();
        this.viewCommands.beforeApply(updateDrivers);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.clearDrivers();
        }
        this.viewCommands.afterApply(updateDrivers);
    }

    /**
     * Argument-free skip command whose apply calls clearDrivers.
     */
    public final class SetDefaultTileSourceCommand extends ViewCommand<OrderCreationView> {
        SetDefaultTileSourceCommand() {
            super("setDefaultTileSource", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.clearDrivers();
        }
    }

    /**
     * Forwards clearMap to attached views only.
     */
    @Override
    public final void clearMap() {
        ViewCommand<OrderCreationView> updateDrivers = new SetYandexTileSourceCommand();
        this.viewCommands.beforeApply(updateDrivers);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.clearMap();
        }
        this.viewCommands.afterApply(updateDrivers);
    }

    /**
     * Argument-free skip command whose apply calls clearMap.
     */
    public final class SetYandexTileSourceCommand extends ViewCommand<OrderCreationView> {
        SetYandexTileSourceCommand() {
            super("setYandexTileSource", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.clearMap();
        }
    }

    /**
     * Forwards clearRoute with AddToEndSingleStrategy. One argument-free command stays queued, so
     * every view that attaches later receives clearRoute during replay, even long after the call.
     */
    @Override
    public final void clearRoute() {
        ViewCommand<OrderCreationView> hideCityAddress = new HideCityAddressCommand();
        this.viewCommands.beforeApply(hideCityAddress);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.clearRoute();
        }
        this.viewCommands.afterApply(hideCityAddress);
    }

    /**
     * Argument-free add-to-end-single command. Repeated calls still leave exactly one in the
     * queue.
     */
    public final class HideCityAddressCommand extends ViewCommand<OrderCreationView> {
        HideCityAddressCommand() {
            super("hideCityAddress", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.clearRoute();
        }
    }

    /**
     * Forwards hideLoading. As with clearRoute, one queued copy is replayed to each attaching
     * view.
     */
    @Override
    public final void hideLoading() {
        ViewCommand<OrderCreationView> hideCityDestinationAddress = new HideCityDestinationAddressCommand();
        this.viewCommands.beforeApply(hideCityDestinationAddress);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideLoading();
        }
        this.viewCommands.afterApply(hideCityDestinationAddress);
    }

    /**
     * Argument-free add-to-end-single command for hideLoading.
     */
    public final class HideCityDestinationAddressCommand extends ViewCommand<OrderCreationView> {
        HideCityDestinationAddressCommand() {
            super("hideCityDestinationAddress", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideLoading();
        }
    }

    /**
     * Forwards showCarType with text. The newest text is kept and replayed on attach.
     */
    @Override
    public final void showCarType(final String text) {
        ViewCommand<OrderCreationView> setCityDestinationAddress = new SetCityDestinationAddressCommand(text);
        this.viewCommands.beforeApply(setCityDestinationAddress);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showCarType(text);
        }
        this.viewCommands.afterApply(setCityDestinationAddress);
    }

    /**
     * Holds the text for showCarType and replaces the previous queued command of this class.
     */
    public final class SetCityDestinationAddressCommand extends ViewCommand<OrderCreationView> {
        public final String text;
        SetCityDestinationAddressCommand(final String text) {
            super("setCityDestinationAddress", AddToEndSingleStrategy.class);
            this.text = text;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showCarType(text);
        }
    }

    /**
     * Forwards hideCarTypes to attached views only.
     */
    @Override
    public final void hideCarTypes() {
        ViewCommand<OrderCreationView> hideCarType = new RequestGpsPermissionCommand();
        this.viewCommands.beforeApply(hideCarType);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideCarTypes();
        }
        this.viewCommands.afterApply(hideCarType);
    }

    /**
     * Argument-free skip command for hideCarTypes.
     */
    public final class RequestGpsPermissionCommand extends ViewCommand<OrderCreationView> {
        RequestGpsPermissionCommand() {
            super("requestGpsPermission", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideCarTypes();
        }
    }

    /**
     * Forwards hideArrivalTime to attached views only.
     */
    @Override
    public final void hideArrivalTime() {
        ViewCommand<OrderCreationView> showGpsIconCommand = new EnableMyLocationButtonCommand();
        this.viewCommands.beforeApply(showGpsIconCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideArrivalTime();
        }
        this.viewCommands.afterApply(showGpsIconCommand);
    }

    /**
     * Argument-free skip command for hideArrivalTime.
     */
    public final class EnableMyLocationButtonCommand extends ViewCommand<OrderCreationView> {
        EnableMyLocationButtonCommand() {
            super("enableMyLocationButton", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideArrivalTime();
        }
    }

    /**
     * Forwards showDestinationAddress. The latest text is queued and replayed on each attach.
     */
    @Override
    public final void showDestinationAddress(String destinationPoint) {
        ViewCommand<OrderCreationView> hideCityDestinationAddress = new SetCurrencySignCommand(destinationPoint);
        this.viewCommands.beforeApply(hideCityDestinationAddress);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showDestinationAddress(destinationPoint);
        }
        this.viewCommands.afterApply(hideCityDestinationAddress);
    }

    /**
     * Holds the destination text for showDestinationAddress under the field name text.
     */
    public final class SetCurrencySignCommand extends ViewCommand<OrderCreationView> {
        public final String text;
        SetCurrencySignCommand(final String text) {
            super("setCurrencySign", AddToEndSingleStrategy.class);
            this.text = text;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showDestinationAddress(text);
        }
    }

    /**
     * Forwards showOrderState with the address and the clearMap flag. It uses the skip strategy,
     * so there is no replay.
     */
    @Override
    public final void showOrderState(final Address3 departurePoint, final boolean clearMap) {
        ViewCommand<OrderCreationView> undoArriveAtDestination = new ShowDepartureAddressCommand(departurePoint, clearMap);
        this.viewCommands.beforeApply(undoArriveAtDestination);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showOrderState(departurePoint, clearMap);
        }
        this.viewCommands.afterApply(undoArriveAtDestination);
    }

    /**
     * Skip command holding both arguments in call order.
     */
    public final class ShowDepartureAddressCommand extends ViewCommand<OrderCreationView> {
        public final Address3 departurePoint;
        public final boolean clearMap;
        ShowDepartureAddressCommand(final Address3 departurePoint, final boolean clearMap) {
            super("showDepartureAddress", SkipStrategy.class);
            this.departurePoint = departurePoint;
            this.clearMap = clearMap;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showOrderState(departurePoint, clearMap);
        }
    }

    /**
     * Forwards updateDriverMarker. It is one-execution, so each update made while detached is
     * delivered once on attach, in call order.
     */
    @Override
    public final void updateDriverMarker(Car car) {
        ViewCommand<OrderCreationView> hideDriverMarker = new HideCarMarkerCommand(car);
        this.viewCommands.beforeApply(hideDriverMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updateDriverMarker(car);
        }
        this.viewCommands.afterApply(hideDriverMarker);
    }

    /**
     * One-execution command for updateDriverMarker, carrying the Car reference.
     */
    public final class HideCarMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Car car;
        HideCarMarkerCommand(Car car) {
            super("hideCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updateDriverMarker(car);
        }
    }

    /**
     * Forwards addDriverMarker with one-execution handling. Example: add, update and remove for
     * one car while detached queue three commands. They replay in that order on attach and are
     * then removed.
     */
    @Override
    public final void addDriverMarker(Car car) {
        ViewCommand<OrderCreationView> hideDriverMarker = new AddCarMarkerCommand(car);
        this.viewCommands.beforeApply(hideDriverMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.addDriverMarker(car);
        }
        this.viewCommands.afterApply(hideDriverMarker);
    }

    /**
     * One-execution command for addDriverMarker.
     */
    public final class AddCarMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Car car;
        AddCarMarkerCommand(final Car car) {
            super("addCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.addDriverMarker(car);
        }
    }

    /**
     * Forwards showDriverMarker with one-execution handling.
     */
    @Override
    public final void showDriverMarker(Car car) {
        ViewCommand<OrderCreationView> showDriverMarker = new ShowCarMarkerCommand(car);
        this.viewCommands.beforeApply(showDriverMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showDriverMarker(car);
        }
        this.viewCommands.afterApply(showDriverMarker);
    }

    /**
     * One-execution command for showDriverMarker.
     */
    public final class ShowCarMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Car car;
        ShowCarMarkerCommand(final Car car) {
            super("showCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showDriverMarker(car);
        }
    }

    /**
     * Forwards removeDriverMarker with one-execution handling, so a removal requested while
     * detached still reaches the next view.
     */
    @Override
    public final void removeDriverMarker(Car car) {
        ViewCommand<OrderCreationView> hideDriverMarker = new RemoveCarMarkerCommand(car);
        this.viewCommands.beforeApply(hideDriverMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.removeDriverMarker(car);
        }
        this.viewCommands.afterApply(hideDriverMarker);
    }

    /**
     * One-execution command for removeDriverMarker.
     */
    public final class RemoveCarMarkerCommand extends ViewCommand<OrderCreationView> {
        public final Car car;
        RemoveCarMarkerCommand(final Car car) {
            super("removeCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.removeDriverMarker(car);
        }
    }

    /**
     * Forwards showPhone. AddToEndSingleStrategy keeps the newest phone text for replay.
     */
    @Override
    public final void showPhone(final String phone) {
        ViewCommand<OrderCreationView> showDistance = new ShowDistanceCommand(phone);
        this.viewCommands.beforeApply(showDistance);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPhone(phone);
        }
        this.viewCommands.afterApply(showDistance);
    }

    /**
     * Holds the phone text. A newer call replaces it in the queue.
     */
    public final class ShowDistanceCommand extends ViewCommand<OrderCreationView> {
        public final String phone;
        ShowDistanceCommand(final String phone) {
            super("showDistance", AddToEndSingleStrategy.class);
            this.phone = phone;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPhone(phone);
        }
    }

    /**
     * Forwards resetMap. One argument-free command stays queued and is replayed to every view that
     * attaches.
     */
    @Override
    public final void resetMap() {
        ViewCommand<OrderCreationView> hideDistance = new HideDistanceCommand();
        this.viewCommands.beforeApply(hideDistance);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.resetMap();
        }
        this.viewCommands.afterApply(hideDistance);
    }

    /**
     * Argument-free add-to-end-single command for resetMap.
     */
    public final class HideDistanceCommand extends ViewCommand<OrderCreationView> {
        HideDistanceCommand() {
            super("hideDistance", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.resetMap();
        }
    }

    /**
     * Forwards hideMapPins to attached views only.
     */
    @Override
    public final void hideMapPins() {
        ViewCommand<OrderCreationView> updateEstimatePrice = new UpdateEstimateTokenCommand();
        this.viewCommands.beforeApply(updateEstimatePrice);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideMapPins();
        }
        this.viewCommands.afterApply(updateEstimatePrice);
    }

    /**
     * Argument-free skip command for hideMapPins.
     */
    public final class UpdateEstimateTokenCommand extends ViewCommand<OrderCreationView> {
        UpdateEstimateTokenCommand() {
            super("updateEstimateToken", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideMapPins();
        }
    }

    /**
     * Forwards restoreZoom. It is one-execution, so a call made while detached runs once on the
     * next attach.
     */
    @Override
    public final void restoreZoom() {
        ViewCommand<OrderCreationView> resetMapCommand = new RestoreCopyrightCommand();
        this.viewCommands.beforeApply(resetMapCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.restoreZoom();
        }
        this.viewCommands.afterApply(resetMapCommand);
    }

    /**
     * Argument-free one-execution command for restoreZoom.
     */
    public final class RestoreCopyrightCommand extends ViewCommand<OrderCreationView> {
        RestoreCopyrightCommand() {
            super("restoreCopyright", OneExecutionStateStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.restoreZoom();
        }
    }

    /**
     * Forwards showPickupAddress. The newest text is replayed on attach.
     */
    @Override
    public final void showPickupAddress(String text) {
        ViewCommand<OrderCreationView> commandSetCostAndDescription = new SetCostAndShortDescriptionCommand(text);
        this.viewCommands.beforeApply(commandSetCostAndDescription);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPickupAddress(text);
        }
        this.viewCommands.afterApply(commandSetCostAndDescription);
    }

    /**
     * Holds the pickup address text and replaces older queued commands of this class.
     */
    public final class SetCostAndShortDescriptionCommand extends ViewCommand<OrderCreationView> {
        public final String text;
        SetCostAndShortDescriptionCommand(final String text) {
            super("setCostAndShortDescription", AddToEndSingleStrategy.class);
            this.text = text;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPickupAddress(text);
        }
    }

    /**
     * Forwards addCustomMarker, live only.
     */
    @Override
    public final void addCustomMarker(CustomMarker marker) {
        ViewCommand<OrderCreationView> commandAddIcon = new AddCustomMarkerCommand(marker);
        this.viewCommands.beforeApply(commandAddIcon);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.addCustomMarker(marker);
        }
        this.viewCommands.afterApply(commandAddIcon);
    }

    /**
     * Skip command for addCustomMarker.
     */
    public final class AddCustomMarkerCommand extends ViewCommand<OrderCreationView> {
        public final CustomMarker marker;
        AddCustomMarkerCommand(final CustomMarker marker) {
            super("addCustomMarker", SkipStrategy.class);
            this.marker = marker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.addCustomMarker(marker);
        }
    }

    /**
     * Forwards centerBetween with two locations and a zoom double. It uses the skip strategy, so
     * there is no replay.
     */
    @Override
    public final void centerBetween(final Location debugCameraPosition, final Location debugSource, double savedMapZoomLevel) {
        ViewCommand<OrderCreationView> drawMapDriverByCoordinates = new RestoreMapLocationAndZoomLevelCommand(debugCameraPosition, debugSource, savedMapZoomLevel);
        this.viewCommands.beforeApply(drawMapDriverByCoordinates);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.centerBetween(debugCameraPosition, debugSource, savedMapZoomLevel);
        }
        this.viewCommands.afterApply(drawMapDriverByCoordinates);
    }

    /**
     * Skip command holding the two locations and the zoom level in call order.
     */
    public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<OrderCreationView> {
        public final Location debugCameraPosition;
        public final Location debugSource;
        public final double savedMapZoomLevel;
        RestoreMapLocationAndZoomLevelCommand(Location debugCameraPosition, Location debugSource, double savedMapZoomLevel) {
            super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
            this.debugCameraPosition = debugCameraPosition;
            this.debugSource = debugSource;
            this.savedMapZoomLevel = savedMapZoomLevel;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.centerBetween(debugCameraPosition, debugSource, savedMapZoomLevel);
        }
    }

    /**
     * Forwards showInfoText. The newest text is kept for replay.
     */
    @Override
    public final void showInfoText(final String countText) {
        final ViewCommand<OrderCreationView> showLoaderCommand = new ShowOptionsCountCommand(countText);
        this.viewCommands.beforeApply(showLoaderCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showInfoText(countText);
        }
        this.viewCommands.afterApply(showLoaderCommand);
    }

    /**
     * Add-to-end-single command for showInfoText.
     */
    public final class ShowOptionsCountCommand extends ViewCommand<OrderCreationView> {
        public final String countText;
        ShowOptionsCountCommand(String countText) {
            super("showOptionsCount", AddToEndSingleStrategy.class);
            this.countText = countText;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showInfoText(countText);
        }
    }

    /**
     * Forwards hideRoutePreview to attached views only.
     */
    @Override
    public final void hideRoutePreview() {
        final ViewCommand<OrderCreationView> hidePreviewMessageCommand = new RequestGeocodingPermissionCommand();
        this.viewCommands.beforeApply(hidePreviewMessageCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideRoutePreview();
        }
        this.viewCommands.afterApply(hidePreviewMessageCommand);
    }

    /**
     * Argument-free skip command for hideRoutePreview.
     */
    public final class RequestGeocodingPermissionCommand extends ViewCommand<OrderCreationView> {
        RequestGeocodingPermissionCommand() {
            super("requestGeocodingPermission", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideRoutePreview();
        }
    }

    /**
     * Forwards addPickupBubble, live only.
     */
    @Override
    public final void addPickupBubble(PickupPointBubble pickupPointBubble) {
        final ViewCommand<OrderCreationView> showPickupBubbleCommand = new AddPickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(showPickupBubbleCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.addPickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(showPickupBubbleCommand);
    }

    /**
     * Skip command whose apply calls addPickupBubble.
     */
    public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointBubble pickupPointBubble;
        AddPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("addPickupPointBubbleMarker", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.addPickupBubble(pickupPointBubble);
        }
    }

    /**
     * Forwards removePickupBubble, live only.
     */
    @Override
    public final void removePickupBubble(PickupPointBubble pickupPointBubble) {
        final ViewCommand<OrderCreationView> removePickupBubbleCommand = new RemovePickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(removePickupBubbleCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.removePickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(removePickupBubbleCommand);
    }

    /**
     * Skip command whose apply calls removePickupBubble.
     */
    public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointBubble pickupPointBubble;
        RemovePickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("removePickupPointBubbleMarker", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.removePickupBubble(pickupPointBubble);
        }
    }

    /**
     * Forwards showPickupBubble, live only.
     */
    @Override
    public final void showPickupBubble(PickupPointBubble pickupPointBubble) {
        ViewCommand<OrderCreationView> driveToPointWithAnimCommand = new ShowPickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(driveToPointWithAnimCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(driveToPointWithAnimCommand);
    }

    /**
     * Skip command whose apply calls showPickupBubble.
     */
    public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointBubble pickupPointBubble;
        ShowPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("showPickupPointBubbleMarker", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPickupBubble(pickupPointBubble);
        }
    }

    /**
     * Forwards updatePickupBubble. Like the other bubble calls it is live-only, so none of them
     * leaves state for a view that attaches later.
     */
    @Override
    public final void updatePickupBubble(PickupPointBubble pickupPointBubble) {
        final ViewCommand<OrderCreationView> hidePickupBubbleCommand = new HidePickupPointBubbleMarkerWithAnimCommand(pickupPointBubble);
        this.viewCommands.beforeApply(hidePickupBubbleCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updatePickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(hidePickupBubbleCommand);
    }

    /**
     * Skip command whose apply calls updatePickupBubble.
     */
    public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<OrderCreationView> {
        public final PickupPointBubble pickupPointBubble;
        HidePickupPointBubbleMarkerWithAnimCommand(PickupPointBubble pickupPointBubble) {
            super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
            this.pickupPointBubble = pickupPointBubble;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updatePickupBubble(pickupPointBubble);
        }
    }

    /**
     * Forwards hideTariffDescription to attached views only.
     */
    @Override
    public final void hideTariffDescription() {
        final ViewCommand<OrderCreationView> notEnoughMoneyCommand = new ShowNotEnoughMoneyCommand();
        this.viewCommands.beforeApply(notEnoughMoneyCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideTariffDescription();
        }
        this.viewCommands.afterApply(notEnoughMoneyCommand);
    }

    /**
     * Argument-free skip command for hideTariffDescription.
     */
    public final class ShowNotEnoughMoneyCommand extends ViewCommand<OrderCreationView> {
        ShowNotEnoughMoneyCommand() {
            super("showNotEnoughMoney", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideTariffDescription();
        }
    }

    /**
     * Forwards showPlaceholder to attached views only.
     */
    @Override
    public final void showPlaceholder() {
        final ViewCommand<OrderCreationView> noServiceZoneCommand = new ShowNoServiceZoneCommand();
        this.viewCommands.beforeApply(noServiceZoneCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPlaceholder();
        }
        this.viewCommands.afterApply(noServiceZoneCommand);
    }

    /**
     * Argument-free skip command for showPlaceholder.
     */
    public final class ShowNoServiceZoneCommand extends ViewCommand<OrderCreationView> {
        ShowNoServiceZoneCommand() {
            super("showNoServiceZone", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPlaceholder();
        }
    }

    /**
     * Forwards showSearchStatus with AddToEndSingleStrategy. One copy stays queued and is replayed
     * on each attach.
     */
    @Override
    public final void showSearchStatus() {
        final ViewCommand<OrderCreationView> showRecyclerCommand = new ShowAddAddressIconCommand();
        this.viewCommands.beforeApply(showRecyclerCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showSearchStatus();
        }
        this.viewCommands.afterApply(showRecyclerCommand);
    }

    /**
     * Argument-free add-to-end-single command for showSearchStatus.
     */
    public final class ShowAddAddressIconCommand extends ViewCommand<OrderCreationView> {
        ShowAddAddressIconCommand() {
            super("showAddAddressIcon", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showSearchStatus();
        }
    }

    /**
     * Forwards clearOrder with AddToEndSingleStrategy. It uses a different command class from
     * showSearchStatus, so both can sit in the queue and replay in the order of their latest
     * calls. Example: showSearchStatus, clearOrder, showSearchStatus leaves clearOrder first and
     * then showSearchStatus.
     */
    @Override
    public final void clearOrder() {
        final ViewCommand<OrderCreationView> hideAddAddressIconCommand = new HideAddAddressIconCommand();
        this.viewCommands.beforeApply(hideAddAddressIconCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.clearOrder();
        }
        this.viewCommands.afterApply(hideAddAddressIconCommand);
    }

    /**
     * Argument-free add-to-end-single command for clearOrder.
     */
    public final class HideAddAddressIconCommand extends ViewCommand<OrderCreationView> {
        HideAddAddressIconCommand() {
            super("hideAddAddressIcon", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.clearOrder();
        }
    }

    /**
     * Forwards removeCustomMarker, live only.
     */
    @Override
    public final void removeCustomMarker(CustomMarker iconMarker) {
        final ViewCommand<OrderCreationView> hideIconMarkerCommand = new AddFlagMarkerCommand(iconMarker);
        this.viewCommands.beforeApply(hideIconMarkerCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.removeCustomMarker(iconMarker);
        }
        this.viewCommands.afterApply(hideIconMarkerCommand);
    }

    /**
     * Skip command whose apply calls removeCustomMarker.
     */
    public final class AddFlagMarkerCommand extends ViewCommand<OrderCreationView> {
        public final CustomMarker iconMarker;
        AddFlagMarkerCommand(CustomMarker iconMarker) {
            super("addFlagMarker", SkipStrategy.class);
            this.iconMarker = iconMarker;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.removeCustomMarker(iconMarker);
        }
    }

    /**
     * Forwards clearCustomMarkers with AddToEndSingleStrategy. On attach, replay runs
     * clearCustomMarkers, but addCustomMarker is live-only, so markers are never re-added by this
     * class.
     */
    @Override
    public final void clearCustomMarkers() {
        final ViewCommand<OrderCreationView> hideLocationMarker = new HideCurrentLocationMarkerCommand();
        this.viewCommands.beforeApply(hideLocationMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.clearCustomMarkers();
        }
        this.viewCommands.afterApply(hideLocationMarker);
    }

    /**
     * Argument-free add-to-end-single command for clearCustomMarkers.
     */
    public final class HideCurrentLocationMarkerCommand extends ViewCommand<OrderCreationView> {
        HideCurrentLocationMarkerCommand() {
            super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.clearCustomMarkers();
        }
    }

    /**
     * Forwards drawGpsPositions with a point list and a weight, live only.
     */
    @Override
    public final void drawGpsPositions(List<Point2> bounds, float weight) {
        final ViewCommand<OrderCreationView> showOrderFragCommand = new SetAutoZoomCommand(bounds, weight);
        this.viewCommands.beforeApply(showOrderFragCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.drawGpsPositions(bounds, weight);
        }
        this.viewCommands.afterApply(showOrderFragCommand);
    }

    /**
     * Skip command holding the list reference and the weight.
     */
    public final class SetAutoZoomCommand extends ViewCommand<OrderCreationView> {
        public final List<Point2> bounds;
        public final float weight;
        SetAutoZoomCommand(List<Point2> bounds, float weight) {
            super("setAutoZoom", SkipStrategy.class);
            this.bounds = bounds;
            this.weight = weight;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.drawGpsPositions(bounds, weight);
        }
    }

    /**
     * Declared before the method that uses it. Skip command storing the int color and the point
     * for updateGpsPosition.
     */
    public final class AddMarkersCircleAddressCommand extends ViewCommand<OrderCreationView> {
        public final int color;
        public final Point2 point;
        AddMarkersCircleAddressCommand(final int color, final Point2 point) {
            super("addMarkersCircleAddress", SkipStrategy.class);
            this.color = color;
            this.point = point;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.updateGpsPosition(color, point);
        }
    }

    /**
     * Forwards updateGpsPosition. The color int is passed through untouched, and nothing is kept
     * for replay.
     */
    @Override
    public final void updateGpsPosition(int color, Point2 position) {
        ViewCommand<OrderCreationView> addGpsPositionMarker = new AddMarkersCircleAddressCommand(color, position);
        this.viewCommands.beforeApply(addGpsPositionMarker);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.updateGpsPosition(color, position);
        }
        this.viewCommands.afterApply(addGpsPositionMarker);
    }

    /**
     * Forwards removeOverlayFragment to attached views only.
     */
    @Override
    public final void removeOverlayFragment() {
        ViewCommand<OrderCreationView> showContentFragCommand = new ShowContentCommand();
        this.viewCommands.beforeApply(showContentFragCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.removeOverlayFragment();
        }
        this.viewCommands.afterApply(showContentFragCommand);
    }

    /**
     * Argument-free skip command for removeOverlayFragment.
     */
    public final class ShowContentCommand extends ViewCommand<OrderCreationView> {
        ShowContentCommand() {
            super("showContent", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.removeOverlayFragment();
        }
    }

    /**
     * Forwards showTariffDetails with the pay preference. AddToEndSingleStrategy keeps the latest
     * preference for replay on every attach.
     */
    @Override
    public final void showTariffDetails(Replenishment.PayPreference payPreference) {
        ViewCommand<OrderCreationView> showTariffDetailsFrag = new ShowPayPreferCommand(payPreference);
        this.viewCommands.beforeApply(showTariffDetailsFrag);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showTariffDetails(payPreference);
        }
        this.viewCommands.afterApply(showTariffDetailsFrag);
    }

    /**
     * Holds the pay preference and replaces any earlier queued command of this class.
     */
    public final class ShowPayPreferCommand extends ViewCommand<OrderCreationView> {
        public final Replenishment.PayPreference payPreference;
        ShowPayPreferCommand(final Replenishment.PayPreference payPreference) {
            super("showPayPrefer", AddToEndSingleStrategy.class);
            this.payPreference = payPreference;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showTariffDetails(payPreference);
        }
    }

    /**
     * Forwards showPromoCode. Its skip command class is declared further down, after
     * hideBottomSheet.
     */
    @Override
    public final void showPromoCode(final String promoCode) {
        ViewCommand<OrderCreationView> showPromoCodeDialog = new ShowOrderTimeDelayCommand(promoCode);
        this.viewCommands.beforeApply(showPromoCodeDialog);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showPromoCode(promoCode);
        }
        this.viewCommands.afterApply(showPromoCodeDialog);
    }

    /**
     * Forwards hideBottomSheet to attached views only.
     */
    @Override
    public final void hideBottomSheet() {
        ViewCommand<OrderCreationView> showBonusesDialog = new ShowBonusesCommand();
        this.viewCommands.beforeApply(showBonusesDialog);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.hideBottomSheet();
        }
        this.viewCommands.afterApply(showBonusesDialog);
    }

    /**
     * Argument-free skip command for hideBottomSheet.
     */
    public final class ShowBonusesCommand extends ViewCommand<OrderCreationView> {
        ShowBonusesCommand() {
            super("showBonuses", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.hideBottomSheet();
        }
    }

    /**
     * Skip command holding the promo code text for showPromoCode.
     */
    public final class ShowOrderTimeDelayCommand extends ViewCommand<OrderCreationView> {
        public final String promoCode;
        ShowOrderTimeDelayCommand(final String promoCode) {
            super("showOrderTimeDelay", SkipStrategy.class);
            this.promoCode = promoCode;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showPromoCode(promoCode);
        }
    }

    /**
     * Forwards setMapInteractive with one-execution handling. Example: false and then true while
     * detached queue two commands, and both run in that order on the next attach.
     */
    @Override
    public final void setMapInteractive(boolean isMapInteractive) {
        final ViewCommand<OrderCreationView> showOrderFragCommand = new SetOrderDelayMenuStatusCommand(isMapInteractive);
        this.viewCommands.beforeApply(showOrderFragCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setMapInteractive(isMapInteractive);
        }
        this.viewCommands.afterApply(showOrderFragCommand);
    }

    /**
     * One-execution command holding the flag for setMapInteractive.
     */
    public final class SetOrderDelayMenuStatusCommand extends ViewCommand<OrderCreationView> {
        public final boolean isMapInteractive;
        SetOrderDelayMenuStatusCommand(final boolean isMapInteractive) {
            super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
            this.isMapInteractive = isMapInteractive;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setMapInteractive(isMapInteractive);
        }
    }

    /**
     * Forwards setButtonColor. The int is passed unchanged, and the newest value is replayed on
     * attach.
     */
    @Override
    public final void setButtonColor(int textColor) {
        final ViewCommand<OrderCreationView> setColorDestinationTextCommand = new SetColorDestinationTextCommand(textColor);
        this.viewCommands.beforeApply(setColorDestinationTextCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.setButtonColor(textColor);
        }
        this.viewCommands.afterApply(setColorDestinationTextCommand);
    }

    /**
     * Add-to-end-single command holding the color int for setButtonColor.
     */
    public final class SetColorDestinationTextCommand extends ViewCommand<OrderCreationView> {
        public final int textColor;
        SetColorDestinationTextCommand(final int textColor) {
            super("setColorDestinationText", AddToEndSingleStrategy.class);
            this.textColor = textColor;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.setButtonColor(textColor);
        }
    }

    /**
     * Forwards moveCameraToUser with AddToEndSingleStrategy. Its one queued copy is re-run on
     * every attach, not just the next one.
     */
    @Override
    public final void moveCameraToUser() {
        ViewCommand<OrderCreationView> driveToPosition = new CameraZoomMinusCommand();
        this.viewCommands.beforeApply(driveToPosition);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.moveCameraToUser();
        }
        this.viewCommands.afterApply(driveToPosition);
    }

    /**
     * Argument-free add-to-end-single command for moveCameraToUser.
     */
    public final class CameraZoomMinusCommand extends ViewCommand<OrderCreationView> {
        CameraZoomMinusCommand() {
            super("cameraZoomMinus", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.moveCameraToUser();
        }
    }

    /**
     * Forwards resetCamera with AddToEndSingleStrategy. It uses a separate class from
     * moveCameraToUser, so both stay queued and replay in the order of their latest calls.
     */
    @Override
    public final void resetCamera() {
        ViewCommand<OrderCreationView> driveToPosition = new CameraZoomPlusCommand();
        this.viewCommands.beforeApply(driveToPosition);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.resetCamera();
        }
        this.viewCommands.afterApply(driveToPosition);
    }

    /**
     * Argument-free add-to-end-single command for resetCamera.
     */
    public final class CameraZoomPlusCommand extends ViewCommand<OrderCreationView> {
        CameraZoomPlusCommand() {
            super("cameraZoomPlus", AddToEndSingleStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.resetCamera();
        }
    }

    /**
     * Forwards showAlertInDebtDialog with the skip strategy, so a request made while no view is
     * attached never reaches a view.
     */
    @Override
    public final void showAlertInDebtDialog() {
        ViewCommand<OrderCreationView> showGreyAlertDialogCommand = new ShowAlertInDebtDialogCommand();
        this.viewCommands.beforeApply(showGreyAlertDialogCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showAlertInDebtDialog();
        }
        this.viewCommands.afterApply(showGreyAlertDialogCommand);
    }

    /**
     * Argument-free skip command for showAlertInDebtDialog.
     */
    public final class ShowAlertInDebtDialogCommand extends ViewCommand<OrderCreationView> {
        ShowAlertInDebtDialogCommand() {
            super("showAlertInDebtDialog", SkipStrategy.class);
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showAlertInDebtDialog();
        }
    }

    /**
     * Forwards showRouteOptions with a tariff list and a position, live only. The position is not
     * checked against the list size here.
     */
    @Override
    public final void showRouteOptions(List<Tariff> tariffsList, int position) {
        ViewCommand<OrderCreationView> showTariffDescriptionDialogCommand = new ShowTariffDescriptionDialogCommand(tariffsList, position);
        this.viewCommands.beforeApply(showTariffDescriptionDialogCommand);
        if (this.hasNotView()) return;
        for (OrderCreationView view : this.views) {
            view.showRouteOptions(tariffsList, position);
        }
        this.viewCommands.afterApply(showTariffDescriptionDialogCommand);
    }

    /**
     * Skip command holding the list under the name tariffs, plus the position, for
     * showRouteOptions.
     */
    public final class ShowTariffDescriptionDialogCommand extends ViewCommand<OrderCreationView> {
        public final List<Tariff> tariffs;
        public final int position;
        ShowTariffDescriptionDialogCommand(final List<Tariff> tariffs, int position) {
            super("showTariffDescriptionDialog", SkipStrategy.class);
            this.tariffs = tariffs;
            this.position = position;
        }
        @Override
        public final void apply(OrderCreationView view) {
            view.showRouteOptions(tariffs, position);
        }
    }
}
