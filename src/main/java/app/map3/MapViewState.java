/*
 * Records the map screen's view calls and passes each one to every attached view, so that a view
 * attaching later can be brought up to date. Each interface method wraps its arguments in a
 * ViewCommand and hands it to the shared command queue. It then returns early if no view is
 * attached; otherwise it calls the same method on each view and tells the queue the command ran.
 * The strategy class given to each command's constructor decides what the queue keeps.
 * SkipStrategy commands are never kept, OneExecutionStateStrategy commands are kept only until
 * they reach a view, and AddToEndSingleStrategy commands replace a queued command of the same
 * class and stay queued. When the queue replays commands to a newly attached view, each command's
 * apply repeats the original call with the stored arguments.
 */
package app.map3;

import android.location.Location;

import java.util.List;

import app.order2.Car;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The views set and the viewCommands queue are inherited from MvpViewState and shared by every
 * method below. Each method uses the same sequence of beforeApply, view check, delivery and
 * afterApply, so replay behaviour depends only on the strategy each command names.
 */
public final class MapViewState extends MvpViewState<MapView> implements MapView {

    /**
     * OneExecutionStateStrategy queues every call while detached. For example, setZoom(4f) and
     * then setZoom(8f) with no view leaves two commands, and an attaching view gets setZoom(4f)
     * and then setZoom(8f), after which both leave the queue.
     */
    @Override // app.map3.MapView
    public final void setZoom(float padding) {
        SetCopyrightOverlayPaddingBottomCommand setCopyrightOverlayPaddingBottomCommand = new SetCopyrightOverlayPaddingBottomCommand(padding);
        // beforeApply runs before the view check so the command is recorded even when nothing is
        // attached. If it ran after the early return, calls made while the screen is detached
        // would never reach the queue.
        this.viewCommands.beforeApply(setCopyrightOverlayPaddingBottomCommand);
        // hasNotView is true when no view is attached. Returning here skips afterApply, which is
        // what leaves a OneExecutionStateStrategy command in the queue for the next attach.
        if (hasNotView()) {
            return;
        }
        // Live delivery calls each attached view directly; the command object is used only by the
        // queue, for replay.
        for (MapView view : this.views) {
            view.setZoom(padding);
        }
        // With OneExecutionStateStrategy, afterApply removes the command now that it has reached
        // the views, so it is not replayed on a later attach.
        this.viewCommands.afterApply(setCopyrightOverlayPaddingBottomCommand);
    }

    /**
     * Holds the float from setZoom; apply forwards it to setZoom on the view being restored.
     */
    public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<MapView> {
        public final float padding;

        SetCopyrightOverlayPaddingBottomCommand(float padding) {
            // The first argument is the command's tag. The strategy class fixes how the queue
            // treats this command, here keeping it only until it has been delivered once.
            super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
            this.padding = padding;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setZoom(this.padding);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, like the other Car calls in this class.
     * showDriverMarker(carA) and then addDriverMarker(carB) while detached are therefore both
     * replayed, in that order, when a view attaches.
     */
    @Override // app.map3.MapView
    public final void showDriverMarker(Car car) {
        ShowCarMarkerCommand showCarMarkerCommand = new ShowCarMarkerCommand(car);
        this.viewCommands.beforeApply(showCarMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.showDriverMarker(car);
        }
        this.viewCommands.afterApply(showCarMarkerCommand);
    }

    public final class ShowCarMarkerCommand extends ViewCommand<MapView> {
        /**
         * The constructor stores the Car reference it was given, so a replay hands the view that
         * same object in whatever state it has by then.
         */
        public final Car car;

        ShowCarMarkerCommand(Car car) {
            super("showCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.showDriverMarker(this.car);
        }
    }

    /**
     * Each location passed while detached is queued separately; three calls with no view attached
     * replay as three updateLocation calls in call order.
     */
    @Override // app.map3.MapView
    public final void updateLocation(Location location) {
        MoveMapToPointCommand moveMapToPointCommand = new MoveMapToPointCommand(location);
        this.viewCommands.beforeApply(moveMapToPointCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updateLocation(location);
        }
        this.viewCommands.afterApply(moveMapToPointCommand);
    }

    public final class MoveMapToPointCommand extends ViewCommand<MapView> {
        public final Location location;

        MoveMapToPointCommand(Location location) {
            super("moveMapToPoint", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updateLocation(this.location);
        }
    }

    /**
     * Uses SkipStrategy, so with no view attached the marker is dropped and nothing replays it
     * later; the caller has to call again once a view is present.
     */
    @Override // app.map3.MapView
    public final void addPickupMarker(PickupPointMarker pickupPointMarker) {
        ShowPickupPointMarkerCommand showPickupPointMarkerCommand = new ShowPickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(showPickupPointMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.addPickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(showPickupPointMarkerCommand);
    }

    public final class ShowPickupPointMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointMarker pickupPoint;

        ShowPickupPointMarkerCommand(PickupPointMarker pickupPoint) {
            // SkipStrategy keeps nothing in either beforeApply or afterApply, so this command
            // lives only for the duration of the call.
            super("showPickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.addPickupMarker(this.pickupPoint);
        }
    }

    /**
     * With a view attached, the list and width go straight to each view; with none, the route is
     * dropped, because the command uses SkipStrategy.
     */
    @Override // app.map3.MapView
    public final void drawRoutePath(List<Point2> list, float width) {
        ShowRoutePolylineCommand showRoutePolylineCommand = new ShowRoutePolylineCommand(list, width);
        this.viewCommands.beforeApply(showRoutePolylineCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.drawRoutePath(list, width);
        }
        this.viewCommands.afterApply(showRoutePolylineCommand);
    }

    public final class ShowRoutePolylineCommand extends ViewCommand<MapView> {
        /**
         * Holds the caller's list object itself; the constructor takes no copy.
         */
        public final List<Point2> route;
        public final float width;

        ShowRoutePolylineCommand(List<Point2> list, float width) {
            super("showRoutePolyline", SkipStrategy.class);
            this.route = list;
            this.width = width;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.drawRoutePath(this.route, this.width);
        }
    }

    /**
     * The command here uses SkipStrategy, so it affects only views attached at call time and does
     * not remove anything already queued. For example, setCurrentLocation(loc) followed by
     * clearMap() while detached replays only setCurrentLocation(loc) on attach.
     */
    @Override // app.map3.MapView
    public final void clearMap() {
        SetYandexTileSourceCommand setYandexTileSourceCommand = new SetYandexTileSourceCommand();
        this.viewCommands.beforeApply(setYandexTileSourceCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.clearMap();
        }
        this.viewCommands.afterApply(setYandexTileSourceCommand);
    }

    public final class SetYandexTileSourceCommand extends ViewCommand<MapView> {
        SetYandexTileSourceCommand() {
            // Because its tag and strategy are set here, nothing about this command is ever
            // stored; apply runs only if the queue were to replay it, which SkipStrategy prevents.
            super("setYandexTileSource", SkipStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.clearMap();
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so a hideRoute made while detached is delivered once to the
     * next view that attaches.
     */
    @Override // app.map3.MapView
    public final void hideRoute() {
        ClearMapCommand clearMapCommand = new ClearMapCommand();
        this.viewCommands.beforeApply(clearMapCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.hideRoute();
        }
        this.viewCommands.afterApply(clearMapCommand);
    }

    public final class ClearMapCommand extends ViewCommand<MapView> {
        ClearMapCommand() {
            // Replays hideRoute with no arguments; the queue removes it after its first delivery.
            super("clearMap", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.hideRoute();
        }
    }

    /**
     * Like the other SkipStrategy methods, a call made while no view is attached has no effect at
     * all.
     */
    @Override // app.map3.MapView
    public final void clearDrivers() {
        SetDefaultTileSourceCommand setDefaultTileSourceCommand = new SetDefaultTileSourceCommand();
        this.viewCommands.beforeApply(setDefaultTileSourceCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.clearDrivers();
        }
        this.viewCommands.afterApply(setDefaultTileSourceCommand);
    }

    public final class SetDefaultTileSourceCommand extends ViewCommand<MapView> {
        SetDefaultTileSourceCommand() {
            super("setDefaultTileSource", SkipStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.clearDrivers();
        }
    }

    /**
     * Reaches only the views attached now; a detached call is not remembered.
     */
    @Override // app.map3.MapView
    public final void showDrivers() {
        RemoveRouteCommand removeRouteCommand = new RemoveRouteCommand();
        this.viewCommands.beforeApply(removeRouteCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.showDrivers();
        }
        this.viewCommands.afterApply(removeRouteCommand);
    }

    public final class RemoveRouteCommand extends ViewCommand<MapView> {
        RemoveRouteCommand() {
            super("removeRoute", SkipStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.showDrivers();
        }
    }

    /**
     * Uses SkipStrategy, so it is delivered only if a view is attached at the moment of the call.
     */
    @Override // app.map3.MapView
    public final void removeOverlayFragment() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        this.viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.removeOverlayFragment();
        }
        this.viewCommands.afterApply(showContentCommand);
    }

    public final class ShowContentCommand extends ViewCommand<MapView> {
        ShowContentCommand() {
            super("showContent", SkipStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.removeOverlayFragment();
        }
    }

    /**
     * Passes index and point through unchanged; the command adds no range check on index, so any
     * bounds rule belongs to the view. A detached call is lost.
     */
    @Override // app.map3.MapView
    public final void updateGpsPosition(int index, Point2 point) {
        AddMarkersCircleAddressCommand addMarkersCircleAddressCommand = new AddMarkersCircleAddressCommand(index, point);
        this.viewCommands.beforeApply(addMarkersCircleAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updateGpsPosition(index, point);
        }
        this.viewCommands.afterApply(addMarkersCircleAddressCommand);
    }

    public final class AddMarkersCircleAddressCommand extends ViewCommand<MapView> {
        /**
         * Stores index and point for apply, although SkipStrategy means apply is not reached
         * through replay.
         */
        public final int index;
        public final Point2 point;

        AddMarkersCircleAddressCommand(int index, Point2 point) {
            super("addMarkersCircleAddress", SkipStrategy.class);
            this.index = index;
            this.point = point;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updateGpsPosition(this.index, this.point);
        }
    }

    /**
     * SkipStrategy means a float given while detached is not restored; after an attach the view
     * keeps whatever value it set up itself.
     */
    @Override // app.map3.MapView
    public final void setBearing(float padding) {
        SetYCentrePaddingByDpCommand setYCentrePaddingByDpCommand = new SetYCentrePaddingByDpCommand(padding);
        this.viewCommands.beforeApply(setYCentrePaddingByDpCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setBearing(padding);
        }
        this.viewCommands.afterApply(setYCentrePaddingByDpCommand);
    }

    public final class SetYCentrePaddingByDpCommand extends ViewCommand<MapView> {
        public final float padding;

        SetYCentrePaddingByDpCommand(float padding) {
            super("setYCentrePaddingByDp", SkipStrategy.class);
            this.padding = padding;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setBearing(this.padding);
        }
    }

    /**
     * Uses OneExecutionStateStrategy; each Car added while detached is queued and delivered once
     * on the next attach.
     */
    @Override // app.map3.MapView
    public final void addDriverMarker(Car car) {
        AddCarMarkerCommand addCarMarkerCommand = new AddCarMarkerCommand(car);
        this.viewCommands.beforeApply(addCarMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.addDriverMarker(car);
        }
        this.viewCommands.afterApply(addCarMarkerCommand);
    }

    public final class AddCarMarkerCommand extends ViewCommand<MapView> {
        public final Car car;

        AddCarMarkerCommand(Car car) {
            super("addCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.addDriverMarker(this.car);
        }
    }

    /**
     * removePickupMarker and addPickupMarker both use SkipStrategy, so neither adds nor removes
     * pickup markers on replay; only calls made with a view attached have any effect.
     */
    @Override // app.map3.MapView
    public final void removePickupMarker(PickupPointMarker pickupPointMarker) {
        RemovePickupPointMarkerCommand removePickupPointMarkerCommand = new RemovePickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(removePickupPointMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.removePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(removePickupPointMarkerCommand);
    }

    public final class RemovePickupPointMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointMarker pickupPoint;

        RemovePickupPointMarkerCommand(PickupPointMarker pickupPoint) {
            super("removePickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.removePickupMarker(this.pickupPoint);
        }
    }

    /**
     * The argument order (index, distance, point) matches the command constructor, which assigns
     * each field by name even though the fields are declared in a different order.
     */
    @Override // app.map3.MapView
    public final void updatePolyline(int index, float distance, Point2 point) {
        AddPolylinePositionCommand addPolylinePositionCommand = new AddPolylinePositionCommand(index, distance, point);
        this.viewCommands.beforeApply(addPolylinePositionCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updatePolyline(index, distance, point);
        }
        this.viewCommands.afterApply(addPolylinePositionCommand);
    }

    public final class AddPolylinePositionCommand extends ViewCommand<MapView> {
        public final Point2 point;
        public final float distance;
        public final int index;

        AddPolylinePositionCommand(int index, float distance, Point2 point) {
            super("addPolylinePosition", SkipStrategy.class);
            this.index = index;
            this.distance = distance;
            this.point = point;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updatePolyline(this.index, this.distance, this.point);
        }
    }

    /**
     * AddToEndSingleStrategy keeps at most one CameraZoomPlusCommand. Calling resetCamera twice
     * while detached leaves one entry, and because afterApply does not remove it, it is also
     * re-run on each later attach.
     */
    @Override  // app.map3.MapView
    public final void resetCamera() {
        CameraZoomPlusCommand cameraZoomPlusCommand = new CameraZoomPlusCommand();
        this.viewCommands.beforeApply(cameraZoomPlusCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.resetCamera();
        }
        this.viewCommands.afterApply(cameraZoomPlusCommand);
    }

    public final class CameraZoomPlusCommand extends ViewCommand<MapView> {
        CameraZoomPlusCommand() {
            // CameraZoomPlusCommand and CameraZoomMinusCommand are distinct classes, so a queued
            // resetCamera and a queued moveCameraToUser can coexist; only a repeat of the same
            // method replaces its earlier entry.
            super("cameraZoomPlus", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.resetCamera();
        }
    }

    /**
     * Uses SkipStrategy; a bubble shown while detached is not shown on attach.
     */
    @Override // app.map3.MapView
    public final void showPickupBubble(PickupPointBubble pickupPointBubble) {
        ShowPickupPointBubbleMarkerCommand showPickupPointBubbleMarkerCommand = new ShowPickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(showPickupPointBubbleMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.showPickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(showPickupPointBubbleMarkerCommand);
    }

    public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointBubble bubble;

        ShowPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("showPickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = pickupPointBubble;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.showPickupBubble(this.bubble);
        }
    }

    /**
     * Queued once per call while detached and replayed in order with the other Car commands, so a
     * view that attaches ends up with the state given by the last of these calls.
     */
    @Override // app.map3.MapView
    public final void updateDriverMarker(Car car) {
        HideCarMarkerCommand hideCarMarkerCommand = new HideCarMarkerCommand(car);
        this.viewCommands.beforeApply(hideCarMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updateDriverMarker(car);
        }
        this.viewCommands.afterApply(hideCarMarkerCommand);
    }

    public final class HideCarMarkerCommand extends ViewCommand<MapView> {
        public final Car car;

        HideCarMarkerCommand(Car car) {
            super("hideCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updateDriverMarker(this.car);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, while setLastLocation uses AddToEndSingleStrategy. Two
     * setCurrentLocation calls while detached therefore replay twice, but two setLastLocation
     * calls replay only the second.
     */
    @Override // app.map3.MapView
    public final void setCurrentLocation(Location location) {
        ShowCurrentLocationMarkerCommand showCurrentLocationMarkerCommand = new ShowCurrentLocationMarkerCommand(location);
        this.viewCommands.beforeApply(showCurrentLocationMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setCurrentLocation(location);
        }
        this.viewCommands.afterApply(showCurrentLocationMarkerCommand);
    }

    public final class ShowCurrentLocationMarkerCommand extends ViewCommand<MapView> {
        public final Location location;

        ShowCurrentLocationMarkerCommand(Location location) {
            super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setCurrentLocation(this.location);
        }
    }

    /**
     * Stores both locations and the zoom value in one command. With SkipStrategy, a call made
     * while detached is not applied on attach.
     */
    @Override // app.map3.MapView
    public final void centerBetween(Location location, Location targetLocation, double zoom) {
        RestoreMapLocationAndZoomLevelCommand restoreMapLocationAndZoomLevelCommand = new RestoreMapLocationAndZoomLevelCommand(location, targetLocation, zoom);
        this.viewCommands.beforeApply(restoreMapLocationAndZoomLevelCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.centerBetween(location, targetLocation, zoom);
        }
        this.viewCommands.afterApply(restoreMapLocationAndZoomLevelCommand);
    }

    public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<MapView> {
        public final Location location;
        public final Location targetLocation;
        public final double zoom;

        RestoreMapLocationAndZoomLevelCommand(Location location, Location targetLocation, double zoom) {
            super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
            this.location = location;
            this.targetLocation = targetLocation;
            this.zoom = zoom;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.centerBetween(this.location, this.targetLocation, this.zoom);
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest value. setClickableOverlay(true) then
     * setClickableOverlay(false) while detached replays only false, and that value is replayed
     * again to every later attach.
     */
    @Override // app.map3.MapView
    public final void setClickableOverlay(boolean enabled) {
        SetClickableEnabledCommand setClickableEnabledCommand = new SetClickableEnabledCommand(enabled);
        this.viewCommands.beforeApply(setClickableEnabledCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setClickableOverlay(enabled);
        }
        this.viewCommands.afterApply(setClickableEnabledCommand);
    }

    public final class SetClickableEnabledCommand extends ViewCommand<MapView> {
        public final boolean enabled;

        SetClickableEnabledCommand(boolean enabled) {
            // The tag differs from the method name. Replacement under this strategy depends on the
            // command class, so this command replaces only an earlier SetClickableEnabledCommand.
            super("isEnabledClickable", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setClickableOverlay(this.enabled);
        }
    }

    /**
     * Uses SkipStrategy; updates made while detached are not carried over to a view that attaches
     * later.
     */
    @Override // app.map3.MapView
    public final void updatePickupMarker(PickupPointMarker pickupPointMarker) {
        HidePickupPointMarkerCommand hidePickupPointMarkerCommand = new HidePickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(hidePickupPointMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updatePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(hidePickupPointMarkerCommand);
    }

    public final class HidePickupPointMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointMarker pickupPoint;

        HidePickupPointMarkerCommand(PickupPointMarker pickupPoint) {
            super("hidePickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updatePickupMarker(this.pickupPoint);
        }
    }

    /**
     * Delivers hidePickupMarker only to views attached now; with SkipStrategy nothing is queued
     * for later.
     */
    @Override // app.map3.MapView
    public final void hidePickupMarker(PickupPointMarker pickupPointMarker) {
        AddPickupPointMarkerCommand addPickupPointMarkerCommand = new AddPickupPointMarkerCommand(pickupPointMarker);
        this.viewCommands.beforeApply(addPickupPointMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.hidePickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(addPickupPointMarkerCommand);
    }

    public final class AddPickupPointMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointMarker pickupPoint;

        AddPickupPointMarkerCommand(PickupPointMarker pickupPoint) {
            super("addPickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.hidePickupMarker(this.pickupPoint);
        }
    }

    /**
     * Uses OneExecutionStateStrategy. For example, setMapType("a") and then setMapType("b") while
     * detached replays both in that order, so the view ends with "b".
     */
    @Override // app.map3.MapView
    public final void setMapType(String mapStyle) {
        ReplaceMapCommand replaceMapCommand = new ReplaceMapCommand(mapStyle);
        this.viewCommands.beforeApply(replaceMapCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setMapType(mapStyle);
        }
        this.viewCommands.afterApply(replaceMapCommand);
    }

    public final class ReplaceMapCommand extends ViewCommand<MapView> {
        /**
         * Holds the style string as given; no check on null or empty happens here.
         */
        public final String mapStyle;

        ReplaceMapCommand(String mapStyle) {
            super("replaceMap", OneExecutionStateStrategy.class);
            this.mapStyle = mapStyle;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setMapType(this.mapStyle);
        }
    }

    /**
     * Uses SkipStrategy, so the update reaches only views attached at call time.
     */
    @Override // app.map3.MapView
    public final void updatePickupBubble(PickupPointBubble pickupPointBubble) {
        HidePickupPointBubbleMarkerWithAnimCommand hidePickupPointBubbleMarkerWithAnimCommand = new HidePickupPointBubbleMarkerWithAnimCommand(pickupPointBubble);
        this.viewCommands.beforeApply(hidePickupPointBubbleMarkerWithAnimCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.updatePickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(hidePickupPointBubbleMarkerWithAnimCommand);
    }

    public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<MapView> {
        public final PickupPointBubble bubble;

        HidePickupPointBubbleMarkerWithAnimCommand(PickupPointBubble pickupPointBubble) {
            super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
            this.bubble = pickupPointBubble;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.updatePickupBubble(this.bubble);
        }
    }

    /**
     * A call while detached is dropped; replay will not restore this marker.
     */
    @Override // app.map3.MapView
    public final void showPickupMarker(PickupPointMarker pickupPointMarker) {
        SmoothMoveToPickupPointCommand smoothMoveToPickupPointCommand = new SmoothMoveToPickupPointCommand(pickupPointMarker);
        this.viewCommands.beforeApply(smoothMoveToPickupPointCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.showPickupMarker(pickupPointMarker);
        }
        this.viewCommands.afterApply(smoothMoveToPickupPointCommand);
    }

    public final class SmoothMoveToPickupPointCommand extends ViewCommand<MapView> {
        public final PickupPointMarker pickupPoint;

        SmoothMoveToPickupPointCommand(PickupPointMarker pickupPoint) {
            super("smoothMoveToPickupPoint", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.showPickupMarker(this.pickupPoint);
        }
    }

    /**
     * Only the most recent location survives in the queue. With no view attached, locations l1, l2
     * and l3 passed in that order replay as a single setLastLocation(l3).
     */
    @Override // app.map3.MapView
    public final void setLastLocation(Location location) {
        UpdatePositionOfCurrentLocationMarkerCommand updatePositionOfCurrentLocationMarkerCommand = new UpdatePositionOfCurrentLocationMarkerCommand(location);
        this.viewCommands.beforeApply(updatePositionOfCurrentLocationMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setLastLocation(location);
        }
        this.viewCommands.afterApply(updatePositionOfCurrentLocationMarkerCommand);
    }

    public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<MapView> {
        public final Location location;

        UpdatePositionOfCurrentLocationMarkerCommand(Location location) {
            // AddToEndSingleStrategy means afterApply leaves this command queued, so every view
            // that attaches later also receives the latest location.
            super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setLastLocation(this.location);
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so the most recent call stays queued and is re-run on
     * each attach.
     */
    @Override  // app.map3.MapView
    public final void moveCameraToUser() {
        CameraZoomMinusCommand cameraZoomMinusCommand = new CameraZoomMinusCommand();
        this.viewCommands.beforeApply(cameraZoomMinusCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.moveCameraToUser();
        }
        this.viewCommands.afterApply(cameraZoomMinusCommand);
    }

    public final class CameraZoomMinusCommand extends ViewCommand<MapView> {
        CameraZoomMinusCommand() {
            super("cameraZoomMinus", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.moveCameraToUser();
        }
    }

    /**
     * Uses SkipStrategy; removing a bubble while detached does nothing.
     */
    @Override // app.map3.MapView
    public final void removePickupBubble(PickupPointBubble pickupPointBubble) {
        RemovePickupPointBubbleMarkerCommand removePickupPointBubbleMarkerCommand = new RemovePickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(removePickupPointBubbleMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.removePickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(removePickupPointBubbleMarkerCommand);
    }

    public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointBubble bubble;

        RemovePickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("removePickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = pickupPointBubble;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.removePickupBubble(this.bubble);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so every value is queued in turn. setMapInteractive(true)
     * then setMapInteractive(false) while detached replays true and then false, unlike
     * setClickableOverlay, which keeps only the last value.
     */
    @Override // app.map3.MapView
    public final void setMapInteractive(boolean enabled) {
        SetOrderDelayMenuStatusCommand setOrderDelayMenuStatusCommand = new SetOrderDelayMenuStatusCommand(enabled);
        this.viewCommands.beforeApply(setOrderDelayMenuStatusCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.setMapInteractive(enabled);
        }
        this.viewCommands.afterApply(setOrderDelayMenuStatusCommand);
    }

    public final class SetOrderDelayMenuStatusCommand extends ViewCommand<MapView> {
        public final boolean enabled;

        SetOrderDelayMenuStatusCommand(boolean enabled) {
            // The queue removes this command after its first delivery, so a second attach does not
            // repeat the value.
            super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.setMapInteractive(this.enabled);
        }
    }

    /**
     * Uses OneExecutionStateStrategy; a detached call reaches the next attached view exactly once.
     */
    @Override // app.map3.MapView
    public final void restoreZoom() {
        RestoreCopyrightCommand restoreCopyrightCommand = new RestoreCopyrightCommand();
        this.viewCommands.beforeApply(restoreCopyrightCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.restoreZoom();
        }
        this.viewCommands.afterApply(restoreCopyrightCommand);
    }

    public final class RestoreCopyrightCommand extends ViewCommand<MapView> {
        RestoreCopyrightCommand() {
            super("restoreCopyright", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.restoreZoom();
        }
    }

    /**
     * All four Car commands use OneExecutionStateStrategy. For example, addDriverMarker(c),
     * updateDriverMarker(c) and removeDriverMarker(c) made while detached replay in that order, so
     * the view ends without the marker.
     */
    @Override // app.map3.MapView
    public final void removeDriverMarker(Car car) {
        RemoveCarMarkerCommand removeCarMarkerCommand = new RemoveCarMarkerCommand(car);
        this.viewCommands.beforeApply(removeCarMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.removeDriverMarker(car);
        }
        this.viewCommands.afterApply(removeCarMarkerCommand);
    }

    public final class RemoveCarMarkerCommand extends ViewCommand<MapView> {
        public final Car car;

        RemoveCarMarkerCommand(Car car) {
            super("removeCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.removeDriverMarker(this.car);
        }
    }

    /**
     * Uses SkipStrategy; the list and padding are delivered only to views attached now and are not
     * stored for replay.
     */
    @Override // app.map3.MapView
    public final void drawGpsPositions(List<Point2> list, float padding) {
        SetAutoZoomCommand setAutoZoomCommand = new SetAutoZoomCommand(list, padding);
        this.viewCommands.beforeApply(setAutoZoomCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.drawGpsPositions(list, padding);
        }
        this.viewCommands.afterApply(setAutoZoomCommand);
    }

    public final class SetAutoZoomCommand extends ViewCommand<MapView> {
        /**
         * References the caller's list directly; the constructor does not copy it.
         */
        public final List<Point2> route;
        public final float padding;

        SetAutoZoomCommand(List<Point2> list, float padding) {
            super("setAutoZoom", SkipStrategy.class);
            this.route = list;
            this.padding = padding;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.drawGpsPositions(this.route, this.padding);
        }
    }

    /**
     * Uses SkipStrategy; a marker added while detached never reaches a view.
     */
    @Override // app.map3.MapView
    public final void addCustomMarker(CustomMarker customMarker) {
        AddCustomMarkerCommand addCustomMarkerCommand = new AddCustomMarkerCommand(customMarker);
        this.viewCommands.beforeApply(addCustomMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.addCustomMarker(customMarker);
        }
        this.viewCommands.afterApply(addCustomMarkerCommand);
    }

    public final class AddCustomMarkerCommand extends ViewCommand<MapView> {
        public final CustomMarker marker;

        AddCustomMarkerCommand(CustomMarker customMarker) {
            super("addCustomMarker", SkipStrategy.class);
            this.marker = customMarker;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.addCustomMarker(this.marker);
        }
    }

    @Override // app.map3.MapView
    public final void showPlaceholder() {
        ShowNoServiceZoneCommand showNoServiceZoneCommand = new ShowNoServiceZoneCommand();
        this.viewCommands.beforeApply(showNoServiceZoneCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.showPlaceholder();
        }
        this.viewCommands.afterApply(showNoServiceZoneCommand);
    }

    public final class ShowNoServiceZoneCommand extends ViewCommand<MapView> {
        ShowNoServiceZoneCommand() {
            super("showNoServiceZone", SkipStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.showPlaceholder();
        }
    }

    /**
     * Kept under AddToEndSingleStrategy and never removed after running, so clearCustomMarkers is
     * re-run on each later attach. Because addCustomMarker uses SkipStrategy, no custom markers
     * are replayed alongside it.
     */
    @Override // app.map3.MapView
    public final void clearCustomMarkers() {
        HideCurrentLocationMarkerCommand hideCurrentLocationMarkerCommand = new HideCurrentLocationMarkerCommand();
        this.viewCommands.beforeApply(hideCurrentLocationMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.clearCustomMarkers();
        }
        this.viewCommands.afterApply(hideCurrentLocationMarkerCommand);
    }

    public final class HideCurrentLocationMarkerCommand extends ViewCommand<MapView> {
        HideCurrentLocationMarkerCommand() {
            // The queue keeps a single instance of this command class; a newer call replaces the
            // queued one and moves it to the end of the queue.
            super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.clearCustomMarkers();
        }
    }

    /**
     * Uses SkipStrategy; a removal while detached is not remembered.
     */
    @Override // app.map3.MapView
    public final void removeCustomMarker(CustomMarker customMarker) {
        AddFlagMarkerCommand addFlagMarkerCommand = new AddFlagMarkerCommand(customMarker);
        this.viewCommands.beforeApply(addFlagMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.removeCustomMarker(customMarker);
        }
        this.viewCommands.afterApply(addFlagMarkerCommand);
    }

    public final class AddFlagMarkerCommand extends ViewCommand<MapView> {
        public final CustomMarker marker;

        AddFlagMarkerCommand(CustomMarker customMarker) {
            super("addFlagMarker", SkipStrategy.class);
            this.marker = customMarker;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.removeCustomMarker(this.marker);
        }
    }

    /**
     * The animate flag travels with the driver. Under SkipStrategy, a call made with no view
     * attached is lost.
     */
    @Override // app.map3.MapView
    public final void addDriver(Driver2 driver, boolean animate) {
        AddDriverMarkerCommand addDriverMarkerCommand = new AddDriverMarkerCommand(driver, animate);
        this.viewCommands.beforeApply(addDriverMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.addDriver(driver, animate);
        }
        this.viewCommands.afterApply(addDriverMarkerCommand);
    }

    public final class AddDriverMarkerCommand extends ViewCommand<MapView> {
        public final Driver2 driver;
        public final boolean animate;

        AddDriverMarkerCommand(Driver2 driver, boolean animate) {
            super("addDriverMarker", SkipStrategy.class);
            this.driver = driver;
            this.animate = animate;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.addDriver(this.driver, this.animate);
        }
    }

    /**
     * Uses OneExecutionStateStrategy; each location given while detached is replayed once, in call
     * order.
     */
    @Override  // app.map3.MapView
    public final void refreshLocation(Location location) {
        MoveMapToPointInSearchOnMapScreenCommand moveMapToPointInSearchOnMapScreenCommand = new MoveMapToPointInSearchOnMapScreenCommand(location);
        this.viewCommands.beforeApply(moveMapToPointInSearchOnMapScreenCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.refreshLocation(location);
        }
        this.viewCommands.afterApply(moveMapToPointInSearchOnMapScreenCommand);
    }

    public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<MapView> {
        public final Location location;

        MoveMapToPointInSearchOnMapScreenCommand(Location location) {
            super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.refreshLocation(this.location);
        }
    }

    /**
     * Uses SkipStrategy; a bubble added while detached is not added on attach.
     */
    @Override // app.map3.MapView
    public final void addPickupBubble(PickupPointBubble pickupPointBubble) {
        AddPickupPointBubbleMarkerCommand addPickupPointBubbleMarkerCommand = new AddPickupPointBubbleMarkerCommand(pickupPointBubble);
        this.viewCommands.beforeApply(addPickupPointBubbleMarkerCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView view : this.views) {
            view.addPickupBubble(pickupPointBubble);
        }
        this.viewCommands.afterApply(addPickupPointBubbleMarkerCommand);
    }

    public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<MapView> {
        public final PickupPointBubble bubble;

        AddPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble) {
            super("addPickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = pickupPointBubble;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView view) {
            view.addPickupBubble(this.bubble);
        }
    }
}
