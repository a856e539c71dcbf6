/*
 * Records each call made on the map screen's view interface as a command object and passes it on
 * to every attached view, so a presenter can call the view whether or not a screen is bound. Each
 * interface method follows the same steps. It builds its command and hands it to the inherited
 * viewCommands queue through beforeApply. It returns early when no view is attached; otherwise it
 * calls the same method on each view in views and then reports the command through afterApply. The
 * strategy class passed to each command's constructor decides what the queue keeps:
 * AddToEndSingleStrategy keeps the newest command of that class, OneExecutionStateStrategy keeps a
 * command only until it has run once, and SkipStrategy keeps nothing. When a view attaches,
 * MvpViewState replays the queued commands to it in queue order, so the order of calls across all
 * methods here shapes what a recreated screen shows.
 */
package app.map.view2;

import android.location.Location;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements MapView2 itself, so a presenter holds this object in place of a real view. views and
 * viewCommands come from MvpViewState and are shared by every method below. A call on one method
 * can therefore change what another method's command replays after, but never removes another
 * class's command.
 */
public final class MapViewState extends MvpViewState<app.map.view2.MapView2> implements app.map.view2.MapView2 {

    /**
     * The shared pattern, traced once. With a view attached, hidePin runs on it at once and the
     * command stays queued. With none attached, the command is still queued, so a view that
     * attaches later hides its pin during replay.
     */
    @Override
    public final void hidePin() {
        // A fresh command is built on every call, even with no view attached, because the queue
        // may need to keep it for a later replay.
        app.map.view2.MapViewState.HidePinCommand hidePinCommand = new app.map.view2.MapViewState.HidePinCommand();
        // beforeApply has to come before the early return. Placed after the hasNotView check,
        // calls made while detached would never be queued, and a rebuilt screen would lose that
        // state.
        viewCommands.beforeApply(hidePinCommand);

        // With no attached view the method stops here and afterApply is skipped. For
        // OneExecutionStateStrategy commands, that skipped step is what leaves the command waiting
        // in the queue until a view arrives.
        if (hasNotView()) return;

        // Each attached view receives the call in turn; with two views bound, one hidePin call
        // hides the pin on both.
        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hidePin();
        }

        // afterApply runs only after every view has been called, which is the point at which a
        // run-once strategy drops its command.
        viewCommands.afterApply(hidePinCommand);
    }


    /**
     * A non-static inner class, so each instance holds a reference to this MapViewState. apply is
     * what replay calls on a newly attached view, so it must invoke exactly the same view method
     * as the live path in hidePin.
     */
    public final class HidePinCommand extends ViewCommand<app.map.view2.MapView2> {
        HidePinCommand()
    {
            // Under AddToEndSingleStrategy an earlier HidePinCommand is removed before this one is
            // appended, while a ShowPinCommand is a different class and stays. Hide, show, hide
            // gives the queue [ShowPin, HidePin], so replay shows then hides and the pin ends up
            // hidden.
            super("hidePin", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hidePin();
        }
    }

    /**
     * Mirrors hidePin, and the two reach a consistent result only through queue order, not by
     * replacing each other.
     */
    @Override
    public final void showPin() {
        app.map.view2.MapViewState.ShowPinCommand showPinCommand = new app.map.view2.MapViewState.ShowPinCommand();
        viewCommands.beforeApply(showPinCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showPin();
        }

        viewCommands.afterApply(showPinCommand);
    }


    public final class ShowPinCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowPinCommand()
    {
            // Show, hide, show leaves [HidePin, ShowPin]: the second show removes only the earlier
            // ShowPinCommand, so replay hides and then shows and the pin ends up visible.
            super("showPin", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showPin();
        }
    }

    /**
     * Uses the run-once strategy, unlike most show and hide calls in this class.
     */
    @Override
    public final void restoreCopyright() {
        app.map.view2.MapViewState.RestoreCopyrightCommand restoreCopyrightCommand = new app.map.view2.MapViewState.RestoreCopyrightCommand();
        viewCommands.beforeApply(restoreCopyrightCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.restoreCopyright();
        }

        viewCommands.afterApply(restoreCopyrightCommand);
    }


    public final class RestoreCopyrightCommand extends ViewCommand<app.map.view2.MapView2> {
        RestoreCopyrightCommand()
    {
            super("restoreCopyright", OneExecutionStateStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.restoreCopyright();
        }
    }

    /**
     * Kept for replay, while showCurrentLocationMarker is run-once. With a view attached, hide
     * then show leaves only the hide queued, because the show is removed after running. A later
     * attach therefore replays the hide.
     */
    @Override
    public final void hideCurrentLocationMarker() {
        app.map.view2.MapViewState.HideCurrentLocationMarkerCommand hideCurrentLocationMarkerCommand = new app.map.view2.MapViewState.HideCurrentLocationMarkerCommand();
        viewCommands.beforeApply(hideCurrentLocationMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideCurrentLocationMarker();
        }

        viewCommands.afterApply(hideCurrentLocationMarkerCommand);
    }


    public final class HideCurrentLocationMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        HideCurrentLocationMarkerCommand()
    {
            // Only the newest HideCurrentLocationMarkerCommand is kept; five hide calls replay as
            // a single hide.
            super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideCurrentLocationMarker();
        }
    }

    /**
     * The text reaches live views at once and is also kept, so a recreated view shows the latest
     * message again.
     */
    @Override
    public final void showMessage(final String text) {
        app.map.view2.MapViewState.ShowMessageCommand showMessageCommand = new app.map.view2.MapViewState.ShowMessageCommand(text);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showMessage(text);
        }

        viewCommands.afterApply(showMessageCommand);
    }


    /**
     * The queue holds this command, and with it the text, until a newer ShowMessageCommand
     * replaces it.
     */
    public final class ShowMessageCommand extends ViewCommand<app.map.view2.MapView2> {
        public final String text;

        ShowMessageCommand(String text)
    {
            // showMessage("a"), hideMessage, showMessage("b") gives the queue [HideMessage,
            // ShowMessage("b")]. Replay hides first and then shows "b"; "a" is gone because its
            // command was replaced.
            super("showMessage", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showMessage(text);
        }
    }

    /**
     * Reaches only views attached at the moment of the call. A call made while detached is
     * dropped, and a recreated view gets no circle marker from this class.
     */
    @Override
    public final void addMarkersCircleAddress(final int tag, final app.order2.Point2 point) {
        app.map.view2.MapViewState.AddMarkersCircleAddressCommand addMarkersCircleAddressCommand = new app.map.view2.MapViewState.AddMarkersCircleAddressCommand(tag, point);
        viewCommands.beforeApply(addMarkersCircleAddressCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addMarkersCircleAddress(tag, point);
        }

        viewCommands.afterApply(addMarkersCircleAddressCommand);
    }


    public final class AddMarkersCircleAddressCommand extends ViewCommand<app.map.view2.MapView2> {
        /**
         * tag and point are passed to the view exactly as received, with no checks; the point
         * field stores the caller's reference.
         */
        public final int tag;
        public final app.order2.Point2 point;

        AddMarkersCircleAddressCommand(int tag, app.order2.Point2 point)
    {
            // SkipStrategy leaves the queue unchanged both before and after apply, so this command
            // is never replayed.
            super("addMarkersCircleAddress", SkipStrategy.class);
            this.tag = tag;
            this.point = point;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addMarkersCircleAddress(tag, point);
        }
    }

    /**
     * Pairs with hideDoneButton the same way showPin pairs with hidePin: both classes can sit in
     * the queue, and their order decides the final state.
     */
    @Override
    public final void showDoneButton() {
        app.map.view2.MapViewState.ShowDoneButtonCommand showDoneButtonCommand = new app.map.view2.MapViewState.ShowDoneButtonCommand();
        viewCommands.beforeApply(showDoneButtonCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showDoneButton();
        }

        viewCommands.afterApply(showDoneButtonCommand);
    }


    public final class ShowDoneButtonCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowDoneButtonCommand()
    {
            // Repeated calls keep one ShowDoneButtonCommand, placed at the position of the latest
            // call.
            super("showDoneButton", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showDoneButton();
        }
    }

    /**
     * Zoom steps are queued for replay, but only one per direction.
     */
    @Override
    public final void cameraZoomMinus() {
        app.map.view2.MapViewState.CameraZoomMinusCommand cameraZoomMinusCommand = new app.map.view2.MapViewState.CameraZoomMinusCommand();
        viewCommands.beforeApply(cameraZoomMinusCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.cameraZoomMinus();
        }

        viewCommands.afterApply(cameraZoomMinusCommand);
    }


    public final class CameraZoomMinusCommand extends ViewCommand<app.map.view2.MapView2> {
        CameraZoomMinusCommand()
    {
            // Ten zoom-out calls keep a single CameraZoomMinusCommand, so replay zooms out one
            // step, not ten. Plus, minus, plus leaves [Minus, Plus], and replay runs them in that
            // order.
            super("cameraZoomMinus", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.cameraZoomMinus();
        }
    }

    /**
     * Behaves like cameraZoomMinus with its own command class, so the two directions never replace
     * each other.
     */
    @Override
    public final void cameraZoomPlus() {
        app.map.view2.MapViewState.CameraZoomPlusCommand cameraZoomPlusCommand = new app.map.view2.MapViewState.CameraZoomPlusCommand();
        viewCommands.beforeApply(cameraZoomPlusCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.cameraZoomPlus();
        }

        viewCommands.afterApply(cameraZoomPlusCommand);
    }


    public final class CameraZoomPlusCommand extends ViewCommand<app.map.view2.MapView2> {
        CameraZoomPlusCommand()
    {
            super("cameraZoomPlus", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.cameraZoomPlus();
        }
    }

    /**
     * Both the point list and the maximum zoom go straight to each attached view.
     */
    @Override
    public final void setAutoZoom(final List<app.order2.Point2> points, final float zoomLevelMax) {
        app.map.view2.MapViewState.SetAutoZoomCommand setAutoZoomCommand = new app.map.view2.MapViewState.SetAutoZoomCommand(points, zoomLevelMax);
        viewCommands.beforeApply(setAutoZoomCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setAutoZoom(points, zoomLevelMax);
        }

        viewCommands.afterApply(setAutoZoomCommand);
    }


    public final class SetAutoZoomCommand extends ViewCommand<app.map.view2.MapView2> {
        /**
         * The field holds the caller's List reference, not a copy, so changes made to that list
         * before apply runs are what the view sees.
         */
        public final List<app.order2.Point2> points;
        public final float zoomLevelMax;

        SetAutoZoomCommand(List<app.order2.Point2> points, float zoomLevelMax)
    {
            // Skipped when no view is attached; automatic zoom for a screen bound later is not
            // restored from here.
            super("setAutoZoom", SkipStrategy.class);
            this.points = points;
            this.zoomLevelMax = zoomLevelMax;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setAutoZoom(points, zoomLevelMax);
        }
    }

    /**
     * Hide and show done-button commands stay side by side in the queue. Show, hide gives
     * [ShowDone, HideDone], so replay ends with the button hidden.
     */
    @Override
    public final void hideDoneButton() {
        app.map.view2.MapViewState.HideDoneButtonCommand hideDoneButtonCommand = new app.map.view2.MapViewState.HideDoneButtonCommand();
        viewCommands.beforeApply(hideDoneButtonCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideDoneButton();
        }

        viewCommands.afterApply(hideDoneButtonCommand);
    }


    public final class HideDoneButtonCommand extends ViewCommand<app.map.view2.MapView2> {
        HideDoneButtonCommand()
    {
            super("hideDoneButton", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideDoneButton();
        }
    }

    /**
     * Run-once: with no view attached, each call adds its own command and none replaces an earlier
     * one. Three calls for three cars replay as three adds, in call order.
     */
    @Override
    public final void addCarMarker(final app.order2.Car car) {
        app.map.view2.MapViewState.AddCarMarkerCommand addCarMarkerCommand = new app.map.view2.MapViewState.AddCarMarkerCommand(car);
        viewCommands.beforeApply(addCarMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addCarMarker(car);
        }

        viewCommands.afterApply(addCarMarkerCommand);
    }


    public final class AddCarMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.Car car;

        AddCarMarkerCommand(app.order2.Car car)
    {
            // Once replayed or run live, the command is removed, so a screen rebuilt later does
            // not add this car marker again from the queue.
            super("addCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addCarMarker(car);
        }
    }

    /**
     * Run-once. A move requested while detached happens on the first view to attach, then is
     * removed.
     */
    @Override
    public final void moveMapToPoint(final Location correctedLocation) {
        app.map.view2.MapViewState.MoveMapToPointCommand moveMapToPointCommand = new app.map.view2.MapViewState.MoveMapToPointCommand(correctedLocation);
        viewCommands.beforeApply(moveMapToPointCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.moveMapToPoint(correctedLocation);
        }

        viewCommands.afterApply(moveMapToPointCommand);
    }


    public final class MoveMapToPointCommand extends ViewCommand<app.map.view2.MapView2> {
        /**
         * Holds the caller's Location reference. If that object changes before a queued command
         * replays, the map moves to the changed position.
         */
        public final Location correctedLocation;

        MoveMapToPointCommand(Location correctedLocation)
    {
            super("moveMapToPoint", OneExecutionStateStrategy.class);
            this.correctedLocation = correctedLocation;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.moveMapToPoint(correctedLocation);
        }
    }

    /**
     * Kept for replay; pairs with hideLayoutAddress through queue order, like the pin commands.
     */
    @Override
    public final void showLayoutAddress() {
        app.map.view2.MapViewState.ShowLayoutAddressCommand showLayoutAddressCommand = new app.map.view2.MapViewState.ShowLayoutAddressCommand();
        viewCommands.beforeApply(showLayoutAddressCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showLayoutAddress();
        }

        viewCommands.afterApply(showLayoutAddressCommand);
    }


    public final class ShowLayoutAddressCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowLayoutAddressCommand()
    {
            super("showLayoutAddress", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showLayoutAddress();
        }
    }

    /**
     * The value is passed in dp exactly as received, with no conversion here. A call made while
     * detached is dropped.
     */
    @Override
    public final void setYCentrePaddingByDp(final float dp) {
        app.map.view2.MapViewState.SetYCentrePaddingByDpCommand setYCentrePaddingByDpCommand = new app.map.view2.MapViewState.SetYCentrePaddingByDpCommand(dp);
        viewCommands.beforeApply(setYCentrePaddingByDpCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setYCentrePaddingByDp(dp);
        }

        viewCommands.afterApply(setYCentrePaddingByDpCommand);
    }


    public final class SetYCentrePaddingByDpCommand extends ViewCommand<app.map.view2.MapView2> {
        public final float dp;

        SetYCentrePaddingByDpCommand(float dp)
    {
            super("setYCentrePaddingByDp", SkipStrategy.class);
            this.dp = dp;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setYCentrePaddingByDp(dp);
        }
    }

    /**
     * Run-once, like addCarMarker. While detached, addCarMarker(c) then removeCarMarker(c) queue
     * both in that order, so replay adds the marker and then removes it.
     */
    @Override
    public final void removeCarMarker(final app.order2.Car car) {
        app.map.view2.MapViewState.RemoveCarMarkerCommand removeCarMarkerCommand = new app.map.view2.MapViewState.RemoveCarMarkerCommand(car);
        viewCommands.beforeApply(removeCarMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.removeCarMarker(car);
        }

        viewCommands.afterApply(removeCarMarkerCommand);
    }


    public final class RemoveCarMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.Car car;

        RemoveCarMarkerCommand(app.order2.Car car)
    {
            super("removeCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.removeCarMarker(car);
        }
    }

    /**
     * Run-once. Clearing the map does not clear the queue: kept commands queued earlier replay
     * again on later attaches.
     */
    @Override
    public final void clearMap() {
        app.map.view2.MapViewState.ClearMapCommand clearMapCommand = new app.map.view2.MapViewState.ClearMapCommand();
        viewCommands.beforeApply(clearMapCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.clearMap();
        }

        viewCommands.afterApply(clearMapCommand);
    }


    public final class ClearMapCommand extends ViewCommand<app.map.view2.MapView2> {
        ClearMapCommand()
    {
            // Detached calls showPin and then clearMap give [ShowPin, ClearMap]. The first attach
            // shows the pin, then clears the map. ClearMap is then removed, so the next attach
            // replays only ShowPin.
            super("clearMap", OneExecutionStateStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.clearMap();
        }
    }

    /**
     * The bubble is hidden only on views attached now; nothing is queued.
     */
    @Override
    public final void hidePickupPointBubbleMarkerWithAnim(final app.order2.PickupPointBubble bubble) {
        app.map.view2.MapViewState.HidePickupPointBubbleMarkerWithAnimCommand hidePickupPointBubbleMarkerWithAnimCommand = new app.map.view2.MapViewState.HidePickupPointBubbleMarkerWithAnimCommand(bubble);
        viewCommands.beforeApply(hidePickupPointBubbleMarkerWithAnimCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hidePickupPointBubbleMarkerWithAnim(bubble);
        }

        viewCommands.afterApply(hidePickupPointBubbleMarkerWithAnimCommand);
    }


    public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointBubble bubble;

        HidePickupPointBubbleMarkerWithAnimCommand(app.order2.PickupPointBubble bubble)
    {
            super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
            this.bubble = bubble;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hidePickupPointBubbleMarkerWithAnim(bubble);
        }
    }

    /**
     * Despite the name, this returns nothing; it only forwards the flag.
     */
    @Override
    public final void isEnabledClickable(final boolean isEnabled) {
        app.map.view2.MapViewState.IsEnabledClickableCommand isEnabledClickableCommand = new app.map.view2.MapViewState.IsEnabledClickableCommand(isEnabled);
        viewCommands.beforeApply(isEnabledClickableCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.isEnabledClickable(isEnabled);
        }

        viewCommands.afterApply(isEnabledClickableCommand);
    }


    public final class IsEnabledClickableCommand extends ViewCommand<app.map.view2.MapView2> {
        public final boolean isEnabled;

        IsEnabledClickableCommand(boolean isEnabled)
    {
            // Only the newest flag survives: false then true keeps a single command carrying true,
            // which replays to each view that attaches later.
            super("isEnabledClickable", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.isEnabledClickable(isEnabled);
        }
    }

    /**
     * Reaches only views attached at call time; a screen bound later does not get the
     * no-service-zone display from here.
     */
    @Override
    public final void showNoServiceZone() {
        app.map.view2.MapViewState.ShowNoServiceZoneCommand showNoServiceZoneCommand = new app.map.view2.MapViewState.ShowNoServiceZoneCommand();
        viewCommands.beforeApply(showNoServiceZoneCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showNoServiceZone();
        }

        viewCommands.afterApply(showNoServiceZoneCommand);
    }


    public final class ShowNoServiceZoneCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowNoServiceZoneCommand()
    {
            super("showNoServiceZone", SkipStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showNoServiceZone();
        }
    }

    /**
     * Not queued, so a marker added while no view is attached never appears from this class.
     */
    @Override
    public final void addCustomMarker(final app.order2.CustomMarker marker) {
        app.map.view2.MapViewState.AddCustomMarkerCommand addCustomMarkerCommand = new app.map.view2.MapViewState.AddCustomMarkerCommand(marker);
        viewCommands.beforeApply(addCustomMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addCustomMarker(marker);
        }

        viewCommands.afterApply(addCustomMarkerCommand);
    }


    public final class AddCustomMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.CustomMarker marker;

        AddCustomMarkerCommand(app.order2.CustomMarker marker)
    {
            super("addCustomMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addCustomMarker(marker);
        }
    }

    /**
     * Pairs with hideTitle: show, hide, show leaves [HideTitle, ShowTitle], and the title ends
     * visible after replay.
     */
    @Override
    public final void showTitle() {
        app.map.view2.MapViewState.ShowTitleCommand showTitleCommand = new app.map.view2.MapViewState.ShowTitleCommand();
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showTitle();
        }

        viewCommands.afterApply(showTitleCommand);
    }


    public final class ShowTitleCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowTitleCommand()
    {
            super("showTitle", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showTitle();
        }
    }

    /**
     * Kept like showTitle; the later of the two calls decides what a recreated view shows.
     */
    @Override
    public final void hideTitle() {
        app.map.view2.MapViewState.HideTitleCommand hideTitleCommand = new app.map.view2.MapViewState.HideTitleCommand();
        viewCommands.beforeApply(hideTitleCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideTitle();
        }

        viewCommands.afterApply(hideTitleCommand);
    }


    public final class HideTitleCommand extends ViewCommand<app.map.view2.MapView2> {
        HideTitleCommand()
    {
            super("hideTitle", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideTitle();
        }
    }

    /**
     * Every pickup point marker and bubble command in this class uses SkipStrategy. Their add,
     * show, hide and remove calls therefore never meet in the queue, and a newly attached view
     * gets none of them from here.
     */
    @Override
    public final void addPickupPointMarker(final app.order2.PickupPointMarker pickupPoint) {
        app.map.view2.MapViewState.AddPickupPointMarkerCommand addPickupPointMarkerCommand = new app.map.view2.MapViewState.AddPickupPointMarkerCommand(pickupPoint);
        viewCommands.beforeApply(addPickupPointMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addPickupPointMarker(pickupPoint);
        }

        viewCommands.afterApply(addPickupPointMarkerCommand);
    }


    public final class AddPickupPointMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        /**
         * The caller's PickupPointMarker reference is passed unchanged to every attached view.
         */
        public final app.order2.PickupPointMarker pickupPoint;

        AddPickupPointMarkerCommand(app.order2.PickupPointMarker pickupPoint)
    {
            super("addPickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addPickupPointMarker(pickupPoint);
        }
    }

    /**
     * Adds the bubble only on views attached now; a bubble added while detached is lost.
     */
    @Override
    public final void addPickupPointBubbleMarker(final app.order2.PickupPointBubble bubble) {
        app.map.view2.MapViewState.AddPickupPointBubbleMarkerCommand addPickupPointBubbleMarkerCommand = new app.map.view2.MapViewState.AddPickupPointBubbleMarkerCommand(bubble);
        viewCommands.beforeApply(addPickupPointBubbleMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addPickupPointBubbleMarker(bubble);
        }

        viewCommands.afterApply(addPickupPointBubbleMarkerCommand);
    }


    public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointBubble bubble;

        AddPickupPointBubbleMarkerCommand(app.order2.PickupPointBubble bubble)
    {
            super("addPickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = bubble;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addPickupPointBubbleMarker(bubble);
        }
    }

    /**
     * Hides the marker on live views only; a hide sent while detached does not reach a view
     * attached later.
     */
    @Override
    public final void hidePickupPointMarker(final app.order2.PickupPointMarker pickupPoint) {
        app.map.view2.MapViewState.HidePickupPointMarkerCommand hidePickupPointMarkerCommand = new app.map.view2.MapViewState.HidePickupPointMarkerCommand(pickupPoint);
        viewCommands.beforeApply(hidePickupPointMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hidePickupPointMarker(pickupPoint);
        }

        viewCommands.afterApply(hidePickupPointMarkerCommand);
    }


    public final class HidePickupPointMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointMarker pickupPoint;

        HidePickupPointMarkerCommand(app.order2.PickupPointMarker pickupPoint)
    {
            super("hidePickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hidePickupPointMarker(pickupPoint);
        }
    }

    /**
     * Run-once: a status set while a view is attached is removed after running, so a recreated
     * screen does not receive it again from the queue.
     */
    @Override
    public final void setOrderDelayMenuStatus(final boolean isEnabled) {
        app.map.view2.MapViewState.SetOrderDelayMenuStatusCommand setOrderDelayMenuStatusCommand = new app.map.view2.MapViewState.SetOrderDelayMenuStatusCommand(isEnabled);
        viewCommands.beforeApply(setOrderDelayMenuStatusCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setOrderDelayMenuStatus(isEnabled);
        }

        viewCommands.afterApply(setOrderDelayMenuStatusCommand);
    }


    public final class SetOrderDelayMenuStatusCommand extends ViewCommand<app.map.view2.MapView2> {
        public final boolean isEnabled;

        SetOrderDelayMenuStatusCommand(boolean isEnabled)
    {
            // A status set while detached waits and is applied once to the first view that
            // attaches. Two such calls, false then true, both replay in that order.
            super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setOrderDelayMenuStatus(isEnabled);
        }
    }

    /**
     * Kept for replay with replacement, so a stream of updates leaves one command.
     */
    @Override
    public final void updatePositionOfCurrentLocationMarker(final Location location) {
        app.map.view2.MapViewState.UpdatePositionOfCurrentLocationMarkerCommand updatePositionOfCurrentLocationMarkerCommand = new app.map.view2.MapViewState.UpdatePositionOfCurrentLocationMarkerCommand(location);
        viewCommands.beforeApply(updatePositionOfCurrentLocationMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.updatePositionOfCurrentLocationMarker(location);
        }

        viewCommands.afterApply(updatePositionOfCurrentLocationMarkerCommand);
    }


    public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final Location location;

        UpdatePositionOfCurrentLocationMarkerCommand(Location location)
    {
            // A hundred position updates keep a single command, the one holding the newest
            // Location; an attaching view jumps straight to it.
            super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.updatePositionOfCurrentLocationMarker(location);
        }
    }

    /**
     * The name string is stored and replayed, so a recreated view shows the latest name set.
     */
    @Override
    public final void setAddressName(final String name) {
        app.map.view2.MapViewState.SetAddressNameCommand setAddressNameCommand = new app.map.view2.MapViewState.SetAddressNameCommand(name);
        viewCommands.beforeApply(setAddressNameCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setAddressName(name);
        }

        viewCommands.afterApply(setAddressNameCommand);
    }


    public final class SetAddressNameCommand extends ViewCommand<app.map.view2.MapView2> {
        public final String name;

        SetAddressNameCommand(String name)
    {
            // Setting "A" and then "B" keeps only the command with "B".
            super("setAddressName", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setAddressName(name);
        }
    }

    /**
     * Both factors are stored together in one command and replayed as a pair.
     */
    @Override
    public final void updatePinPosition(final int orderAddingFactor, final int currentLocationFactor) {
        app.map.view2.MapViewState.UpdatePinPositionCommand updatePinPositionCommand = new app.map.view2.MapViewState.UpdatePinPositionCommand(orderAddingFactor, currentLocationFactor);
        viewCommands.beforeApply(updatePinPositionCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.updatePinPosition(orderAddingFactor, currentLocationFactor);
        }

        viewCommands.afterApply(updatePinPositionCommand);
    }


    public final class UpdatePinPositionCommand extends ViewCommand<app.map.view2.MapView2> {
        public final int orderAddingFactor;
        public final int currentLocationFactor;

        UpdatePinPositionCommand(int orderAddingFactor, int currentLocationFactor)
    {
            // Calls with (1, 0) and then (0, 1) keep only (0, 1); a partial update is not merged
            // with the earlier pair.
            super("updatePinPosition", AddToEndSingleStrategy.class);
            this.orderAddingFactor = orderAddingFactor;
            this.currentLocationFactor = currentLocationFactor;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.updatePinPosition(orderAddingFactor, currentLocationFactor);
        }
    }

    /**
     * Live views only; a bubble shown while detached is not shown later.
     */
    @Override
    public final void showPickupPointBubbleMarker(final app.order2.PickupPointBubble bubble) {
        app.map.view2.MapViewState.ShowPickupPointBubbleMarkerCommand showPickupPointBubbleMarkerCommand = new app.map.view2.MapViewState.ShowPickupPointBubbleMarkerCommand(bubble);
        viewCommands.beforeApply(showPickupPointBubbleMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showPickupPointBubbleMarker(bubble);
        }

        viewCommands.afterApply(showPickupPointBubbleMarkerCommand);
    }


    public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointBubble bubble;

        ShowPickupPointBubbleMarkerCommand(app.order2.PickupPointBubble bubble)
    {
            super("showPickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = bubble;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showPickupPointBubbleMarker(bubble);
        }
    }

    /**
     * Removal is not queued, so a marker removed while no view is attached is not removed on a
     * view that attaches afterwards.
     */
    @Override
    public final void removePickupPointMarker(final app.order2.PickupPointMarker pickupPoint) {
        app.map.view2.MapViewState.RemovePickupPointMarkerCommand removePickupPointMarkerCommand = new app.map.view2.MapViewState.RemovePickupPointMarkerCommand(pickupPoint);
        viewCommands.beforeApply(removePickupPointMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.removePickupPointMarker(pickupPoint);
        }

        viewCommands.afterApply(removePickupPointMarkerCommand);
    }


    public final class RemovePickupPointMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointMarker pickupPoint;

        RemovePickupPointMarkerCommand(app.order2.PickupPointMarker pickupPoint)
    {
            super("removePickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.removePickupPointMarker(pickupPoint);
        }
    }

    /**
     * Run-once. Shown while attached, it leaves nothing queued, so only a kept
     * HideCurrentLocationMarkerCommand can replay later.
     */
    @Override
    public final void showCurrentLocationMarker(final Location location) {
        app.map.view2.MapViewState.ShowCurrentLocationMarkerCommand showCurrentLocationMarkerCommand = new app.map.view2.MapViewState.ShowCurrentLocationMarkerCommand(location);
        viewCommands.beforeApply(showCurrentLocationMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showCurrentLocationMarker(location);
        }

        viewCommands.afterApply(showCurrentLocationMarkerCommand);
    }


    public final class ShowCurrentLocationMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final Location location;

        ShowCurrentLocationMarkerCommand(Location location)
    {
            // While detached, a show waits in the queue until a view attaches, then runs once and
            // is removed.
            super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showCurrentLocationMarker(location);
        }
    }

    /**
     * Run-once, so the padding is applied once, either now or on the next attach if no view is
     * bound.
     */
    @Override
    public final void setCopyrightOverlayPaddingBottom(final float paddingBottom) {
        app.map.view2.MapViewState.SetCopyrightOverlayPaddingBottomCommand setCopyrightOverlayPaddingBottomCommand = new app.map.view2.MapViewState.SetCopyrightOverlayPaddingBottomCommand(paddingBottom);
        viewCommands.beforeApply(setCopyrightOverlayPaddingBottomCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setCopyrightOverlayPaddingBottom(paddingBottom);
        }

        viewCommands.afterApply(setCopyrightOverlayPaddingBottomCommand);
    }


    public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<app.map.view2.MapView2> {
        /**
         * Passed as received; no unit conversion is done here, unlike the dp-named method above,
         * whose name states its unit.
         */
        public final float paddingBottom;

        SetCopyrightOverlayPaddingBottomCommand(float paddingBottom)
    {
            super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
            this.paddingBottom = paddingBottom;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setCopyrightOverlayPaddingBottom(paddingBottom);
        }
    }

    /**
     * Pairs with showLayoutAddress. Show, hide leaves [ShowLayoutAddress, HideLayoutAddress], so
     * the layout ends hidden after replay.
     */
    @Override
    public final void hideLayoutAddress() {
        app.map.view2.MapViewState.HideLayoutAddressCommand hideLayoutAddressCommand = new app.map.view2.MapViewState.HideLayoutAddressCommand();
        viewCommands.beforeApply(hideLayoutAddressCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideLayoutAddress();
        }

        viewCommands.afterApply(hideLayoutAddressCommand);
    }


    public final class HideLayoutAddressCommand extends ViewCommand<app.map.view2.MapView2> {
        HideLayoutAddressCommand()
    {
            super("hideLayoutAddress", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideLayoutAddress();
        }
    }

    /**
     * Not queued: switching tile sources while no view is attached has no effect on a view bound
     * later.
     */
    @Override
    public final void setDefaultTileSource() {
        app.map.view2.MapViewState.SetDefaultTileSourceCommand setDefaultTileSourceCommand = new app.map.view2.MapViewState.SetDefaultTileSourceCommand();
        viewCommands.beforeApply(setDefaultTileSourceCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setDefaultTileSource();
        }

        viewCommands.afterApply(setDefaultTileSourceCommand);
    }


    public final class SetDefaultTileSourceCommand extends ViewCommand<app.map.view2.MapView2> {
        SetDefaultTileSourceCommand()
    {
            // With SkipStrategy both queue hooks do nothing, so afterApply below is a no-op for
            // this command.
            super("setDefaultTileSource", SkipStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setDefaultTileSource();
        }
    }

    /**
     * Live views only, like the other pickup point marker calls.
     */
    @Override
    public final void showPickupPointMarker(final app.order2.PickupPointMarker pickupPoint) {
        app.map.view2.MapViewState.ShowPickupPointMarkerCommand showPickupPointMarkerCommand = new app.map.view2.MapViewState.ShowPickupPointMarkerCommand(pickupPoint);
        viewCommands.beforeApply(showPickupPointMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showPickupPointMarker(pickupPoint);
        }

        viewCommands.afterApply(showPickupPointMarkerCommand);
    }


    public final class ShowPickupPointMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointMarker pickupPoint;

        ShowPickupPointMarkerCommand(app.order2.PickupPointMarker pickupPoint)
    {
            super("showPickupPointMarker", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showPickupPointMarker(pickupPoint);
        }
    }

    /**
     * Kept for replay; hide then show of the locate-me button leaves both in the queue, with show
     * last.
     */
    @Override
    public final void hideLocateMeButton() {
        app.map.view2.MapViewState.HideLocateMeButtonCommand hideLocateMeButtonCommand = new app.map.view2.MapViewState.HideLocateMeButtonCommand();
        viewCommands.beforeApply(hideLocateMeButtonCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideLocateMeButton();
        }

        viewCommands.afterApply(hideLocateMeButtonCommand);
    }


    public final class HideLocateMeButtonCommand extends ViewCommand<app.map.view2.MapView2> {
        HideLocateMeButtonCommand()
    {
            super("hideLocateMeButton", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideLocateMeButton();
        }
    }

    /**
     * Same handling as setDefaultTileSource; neither tile-source choice is replayed, so a new view
     * starts with whatever it sets up itself.
     */
    @Override
    public final void setYandexTileSource() {
        app.map.view2.MapViewState.SetYandexTileSourceCommand setYandexTileSourceCommand = new app.map.view2.MapViewState.SetYandexTileSourceCommand();
        viewCommands.beforeApply(setYandexTileSourceCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.setYandexTileSource();
        }

        viewCommands.afterApply(setYandexTileSourceCommand);
    }


    public final class SetYandexTileSourceCommand extends ViewCommand<app.map.view2.MapView2> {
        SetYandexTileSourceCommand()
    {
            super("setYandexTileSource", SkipStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.setYandexTileSource();
        }
    }

    /**
     * Run-once, carrying the addName string. Requested while detached, it is applied to the first
     * view that attaches, then dropped.
     */
    @Override
    public final void replaceMap(final String addName) {
        app.map.view2.MapViewState.ReplaceMapCommand replaceMapCommand = new app.map.view2.MapViewState.ReplaceMapCommand(addName);
        viewCommands.beforeApply(replaceMapCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.replaceMap(addName);
        }

        viewCommands.afterApply(replaceMapCommand);
    }


    public final class ReplaceMapCommand extends ViewCommand<app.map.view2.MapView2> {
        public final String addName;

        ReplaceMapCommand(String addName)
    {
            super("replaceMap", OneExecutionStateStrategy.class);
            this.addName = addName;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.replaceMap(addName);
        }
    }

    /**
     * Run-once. Hide and show car calls made while detached are queued in call order and each
     * replays exactly once.
     */
    @Override
    public final void hideCarMarker(final app.order2.Car car) {
        app.map.view2.MapViewState.HideCarMarkerCommand hideCarMarkerCommand = new app.map.view2.MapViewState.HideCarMarkerCommand(car);
        viewCommands.beforeApply(hideCarMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideCarMarker(car);
        }

        viewCommands.afterApply(hideCarMarkerCommand);
    }


    public final class HideCarMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.Car car;

        HideCarMarkerCommand(app.order2.Car car)
    {
            super("hideCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideCarMarker(car);
        }
    }

    /**
     * Show, hide, show for one car while detached replays all three in order, leaving the marker
     * visible; nothing is merged.
     */
    @Override
    public final void showCarMarker(final app.order2.Car car) {
        app.map.view2.MapViewState.ShowCarMarkerCommand showCarMarkerCommand = new app.map.view2.MapViewState.ShowCarMarkerCommand(car);
        viewCommands.beforeApply(showCarMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showCarMarker(car);
        }

        viewCommands.afterApply(showCarMarkerCommand);
    }


    public final class ShowCarMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.Car car;

        ShowCarMarkerCommand(app.order2.Car car)
    {
            super("showCarMarker", OneExecutionStateStrategy.class);
            this.car = car;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showCarMarker(car);
        }
    }

    /**
     * Animation requests are not queued; a move asked for with no view attached never happens.
     */
    @Override
    public final void smoothMoveToPickupPoint(final app.order2.PickupPointMarker pickupPoint) {
        app.map.view2.MapViewState.SmoothMoveToPickupPointCommand smoothMoveToPickupPointCommand = new app.map.view2.MapViewState.SmoothMoveToPickupPointCommand(pickupPoint);
        viewCommands.beforeApply(smoothMoveToPickupPointCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.smoothMoveToPickupPoint(pickupPoint);
        }

        viewCommands.afterApply(smoothMoveToPickupPointCommand);
    }


    public final class SmoothMoveToPickupPointCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointMarker pickupPoint;

        SmoothMoveToPickupPointCommand(app.order2.PickupPointMarker pickupPoint)
    {
            super("smoothMoveToPickupPoint", SkipStrategy.class);
            this.pickupPoint = pickupPoint;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.smoothMoveToPickupPoint(pickupPoint);
        }
    }

    /**
     * Tag, zoom level and point go to each view unchanged. Every call is forwarded on its own, and
     * none is kept for replay.
     */
    @Override
    public final void addPolylinePosition(final int tag, final float zoomLevel, final app.order2.Point2 point) {
        app.map.view2.MapViewState.AddPolylinePositionCommand addPolylinePositionCommand = new app.map.view2.MapViewState.AddPolylinePositionCommand(tag, zoomLevel, point);
        viewCommands.beforeApply(addPolylinePositionCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addPolylinePosition(tag, zoomLevel, point);
        }

        viewCommands.afterApply(addPolylinePositionCommand);
    }


    public final class AddPolylinePositionCommand extends ViewCommand<app.map.view2.MapView2> {
        public final int tag;
        public final float zoomLevel;
        public final app.order2.Point2 point;

        AddPolylinePositionCommand(int tag, float zoomLevel, app.order2.Point2 point)
    {
            // Because nothing is queued, a polyline built point by point is not rebuilt on a
            // recreated view from this class.
            super("addPolylinePosition", SkipStrategy.class);
            this.tag = tag;
            this.zoomLevel = zoomLevel;
            this.point = point;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addPolylinePosition(tag, zoomLevel, point);
        }
    }

    /**
     * Live views only; pairs with addPickupPointBubbleMarker, which is also not queued.
     */
    @Override
    public final void removePickupPointBubbleMarker(final app.order2.PickupPointBubble bubble) {
        app.map.view2.MapViewState.RemovePickupPointBubbleMarkerCommand removePickupPointBubbleMarkerCommand = new app.map.view2.MapViewState.RemovePickupPointBubbleMarkerCommand(bubble);
        viewCommands.beforeApply(removePickupPointBubbleMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.removePickupPointBubbleMarker(bubble);
        }

        viewCommands.afterApply(removePickupPointBubbleMarkerCommand);
    }


    public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.PickupPointBubble bubble;

        RemovePickupPointBubbleMarkerCommand(app.order2.PickupPointBubble bubble)
    {
            super("removePickupPointBubbleMarker", SkipStrategy.class);
            this.bubble = bubble;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.removePickupPointBubbleMarker(bubble);
        }
    }

    /**
     * The needZoom flag is passed through untouched, and the driver reference is not copied.
     */
    @Override
    public final void addDriverMarker(final app.order2.Driver2 driver, final boolean needZoom) {
        app.map.view2.MapViewState.AddDriverMarkerCommand addDriverMarkerCommand = new app.map.view2.MapViewState.AddDriverMarkerCommand(driver, needZoom);
        viewCommands.beforeApply(addDriverMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addDriverMarker(driver, needZoom);
        }

        viewCommands.afterApply(addDriverMarkerCommand);
    }


    public final class AddDriverMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.Driver2 driver;
        public final boolean needZoom;

        AddDriverMarkerCommand(app.order2.Driver2 driver, boolean needZoom)
    {
            super("addDriverMarker", SkipStrategy.class);
            this.driver = driver;
            this.needZoom = needZoom;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addDriverMarker(driver, needZoom);
        }
    }

    /**
     * Shares the CustomMarker parameter type with addCustomMarker but has its own command class
     * and view method; it is also not queued.
     */
    @Override
    public final void addFlagMarker(final app.order2.CustomMarker marker) {
        app.map.view2.MapViewState.AddFlagMarkerCommand addFlagMarkerCommand = new app.map.view2.MapViewState.AddFlagMarkerCommand(marker);
        viewCommands.beforeApply(addFlagMarkerCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.addFlagMarker(marker);
        }

        viewCommands.afterApply(addFlagMarkerCommand);
    }


    public final class AddFlagMarkerCommand extends ViewCommand<app.map.view2.MapView2> {
        public final app.order2.CustomMarker marker;

        AddFlagMarkerCommand(app.order2.CustomMarker marker)
    {
            super("addFlagMarker", SkipStrategy.class);
            this.marker = marker;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.addFlagMarker(marker);
        }
    }

    /**
     * The route and maximum zoom go to live views only. The points field holds the caller's list
     * reference, not a copy.
     */
    @Override
    public final void showRoutePolyline(final List<app.order2.Point2> points, final float zoomLevelMax) {
        app.map.view2.MapViewState.ShowRoutePolylineCommand showRoutePolylineCommand = new app.map.view2.MapViewState.ShowRoutePolylineCommand(points, zoomLevelMax);
        viewCommands.beforeApply(showRoutePolylineCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showRoutePolyline(points, zoomLevelMax);
        }

        viewCommands.afterApply(showRoutePolylineCommand);
    }


    public final class ShowRoutePolylineCommand extends ViewCommand<app.map.view2.MapView2> {
        public final List<app.order2.Point2> points;
        public final float zoomLevelMax;

        ShowRoutePolylineCommand(List<app.order2.Point2> points, float zoomLevelMax)
    {
            super("showRoutePolyline", SkipStrategy.class);
            this.points = points;
            this.zoomLevelMax = zoomLevelMax;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showRoutePolyline(points, zoomLevelMax);
        }
    }

    /**
     * Stored for replay, newest ShowLocateMeButtonCommand only, placed after any
     * HideLocateMeButtonCommand queued earlier.
     */
    @Override
    public final void showLocateMeButton() {
        app.map.view2.MapViewState.ShowLocateMeButtonCommand showLocateMeButtonCommand = new app.map.view2.MapViewState.ShowLocateMeButtonCommand();
        viewCommands.beforeApply(showLocateMeButtonCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showLocateMeButton();
        }

        viewCommands.afterApply(showLocateMeButtonCommand);
    }


    public final class ShowLocateMeButtonCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowLocateMeButtonCommand()
    {
            super("showLocateMeButton", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showLocateMeButton();
        }
    }

    /**
     * Neither drawing nor removing the route is queued, so both reach only views attached at call
     * time.
     */
    @Override
    public final void removeRoute() {
        app.map.view2.MapViewState.RemoveRouteCommand removeRouteCommand = new app.map.view2.MapViewState.RemoveRouteCommand();
        viewCommands.beforeApply(removeRouteCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.removeRoute();
        }

        viewCommands.afterApply(removeRouteCommand);
    }


    public final class RemoveRouteCommand extends ViewCommand<app.map.view2.MapView2> {
        RemoveRouteCommand()
    {
            super("removeRoute", SkipStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.removeRoute();
        }
    }

    /**
     * Sent only to views attached now; a view bound later does not receive it from here.
     */
    @Override
    public final void showContent() {
        app.map.view2.MapViewState.ShowContentCommand showContentCommand = new app.map.view2.MapViewState.ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }


    public final class ShowContentCommand extends ViewCommand<app.map.view2.MapView2> {
        ShowContentCommand()
    {
            super("showContent", SkipStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.showContent();
        }
    }

    /**
     * Both locations and the zoom level are forwarded in the same parameter order they are
     * received.
     */
    @Override
    public final void restoreMapLocationAndZoomLevel(final Location location, final Location location1, final double zoomLevel) {
        app.map.view2.MapViewState.RestoreMapLocationAndZoomLevelCommand restoreMapLocationAndZoomLevelCommand = new app.map.view2.MapViewState.RestoreMapLocationAndZoomLevelCommand(location, location1, zoomLevel);
        viewCommands.beforeApply(restoreMapLocationAndZoomLevelCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.restoreMapLocationAndZoomLevel(location, location1, zoomLevel);
        }

        viewCommands.afterApply(restoreMapLocationAndZoomLevelCommand);
    }


    public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<app.map.view2.MapView2> {
        public final Location location;
        public final Location location1;
        public final double zoomLevel;

        RestoreMapLocationAndZoomLevelCommand(Location location, Location location1, double zoomLevel)
    {
            // A restore called while no view is attached is dropped, so the restored position and
            // zoom do not reach a view that attaches afterwards.
            super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
            this.location = location;
            this.location1 = location1;
            this.zoomLevel = zoomLevel;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.restoreMapLocationAndZoomLevel(location, location1, zoomLevel);
        }
    }

    /**
     * Run-once, like moveMapToPoint, but a separate class and view method, so the two never
     * replace each other and may both wait in the queue.
     */
    @Override
    public final void moveMapToPointInSearchOnMapScreen(final Location correctedLocation) {
        app.map.view2.MapViewState.MoveMapToPointInSearchOnMapScreenCommand moveMapToPointInSearchOnMapScreenCommand = new app.map.view2.MapViewState.MoveMapToPointInSearchOnMapScreenCommand(correctedLocation);
        viewCommands.beforeApply(moveMapToPointInSearchOnMapScreenCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.moveMapToPointInSearchOnMapScreen(correctedLocation);
        }

        viewCommands.afterApply(moveMapToPointInSearchOnMapScreenCommand);
    }


    public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<app.map.view2.MapView2> {
        public final Location correctedLocation;

        MoveMapToPointInSearchOnMapScreenCommand(Location correctedLocation)
    {
            // Holds the caller's Location reference until the command runs once, then afterApply
            // removes it.
            super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
            this.correctedLocation = correctedLocation;
        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.moveMapToPointInSearchOnMapScreen(correctedLocation);
        }
    }

    /**
     * Kept for replay and paired with showMessage by queue order: the later of the two decides
     * whether a recreated view shows the message.
     */
    @Override
    public final void hideMessage() {
        app.map.view2.MapViewState.HideMessageCommand hideMessageCommand = new app.map.view2.MapViewState.HideMessageCommand();
        viewCommands.beforeApply(hideMessageCommand);

        if (hasNotView()) return;

        for (app.map.view2.MapView2 mapView2 : views) {
            mapView2.hideMessage();
        }

        viewCommands.afterApply(hideMessageCommand);
    }


    public final class HideMessageCommand extends ViewCommand<app.map.view2.MapView2> {
        HideMessageCommand()
    {
            super("hideMessage", AddToEndSingleStrategy.class);

        }

        @Override
        public final void apply(app.map.view2.MapView2 mapView2) {
            mapView2.hideMessage();
        }
    }
}
