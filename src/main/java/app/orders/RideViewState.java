/*
 * Records each call made on RideView as a Moxy ViewCommand and forwards it to every attached view,
 * so a screen that detaches and reattaches can be brought back to the last state. Each interface
 * method builds one command that holds its arguments, lets that command's strategy edit the shared
 * queue through viewCommands.beforeApply, calls the same method directly on each view in views,
 * and then calls viewCommands.afterApply. The strategy decides what is kept. Skip-strategy
 * commands never enter the queue. Add-to-end-single commands replace an earlier one of the same
 * kind and stay for every later attach. One-execution commands are removed once applied. A call
 * made while no view is attached skips both the loop and afterApply, so only queued commands reach
 * the next view, where they are replayed in queue order through their apply methods.
 */
package app.orders;

import android.location.Location;

import app.order2.Car;
import app.order2.CostInfo;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.OrderInfo;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;
import app.types.OrderState;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements RideView itself, so a caller uses this object in place of a real view. The inherited
 * views set and viewCommands queue are the only state shared by the methods below. Every command
 * class is a non-static inner class, so each command instance also holds a reference to this view
 * state.
 */
public final class RideViewState extends MvpViewState<RideView> implements RideView {
  /**
   * Built by addDriverMarker. With the one-execution strategy, a call made while detached waits in
   * the queue and reaches the first view that attaches, then afterApply removes it, so a second
   * attach does not add the marker again.
   */
  public final class AddCarMarkerCommand extends ViewCommand<RideView> {
    /**
     * Holds the same Car reference passed to addDriverMarker until apply runs on replay.
     */
    public final Car car;

    AddCarMarkerCommand(Car car) {
      super("addCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(RideView obj) {
      // Used only when the queue is replayed to a newly attached view. Live calls reach views
      // through the loop in addDriverMarker, not through this method.
      obj.addDriverMarker(car);
    }
  }

  /**
   * Built by addCustomMarker. With the skip strategy, beforeApply leaves the queue as it is, so a
   * marker added while no view is attached never reaches any view, and a later attach does not
   * redraw it.
   */
  public final class AddCustomMarkerCommand extends ViewCommand<RideView> {
    public final CustomMarker marker;

    AddCustomMarkerCommand(CustomMarker marker) {
      super("addCustomMarker", SkipStrategy.class);
      this.marker = marker;
    }

    @Override
    public void apply(RideView obj) {
      obj.addCustomMarker(marker);
    }
  }

  /**
   * Built by addDriver, and carries the animated flag with the driver so both reach the view
   * together. It is skipped, so nothing is kept for a reattaching view.
   */
  public final class AddDriverMarkerCommand extends ViewCommand<RideView> {
    public final Driver2 driverMarker;

    public final boolean animated;

    AddDriverMarkerCommand(Driver2 driverMarker2, boolean animated2) {
      super("addDriverMarker", SkipStrategy.class);
      this.driverMarker = driverMarker2;
      this.animated = animated2;
    }

    @Override
    public void apply(RideView obj) {
      obj.addDriver(this.driverMarker, this.animated);
    }
  }

  /**
   * Built by removeCustomMarker, and apply calls removeCustomMarker with the same marker. It is
   * skipped, so a removal asked for while detached never reaches a view.
   */
  public final class AddFlagMarkerCommand extends ViewCommand<RideView> {
    public final CustomMarker marker;

    AddFlagMarkerCommand(CustomMarker marker) {
      super("addFlagMarker", SkipStrategy.class);
      this.marker = marker;
    }

    @Override
    public void apply(RideView obj) {
      obj.removeCustomMarker(marker);
    }
  }

  /**
   * Built by updateGpsPosition. Both index and routePoint pass unchanged to updateGpsPosition. It
   * is skipped, so position updates made while detached are dropped rather than queued.
   */
  public final class AddMarkersCircleAddressCommand extends ViewCommand<RideView> {
    public final int index;
    public final Point2 routePoint;

    AddMarkersCircleAddressCommand(int index2, Point2 routePoint2) {
      super("addMarkersCircleAddress", SkipStrategy.class);
      this.index = index2;
      this.routePoint = routePoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updateGpsPosition(this.index, this.routePoint);
    }
  }

  /**
   * Built by addPickupBubble, and apply calls addPickupBubble. It is skipped, so a bubble added
   * with no view attached is not restored on the next attach.
   */
  public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointBubble pickupPointBubble;

    AddPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble2) {
      super("addPickupPointBubbleMarker", SkipStrategy.class);
      this.pickupPointBubble = pickupPointBubble2;
    }

    @Override
    public void apply(RideView obj) {
      obj.addPickupBubble(this.pickupPointBubble);
    }
  }

  /**
   * Built by hidePickupMarker, and apply calls hidePickupMarker with the stored marker. It is
   * skipped, so it never enters the queue.
   */
  public final class AddPickupPointMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointMarker pickupPoint;

    AddPickupPointMarkerCommand(PickupPointMarker pickupPoint2) {
      super("addPickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.hidePickupMarker(this.pickupPoint);
    }
  }

  /**
   * Built by updatePolyline. The offset field holds the progress argument, passed unchanged
   * to the view.
   */
  public final class AddPolylinePositionCommand extends ViewCommand<RideView> {
    public final int index;

    public final float offset;

    public final Point2 point;

    AddPolylinePositionCommand(int index2, float offset2, Point2 point2) {
      // Because of the skip strategy, however often updatePolyline is called, none of these
      // commands are kept, so the queue does not grow with polyline updates.
      super("addPolylinePosition", SkipStrategy.class);
      this.index = index2;
      this.offset = offset2;
      this.point = point2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updatePolyline(this.index, this.offset, this.point);
    }
  }

  /**
   * Built by drawRoutePath, and apply passes the stored list and zoom to drawRoutePath. It is
   * skipped, so a route drawn while detached is not drawn on reattach.
   */
  public final class ShowRoutePolylineCommand extends ViewCommand<RideView> {
    public final List<Point2> routePoints;

    public final float zoom;

    ShowRoutePolylineCommand(List<Point2> routePoints2, float zoom2) {
      super("showRoutePolyline", SkipStrategy.class);
      this.routePoints = routePoints2;
      this.zoom = zoom2;
    }

    @Override
    public void apply(RideView obj) {
      obj.drawRoutePath(this.routePoints, this.zoom);
    }
  }

  /**
   * Built by moveCameraToUser. With add-to-end-single, repeated calls leave one entry at the
   * queue's end, so moveCameraToUser runs again on every later attach.
   */
  public final class CameraZoomMinusCommand extends ViewCommand<RideView> {
    CameraZoomMinusCommand() {
      super("cameraZoomMinus", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.moveCameraToUser();
    }
  }

  /**
   * Built by resetCamera. It is replaced only by another command of the same kind, not by
   * CameraZoomMinusCommand. For example, resetCamera, moveCameraToUser, resetCamera leaves the
   * queue as [minus, plus], so a reattached view runs moveCameraToUser and then resetCamera.
   */
  public final class CameraZoomPlusCommand extends ViewCommand<RideView> {
    CameraZoomPlusCommand() {
      super("cameraZoomPlus", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.resetCamera();
    }
  }

  /**
   * Built by changeFixedPrice, with the BigDecimal and text kept as given. It is skipped, so a
   * price change made while detached is lost for later views.
   */
  public final class ChangeFixedPriceCommand extends ViewCommand<RideView> {
    public final BigDecimal fixedPrice;

    public final String text;

    ChangeFixedPriceCommand(BigDecimal fixedPrice2, String text2) {
      super("changeFixedPrice", SkipStrategy.class);
      this.fixedPrice = fixedPrice2;
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.changeFixedPrice(this.fixedPrice, this.text);
    }
  }

  /**
   * Built by clearMap. One-execution commands are replayed in queue order. For example,
   * addDriverMarker(c) and then clearMap() while detached queue [AddCar, ClearMap], so on attach
   * the marker is added and then the map is cleared.
   */
  public final class ClearMapCommand extends ViewCommand<RideView> {
    ClearMapCommand() {
      super("clearMap", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.clearMap();
    }
  }

  /**
   * Built by showCostPrefix. It keeps only the latest text and re-applies it on every attach.
   */
  public final class CostPrefixTextCommand extends ViewCommand<RideView> {
    public final String text;

    CostPrefixTextCommand(String text2) {
      // For example, showCostPrefix("a") then showCostPrefix("b") leave a single command holding
      // "b", and only that one is replayed.
      super("costPrefixText", AddToEndSingleStrategy.class);
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showCostPrefix(this.text);
    }
  }

  /**
   * Built by showZoom, and apply calls showZoom with the stored unit and size as a pair. With
   * add-to-end-single, showZoom(1, 14f) then showZoom(2, 18f) keep only (2, 18f).
   */
  public final class CostPrefixTextSizeCommand extends ViewCommand<RideView> {
    public final int unit;

    public final float size;

    CostPrefixTextSizeCommand(int unit2, float size2) {
      super("costPrefixTextSize", AddToEndSingleStrategy.class);
      this.unit = unit2;
      this.size = size2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showZoom(this.unit, this.size);
    }
  }

  /**
   * Built by dismissDialogs. Being add-to-end-single, it stays queued, so dismissDialogs runs
   * again on each view that attaches afterwards.
   */
  public final class DismissDialogsCommand extends ViewCommand<RideView> {
    DismissDialogsCommand() {
      super("dismissDialogs", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.dismissDialogs();
    }
  }

  /**
   * Built by updateDriverMarker, and apply calls updateDriverMarker with the stored Car. It is
   * one-execution, so it is applied once on the next attach and then removed.
   */
  public final class HideCarMarkerCommand extends ViewCommand<RideView> {
    public final Car car;

    HideCarMarkerCommand(Car car) {
      super("hideCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(RideView obj) {
      obj.updateDriverMarker(car);
    }
  }

  /**
   * Built by hideChat. It is skipped like ShowChatCommand, so neither call decides whether the
   * chat is visible after a reattach.
   */
  public final class HideChatCommand extends ViewCommand<RideView> {
    HideChatCommand() {
      super("hideChat", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideChat();
    }
  }

  /**
   * Built by hideChatBadge, and apply calls hideChatBadge. Skipped, so it pairs with ShowChatBadgeCommand
   * (showChatBadge); neither survives a detach.
   */
  public final class HideChatBadgeCommand extends ViewCommand<RideView> {
    HideChatBadgeCommand() {
      super("hideChatBadge", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideChatBadge();
    }
  }

  /**
   * Built by clearCustomMarkers, and apply calls clearCustomMarkers. With add-to-end-single, one
   * entry stays queued, so every later attach clears custom markers again. AddCustomMarkerCommand
   * is skipped, so no queued marker is added back after it.
   */
  public final class HideCurrentLocationMarkerCommand extends ViewCommand<RideView> {
    HideCurrentLocationMarkerCommand() {
      super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.clearCustomMarkers();
    }
  }

  /**
   * Built by hideDispatcherCallButton. It is skipped, as is ShowDispatcherCallButtonCommand, so
   * the button state is not restored on reattach.
   */
  public final class HideDispatcherCallButtonCommand extends ViewCommand<RideView> {
    HideDispatcherCallButtonCommand() {
      super("hideDispatcherCallButton", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideDispatcherCallButton();
    }
  }

  /**
   * Built by hideEditOrderButton. It is skipped, paired with the equally skipped
   * ShowEditOrderButtonCommand.
   */
  public final class HideEditOrderButtonCommand extends ViewCommand<RideView> {
    HideEditOrderButtonCommand() {
      super("hideEditOrderButton", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideEditOrderButton();
    }
  }

  /**
   * Built by hideFixPriceDialogSceneRoot. It is skipped, like its counterpart
   * ShowFixPriceDialogSceneRootCommand.
   */
  public final class HideFixPriceDialogSceneRootCommand extends ViewCommand<RideView> {
    HideFixPriceDialogSceneRootCommand() {
      super("hideFixPriceDialogSceneRoot", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideFixPriceDialogSceneRoot();
    }
  }

  /**
   * Built by updatePickupBubble, and apply calls updatePickupBubble with the stored bubble. It is
   * skipped.
   */
  public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<RideView> {
    public final PickupPointBubble pickupPointBubble;

    HidePickupPointBubbleMarkerWithAnimCommand(PickupPointBubble pickupPointBubble2) {
      super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
      this.pickupPointBubble = pickupPointBubble2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updatePickupBubble(this.pickupPointBubble);
    }
  }

  /**
   * Built by updatePickupMarker, and apply calls updatePickupMarker. It is skipped, so it never
   * enters the queue.
   */
  public final class HidePickupPointMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointMarker pickupPoint;

    HidePickupPointMarkerCommand(PickupPointMarker pickupPoint2) {
      super("hidePickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updatePickupMarker(this.pickupPoint);
    }
  }

  /**
   * Built by setClickableOverlay. With add-to-end-single, setClickableOverlay(true) then
   * setClickableOverlay(false) leave only false, and every later attach gets that value.
   */
  public final class IsEnabledClickableCommand extends ViewCommand<RideView> {
    public final boolean enabled;

    IsEnabledClickableCommand(boolean enabled2) {
      super("isEnabledClickable", AddToEndSingleStrategy.class);
      this.enabled = enabled2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setClickableOverlay(this.enabled);
    }
  }

  /**
   * Built by updateLocation. One-execution does not remove earlier entries, so three
   * updateLocation calls while detached queue three commands, and on attach the view gets all
   * three in order.
   */
  public final class MoveMapToPointCommand extends ViewCommand<RideView> {
    public final Location location;

    MoveMapToPointCommand(Location location2) {
      super("moveMapToPoint", OneExecutionStateStrategy.class);
      this.location = location2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updateLocation(this.location);
    }
  }

  /**
   * Built by refreshLocation, and apply calls refreshLocation. Like MoveMapToPointCommand, each
   * call made while detached is queued and replayed once.
   */
  public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<RideView> {
    public final Location location;

    MoveMapToPointInSearchOnMapScreenCommand(Location location2) {
      super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
      this.location = location2;
    }

    @Override
    public void apply(RideView obj) {
      obj.refreshLocation(this.location);
    }
  }

  /**
   * Built by removeDriverMarker. For example, addDriverMarker(c) then removeDriverMarker(c) while
   * detached queue both, and on attach the marker is added and then removed, in that order.
   */
  public final class RemoveCarMarkerCommand extends ViewCommand<RideView> {
    public final Car car;

    RemoveCarMarkerCommand(Car car) {
      super("removeCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(RideView obj) {
      obj.removeDriverMarker(car);
    }
  }

  /**
   * Built by removePickupBubble, and apply calls removePickupBubble. It is skipped.
   */
  public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointBubble pickupPointBubble;

    RemovePickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble2) {
      super("removePickupPointBubbleMarker", SkipStrategy.class);
      this.pickupPointBubble = pickupPointBubble2;
    }

    @Override
    public void apply(RideView obj) {
      obj.removePickupBubble(this.pickupPointBubble);
    }
  }

  /**
   * Built by removePickupMarker, and apply calls removePickupMarker. It is skipped, so a removal
   * while detached is not replayed.
   */
  public final class RemovePickupPointMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointMarker pickupPoint;

    RemovePickupPointMarkerCommand(PickupPointMarker pickupPoint2) {
      super("removePickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.removePickupMarker(this.pickupPoint);
    }
  }

  /**
   * Built by hideRoute. It is skipped, like ShowRoutePolylineCommand, so route visibility is not
   * restored on reattach.
   */
  public final class RemoveRouteCommand extends ViewCommand<RideView> {
    RemoveRouteCommand() {
      super("removeRoute", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.hideRoute();
    }
  }

  /**
   * Built by setMapType, with mapName holding the type string as given. It is one-execution, so
   * each change made while detached is applied once in order.
   */
  public final class ReplaceMapCommand extends ViewCommand<RideView> {
    public final String mapName;

    ReplaceMapCommand(String mapName2) {
      super("replaceMap", OneExecutionStateStrategy.class);
      this.mapName = mapName2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setMapType(this.mapName);
    }
  }

  /**
   * Built by restoreZoom, and apply calls restoreZoom. It is one-execution and takes no arguments.
   */
  public final class RestoreCopyrightCommand extends ViewCommand<RideView> {
    RestoreCopyrightCommand() {
      super("restoreCopyright", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.restoreZoom();
    }
  }

  /**
   * Built by centerBetween. Skipped, so the restore only happens if a view is
   * attached at the moment of the call.
   */
  public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<RideView> {
    public final Location location;

    public final Location targetLocation;

    public final double zoomLevel;

    RestoreMapLocationAndZoomLevelCommand(Location location2, Location targetLocation2, double zoomLevel2) {
      super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
      this.location = location2;
      this.targetLocation = targetLocation2;
      this.zoomLevel = zoomLevel2;
    }

    @Override
    public void apply(RideView obj) {
      obj.centerBetween(this.location, this.targetLocation, this.zoomLevel);
    }
  }

  /**
   * Built by drawGpsPositions, and apply passes the stored list and zoom to drawGpsPositions. It
   * is skipped.
   */
  public final class SetAutoZoomCommand extends ViewCommand<RideView> {
    public final List<Point2> routePoints;

    public final float zoom;

    SetAutoZoomCommand(List<Point2> routePoints2, float zoom2) {
      super("setAutoZoom", SkipStrategy.class);
      this.routePoints = routePoints2;
      this.zoom = zoom2;
    }

    @Override
    public void apply(RideView obj) {
      obj.drawGpsPositions(this.routePoints, this.zoom);
    }
  }

  /**
   * Built by setZoom. The paddingBottom field receives setZoom's value argument unchanged. It is
   * one-execution.
   */
  public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<RideView> {
    public final float paddingBottom;

    SetCopyrightOverlayPaddingBottomCommand(float paddingBottom2) {
      super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
      this.paddingBottom = paddingBottom2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setZoom(this.paddingBottom);
    }
  }

  /**
   * Built by setCostInt. With add-to-end-single, only the most recent costText is kept and
   * replayed to each attaching view.
   */
  public final class SetCostIntCommand extends ViewCommand<RideView> {
    public final String costText;

    SetCostIntCommand(String costText2) {
      super("setCostInt", AddToEndSingleStrategy.class);
      this.costText = costText2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setCostInt(this.costText);
    }
  }

  /**
   * Built by setCostReminder, and apply calls setCostReminder. Only the latest value is kept.
   */
  public final class SetCostReminderCommand extends ViewCommand<RideView> {
    public final String costReminder;

    SetCostReminderCommand(String costReminder2) {
      super("setCostReminder", AddToEndSingleStrategy.class);
      this.costReminder = costReminder2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setCostReminder(this.costReminder);
    }
  }

  /**
   * Built by clearDrivers, and apply calls clearDrivers. It is skipped, so a clear requested while
   * detached is not carried over.
   */
  public final class SetDefaultTileSourceCommand extends ViewCommand<RideView> {
    SetDefaultTileSourceCommand() {
      super("setDefaultTileSource", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.clearDrivers();
    }
  }

  /**
   * Built by setOrderDelayMenuStatus. Being one-execution, setting true then false while detached
   * queues both, and the attached view runs them in order and ends with false.
   */
  public final class SetOrderDelayMenuStatusCommand extends ViewCommand<RideView> {
    public final boolean enabled;

    SetOrderDelayMenuStatusCommand(boolean enabled2) {
      super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
      this.enabled = enabled2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setOrderDelayMenuStatus(this.enabled);
    }
  }

  /**
   * Built by setPaidByBonuses. It is skipped, unlike the add-to-end-single payment text and icon
   * commands, so this text is not restored on reattach.
   */
  public final class SetPaidByBonusesCommand extends ViewCommand<RideView> {
    public final String text;

    SetPaidByBonusesCommand(String text2) {
      super("setPaidByBonuses", SkipStrategy.class);
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setPaidByBonuses(this.text);
    }
  }

  /**
   * Built by setPaymentIconDrawable. The int passes to the view unchanged, and only the latest
   * value stays queued.
   */
  public final class SetPaymentIconDrawableCommand extends ViewCommand<RideView> {
    public final int drawableResId;

    SetPaymentIconDrawableCommand(int drawableResId2) {
      super("setPaymentIconDrawable", AddToEndSingleStrategy.class);
      this.drawableResId = drawableResId2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setPaymentIconDrawable(this.drawableResId);
    }
  }

  /**
   * Built by setPaymentText. With add-to-end-single, one command holding the latest text stays
   * queued for later attaches.
   */
  public final class SetPaymentTextCommand extends ViewCommand<RideView> {
    public final String text;

    SetPaymentTextCommand(String text2) {
      super("setPaymentText", AddToEndSingleStrategy.class);
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setPaymentText(this.text);
    }
  }

  /**
   * Built by setPriceFields, keeping the CostInfo, the suggested amount and the source text
   * together. It is skipped.
   */
  public final class SetPriceFieldsCommand extends ViewCommand<RideView> {
    public final CostInfo price;

    public final BigDecimal amount;

    public final String text;

    SetPriceFieldsCommand(CostInfo price2, BigDecimal amount2, String text2) {
      super("setPriceFields", SkipStrategy.class);
      this.price = price2;
      this.amount = amount2;
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setPriceFields(this.price, this.amount, this.text);
    }
  }

  /**
   * Built by setSign. With add-to-end-single, only the latest sign string is replayed.
   */
  public final class SetSignCommand extends ViewCommand<RideView> {
    public final String sign;

    SetSignCommand(String sign2) {
      super("setSign", AddToEndSingleStrategy.class);
      this.sign = sign2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setSign(this.sign);
    }
  }

  /**
   * Built by setProgress. The panelState field holds setProgress's delay argument, and only the
   * most recent value is kept.
   */
  public final class SetStateBottomPanelCommand extends ViewCommand<RideView> {
    public final int panelState;

    SetStateBottomPanelCommand(int panelState2) {
      super("setStateBottomPanel", AddToEndSingleStrategy.class);
      this.panelState = panelState2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setProgress(this.panelState);
    }
  }

  /**
   * Built by setBearing. The paddingDp field holds setBearing's value argument. It is skipped, so
   * nothing is restored on reattach.
   */
  public final class SetYCentrePaddingByDpCommand extends ViewCommand<RideView> {
    public final float paddingDp;

    SetYCentrePaddingByDpCommand(float paddingDp2) {
      super("setYCentrePaddingByDp", SkipStrategy.class);
      this.paddingDp = paddingDp2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setBearing(this.paddingDp);
    }
  }

  /**
   * Built by showDrivers. Skipped, so a tile source chosen while detached is not applied
   * to a later view.
   */
  public final class SetYandexTileSourceCommand extends ViewCommand<RideView> {
    SetYandexTileSourceCommand() {
      super("setYandexTileSource", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showDrivers();
    }
  }

  /**
   * Built by showCallDriverDialer. It is skipped, so the phone number is never kept in the queue
   * and the dialer is not reopened on reattach.
   */
  public final class ShowCallDriverDialerCommand extends ViewCommand<RideView> {
    public final String phoneNumber;

    ShowCallDriverDialerCommand(String phoneNumber2) {
      super("showCallDriverDialer", SkipStrategy.class);
      this.phoneNumber = phoneNumber2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showCallDriverDialer(this.phoneNumber);
    }
  }

  /**
   * Built by showCallDriverErrorMessage. It is skipped, so the error is not shown to a view that
   * attaches later.
   */
  public final class ShowCallDriverErrorMessageCommand extends ViewCommand<RideView> {
    ShowCallDriverErrorMessageCommand() {
      super("showCallDriverErrorMessage", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showCallDriverErrorMessage();
    }
  }

  /**
   * Built by showCallDriverViaServerDialog. It is skipped, so the dialog is not reopened on
   * reattach.
   */
  public final class ShowCallDriverViaServerDialogCommand extends ViewCommand<RideView> {
    ShowCallDriverViaServerDialogCommand() {
      super("showCallDriverViaServerDialog", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showCallDriverViaServerDialog();
    }
  }

  /**
   * Built by navigateBack, and apply calls navigateBack. With add-to-end-single, it stays queued,
   * so every view that attaches afterwards runs navigateBack again.
   */
  public final class ShowCancelOrderAlertDialogCommand extends ViewCommand<RideView> {
    ShowCancelOrderAlertDialogCommand() {
      super("showCancelOrderAlertDialog", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.navigateBack();
    }
  }

  /**
   * Built by showDriverMarker, and apply calls showDriverMarker with the stored Car. It is
   * one-execution.
   */
  public final class ShowCarMarkerCommand extends ViewCommand<RideView> {
    public final Car car;

    ShowCarMarkerCommand(Car car) {
      super("showCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(RideView obj) {
      obj.showDriverMarker(car);
    }
  }

  /**
   * Built by showChooseCallTypeDialog, and the Locale passes through unchanged. It is skipped.
   */
  public final class ShowChooseCallTypeDialogCommand extends ViewCommand<RideView> {
    public final Locale locale;

    ShowChooseCallTypeDialogCommand(Locale locale2) {
      super("showChooseCallTypeDialog", SkipStrategy.class);
      this.locale = locale2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showChooseCallTypeDialog(this.locale);
    }
  }

  /**
   * Built by showComment, and apply calls showComment. Skipped, so a message sent while detached
   * is never shown.
   */
  public final class ShowCommentCommand extends ViewCommand<RideView> {
    public final String comment;

    ShowCommentCommand(String comment2) {
      super("showComment", SkipStrategy.class);
      this.comment = comment2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showComment(this.comment);
    }
  }

  /**
   * Built by removeOverlayFragment. Skipped, like ShowNoServiceZoneCommand (showPlaceholder). Which of the
   * two is visible after reattach is not restored here.
   */
  public final class ShowContentCommand extends ViewCommand<RideView> {
    ShowContentCommand() {
      super("showContent", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.removeOverlayFragment();
    }
  }

  /**
   * Built by setCurrentLocation and one-execution, unlike
   * UpdatePositionOfCurrentLocationMarkerCommand. Two setCurrentLocation calls while detached are
   * both replayed, while two setLastLocation calls leave only the second.
   */
  public final class ShowCurrentLocationMarkerCommand extends ViewCommand<RideView> {
    public final Location location;

    ShowCurrentLocationMarkerCommand(Location location2) {
      super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
      this.location = location2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setCurrentLocation(this.location);
    }
  }

  /**
   * Built by showDispatcherCallButton. It is skipped, like HideDispatcherCallButtonCommand.
   */
  public final class ShowDispatcherCallButtonCommand extends ViewCommand<RideView> {
    ShowDispatcherCallButtonCommand() {
      super("showDispatcherCallButton", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showDispatcherCallButton();
    }
  }

  /**
   * Built by showEditOrderButton. It is skipped, like HideEditOrderButtonCommand.
   */
  public final class ShowEditOrderButtonCommand extends ViewCommand<RideView> {
    ShowEditOrderButtonCommand() {
      super("showEditOrderButton", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showEditOrderButton();
    }
  }

  /**
   * Built by clearRoute, and apply calls clearRoute. It is skipped.
   */
  public final class ShowFixPriceButtonSceneCommand extends ViewCommand<RideView> {
    ShowFixPriceButtonSceneCommand() {
      super("showFixPriceButtonScene", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.clearRoute();
    }
  }

  /**
   * Built by showFixPriceDialogScene. It is skipped, so the scene is not shown again after
   * reattach.
   */
  public final class ShowFixPriceDialogSceneCommand extends ViewCommand<RideView> {
    ShowFixPriceDialogSceneCommand() {
      super("showFixPriceDialogScene", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showFixPriceDialogScene();
    }
  }

  /**
   * Built by showFixPriceDialogSceneRoot. It is skipped, like HideFixPriceDialogSceneRootCommand.
   */
  public final class ShowFixPriceDialogSceneRootCommand extends ViewCommand<RideView> {
    ShowFixPriceDialogSceneRootCommand() {
      super("showFixPriceDialogSceneRoot", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showFixPriceDialogSceneRoot();
    }
  }

  /**
   * Built by showOrderChangeBottomSheet, carrying the OrderState and the visible flag together. It
   * is skipped.
   */
  public final class ShowOrderChangeBottomSheetCommand extends ViewCommand<RideView> {
    public final OrderState order;

    public final boolean visible;

    ShowOrderChangeBottomSheetCommand(OrderState order2, boolean visible2) {
      super("showOrderChangeBottomSheet", SkipStrategy.class);
      this.order = order2;
      this.visible = visible2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showOrderChangeBottomSheet(this.order, this.visible);
    }
  }

  /**
   * Built by showOrderStateItemCarCont. With add-to-end-single, only the last visible flag is kept
   * and replayed on every attach.
   */
  public final class ShowOrderStateItemCarContCommand extends ViewCommand<RideView> {
    public final boolean visible;

    ShowOrderStateItemCarContCommand(boolean visible2) {
      super("showOrderStateItemCarCont", AddToEndSingleStrategy.class);
      this.visible = visible2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showOrderStateItemCarCont(this.visible);
    }
  }

  /**
   * Built by showPickupBubble, and apply calls showPickupBubble. It is skipped.
   */
  public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointBubble pickupPointBubble;

    ShowPickupPointBubbleMarkerCommand(PickupPointBubble pickupPointBubble2) {
      super("showPickupPointBubbleMarker", SkipStrategy.class);
      this.pickupPointBubble = pickupPointBubble2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showPickupBubble(this.pickupPointBubble);
    }
  }

  /**
   * Built by addPickupMarker, and apply calls addPickupMarker with the stored marker. It is
   * skipped.
   */
  public final class ShowPickupPointMarkerCommand extends ViewCommand<RideView> {
    public final PickupPointMarker pickupPoint;

    ShowPickupPointMarkerCommand(PickupPointMarker pickupPoint2) {
      super("showPickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.addPickupMarker(this.pickupPoint);
    }
  }

  /**
   * Built by showMessageSnackbar, and apply calls showMessageSnackbar with the stored int. Only the latest value is
   * kept.
   */
  public final class ShowResultCancelOrderCommand extends ViewCommand<RideView> {
    public final int result;

    ShowResultCancelOrderCommand(int result2) {
      super("showResultCancelOrder", AddToEndSingleStrategy.class);
      this.result = result2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showMessageSnackbar(this.result);
    }
  }

  /**
   * Built by showChat. It is skipped, so chat visibility is not restored on reattach.
   */
  public final class ShowChatCommand extends ViewCommand<RideView> {
    ShowChatCommand() {
      super("showChat", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showChat();
    }
  }

  /**
   * Built by showChatBadge, and apply calls showChatBadge. Skipped.
   */
  public final class ShowChatBadgeCommand extends ViewCommand<RideView> {
    ShowChatBadgeCommand() {
      super("showChatBadge", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showChatBadge();
    }
  }

  /**
   * Built by showPlaceholder, and apply calls showPlaceholder. It is skipped.
   */
  public final class ShowNoServiceZoneCommand extends ViewCommand<RideView> {
    ShowNoServiceZoneCommand() {
      super("showNoServiceZone", SkipStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.showPlaceholder();
    }
  }

  /**
   * Built by activateWidget. With add-to-end-single, only the most recent OrderInfo stays queued
   * and is replayed to each attaching view.
   */
  public final class ShowTariffCommand extends ViewCommand<RideView> {
    public final OrderInfo widget;

    ShowTariffCommand(OrderInfo widget2) {
      super("activateWidget", AddToEndSingleStrategy.class);
      this.widget = widget2;
    }

    @Override
    public void apply(RideView obj) {
      obj.activateWidget(this.widget);
    }
  }

  /**
   * Built by showPickupMarker, and apply calls showPickupMarker. It is skipped.
   */
  public final class SmoothMoveToPickupPointCommand extends ViewCommand<RideView> {
    public final PickupPointMarker pickupPoint;

    SmoothMoveToPickupPointCommand(PickupPointMarker pickupPoint2) {
      super("smoothMoveToPickupPoint", SkipStrategy.class);
      this.pickupPoint = pickupPoint2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showPickupMarker(this.pickupPoint);
    }
  }

  /**
   * Built by showCarBrand, and apply calls showCarBrand. Only the latest text is kept.
   */
  public final class UpdateCarAliasCommand extends ViewCommand<RideView> {
    public final String alias;

    UpdateCarAliasCommand(String alias2) {
      super("updateCarAlias", AddToEndSingleStrategy.class);
      this.alias = alias2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showCarBrand(this.alias);
    }
  }

  /**
   * Built by showCarColor, and apply calls showCarColor. Only the latest text is kept.
   */
  public final class UpdateCarColorCommand extends ViewCommand<RideView> {
    public final String color;

    UpdateCarColorCommand(String color2) {
      super("updateCarColor", AddToEndSingleStrategy.class);
      this.color = color2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showCarColor(this.color);
    }
  }

  /**
   * Built by showTitle, and apply calls showTitle with the stored string. Only the latest value is
   * kept.
   */
  public final class UpdateCarRegNumCommand extends ViewCommand<RideView> {
    public final String regNum;

    UpdateCarRegNumCommand(String regNum2) {
      super("updateCarRegNum", AddToEndSingleStrategy.class);
      this.regNum = regNum2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showTitle(this.regNum);
    }
  }

  /**
   * Built by updateOrderState. The state and its description are stored in one command, so the
   * replayed pair always comes from the same call, and only the latest pair is kept.
   */
  public final class UpdateOrderStateDescriptionCommand extends ViewCommand<RideView> {
    public final OrderState order;

    public final String text;

    UpdateOrderStateDescriptionCommand(OrderState order2, String text2) {
      super("updateOrderStateDescription", AddToEndSingleStrategy.class);
      this.order = order2;
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.updateOrderState(this.order, this.text);
    }
  }

  /**
   * Built by showStatus. With add-to-end-single, only the latest status text is replayed.
   */
  public final class UpdateOrderStatusSearchInfoTextCommand extends ViewCommand<RideView> {
    public final String text;

    UpdateOrderStatusSearchInfoTextCommand(String text2) {
      super("updateOrderStatusSearchInfoText", AddToEndSingleStrategy.class);
      this.text = text2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showStatus(this.text);
    }
  }

  /**
   * Built by activateLottieAnimation. It has no arguments, so add-to-end-single keeps at most one
   * in the queue, and the animation is activated again on every later attach.
   */
  public final class ActivateLottieAnimationCommand extends ViewCommand<RideView> {
    ActivateLottieAnimationCommand() {
      super("activateLottieAnimation", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.activateLottieAnimation();
    }
  }

  /**
   * Built by activateMap. Like ActivateLottieAnimationCommand, at most one stays queued and it
   * runs on every later attach.
   */
  public final class ActivateMapCommand extends ViewCommand<RideView> {
    ActivateMapCommand() {
      super("activateMap", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RideView obj) {
      obj.activateMap();
    }
  }

  /**
   * Built by setLastLocation. With add-to-end-single, only the most recent Location is replayed.
   */
  public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<RideView> {
    public final Location location;

    UpdatePositionOfCurrentLocationMarkerCommand(Location location2) {
      super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
      this.location = location2;
    }

    @Override
    public void apply(RideView obj) {
      obj.setLastLocation(this.location);
    }
  }

  /**
   * Built by showCar, and apply calls showCar with the stored OrderState. Only the latest state is
   * kept.
   */
  public final class UpdateUIScreenCommand extends ViewCommand<RideView> {
    public final OrderState order;

    UpdateUIScreenCommand(OrderState order2) {
      super("updateUIScreen", AddToEndSingleStrategy.class);
      this.order = order2;
    }

    @Override
    public void apply(RideView obj) {
      obj.showCar(this.order);
    }
  }

  @Override
  public void setOrderDelayMenuStatus(boolean enabled) {
    ViewCommand setOrderDelayMenuStatusCommand = new SetOrderDelayMenuStatusCommand(enabled);
    // Every method below follows this shape. beforeApply runs before the view check, so the
    // strategy records the command even when no view is attached. Skipping this call would leave
    // one-execution and add-to-end-single commands out of the queue.
    this.viewCommands.beforeApply(setOrderDelayMenuStatusCommand);
    if (!hasNotView()) {
      // Views are called directly here and not through the command's apply. A change to this call
      // needs the matching change in SetOrderDelayMenuStatusCommand.apply, or live and replayed
      // views would behave differently.
      for (RideView view : this.views) {
        view.setOrderDelayMenuStatus(enabled);
      }
      // This is reached only after every view returns. If a view method throws, a one-execution
      // command stays queued and is applied again on the next attach.
      this.viewCommands.afterApply(setOrderDelayMenuStatusCommand);
    }
  }

  @Override
  public void clearMap() {
    ViewCommand clearMapCommand = new ClearMapCommand();
    this.viewCommands.beforeApply(clearMapCommand);
    // With no view attached, this one-execution command stays in the queue, because afterApply is
    // never called.
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.clearMap();
      }
      this.viewCommands.afterApply(clearMapCommand);
    }
  }

  @Override
  public void activateMap() {
    ViewCommand activateMapCommand = new ActivateMapCommand();
    // beforeApply drops any earlier ActivateMapCommand before adding this one, so repeated calls
    // never grow the queue.
    this.viewCommands.beforeApply(activateMapCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.activateMap();
      }
      this.viewCommands.afterApply(activateMapCommand);
    }
  }

  @Override
  public void updateDriverMarker(Car car) {
    ViewCommand hideCarMarkerCommand = new HideCarMarkerCommand(car);
    // HideCarMarkerCommand is one-execution, so a call with no view attached waits for the next
    // attach.
    this.viewCommands.beforeApply(hideCarMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updateDriverMarker(car);
      }
      this.viewCommands.afterApply(hideCarMarkerCommand);
    }
  }

  @Override
  public void addDriverMarker(Car car) {
    ViewCommand addCarMarkerCommand = new AddCarMarkerCommand(car);
    // With no view attached, the Car reference waits in the queue until the next attach, and the
    // view then receives that same object.
    this.viewCommands.beforeApply(addCarMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.addDriverMarker(car);
      }
      this.viewCommands.afterApply(addCarMarkerCommand);
    }
  }

  @Override
  public void showCar(OrderState order) {
    ViewCommand updateUIScreenCommand = new UpdateUIScreenCommand(order);
    // With add-to-end-single, the previous UpdateUIScreenCommand is removed here, so after several
    // calls only the latest OrderState remains.
    this.viewCommands.beforeApply(updateUIScreenCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCar(order);
      }
      this.viewCommands.afterApply(updateUIScreenCommand);
    }
  }

  @Override
  public void setCurrentLocation(Location location) {
    ViewCommand showCurrentLocationMarkerCommand = new ShowCurrentLocationMarkerCommand(location);
    // One-execution, so each location set while detached is replayed once, in call order.
    this.viewCommands.beforeApply(showCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setCurrentLocation(location);
      }
      this.viewCommands.afterApply(showCurrentLocationMarkerCommand);
    }
  }

  @Override
  public void setLastLocation(Location location) {
    ViewCommand updatePositionOfCurrentLocationMarkerCommand = new UpdatePositionOfCurrentLocationMarkerCommand(location);
    // With add-to-end-single, an earlier queued location is replaced, so only this Location
    // survives for later attaches.
    this.viewCommands.beforeApply(updatePositionOfCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setLastLocation(location);
      }
      this.viewCommands.afterApply(updatePositionOfCurrentLocationMarkerCommand);
    }
  }

  @Override
  public void showDriverMarker(Car car) {
    ViewCommand showCarMarkerCommand = new ShowCarMarkerCommand(car);
    // If a view is attached, afterApply removes this command at once, so it never reaches a view
    // that attaches later.
    this.viewCommands.beforeApply(showCarMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showDriverMarker(car);
      }
      this.viewCommands.afterApply(showCarMarkerCommand);
    }
  }

  @Override
  public void removeDriverMarker(Car car) {
    ViewCommand removeCarMarkerCommand = new RemoveCarMarkerCommand(car);
    // Queued like AddCarMarkerCommand, so an add and a remove made while detached replay in the
    // order they were called.
    this.viewCommands.beforeApply(removeCarMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.removeDriverMarker(car);
      }
      this.viewCommands.afterApply(removeCarMarkerCommand);
    }
  }

  @Override
  public void refreshLocation(Location location) {
    ViewCommand moveMapToPointInSearchOnMapScreenCommand = new MoveMapToPointInSearchOnMapScreenCommand(location);
    // One-execution: each call made while detached adds one entry and does not replace an earlier
    // one.
    this.viewCommands.beforeApply(moveMapToPointInSearchOnMapScreenCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.refreshLocation(location);
      }
      this.viewCommands.afterApply(moveMapToPointInSearchOnMapScreenCommand);
    }
  }

  @Override
  public void updateLocation(Location location) {
    ViewCommand moveMapToPointCommand = new MoveMapToPointCommand(location);
    // One-execution: each call made while detached adds one entry, and they are replayed in call
    // order.
    this.viewCommands.beforeApply(moveMapToPointCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updateLocation(location);
      }
      this.viewCommands.afterApply(moveMapToPointCommand);
    }
  }

  @Override
  public void restoreZoom() {
    ViewCommand restoreCopyrightCommand = new RestoreCopyrightCommand();
    // If no view is attached, restoreZoom runs once on the next attach and then leaves the queue.
    this.viewCommands.beforeApply(restoreCopyrightCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.restoreZoom();
      }
      this.viewCommands.afterApply(restoreCopyrightCommand);
    }
  }

  @Override
  public void showPlaceholder() {
    ViewCommand showNoServiceZoneCommand = new ShowNoServiceZoneCommand();
    // Skip strategy: with no view attached, this call has no effect at all.
    this.viewCommands.beforeApply(showNoServiceZoneCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showPlaceholder();
      }
      this.viewCommands.afterApply(showNoServiceZoneCommand);
    }
  }

  @Override
  public void removeOverlayFragment() {
    ViewCommand showContentCommand = new ShowContentCommand();
    // Skip strategy: with no view attached, nothing is recorded, and the next view keeps whatever
    // overlay it sets up itself.
    this.viewCommands.beforeApply(showContentCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.removeOverlayFragment();
      }
      this.viewCommands.afterApply(showContentCommand);
    }
  }

  @Override
  public void clearDrivers() {
    ViewCommand setDefaultTileSourceCommand = new SetDefaultTileSourceCommand();
    // Skip strategy: the command is built only so that beforeApply and afterApply can be called,
    // and it is then discarded.
    this.viewCommands.beforeApply(setDefaultTileSourceCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.clearDrivers();
      }
      this.viewCommands.afterApply(setDefaultTileSourceCommand);
    }
  }

  @Override
  public void showDrivers() {
    ViewCommand setYandexTileSourceCommand = new SetYandexTileSourceCommand();
    this.viewCommands.beforeApply(setYandexTileSourceCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showDrivers();
      }
      this.viewCommands.afterApply(setYandexTileSourceCommand);
    }
  }

  @Override
  public void clearCustomMarkers() {
    ViewCommand hideCurrentLocationMarkerCommand = new HideCurrentLocationMarkerCommand();
    // The single queued entry moves to the queue's end on each call, so on replay the clear runs
    // after commands queued before the latest call.
    this.viewCommands.beforeApply(hideCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.clearCustomMarkers();
      }
      this.viewCommands.afterApply(hideCurrentLocationMarkerCommand);
    }
  }

  @Override
  public void clearRoute() {
    ViewCommand showFixPriceButtonSceneCommand = new ShowFixPriceButtonSceneCommand();
    // Skip strategy: nothing is queued, so clearRoute reaches only views attached now.
    this.viewCommands.beforeApply(showFixPriceButtonSceneCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.clearRoute();
      }
      this.viewCommands.afterApply(showFixPriceButtonSceneCommand);
    }
  }

  @Override
  public void showFixPriceDialogScene() {
    ViewCommand showFixPriceDialogSceneCommand = new ShowFixPriceDialogSceneCommand();
    this.viewCommands.beforeApply(showFixPriceDialogSceneCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showFixPriceDialogScene();
      }
      this.viewCommands.afterApply(showFixPriceDialogSceneCommand);
    }
  }

  @Override
  public void addPickupMarker(PickupPointMarker pickupPoint) {
    ViewCommand showPickupPointMarkerCommand = new ShowPickupPointMarkerCommand(pickupPoint);
    // Skip strategy: with an empty views set the marker is dropped rather than kept for later.
    this.viewCommands.beforeApply(showPickupPointMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.addPickupMarker(pickupPoint);
      }
      this.viewCommands.afterApply(showPickupPointMarkerCommand);
    }
  }

  @Override
  public void removePickupMarker(PickupPointMarker pickupPoint) {
    ViewCommand removePickupPointMarkerCommand = new RemovePickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(removePickupPointMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.removePickupMarker(pickupPoint);
      }
      this.viewCommands.afterApply(removePickupPointMarkerCommand);
    }
  }

  @Override
  public void hidePickupMarker(PickupPointMarker pickupPoint) {
    ViewCommand addPickupPointMarkerCommand = new AddPickupPointMarkerCommand(pickupPoint);
    // Skip strategy: a hide asked for while detached is not remembered.
    this.viewCommands.beforeApply(addPickupPointMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hidePickupMarker(pickupPoint);
      }
      this.viewCommands.afterApply(addPickupPointMarkerCommand);
    }
  }

  @Override
  public void updatePickupMarker(PickupPointMarker pickupPoint) {
    ViewCommand hidePickupPointMarkerCommand = new HidePickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(hidePickupPointMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updatePickupMarker(pickupPoint);
      }
      this.viewCommands.afterApply(hidePickupPointMarkerCommand);
    }
  }

  @Override
  public void addPickupBubble(PickupPointBubble pickupPointBubble) {
    ViewCommand addPickupPointBubbleMarkerCommand = new AddPickupPointBubbleMarkerCommand(pickupPointBubble);
    // Skip strategy: the bubble reaches only views attached at this moment.
    this.viewCommands.beforeApply(addPickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.addPickupBubble(pickupPointBubble);
      }
      this.viewCommands.afterApply(addPickupPointBubbleMarkerCommand);
    }
  }

  @Override
  public void showPickupBubble(PickupPointBubble pickupPointBubble) {
    ViewCommand showPickupPointBubbleMarkerCommand = new ShowPickupPointBubbleMarkerCommand(pickupPointBubble);
    this.viewCommands.beforeApply(showPickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showPickupBubble(pickupPointBubble);
      }
      this.viewCommands.afterApply(showPickupPointBubbleMarkerCommand);
    }
  }

  @Override
  public void removePickupBubble(PickupPointBubble pickupPointBubble) {
    ViewCommand removePickupPointBubbleMarkerCommand = new RemovePickupPointBubbleMarkerCommand(pickupPointBubble);
    this.viewCommands.beforeApply(removePickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.removePickupBubble(pickupPointBubble);
      }
      this.viewCommands.afterApply(removePickupPointBubbleMarkerCommand);
    }
  }

  @Override
  public void updatePickupBubble(PickupPointBubble pickupPointBubble) {
    ViewCommand hidePickupPointBubbleMarkerWithAnimCommand = new HidePickupPointBubbleMarkerWithAnimCommand(pickupPointBubble);
    this.viewCommands.beforeApply(hidePickupPointBubbleMarkerWithAnimCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updatePickupBubble(pickupPointBubble);
      }
      this.viewCommands.afterApply(hidePickupPointBubbleMarkerWithAnimCommand);
    }
  }

  @Override
  public void drawRoutePath(List<Point2> routePoints, float zoom) {
    ViewCommand showRoutePolylineCommand = new ShowRoutePolylineCommand(routePoints, zoom);
    // Skip strategy: the list is passed to the views and not kept in the queue after this call.
    this.viewCommands.beforeApply(showRoutePolylineCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.drawRoutePath(routePoints, zoom);
      }
      this.viewCommands.afterApply(showRoutePolylineCommand);
    }
  }

  @Override
  public void drawGpsPositions(List<Point2> routePoints, float zoom) {
    ViewCommand setAutoZoomCommand = new SetAutoZoomCommand(routePoints, zoom);
    this.viewCommands.beforeApply(setAutoZoomCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.drawGpsPositions(routePoints, zoom);
      }
      this.viewCommands.afterApply(setAutoZoomCommand);
    }
  }

  @Override
  public void updateGpsPosition(int index, Point2 point) {
    ViewCommand addMarkersCircleAddressCommand = new AddMarkersCircleAddressCommand(index, point);
    // Skip strategy: index and point reach only the views attached now.
    this.viewCommands.beforeApply(addMarkersCircleAddressCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updateGpsPosition(index, point);
      }
      this.viewCommands.afterApply(addMarkersCircleAddressCommand);
    }
  }

  @Override
  public void addCustomMarker(CustomMarker mark) {
    ViewCommand addCustomMarkerCommand = new AddCustomMarkerCommand(mark);
    this.viewCommands.beforeApply(addCustomMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.addCustomMarker(mark);
      }
      this.viewCommands.afterApply(addCustomMarkerCommand);
    }
  }

  @Override
  public void removeCustomMarker(CustomMarker mark) {
    ViewCommand addFlagMarkerCommand = new AddFlagMarkerCommand(mark);
    // Skip strategy: the removal reaches only the views attached now.
    this.viewCommands.beforeApply(addFlagMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.removeCustomMarker(mark);
      }
      this.viewCommands.afterApply(addFlagMarkerCommand);
    }
  }

  @Override
  public void resetCamera() {
    ViewCommand cameraZoomPlusCommand = new CameraZoomPlusCommand();
    // With add-to-end-single, this removes an earlier CameraZoomPlusCommand and appends the new
    // one at the end, which sets its replay order against CameraZoomMinusCommand.
    this.viewCommands.beforeApply(cameraZoomPlusCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.resetCamera();
      }
      this.viewCommands.afterApply(cameraZoomPlusCommand);
    }
  }

  @Override
  public void moveCameraToUser() {
    ViewCommand cameraZoomMinusCommand = new CameraZoomMinusCommand();
    // Same rule as resetCamera, for CameraZoomMinusCommand.
    this.viewCommands.beforeApply(cameraZoomMinusCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.moveCameraToUser();
      }
      this.viewCommands.afterApply(cameraZoomMinusCommand);
    }
  }

  @Override
  public void hideRoute() {
    ViewCommand removeRouteCommand = new RemoveRouteCommand();
    this.viewCommands.beforeApply(removeRouteCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideRoute();
      }
      this.viewCommands.afterApply(removeRouteCommand);
    }
  }

  @Override
  public void addDriver(Driver2 driver, boolean animated) {
    ViewCommand addDriverMarkerCommand = new AddDriverMarkerCommand(driver, animated);
    // Skip strategy: the driver and the animated flag reach only the views attached now.
    this.viewCommands.beforeApply(addDriverMarkerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.addDriver(driver, animated);
      }
      this.viewCommands.afterApply(addDriverMarkerCommand);
    }
  }

  @Override
  public void centerBetween(Location location, Location targetLocation, double zoomLevel) {
    ViewCommand restoreMapLocationAndZoomLevelCommand = new RestoreMapLocationAndZoomLevelCommand(location, targetLocation, zoomLevel);
    // Skip strategy: both locations and the zoom level reach only the views attached now.
    this.viewCommands.beforeApply(restoreMapLocationAndZoomLevelCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.centerBetween(location, targetLocation, zoomLevel);
      }
      this.viewCommands.afterApply(restoreMapLocationAndZoomLevelCommand);
    }
  }

  @Override
  public void showPickupMarker(PickupPointMarker pickupPointMarker) {
    ViewCommand smoothMoveToPickupPointCommand = new SmoothMoveToPickupPointCommand(pickupPointMarker);
    this.viewCommands.beforeApply(smoothMoveToPickupPointCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showPickupMarker(pickupPointMarker);
      }
      this.viewCommands.afterApply(smoothMoveToPickupPointCommand);
    }
  }

  @Override
  public void updatePolyline(int index, float progress, Point2 position) {
    ViewCommand addPolylinePositionCommand = new AddPolylinePositionCommand(index, progress, position);
    // Skip strategy: the progress argument is stored in the command's offset field, but the
    // command is never queued.
    this.viewCommands.beforeApply(addPolylinePositionCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updatePolyline(index, progress, position);
      }
      this.viewCommands.afterApply(addPolylinePositionCommand);
    }
  }

  @Override
  public void setZoom(float value) {
    ViewCommand setCopyrightOverlayPaddingBottomCommand = new SetCopyrightOverlayPaddingBottomCommand(value);
    // One-execution: each value set while detached is replayed once, in order.
    this.viewCommands.beforeApply(setCopyrightOverlayPaddingBottomCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setZoom(value);
      }
      this.viewCommands.afterApply(setCopyrightOverlayPaddingBottomCommand);
    }
  }

  @Override
  public void setBearing(float value) {
    ViewCommand setYCentrePaddingByDpCommand = new SetYCentrePaddingByDpCommand(value);
    this.viewCommands.beforeApply(setYCentrePaddingByDpCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setBearing(value);
      }
      this.viewCommands.afterApply(setYCentrePaddingByDpCommand);
    }
  }

  @Override
  public void setMapType(String type) {
    ViewCommand replaceMapCommand = new ReplaceMapCommand(type);
    // One-execution: each type set while detached is replayed once, so the last call made decides
    // the final map type.
    this.viewCommands.beforeApply(replaceMapCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setMapType(type);
      }
      this.viewCommands.afterApply(replaceMapCommand);
    }
  }

  @Override
  public void setClickableOverlay(boolean isClickable) {
    ViewCommand isEnabledClickableCommand = new IsEnabledClickableCommand(isClickable);
    // With add-to-end-single, only the latest flag is kept for any view that attaches later.
    this.viewCommands.beforeApply(isEnabledClickableCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setClickableOverlay(isClickable);
      }
      this.viewCommands.afterApply(isEnabledClickableCommand);
    }
  }

  /**
   * Uses ShowChatBadgeCommand, whose apply calls showChatBadge; skipped while detached.
   */
  @Override
  public void showChatBadge() {
    ViewCommand showChatBadgeCommand = new ShowChatBadgeCommand();
    this.viewCommands.beforeApply(showChatBadgeCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showChatBadge();
      }
      this.viewCommands.afterApply(showChatBadgeCommand);
    }
  }

  /**
   * Uses HideChatBadgeCommand, whose apply calls hideChatBadge; skipped while detached.
   */
  @Override
  public void hideChatBadge() {
    ViewCommand hideChatBadgeCommand = new HideChatBadgeCommand();
    this.viewCommands.beforeApply(hideChatBadgeCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideChatBadge();
      }
      this.viewCommands.afterApply(hideChatBadgeCommand);
    }
  }

  @Override
  public void showChat() {
    ViewCommand showChatCommand = new ShowChatCommand();
    // Skip strategy: pairs with hideChat, and neither call is remembered across a detach.
    this.viewCommands.beforeApply(showChatCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showChat();
      }
      this.viewCommands.afterApply(showChatCommand);
    }
  }

  @Override
  public void hideChat() {
    ViewCommand hideChatCommand = new HideChatCommand();
    this.viewCommands.beforeApply(hideChatCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideChat();
      }
      this.viewCommands.afterApply(hideChatCommand);
    }
  }

  /**
   * Uses DismissDialogsCommand. It stays queued, so dismissDialogs runs on every later attach.
   */
  @Override
  public void dismissDialogs() {
    ViewCommand dismissDialogsCommand = new DismissDialogsCommand();
    this.viewCommands.beforeApply(dismissDialogsCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.dismissDialogs();
      }
      this.viewCommands.afterApply(dismissDialogsCommand);
    }
  }

  @Override
  public void navigateBack() {
    ViewCommand showCancelOrderAlertDialogCommand = new ShowCancelOrderAlertDialogCommand();
    // With add-to-end-single, this entry stays after afterApply, so every later attach runs
    // navigateBack until another call replaces it.
    this.viewCommands.beforeApply(showCancelOrderAlertDialogCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.navigateBack();
      }
      this.viewCommands.afterApply(showCancelOrderAlertDialogCommand);
    }
  }

  @Override
  public void showComment(String snackBarMessageModel) {
    // The message string reaches only the views attached now, and nothing is stored.
    ViewCommand showCommentCommand = new ShowCommentCommand(snackBarMessageModel);
    this.viewCommands.beforeApply(showCommentCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showComment(snackBarMessageModel);
      }
      this.viewCommands.afterApply(showCommentCommand);
    }
  }

  @Override
  public void showMessageSnackbar(int icon) {
    // With add-to-end-single, the int replaces any earlier one and is replayed to every later
    // view.
    ViewCommand showResultCancelOrderCommand = new ShowResultCancelOrderCommand(icon);
    this.viewCommands.beforeApply(showResultCancelOrderCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showMessageSnackbar(icon);
      }
      this.viewCommands.afterApply(showResultCancelOrderCommand);
    }
  }

  @Override
  public void setPaidByBonuses(String text) {
    // Skip strategy: the text reaches only the views attached now.
    ViewCommand setPaidByBonusesCommand = new SetPaidByBonusesCommand(text);
    this.viewCommands.beforeApply(setPaidByBonusesCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setPaidByBonuses(text);
      }
      this.viewCommands.afterApply(setPaidByBonusesCommand);
    }
  }

  @Override
  public void showStatus(String statusDescription) {
    // Only the latest status text stays queued for later attaches.
    ViewCommand updateOrderStatusSearchInfoTextCommand = new UpdateOrderStatusSearchInfoTextCommand(statusDescription);
    this.viewCommands.beforeApply(updateOrderStatusSearchInfoTextCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showStatus(statusDescription);
      }
      this.viewCommands.afterApply(updateOrderStatusSearchInfoTextCommand);
    }
  }

  @Override
  public void showCarBrand(String address) {
    // The string passes to showCarBrand unchanged, and only the latest one is kept.
    ViewCommand updateCarAliasCommand = new UpdateCarAliasCommand(address);
    this.viewCommands.beforeApply(updateCarAliasCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCarBrand(address);
      }
      this.viewCommands.afterApply(updateCarAliasCommand);
    }
  }

  @Override
  public void showCarColor(String destination) {
    // The string passes to showCarColor unchanged, and only the latest one is kept.
    ViewCommand updateCarColorCommand = new UpdateCarColorCommand(destination);
    this.viewCommands.beforeApply(updateCarColorCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCarColor(destination);
      }
      this.viewCommands.afterApply(updateCarColorCommand);
    }
  }

  @Override
  public void showTitle(String title) {
    // Only the latest title string is kept for later attaches.
    ViewCommand updateCarRegNumCommand = new UpdateCarRegNumCommand(title);
    this.viewCommands.beforeApply(updateCarRegNumCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showTitle(title);
      }
      this.viewCommands.afterApply(updateCarRegNumCommand);
    }
  }

  @Override
  public void setPriceFields(CostInfo cost, BigDecimal suggested, String source) {
    // Skip strategy: all three arguments reach only the views attached now.
    ViewCommand setPriceFieldsCommand = new SetPriceFieldsCommand(cost, suggested, source);
    this.viewCommands.beforeApply(setPriceFieldsCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setPriceFields(cost, suggested, source);
      }
      this.viewCommands.afterApply(setPriceFieldsCommand);
    }
  }

  @Override
  public void setCostInt(String invariablePart) {
    // Only the latest string is kept in the queue.
    ViewCommand setCostIntCommand = new SetCostIntCommand(invariablePart);
    this.viewCommands.beforeApply(setCostIntCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setCostInt(invariablePart);
      }
      this.viewCommands.afterApply(setCostIntCommand);
    }
  }

  @Override
  public void setPaymentText(String text) {
    // Only the latest text is kept, so a reattached view shows the last payment text set.
    ViewCommand setPaymentTextCommand = new SetPaymentTextCommand(text);
    this.viewCommands.beforeApply(setPaymentTextCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setPaymentText(text);
      }
      this.viewCommands.afterApply(setPaymentTextCommand);
    }
  }

  @Override
  public void setPaymentIconDrawable(int cashlessDrawable) {
    // Only the latest resource id is kept, so a reattached view gets the icon set most recently.
    ViewCommand setPaymentIconDrawableCommand = new SetPaymentIconDrawableCommand(cashlessDrawable);
    this.viewCommands.beforeApply(setPaymentIconDrawableCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setPaymentIconDrawable(cashlessDrawable);
      }
      this.viewCommands.afterApply(setPaymentIconDrawableCommand);
    }
  }

  @Override
  public void setSign(String sign) {
    // Only the latest sign is kept in the queue.
    ViewCommand setSignCommand = new SetSignCommand(sign);
    this.viewCommands.beforeApply(setSignCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setSign(sign);
      }
      this.viewCommands.afterApply(setSignCommand);
    }
  }

  @Override
  public void activateWidget(OrderInfo widget) {
    // Only the latest OrderInfo is kept in the queue.
    ViewCommand showTariffCommand = new ShowTariffCommand(widget);
    this.viewCommands.beforeApply(showTariffCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.activateWidget(widget);
      }
      this.viewCommands.afterApply(showTariffCommand);
    }
  }

  @Override
  public void setProgress(int delay) {
    // The delay argument is stored as panelState, and only the latest value is kept.
    ViewCommand setStateBottomPanelCommand = new SetStateBottomPanelCommand(delay);
    this.viewCommands.beforeApply(setStateBottomPanelCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setProgress(delay);
      }
      this.viewCommands.afterApply(setStateBottomPanelCommand);
    }
  }

  @Override
  public void showCostPrefix(String text) {
    ViewCommand costPrefixTextCommand = new CostPrefixTextCommand(text);
    this.viewCommands.beforeApply(costPrefixTextCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCostPrefix(text);
      }
      this.viewCommands.afterApply(costPrefixTextCommand);
    }
  }

  @Override
  public void showZoom(int unit, float size) {
    // For example, showZoom(1, 14f) followed by showZoom(2, 18f) leaves one command holding (2,
    // 18f).
    ViewCommand costPrefixTextSizeCommand = new CostPrefixTextSizeCommand(unit, size);
    this.viewCommands.beforeApply(costPrefixTextSizeCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showZoom(unit, size);
      }
      this.viewCommands.afterApply(costPrefixTextSizeCommand);
    }
  }

  @Override
  public void changeFixedPrice(BigDecimal price, String title) {
    // Skip strategy: the price and title reach only the views attached now.
    ViewCommand changeFixedPriceCommand = new ChangeFixedPriceCommand(price, title);
    this.viewCommands.beforeApply(changeFixedPriceCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.changeFixedPrice(price, title);
      }
      this.viewCommands.afterApply(changeFixedPriceCommand);
    }
  }

  @Override
  public void showFixPriceDialogSceneRoot() {
    // Skip strategy: the scene root is shown only on views attached now.
    ViewCommand showFixPriceDialogSceneRootCommand = new ShowFixPriceDialogSceneRootCommand();
    this.viewCommands.beforeApply(showFixPriceDialogSceneRootCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showFixPriceDialogSceneRoot();
      }
      this.viewCommands.afterApply(showFixPriceDialogSceneRootCommand);
    }
  }

  @Override
  public void hideFixPriceDialogSceneRoot() {
    ViewCommand hideFixPriceDialogSceneRootCommand = new HideFixPriceDialogSceneRootCommand();
    this.viewCommands.beforeApply(hideFixPriceDialogSceneRootCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideFixPriceDialogSceneRoot();
      }
      this.viewCommands.afterApply(hideFixPriceDialogSceneRootCommand);
    }
  }

  @Override
  public void showDispatcherCallButton() {
    // Skip strategy: with no view attached, this call has no effect.
    ViewCommand showDispatcherCallButtonCommand = new ShowDispatcherCallButtonCommand();
    this.viewCommands.beforeApply(showDispatcherCallButtonCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showDispatcherCallButton();
      }
      this.viewCommands.afterApply(showDispatcherCallButtonCommand);
    }
  }

  @Override
  public void hideDispatcherCallButton() {
    ViewCommand hideDispatcherCallButtonCommand = new HideDispatcherCallButtonCommand();
    this.viewCommands.beforeApply(hideDispatcherCallButtonCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideDispatcherCallButton();
      }
      this.viewCommands.afterApply(hideDispatcherCallButtonCommand);
    }
  }

  @Override
  public void showOrderStateItemCarCont(boolean visible) {
    // With add-to-end-single, the latest visible flag is kept and replayed on every attach.
    ViewCommand showOrderStateItemCarContCommand = new ShowOrderStateItemCarContCommand(visible);
    this.viewCommands.beforeApply(showOrderStateItemCarContCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showOrderStateItemCarCont(visible);
      }
      this.viewCommands.afterApply(showOrderStateItemCarContCommand);
    }
  }

  @Override
  public void showOrderChangeBottomSheet(OrderState order, boolean visible) {
    // Skip strategy: the order and the visible flag reach only the views attached now.
    ViewCommand showOrderChangeBottomSheetCommand = new ShowOrderChangeBottomSheetCommand(order, visible);
    this.viewCommands.beforeApply(showOrderChangeBottomSheetCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showOrderChangeBottomSheet(order, visible);
      }
      this.viewCommands.afterApply(showOrderChangeBottomSheetCommand);
    }
  }

  @Override
  public void showCallDriverViaServerDialog() {
    // Skip strategy: the dialog opens only on views attached now.
    ViewCommand showCallDriverViaServerDialogCommand = new ShowCallDriverViaServerDialogCommand();
    this.viewCommands.beforeApply(showCallDriverViaServerDialogCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCallDriverViaServerDialog();
      }
      this.viewCommands.afterApply(showCallDriverViaServerDialogCommand);
    }
  }

  @Override
  public void showCallDriverDialer(String phoneNumber) {
    // Skip strategy: the phone number is used only during this call and is not kept.
    ViewCommand showCallDriverDialerCommand = new ShowCallDriverDialerCommand(phoneNumber);
    this.viewCommands.beforeApply(showCallDriverDialerCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCallDriverDialer(phoneNumber);
      }
      this.viewCommands.afterApply(showCallDriverDialerCommand);
    }
  }

  @Override
  public void showCallDriverErrorMessage() {
    // Skip strategy: the error is shown only on views attached now.
    ViewCommand showCallDriverErrorMessageCommand = new ShowCallDriverErrorMessageCommand();
    this.viewCommands.beforeApply(showCallDriverErrorMessageCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showCallDriverErrorMessage();
      }
      this.viewCommands.afterApply(showCallDriverErrorMessageCommand);
    }
  }

  @Override
  public void showEditOrderButton() {
    // Skip strategy: the button is shown only on views attached now.
    ViewCommand showEditOrderButtonCommand = new ShowEditOrderButtonCommand();
    this.viewCommands.beforeApply(showEditOrderButtonCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showEditOrderButton();
      }
      this.viewCommands.afterApply(showEditOrderButtonCommand);
    }
  }

  @Override
  public void hideEditOrderButton() {
    ViewCommand hideEditOrderButtonCommand = new HideEditOrderButtonCommand();
    this.viewCommands.beforeApply(hideEditOrderButtonCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.hideEditOrderButton();
      }
      this.viewCommands.afterApply(hideEditOrderButtonCommand);
    }
  }

  @Override
  public void activateLottieAnimation() {
    // A single entry stays queued, so every later attach activates the animation again.
    ViewCommand activateLottieAnimationCommand = new ActivateLottieAnimationCommand();
    this.viewCommands.beforeApply(activateLottieAnimationCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.activateLottieAnimation();
      }
      this.viewCommands.afterApply(activateLottieAnimationCommand);
    }
  }

  @Override
  public void showChooseCallTypeDialog(Locale locale) {
    // Skip strategy: the Locale reaches only the views attached now.
    ViewCommand showChooseCallTypeDialogCommand = new ShowChooseCallTypeDialogCommand(locale);
    this.viewCommands.beforeApply(showChooseCallTypeDialogCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.showChooseCallTypeDialog(locale);
      }
      this.viewCommands.afterApply(showChooseCallTypeDialogCommand);
    }
  }

  /**
   * Uses SetCostReminderCommand, whose apply calls setCostReminder; only the latest value is kept.
   */
  @Override
  public void setCostReminder(String phone) {
    ViewCommand setCostReminderCommand = new SetCostReminderCommand(phone);
    this.viewCommands.beforeApply(setCostReminderCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setCostReminder(phone);
      }
      this.viewCommands.afterApply(setCostReminderCommand);
    }
  }

  @Override
  public void updateOrderState(OrderState orderState, String description) {
    // With add-to-end-single, the state and description replace the previous pair as one unit.
    ViewCommand updateOrderStateDescriptionCommand = new UpdateOrderStateDescriptionCommand(orderState, description);
    this.viewCommands.beforeApply(updateOrderStateDescriptionCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.updateOrderState(orderState, description);
      }
      this.viewCommands.afterApply(updateOrderStateDescriptionCommand);
    }
  }
  /**
   * Built by setMapInteractive. One-shot, like the other map commands of MapViewContract without
   * their own strategy.
   */
  public final class SetMapInteractiveCommand extends ViewCommand<RideView> {
    public final boolean interactive;

    SetMapInteractiveCommand(boolean interactive) {
      super("setMapInteractive", OneExecutionStateStrategy.class);
      this.interactive = interactive;
    }

    @Override
    public void apply(RideView obj) {
      // apply calls setMapInteractive with the stored flag when the queue is replayed.
      obj.setMapInteractive(interactive);
    }
  }

  @Override
  public void setMapInteractive(boolean interactive) {
    // One-execution does not merge repeated calls. For example, setMapInteractive(false) then
    // setMapInteractive(true) with no view attached queue both, so the attached view ends
    // interactive after running them in order.
    ViewCommand setMapInteractiveCommand = new SetMapInteractiveCommand(interactive);
    this.viewCommands.beforeApply(setMapInteractiveCommand);
    if (!hasNotView()) {
      for (RideView view : this.views) {
        view.setMapInteractive(interactive);
      }
      this.viewCommands.afterApply(setMapInteractiveCommand);
    }
  }
}
