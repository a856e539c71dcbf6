/*
 * Relays every map-screen UI call to the attached MapView2 instances through Moxy's MvpViewState.
 * Each interface method wraps its arguments in one of the nested ViewCommand classes and passes it
 * to viewCommands.beforeApply, so the command's strategy can queue it or drop it. If any views are
 * attached, the method then calls the same method on each of them and lets afterApply settle the
 * queue. The tag and strategy class each command passes to super decide what a view that attaches
 * later is replayed. AddToEndSingleStrategy keeps only the newest command per tag,
 * OneExecutionStateStrategy keeps a command until it has run once, and SkipStrategy keeps nothing.
 * The contract methods at the end hold no logic of their own; each one calls one of the
 * command-backed methods.
 */
package ui.map;

import android.location.Location;

import java.util.Iterator;
import java.util.List;

import app.order2.Address3;
import app.order2.Car;
import app.order2.CustomMarker;
import app.order2.Driver2;
import app.order2.PickupPointBubble;
import app.order2.PickupPointMarker;
import app.order2.Point2;
import app.order2.Tariff;
import app.mapper.Replenishment.PayPreference;
import map.pin.PinState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Presenters use this object as their MapView2. The attached views set and the viewCommands queue
 * come from MvpViewState. Every command below is a non-static inner class with a package-private
 * constructor, so commands are only built by the methods of this instance.
 */
public final class MapViewState extends MvpViewState<MapView2> implements MapView2 {

  /**
   * OneExecutionStateStrategy: if no view is attached, the command stays queued and runs once when
   * a view next attaches. If views are attached, afterApply drops it from the queue as soon as it
   * has run.
   */
  public final class RestoreCopyrightCommand extends ViewCommand<MapView2> {
    RestoreCopyrightCommand() {
      super("restoreCopyright", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.restoreCopyright();
    }
  }

  /**
   * SkipStrategy stores nothing, so an invalid-token call made while no view is attached is lost
   * and never reaches a view that attaches later.
   */
  public final class ShowInvalidTokenCommand extends ViewCommand<MapView2> {
    ShowInvalidTokenCommand() {
      super("showInvalidToken", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showInvalidToken();
    }
  }

  /**
   * SkipStrategy, like the invalid-token command, so this notice reaches only views attached at
   * the moment of the call.
   */
  public final class ShowNotEnoughMoneyCommand extends ViewCommand<MapView2> {
    ShowNotEnoughMoneyCommand() {
      super("showNotEnoughMoney", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showNotEnoughMoney();
    }
  }

  /**
   * AddToEndSingleStrategy removes any earlier "hideMessage" command and appends this one, so a
   * recreated view is replayed it once. Its tag differs from "loadMessage", so both can sit in the
   * queue. For example, loadMessage("a") followed by hideMessage() replays a load and then a hide,
   * which ends with the message hidden.
   */
  public final class HideMessageCommand extends ViewCommand<MapView2> {
    HideMessageCommand() {
      super("hideMessage", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideMessage();
    }
  }

  /**
   * SkipStrategy. The command keeps the caller's list reference and index exactly as passed, and
   * the view receives that same list object.
   */
  public final class ShowTariffDescriptionDialogCommand extends ViewCommand<MapView2> {
    public final int tariffIndex;
    public final List<Tariff> tariffs;

    ShowTariffDescriptionDialogCommand(List<Tariff> tariffs, int tariffIndex) {
      super("showTariffDescriptionDialog", SkipStrategy.class);
      this.tariffs = tariffs;
      this.tariffIndex = tariffIndex;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showTariffDescriptionDialog(this.tariffs, this.tariffIndex);
    }
  }

  /**
   * AddToEndSingleStrategy under its own tag, while the show command uses
   * OneExecutionStateStrategy. After a show followed by a hide with a view attached, a newly
   * attached view is replayed only the hide.
   */
  public final class HideCurrentLocationMarkerCommand extends ViewCommand<MapView2> {
    HideCurrentLocationMarkerCommand() {
      super("hideCurrentLocationMarker", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideCurrentLocationMarker();
    }
  }

  /**
   * AddToEndSingleStrategy keeps a single "cameraZoomMinus" entry. Three zoom-outs followed by a
   * view being recreated therefore give the new view one cameraZoomMinus, not three.
   */
  public final class CameraZoomMinusCommand extends ViewCommand<MapView2> {
    CameraZoomMinusCommand() {
      super("cameraZoomMinus", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.cameraZoomMinus();
    }
  }

  /**
   * Same strategy under a separate tag, so one zoom-in and one zoom-out can both be queued,
   * ordered by which was called last.
   */
  public final class CameraZoomPlusCommand extends ViewCommand<MapView2> {
    CameraZoomPlusCommand() {
      super("cameraZoomPlus", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.cameraZoomPlus();
    }
  }

  /**
   * Only the newest coordinates survive in the queue. For example, (10, 20) followed by (30, 40)
   * leaves a single command, and a later view receives updatePinPosition(30, 40).
   */
  public final class UpdatePinPositionCommand extends ViewCommand<MapView2> {
    public final int x;
    public final int y;

    UpdatePinPositionCommand(int x, int y) {
      super("updatePinPosition", AddToEndSingleStrategy.class);
      this.x = x;
      this.y = y;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updatePinPosition(this.x, this.y);
    }
  }

  /**
   * OneExecutionStateStrategy queues each call made while no view is attached. Two moves made in
   * that state are both replayed on attach, in order, so the map ends at the second location.
   */
  public final class MoveMapToPointCommand extends ViewCommand<MapView2> {
    public final Location location;

    MoveMapToPointCommand(Location location) {
      super("moveMapToPoint", OneExecutionStateStrategy.class);
      this.location = location;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.moveMapToPoint(this.location);
    }
  }

  /**
   * Behaves like MoveMapToPointCommand but uses its own tag and view method. Queued moves of each
   * kind replay in the order they were called.
   */
  public final class MoveMapToPointInSearchOnMapScreenCommand extends ViewCommand<MapView2> {
    public final Location location;

    MoveMapToPointInSearchOnMapScreenCommand(Location location) {
      super("moveMapToPointInSearchOnMapScreen", OneExecutionStateStrategy.class);
      this.location = location;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.moveMapToPointInSearchOnMapScreen(this.location);
    }
  }

  /**
   * SkipStrategy: a permission request made while no view is attached is dropped, and a caller
   * that still wants it has to call again after a view attaches.
   */
  public final class RequestGpsPermissionCommand extends ViewCommand<MapView2> {
    RequestGpsPermissionCommand() {
      super("requestGpsPermission", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.requestGpsPermission();
    }
  }

  /**
   * SkipStrategy: a later view never learns of a no-service-zone state that was reported before it
   * attached.
   */
  public final class ShowNoServiceZoneCommand extends ViewCommand<MapView2> {
    ShowNoServiceZoneCommand() {
      super("showNoServiceZone", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showNoServiceZone();
    }
  }

  /**
   * SkipStrategy, the same as the GPS permission request, so it has effect only while a view is
   * attached.
   */
  public final class RequestGeocodingPermissionCommand extends ViewCommand<MapView2> {
    RequestGeocodingPermissionCommand() {
      super("requestGeocodingPermission", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.requestGeocodingPermission();
    }
  }

  /**
   * SkipStrategy; the matching show command is also Skip, so neither state of the delay label is
   * restored to a recreated view.
   */
  public final class HideOrderTimeDelayCommand extends ViewCommand<MapView2> {
    HideOrderTimeDelayCommand() {
      super("hideOrderTimeDelay", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideOrderTimeDelay();
    }
  }

  /**
   * SkipStrategy, so content shown before a view was recreated is not shown again through replay.
   */
  public final class ShowContentCommand extends ViewCommand<MapView2> {
    ShowContentCommand() {
      super("showContent", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showContent();
    }
  }

  /**
   * SkipStrategy, like ShowToOrderCommand. Which of the two modes a recreated view shows is not
   * restored from the queue.
   */
  public final class ShowToBookCommand extends ViewCommand<MapView2> {
    ShowToBookCommand() {
      super("showToBook", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showToBook();
    }
  }

  public final class ShowToOrderCommand extends ViewCommand<MapView2> {
    ShowToOrderCommand() {
      super("showToOrder", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showToOrder();
    }
  }

  /**
   * SkipStrategy for both this command and ActivateButtonsCommand, so a recreated view starts with
   * whatever button state it sets up itself.
   */
  public final class DisableButtonsCommand extends ViewCommand<MapView2> {
    DisableButtonsCommand() {
      super("disableButtons", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.disableButtons();
    }
  }

  public final class ActivateButtonsCommand extends ViewCommand<MapView2> {
    ActivateButtonsCommand() {
      super("activateButtons", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.activateButtons();
    }
  }

  /**
   * SkipStrategy for both the enable and the disable my-location commands, so neither state is
   * replayed.
   */
  public final class EnableMyLocationButtonCommand extends ViewCommand<MapView2> {
    EnableMyLocationButtonCommand() {
      super("enableMyLocationButton", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.enableMyLocationButton();
    }
  }

  /**
   * SkipStrategy, so the bonuses screen opens only on views attached at the time of the call.
   */
  public final class ShowBonusesCommand extends ViewCommand<MapView2> {
    ShowBonusesCommand() {
      super("showBonuses", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showBonuses();
    }
  }

  public final class DisableMyLocationButtonCommand extends ViewCommand<MapView2> {
    DisableMyLocationButtonCommand() {
      super("disableMyLocationButton", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.disableMyLocationButton();
    }
  }

  /**
   * OneExecutionStateStrategy: the map contract's clearMap (the dark tiles) requested while
   * detached runs on attach, in queue order. Clearing the map is hideRoute.
   */
  public final class ClearMapCommand extends ViewCommand<MapView2> {
    /**
     * The tag "clearMap" is separate from "hideRoute", so these two OneExecution commands queue
     * independently and replay in call order.
     */
    ClearMapCommand() {
      super("clearMap", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.clearMap();
    }
  }

  /**
   * SkipStrategy, unlike HideRouteCommand, which is kept until run. A removeRoute made while no
   * view is attached is lost.
   */
  public final class RemoveRouteCommand extends ViewCommand<MapView2> {
    RemoveRouteCommand() {
      super("removeRoute", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.removeRoute();
    }
  }

  /**
   * SkipStrategy. The command holds the marker reference it was given, so the view animates toward
   * that same object.
   */
  public final class SmoothMoveToPickupPointCommand extends ViewCommand<MapView2> {
    public final PickupPointMarker pickupPoint;

    SmoothMoveToPickupPointCommand(PickupPointMarker pickupPoint) {
      super("smoothMoveToPickupPoint", SkipStrategy.class);
      this.pickupPoint = pickupPoint;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.smoothMoveToPickupPoint(this.pickupPoint);
    }
  }

  /**
   * SkipStrategy, so the estimate-token call reaches only views that are attached when it is made.
   */
  public final class UpdateEstimateTokenCommand extends ViewCommand<MapView2> {
    UpdateEstimateTokenCommand() {
      super("updateEstimateToken", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updateEstimateToken();
    }
  }

  /**
   * AddToEndSingleStrategy keeps one "showDrivers" entry, which is replayed to every view that
   * attaches afterwards.
   */
  public final class ShowDriversCommand extends ViewCommand<MapView2> {
    ShowDriversCommand() {
      super("showDrivers", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showDrivers();
    }
  }

  /**
   * SkipStrategy for both this command and ShowPinCommand, so pin visibility is never restored
   * from the queue.
   */
  public final class HidePinCommand extends ViewCommand<MapView2> {
    HidePinCommand() {
      super("hidePin", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hidePin();
    }
  }

  public final class ShowPinCommand extends ViewCommand<MapView2> {
    ShowPinCommand() {
      super("showPin", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showPin();
    }
  }

  /**
   * AddToEndSingleStrategy keeps the latest text under the "showDistance" tag, and hideDistance
   * uses its own tag. For example, showDistance("5 km") followed by hideDistance() replays the
   * show and then the hide, while hideDistance() followed by showDistance("3 km") replays the hide
   * and then shows "3 km".
   */
  public final class ShowDistanceCommand extends ViewCommand<MapView2> {
    public final String distance;

    ShowDistanceCommand(String distance) {
      super("showDistance", AddToEndSingleStrategy.class);
      this.distance = distance;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showDistance(this.distance);
    }
  }

  public final class HideDistanceCommand extends ViewCommand<MapView2> {
    HideDistanceCommand() {
      super("hideDistance", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideDistance();
    }
  }

  /**
   * SkipStrategy: a PinState passed while no view is attached is never delivered.
   */
  public final class UpdatePinCommand extends ViewCommand<MapView2> {
    public final PinState pin;

    UpdatePinCommand(PinState pin) {
      super("updatePin", SkipStrategy.class);
      this.pin = pin;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updatePin(this.pin);
    }
  }

  /**
   * SkipStrategy. The tariff list reference and the selected index go to the view exactly as
   * passed.
   */
  public final class ShowTariffsCommand extends ViewCommand<MapView2> {
    public final int tariffIndex;
    public final List<Tariff> tariffs;

    ShowTariffsCommand(List<Tariff> tariffs, int tariffIndex) {
      super("showTariffs", SkipStrategy.class);
      this.tariffs = tariffs;
      this.tariffIndex = tariffIndex;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showTariffs(this.tariffs, this.tariffIndex);
    }
  }

  /**
   * AddToEndSingleStrategy replays only the last enabled flag. For example, initToolbar(true)
   * followed by initToolbar(false) gives a new view initToolbar(false).
   */
  public final class InitToolbarCommand extends ViewCommand<MapView2> {
    public final boolean enabled;

    InitToolbarCommand(boolean enabled) {
      super("initToolbar", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.initToolbar(this.enabled);
    }
  }

  /**
   * Uses a single tag for both values, so only the most recent visibility is replayed.
   */
  public final class ToggleToolbarCommand extends ViewCommand<MapView2> {
    public final boolean visible;

    ToggleToolbarCommand(boolean visible) {
      super("toggleToolbar", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.toggleToolbar(this.visible);
    }
  }

  /**
   * SkipStrategy, so an open-drawer call made while no view is attached is dropped.
   */
  public final class OpenDrawerCommand extends ViewCommand<MapView2> {
    OpenDrawerCommand() {
      super("openDrawer", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.openDrawer();
    }
  }

  /**
   * AddToEndSingleStrategy keeps the newest message string. It is ordered against "hideMessage" by
   * which of the two was called last.
   */
  public final class LoadMessageCommand extends ViewCommand<MapView2> {
    public final String message;

    LoadMessageCommand(String message) {
      super("loadMessage", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.loadMessage(this.message);
    }
  }

  /**
   * OneExecutionStateStrategy, as are the show, hide and remove car commands. Car operations made
   * while no view is attached are all kept and replayed once each, in call order, so an add
   * followed by a remove of the same car reaches the view as both steps.
   */
  public final class AddCarMarkerCommand extends ViewCommand<MapView2> {
    public final Car car;

    AddCarMarkerCommand(Car car) {
      super("addCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addCarMarker(this.car);
    }
  }

  /**
   * AddToEndSingleStrategy: only the latest Location is kept, and a recreated view receives that
   * one position update.
   */
  public final class UpdatePositionOfCurrentLocationMarkerCommand extends ViewCommand<MapView2> {
    public final Location location;

    UpdatePositionOfCurrentLocationMarkerCommand(Location location) {
      super("updatePositionOfCurrentLocationMarker", AddToEndSingleStrategy.class);
      this.location = location;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updatePositionOfCurrentLocationMarker(this.location);
    }
  }

  /**
   * OneExecutionStateStrategy, so a show made while no view is attached is kept and replayed once
   * on attach.
   */
  public final class ShowCarMarkerCommand extends ViewCommand<MapView2> {
    public final Car car;

    ShowCarMarkerCommand(Car car) {
      super("showCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showCarMarker(this.car);
    }
  }

  /**
   * OneExecutionStateStrategy, ordered with the other car commands by when each was called.
   */
  public final class HideCarMarkerCommand extends ViewCommand<MapView2> {
    public final Car car;

    HideCarMarkerCommand(Car car) {
      super("hideCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideCarMarker(this.car);
    }
  }

  /**
   * OneExecutionStateStrategy: a removal made while no view is attached still reaches the next
   * view, after any earlier add for that car.
   */
  public final class RemoveCarMarkerCommand extends ViewCommand<MapView2> {
    public final Car car;

    RemoveCarMarkerCommand(Car car) {
      super("removeCarMarker", OneExecutionStateStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.removeCarMarker(this.car);
    }
  }

  /**
   * AddToEndSingleStrategy keeps the newest currency sign, so a recreated view gets the latest
   * value.
   */
  public final class SetCurrencySignCommand extends ViewCommand<MapView2> {
    public final String sign;

    SetCurrencySignCommand(String sign) {
      super("setCurrencySign", AddToEndSingleStrategy.class);
      this.sign = sign;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setCurrencySign(this.sign);
    }
  }

  /**
   * AddToEndSingleStrategy keeps only the last int colour value under this tag.
   */
  public final class SetColorDestinationTextCommand extends ViewCommand<MapView2> {
    public final int color;

    SetColorDestinationTextCommand(int color) {
      super("setColorDestinationText", AddToEndSingleStrategy.class);
      this.color = color;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setColorDestinationText(this.color);
    }
  }

  /**
   * OneExecutionStateStrategy keeps every value set while no view is attached. For example, true
   * followed by false replays both on attach, in that order, leaving false.
   */
  public final class SetOrderDelayMenuStatusCommand extends ViewCommand<MapView2> {
    public final boolean enabled;

    SetOrderDelayMenuStatusCommand(boolean enabled) {
      super("setOrderDelayMenuStatus", OneExecutionStateStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setOrderDelayMenuStatus(this.enabled);
    }
  }

  /**
   * AddToEndSingleStrategy: only the newest description string is replayed.
   */
  public final class SetCostAndShortDescriptionCommand extends ViewCommand<MapView2> {
    public final String description;

    SetCostAndShortDescriptionCommand(String description) {
      super("setCostAndShortDescription", AddToEndSingleStrategy.class);
      this.description = description;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setCostAndShortDescription(this.description);
    }
  }

  /**
   * SkipStrategy, so delay text shown before a view was recreated is not restored.
   */
  public final class ShowOrderTimeDelayCommand extends ViewCommand<MapView2> {
    public final String delayText;

    ShowOrderTimeDelayCommand(String delayText) {
      super("showOrderTimeDelay", SkipStrategy.class);
      this.delayText = delayText;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showOrderTimeDelay(this.delayText);
    }
  }

  /**
   * SkipStrategy, as is the other tile-source command, so the tile source chosen before a
   * recreation is not replayed.
   */
  public final class SetDefaultTileSourceCommand extends ViewCommand<MapView2> {
    SetDefaultTileSourceCommand() {
      super("setDefaultTileSource", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setDefaultTileSource();
    }
  }

  /**
   * OneExecutionStateStrategy: each map-type change made while no view is attached is replayed
   * once, and the last one called is applied last.
   */
  public final class ReplaceMapCommand extends ViewCommand<MapView2> {
    public final String mapType;

    ReplaceMapCommand(String mapType) {
      super("replaceMap", OneExecutionStateStrategy.class);
      this.mapType = mapType;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.replaceMap(this.mapType);
    }
  }

  public final class SetYandexTileSourceCommand extends ViewCommand<MapView2> {
    SetYandexTileSourceCommand() {
      super("setYandexTileSource", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setYandexTileSource();
    }
  }

  /**
   * The tag "isEnabledClickable" differs from the method name. AddToEndSingleStrategy matches by
   * tag, so this command replaces only earlier commands that carry this exact tag.
   */
  public final class SetClickableEnabledCommand extends ViewCommand<MapView2> {
    public final boolean clickable;

    SetClickableEnabledCommand(boolean clickable) {
      super("isEnabledClickable", AddToEndSingleStrategy.class);
      this.clickable = clickable;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setClickableEnabled(this.clickable);
    }
  }

  /**
   * AddToEndSingleStrategy keeps the newest string-resource id for the destination field.
   */
  public final class SetDestinationAddressCommand extends ViewCommand<MapView2> {
    public final int addressResId;

    SetDestinationAddressCommand(int addressResId) {
      super("setDestinationAddress", AddToEndSingleStrategy.class);
      this.addressResId = addressResId;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setDestinationAddress(this.addressResId);
    }
  }

  /**
   * AddToEndSingleStrategy, so once this command is queued, a recreated view is replayed the hide.
   */
  public final class HideCityAddressCommand extends ViewCommand<MapView2> {
    HideCityAddressCommand() {
      super("hideCityAddress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideCityAddress();
    }
  }

  /**
   * AddToEndSingleStrategy under its own tag, so it is ordered against hideCityDestinationAddress
   * by which was called last.
   */
  public final class SetCityDestinationAddressCommand extends ViewCommand<MapView2> {
    public final String address;

    SetCityDestinationAddressCommand(String address) {
      super("setCityDestinationAddress", AddToEndSingleStrategy.class);
      this.address = address;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setCityDestinationAddress(this.address);
    }
  }

  /**
   * The hide counterpart of the city destination command. Both can be queued, and the one called
   * last runs last on replay.
   */
  public final class HideCityDestinationAddressCommand extends ViewCommand<MapView2> {
    HideCityDestinationAddressCommand() {
      super("hideCityDestinationAddress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideCityDestinationAddress();
    }
  }

  /**
   * AddToEndSingleStrategy: the count is kept as a String, and only its latest value is replayed.
   */
  public final class ShowOptionsCountCommand extends ViewCommand<MapView2> {
    public final String count;

    ShowOptionsCountCommand(String count) {
      super("showOptionsCount", AddToEndSingleStrategy.class);
      this.count = count;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showOptionsCount(this.count);
    }
  }

  /**
   * The show and hide icon commands use separate tags under AddToEndSingleStrategy, so the one
   * called last decides what a replayed view ends with.
   */
  public final class ShowAddAddressIconCommand extends ViewCommand<MapView2> {
    ShowAddAddressIconCommand() {
      super("showAddAddressIcon", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showAddAddressIcon();
    }
  }

  public final class HideAddAddressIconCommand extends ViewCommand<MapView2> {
    HideAddAddressIconCommand() {
      super("hideAddAddressIcon", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideAddAddressIcon();
    }
  }

  /**
   * A single tag covers both the visible and the hidden state, so only the last boolean is
   * replayed, unlike the separate show and hide pairs.
   */
  public final class ShowOrHideCommentCheckMarkCommand extends ViewCommand<MapView2> {
    public final boolean visible;

    ShowOrHideCommentCheckMarkCommand(boolean visible) {
      super("showOrHideCommentCheckMark", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showOrHideCommentCheckMark(this.visible);
    }
  }

  /**
   * SkipStrategy. The points list and zoom go to the view as given, and nothing is kept for a
   * later view.
   */
  public final class SetAutoZoomCommand extends ViewCommand<MapView2> {
    public final List<Point2> points;
    public final float zoom;

    SetAutoZoomCommand(List<Point2> points, float zoom) {
      super("setAutoZoom", SkipStrategy.class);
      this.points = points;
      this.zoom = zoom;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setAutoZoom(this.points, this.zoom);
    }
  }

  /**
   * SkipStrategy: each address string and index pair reaches only views that are attached when it
   * is sent.
   */
  public final class ShowDestinationAddressesCommand extends ViewCommand<MapView2> {
    public final String address;
    public final int index;

    ShowDestinationAddressesCommand(String address, int index) {
      super("showDestinationAddresses", SkipStrategy.class);
      this.address = address;
      this.index = index;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showDestinationAddresses(this.address, this.index);
    }
  }

  /**
   * SkipStrategy: an Address3 and its departure flag sent while no view is attached are lost.
   */
  public final class ShowDepartureAddressCommand extends ViewCommand<MapView2> {
    public final Address3 address;
    public final boolean isDeparture;

    ShowDepartureAddressCommand(Address3 address, boolean isDeparture) {
      super("showDepartureAddress", SkipStrategy.class);
      this.address = address;
      this.isDeparture = isDeparture;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showDepartureAddress(this.address, this.isDeparture);
    }
  }

  /**
   * SkipStrategy: a route built while no view is attached is not rebuilt on attach.
   */
  public final class BuildRouteCommand extends ViewCommand<MapView2> {
    public final List<Point2> fromPoints;
    public final List<Point2> toPoints;

    BuildRouteCommand(List<Point2> fromPoints, List<Point2> toPoints) {
      super("buildRoute", SkipStrategy.class);
      this.fromPoints = fromPoints;
      this.toPoints = toPoints;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.buildRoute(this.fromPoints, this.toPoints);
    }
  }

  /**
   * SkipStrategy: the dp padding reaches only views attached at the time of the call.
   */
  public final class SetYCentrePaddingByDpCommand extends ViewCommand<MapView2> {
    public final float paddingDp;

    SetYCentrePaddingByDpCommand(float paddingDp) {
      super("setYCentrePaddingByDp", SkipStrategy.class);
      this.paddingDp = paddingDp;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setYCentrePaddingByDp(this.paddingDp);
    }
  }

  /**
   * OneExecutionStateStrategy: a padding value set while no view is attached is applied once when
   * a view attaches.
   */
  public final class SetCopyrightOverlayPaddingBottomCommand extends ViewCommand<MapView2> {
    public final float paddingBottom;

    SetCopyrightOverlayPaddingBottomCommand(float paddingBottom) {
      super("setCopyrightOverlayPaddingBottom", OneExecutionStateStrategy.class);
      this.paddingBottom = paddingBottom;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.setCopyrightOverlayPaddingBottom(this.paddingBottom);
    }
  }

  /**
   * SkipStrategy, so a polyline drawn before a view was recreated is not redrawn by replay.
   */
  public final class ShowRoutePolylineCommand extends ViewCommand<MapView2> {
    public final List<Point2> points;
    public final float zoom;

    ShowRoutePolylineCommand(List<Point2> points, float zoom) {
      super("showRoutePolyline", SkipStrategy.class);
      this.points = points;
      this.zoom = zoom;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showRoutePolyline(this.points, this.zoom);
    }
  }

  /**
   * Arguments are stored and passed on in the order index, zoom, point, the same order the view
   * method takes.
   */
  public final class AddPolylinePositionCommand extends ViewCommand<MapView2> {
    public final int index;
    public final Point2 point;
    public final float zoom;

    AddPolylinePositionCommand(int index, float zoom, Point2 point) {
      super("addPolylinePosition", SkipStrategy.class);
      this.index = index;
      this.zoom = zoom;
      this.point = point;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addPolylinePosition(this.index, this.zoom, this.point);
    }
  }

  /**
   * SkipStrategy, like the flag marker command. Markers added while no view is attached never
   * reach a view.
   */
  public final class AddCustomMarkerCommand extends ViewCommand<MapView2> {
    public final CustomMarker marker;

    AddCustomMarkerCommand(CustomMarker marker) {
      super("addCustomMarker", SkipStrategy.class);
      this.marker = marker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addCustomMarker(this.marker);
    }
  }

  /**
   * SkipStrategy; the index and Point2 are passed through unchanged.
   */
  public final class AddMarkersCircleAddressCommand extends ViewCommand<MapView2> {
    public final int index;
    public final Point2 point;

    AddMarkersCircleAddressCommand(int index, Point2 point) {
      super("addMarkersCircleAddress", SkipStrategy.class);
      this.index = index;
      this.point = point;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addMarkersCircleAddress(this.index, this.point);
    }
  }

  /**
   * AddToEndSingleStrategy keeps the latest driver list reference. A replay gives that same list
   * object to a later view, so any changes made to the list after the call show up in the replay.
   */
  public final class UpdateDriverPositionCommand extends ViewCommand<MapView2> {
    public final List<Driver2> drivers;

    UpdateDriverPositionCommand(List<Driver2> drivers) {
      super("updateDriverPosition", AddToEndSingleStrategy.class);
      this.drivers = drivers;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updateDriverPosition(this.drivers);
    }
  }

  /**
   * SkipStrategy, so the debt dialog appears only on views that are attached when it is requested.
   */
  public final class ShowAlertInDebtDialogCommand extends ViewCommand<MapView2> {
    ShowAlertInDebtDialogCommand() {
      super("showAlertInDebtDialog", SkipStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showAlertInDebtDialog();
    }
  }

  /**
   * AddToEndSingleStrategy replays the newest PayPreference to views that attach later.
   */
  public final class ShowPayPreferCommand extends ViewCommand<MapView2> {
    public final PayPreference payPreference;

    ShowPayPreferCommand(PayPreference payPreference) {
      super("showPayPrefer", AddToEndSingleStrategy.class);
      this.payPreference = payPreference;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showPayPrefer(this.payPreference);
    }
  }

  /**
   * SkipStrategy: an estimate delivered while no view is attached is not kept.
   */
  public final class UpdateEstimateCommand extends ViewCommand<MapView2> {
    public final long estimate;

    UpdateEstimateCommand(long estimate) {
      super("updateEstimate", SkipStrategy.class);
      this.estimate = estimate;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.updateEstimate(this.estimate);
    }
  }

  /**
   * All four pickup-point marker commands use SkipStrategy, so marker changes made while no view
   * is attached are lost.
   */
  public final class AddPickupPointMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointMarker pickupPoint;

    AddPickupPointMarkerCommand(PickupPointMarker pickupPoint) {
      super("addPickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addPickupPointMarker(this.pickupPoint);
    }
  }

  public final class ShowPickupPointMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointMarker pickupPoint;

    ShowPickupPointMarkerCommand(PickupPointMarker pickupPoint) {
      super("showPickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showPickupPointMarker(this.pickupPoint);
    }
  }

  public final class HidePickupPointMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointMarker pickupPoint;

    HidePickupPointMarkerCommand(PickupPointMarker pickupPoint) {
      super("hidePickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hidePickupPointMarker(this.pickupPoint);
    }
  }

  public final class RemovePickupPointMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointMarker pickupPoint;

    RemovePickupPointMarkerCommand(PickupPointMarker pickupPoint) {
      super("removePickupPointMarker", SkipStrategy.class);
      this.pickupPoint = pickupPoint;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.removePickupPointMarker(this.pickupPoint);
    }
  }

  /**
   * The four pickup bubble commands also use SkipStrategy, so no bubble state is replayed.
   */
  public final class AddPickupPointBubbleMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointBubble bubbleMarker;

    AddPickupPointBubbleMarkerCommand(PickupPointBubble bubbleMarker) {
      super("addPickupPointBubbleMarker", SkipStrategy.class);
      this.bubbleMarker = bubbleMarker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addPickupPointBubbleMarker(this.bubbleMarker);
    }
  }

  public final class ShowPickupPointBubbleMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointBubble bubbleMarker;

    ShowPickupPointBubbleMarkerCommand(PickupPointBubble bubbleMarker) {
      super("showPickupPointBubbleMarker", SkipStrategy.class);
      this.bubbleMarker = bubbleMarker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showPickupPointBubbleMarker(this.bubbleMarker);
    }
  }

  /**
   * SkipStrategy; the bubble reference is passed to the animated hide unchanged.
   */
  public final class HidePickupPointBubbleMarkerWithAnimCommand extends ViewCommand<MapView2> {
    public final PickupPointBubble bubbleMarker;

    HidePickupPointBubbleMarkerWithAnimCommand(PickupPointBubble bubbleMarker) {
      super("hidePickupPointBubbleMarkerWithAnim", SkipStrategy.class);
      this.bubbleMarker = bubbleMarker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hidePickupPointBubbleMarkerWithAnim(this.bubbleMarker);
    }
  }

  public final class RemovePickupPointBubbleMarkerCommand extends ViewCommand<MapView2> {
    public final PickupPointBubble bubbleMarker;

    RemovePickupPointBubbleMarkerCommand(PickupPointBubble bubbleMarker) {
      super("removePickupPointBubbleMarker", SkipStrategy.class);
      this.bubbleMarker = bubbleMarker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.removePickupPointBubbleMarker(this.bubbleMarker);
    }
  }

  /**
   * SkipStrategy: a driver marker and its visible flag reach only the views that are currently
   * attached.
   */
  public final class AddDriverMarkerCommand extends ViewCommand<MapView2> {
    public final Driver2 driver;
    public final boolean visible;

    AddDriverMarkerCommand(Driver2 driver, boolean visible) {
      super("addDriverMarker", SkipStrategy.class);
      this.driver = driver;
      this.visible = visible;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addDriverMarker(this.driver, this.visible);
    }
  }

  /**
   * SkipStrategy, so a flag marker added while no view is attached is never shown.
   */
  public final class AddFlagMarkerCommand extends ViewCommand<MapView2> {
    public final CustomMarker marker;

    AddFlagMarkerCommand(CustomMarker marker) {
      super("addFlagMarker", SkipStrategy.class);
      this.marker = marker;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.addFlagMarker(this.marker);
    }
  }

  /**
   * OneExecutionStateStrategy: a show requested while no view is attached is replayed once, with
   * the Location passed at the time of the call.
   */
  public final class ShowCurrentLocationMarkerCommand extends ViewCommand<MapView2> {
    public final Location location;

    ShowCurrentLocationMarkerCommand(Location location) {
      super("showCurrentLocationMarker", OneExecutionStateStrategy.class);
      this.location = location;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showCurrentLocationMarker(this.location);
    }
  }

  /**
   * SkipStrategy: the from and to locations and the zoom go to the view once and are not kept.
   */
  public final class RestoreMapLocationAndZoomLevelCommand extends ViewCommand<MapView2> {
    public final Location from;
    public final Location to;
    public final double zoom;

    RestoreMapLocationAndZoomLevelCommand(Location from, Location to, double zoom) {
      super("restoreMapLocationAndZoomLevel", SkipStrategy.class);
      this.from = from;
      this.to = to;
      this.zoom = zoom;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.restoreMapLocationAndZoomLevel(this.from, this.to, this.zoom);
    }
  }

  /**
   * SkipStrategy, so a toast is shown only if a view is attached at the moment of the call.
   */
  public final class ShowToastMessageCommand extends ViewCommand<MapView2> {
    public final int messageResId;

    ShowToastMessageCommand(int messageResId) {
      super("showToastMessage", SkipStrategy.class);
      this.messageResId = messageResId;
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showToastMessage(this.messageResId);
    }
  }

  /**
   * beforeApply runs before the view check so that a strategy can queue the command even when no
   * view is attached. afterApply runs only when views exist, which is why a
   * OneExecutionStateStrategy command made without a view stays queued. hidePin uses SkipStrategy,
   * so both queue calls leave the queue unchanged.
   */
  @Override
  public void hidePin() {
    ViewCommand hidePinCommand = new HidePinCommand();
    this.viewCommands.beforeApply(hidePinCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hidePin();
      }
      this.viewCommands.afterApply(hidePinCommand);
    }
  }

  /**
   * After beforeApply has replaced any older hideMessage entry, every attached view hides the
   * message. afterApply leaves the single entry in place for later views.
   */
  @Override
  public void hideMessage() {
    ViewCommand hideMessageCommand = new HideMessageCommand();
    this.viewCommands.beforeApply(hideMessageCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideMessage();
      }
      this.viewCommands.afterApply(hideMessageCommand);
    }
  }

  /**
   * The map contract's clearMap: switches to the dark tiles (hideRoute clears the map).
   */
  @Override
  public void clearMap() {
    ViewCommand clearMapCommand = new ClearMapCommand();
    this.viewCommands.beforeApply(clearMapCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).clearMap();
      }
      this.viewCommands.afterApply(clearMapCommand);
    }
  }

  /**
   * SkipStrategy: removeRoute affects only the views in the set at the time of the call.
   */
  @Override
  public void removeRoute() {
    ViewCommand removeRouteCommand = new RemoveRouteCommand();
    this.viewCommands.beforeApply(removeRouteCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).removeRoute();
      }
      this.viewCommands.afterApply(removeRouteCommand);
    }
  }

  /**
   * The same relay pattern applies; with no view attached, nothing happens and nothing is kept.
   */
  @Override
  public void updateEstimateToken() {
    ViewCommand updateEstimateTokenCommand = new UpdateEstimateTokenCommand();
    this.viewCommands.beforeApply(updateEstimateTokenCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updateEstimateToken();
      }
      this.viewCommands.afterApply(updateEstimateTokenCommand);
    }
  }

  /**
   * Each attached view is told in turn through the iterator; no view attached means the call is
   * dropped.
   */
  @Override
  public void showInvalidToken() {
    ViewCommand showInvalidTokenCommand = new ShowInvalidTokenCommand();
    this.viewCommands.beforeApply(showInvalidTokenCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showInvalidToken();
      }
      this.viewCommands.afterApply(showInvalidTokenCommand);
    }
  }

  /**
   * The newer hideDistance replaces any earlier one in the queue before the attached views are
   * told.
   */
  @Override
  public void hideDistance() {
    ViewCommand hideDistanceCommand = new HideDistanceCommand();
    this.viewCommands.beforeApply(hideDistanceCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideDistance();
      }
      this.viewCommands.afterApply(hideDistanceCommand);
    }
  }

  /**
   * The distance string is both stored in the command and passed straight to each attached view.
   */
  @Override
  public void showDistance(String distance) {
    ViewCommand showDistanceCommand = new ShowDistanceCommand(distance);
    this.viewCommands.beforeApply(showDistanceCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showDistance(distance);
      }
      this.viewCommands.afterApply(showDistanceCommand);
    }
  }

  /**
   * The command stays queued after running, so views that attach later are also replayed
   * showDrivers.
   */
  @Override
  public void showDrivers() {
    ViewCommand showDriversCommand = new ShowDriversCommand();
    this.viewCommands.beforeApply(showDriversCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showDrivers();
      }
      this.viewCommands.afterApply(showDriversCommand);
    }
  }

  /**
   * If a view is attached, the move runs at once and afterApply removes it from the queue.
   * Otherwise it waits in the queue.
   */
  @Override
  public void moveMapToPoint(Location location) {
    ViewCommand moveMapToPointCommand = new MoveMapToPointCommand(location);
    this.viewCommands.beforeApply(moveMapToPointCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).moveMapToPoint(location);
      }
      this.viewCommands.afterApply(moveMapToPointCommand);
    }
  }

  /**
   * The same OneExecution handling as moveMapToPoint, using the search-on-map view method.
   */
  @Override
  public void moveMapToPointInSearchOnMapScreen(Location location) {
    ViewCommand moveMapToPointInSearchOnMapScreenCommand = new MoveMapToPointInSearchOnMapScreenCommand(location);
    this.viewCommands.beforeApply(moveMapToPointInSearchOnMapScreenCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).moveMapToPointInSearchOnMapScreen(location);
      }
      this.viewCommands.afterApply(moveMapToPointInSearchOnMapScreenCommand);
    }
  }

  /**
   * If no view is attached, hasNotView() is true and the request has no effect at all.
   */
  @Override
  public void requestGpsPermission() {
    ViewCommand requestGpsPermissionCommand = new RequestGpsPermissionCommand();
    this.viewCommands.beforeApply(requestGpsPermissionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).requestGpsPermission();
      }
      this.viewCommands.afterApply(requestGpsPermissionCommand);
    }
  }

  /**
   * SkipStrategy relay: only the views currently attached hide the delay.
   */
  @Override
  public void hideOrderTimeDelay() {
    ViewCommand hideOrderTimeDelayCommand = new HideOrderTimeDelayCommand();
    this.viewCommands.beforeApply(hideOrderTimeDelayCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideOrderTimeDelay();
      }
      this.viewCommands.afterApply(hideOrderTimeDelayCommand);
    }
  }

  /**
   * With no view attached, each added car stays queued in order until a view attaches.
   */
  @Override
  public void addCarMarker(Car car) {
    ViewCommand addCarMarkerCommand = new AddCarMarkerCommand(car);
    this.viewCommands.beforeApply(addCarMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addCarMarker(car);
      }
      this.viewCommands.afterApply(addCarMarkerCommand);
    }
  }

  /**
   * The removal is queued behind any queued add, so on attach the add runs before the removal.
   */
  @Override
  public void removeCarMarker(Car car) {
    ViewCommand removeCarMarkerCommand = new RemoveCarMarkerCommand(car);
    this.viewCommands.beforeApply(removeCarMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).removeCarMarker(car);
      }
      this.viewCommands.afterApply(removeCarMarkerCommand);
    }
  }

  /**
   * OneExecution relay of the show for the given car.
   */
  @Override
  public void showCarMarker(Car car) {
    ViewCommand showCarMarkerCommand = new ShowCarMarkerCommand(car);
    this.viewCommands.beforeApply(showCarMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showCarMarker(car);
      }
      this.viewCommands.afterApply(showCarMarkerCommand);
    }
  }

  /**
   * OneExecution relay; the Car reference is passed to each view unchanged.
   */
  @Override
  public void hideCarMarker(Car car) {
    ViewCommand hideCarMarkerCommand = new HideCarMarkerCommand(car);
    this.viewCommands.beforeApply(hideCarMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideCarMarker(car);
      }
      this.viewCommands.afterApply(hideCarMarkerCommand);
    }
  }

  /**
   * Replaces the previous "loadMessage" entry in the queue, then sends the message to every
   * attached view.
   */
  @Override
  public void loadMessage(String message) {
    ViewCommand loadMessageCommand = new LoadMessageCommand(message);
    this.viewCommands.beforeApply(loadMessageCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).loadMessage(message);
      }
      this.viewCommands.afterApply(loadMessageCommand);
    }
  }

  /**
   * The same list reference and index go to every attached view.
   */
  @Override
  public void showTariffs(List<Tariff> tariffs, int tariffIndex) {
    ViewCommand showTariffsCommand = new ShowTariffsCommand(tariffs, tariffIndex);
    this.viewCommands.beforeApply(showTariffsCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showTariffs(tariffs, tariffIndex);
      }
      this.viewCommands.afterApply(showTariffsCommand);
    }
  }

  /**
   * SkipStrategy: the PinState is delivered only to current views.
   */
  @Override
  public void updatePin(PinState pin) {
    ViewCommand updatePinCommand = new UpdatePinCommand(pin);
    this.viewCommands.beforeApply(updatePinCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updatePin(pin);
      }
      this.viewCommands.afterApply(updatePinCommand);
    }
  }

  /**
   * The latest toolbar flag is queued for replay and applied to each attached view.
   */
  @Override
  public void initToolbar(boolean enabled) {
    ViewCommand initToolbarCommand = new InitToolbarCommand(enabled);
    this.viewCommands.beforeApply(initToolbarCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).initToolbar(enabled);
      }
      this.viewCommands.afterApply(initToolbarCommand);
    }
  }

  /**
   * The latest visibility flag is queued for replay and applied now.
   */
  @Override
  public void toggleToolbar(boolean visible) {
    ViewCommand toggleToolbarCommand = new ToggleToolbarCommand(visible);
    this.viewCommands.beforeApply(toggleToolbarCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).toggleToolbar(visible);
      }
      this.viewCommands.afterApply(toggleToolbarCommand);
    }
  }

  /**
   * Dropped when no view is attached; otherwise every attached view opens its drawer.
   */
  @Override
  public void openDrawer() {
    ViewCommand openDrawerCommand = new OpenDrawerCommand();
    this.viewCommands.beforeApply(openDrawerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).openDrawer();
      }
      this.viewCommands.afterApply(openDrawerCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showNoServiceZone() {
    ViewCommand showNoServiceZoneCommand = new ShowNoServiceZoneCommand();
    this.viewCommands.beforeApply(showNoServiceZoneCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showNoServiceZone();
      }
      this.viewCommands.afterApply(showNoServiceZoneCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void requestGeocodingPermission() {
    ViewCommand requestGeocodingPermissionCommand = new RequestGeocodingPermissionCommand();
    this.viewCommands.beforeApply(requestGeocodingPermissionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).requestGeocodingPermission();
      }
      this.viewCommands.afterApply(requestGeocodingPermissionCommand);
    }
  }

  /**
   * The int is passed through unchanged as a resource id.
   */
  @Override
  public void showToastMessage(int messageResId) {
    ViewCommand showToastMessageCommand = new ShowToastMessageCommand(messageResId);
    this.viewCommands.beforeApply(showToastMessageCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showToastMessage(messageResId);
      }
      this.viewCommands.afterApply(showToastMessageCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showBonuses() {
    ViewCommand showBonusesCommand = new ShowBonusesCommand();
    this.viewCommands.beforeApply(showBonusesCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showBonuses();
      }
      this.viewCommands.afterApply(showBonusesCommand);
    }
  }

  /**
   * The long estimate reaches only the views attached now.
   */
  @Override
  public void updateEstimate(long estimate) {
    ViewCommand updateEstimateCommand = new UpdateEstimateCommand(estimate);
    this.viewCommands.beforeApply(updateEstimateCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updateEstimate(estimate);
      }
      this.viewCommands.afterApply(updateEstimateCommand);
    }
  }

  /**
   * Neither tile-source choice is queued, so the view's current tile source depends only on calls
   * made while it was attached.
   */
  @Override
  public void setYandexTileSource() {
    ViewCommand setYandexTileSourceCommand = new SetYandexTileSourceCommand();
    this.viewCommands.beforeApply(setYandexTileSourceCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setYandexTileSource();
      }
      this.viewCommands.afterApply(setYandexTileSourceCommand);
    }
  }

  /**
   * A SkipStrategy relay, the same as the other tile-source method.
   */
  @Override
  public void setDefaultTileSource() {
    ViewCommand setDefaultTileSourceCommand = new SetDefaultTileSourceCommand();
    this.viewCommands.beforeApply(setDefaultTileSourceCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setDefaultTileSource();
      }
      this.viewCommands.afterApply(setDefaultTileSourceCommand);
    }
  }

  /**
   * Runs on each attached view, and one "cameraZoomMinus" entry stays queued for later views.
   */
  @Override
  public void cameraZoomMinus() {
    ViewCommand cameraZoomMinusCommand = new CameraZoomMinusCommand();
    this.viewCommands.beforeApply(cameraZoomMinusCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).cameraZoomMinus();
      }
      this.viewCommands.afterApply(cameraZoomMinusCommand);
    }
  }

  /**
   * Same handling as cameraZoomMinus under the "cameraZoomPlus" tag.
   */
  @Override
  public void cameraZoomPlus() {
    ViewCommand cameraZoomPlusCommand = new CameraZoomPlusCommand();
    this.viewCommands.beforeApply(cameraZoomPlusCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).cameraZoomPlus();
      }
      this.viewCommands.afterApply(cameraZoomPlusCommand);
    }
  }

  /**
   * Repeated calls keep only the newest x and y in the queue, while each attached view sees every
   * call.
   */
  @Override
  public void updatePinPosition(int x, int y) {
    ViewCommand updatePinPositionCommand = new UpdatePinPositionCommand(x, y);
    this.viewCommands.beforeApply(updatePinPositionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updatePinPosition(x, y);
      }
      this.viewCommands.afterApply(updatePinPositionCommand);
    }
  }

  /**
   * The points list and zoom reach attached views only.
   */
  @Override
  public void setAutoZoom(List<Point2> points, float zoom) {
    ViewCommand setAutoZoomCommand = new SetAutoZoomCommand(points, zoom);
    this.viewCommands.beforeApply(setAutoZoomCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setAutoZoom(points, zoom);
      }
      this.viewCommands.afterApply(setAutoZoomCommand);
    }
  }

  /**
   * Queued under the tag "isEnabledClickable", so replay restores only the last clickable flag.
   */
  @Override
  public void setClickableEnabled(boolean clickable) {
    ViewCommand setClickableEnabledCommand = new SetClickableEnabledCommand(clickable);
    this.viewCommands.beforeApply(setClickableEnabledCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setClickableEnabled(clickable);
      }
      this.viewCommands.afterApply(setClickableEnabledCommand);
    }
  }

  /**
   * The newest count string replaces the older one in the queue.
   */
  @Override
  public void showOptionsCount(String count) {
    ViewCommand showOptionsCountCommand = new ShowOptionsCountCommand(count);
    this.viewCommands.beforeApply(showOptionsCountCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showOptionsCount(count);
      }
      this.viewCommands.afterApply(showOptionsCountCommand);
    }
  }

  /**
   * With no view attached, this waits in the queue and is replayed once; otherwise it runs now and
   * is dequeued.
   */
  @Override
  public void showCurrentLocationMarker(Location location) {
    ViewCommand showCurrentLocationMarkerCommand = new ShowCurrentLocationMarkerCommand(location);
    this.viewCommands.beforeApply(showCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showCurrentLocationMarker(location);
      }
      this.viewCommands.afterApply(showCurrentLocationMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the pickup marker add.
   */
  @Override
  public void addPickupPointMarker(PickupPointMarker pickupPoint) {
    ViewCommand addPickupPointMarkerCommand = new AddPickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(addPickupPointMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addPickupPointMarker(pickupPoint);
      }
      this.viewCommands.afterApply(addPickupPointMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the pickup marker show.
   */
  @Override
  public void showPickupPointMarker(PickupPointMarker pickupPoint) {
    ViewCommand showPickupPointMarkerCommand = new ShowPickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(showPickupPointMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showPickupPointMarker(pickupPoint);
      }
      this.viewCommands.afterApply(showPickupPointMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the pickup marker hide.
   */
  @Override
  public void hidePickupPointMarker(PickupPointMarker pickupPoint) {
    ViewCommand hidePickupPointMarkerCommand = new HidePickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(hidePickupPointMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hidePickupPointMarker(pickupPoint);
      }
      this.viewCommands.afterApply(hidePickupPointMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the pickup marker removal.
   */
  @Override
  public void removePickupPointMarker(PickupPointMarker pickupPoint) {
    ViewCommand removePickupPointMarkerCommand = new RemovePickupPointMarkerCommand(pickupPoint);
    this.viewCommands.beforeApply(removePickupPointMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).removePickupPointMarker(pickupPoint);
      }
      this.viewCommands.afterApply(removePickupPointMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the bubble add.
   */
  @Override
  public void addPickupPointBubbleMarker(PickupPointBubble bubbleMarker) {
    ViewCommand addPickupPointBubbleMarkerCommand = new AddPickupPointBubbleMarkerCommand(bubbleMarker);
    this.viewCommands.beforeApply(addPickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addPickupPointBubbleMarker(bubbleMarker);
      }
      this.viewCommands.afterApply(addPickupPointBubbleMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the bubble show.
   */
  @Override
  public void showPickupPointBubbleMarker(PickupPointBubble bubbleMarker) {
    ViewCommand showPickupPointBubbleMarkerCommand = new ShowPickupPointBubbleMarkerCommand(bubbleMarker);
    this.viewCommands.beforeApply(showPickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showPickupPointBubbleMarker(bubbleMarker);
      }
      this.viewCommands.afterApply(showPickupPointBubbleMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the animated bubble hide.
   */
  @Override
  public void hidePickupPointBubbleMarkerWithAnim(PickupPointBubble bubbleMarker) {
    ViewCommand hidePickupPointBubbleMarkerWithAnimCommand = new HidePickupPointBubbleMarkerWithAnimCommand(bubbleMarker);
    this.viewCommands.beforeApply(hidePickupPointBubbleMarkerWithAnimCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hidePickupPointBubbleMarkerWithAnim(bubbleMarker);
      }
      this.viewCommands.afterApply(hidePickupPointBubbleMarkerWithAnimCommand);
    }
  }

  /**
   * SkipStrategy relay of the bubble removal.
   */
  @Override
  public void removePickupPointBubbleMarker(PickupPointBubble bubbleMarker) {
    ViewCommand removePickupPointBubbleMarkerCommand = new RemovePickupPointBubbleMarkerCommand(bubbleMarker);
    this.viewCommands.beforeApply(removePickupPointBubbleMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).removePickupPointBubbleMarker(bubbleMarker);
      }
      this.viewCommands.afterApply(removePickupPointBubbleMarkerCommand);
    }
  }

  /**
   * The driver and visible flag go unchanged to each attached view.
   */
  @Override
  public void addDriverMarker(Driver2 driver, boolean visible) {
    ViewCommand addDriverMarkerCommand = new AddDriverMarkerCommand(driver, visible);
    this.viewCommands.beforeApply(addDriverMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addDriverMarker(driver, visible);
      }
      this.viewCommands.afterApply(addDriverMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the flag marker.
   */
  @Override
  public void addFlagMarker(CustomMarker marker) {
    ViewCommand addFlagMarkerCommand = new AddFlagMarkerCommand(marker);
    this.viewCommands.beforeApply(addFlagMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addFlagMarker(marker);
      }
      this.viewCommands.afterApply(addFlagMarkerCommand);
    }
  }

  /**
   * Both point lists go unchanged to each attached view.
   */
  @Override
  public void buildRoute(List<Point2> fromPoints, List<Point2> toPoints) {
    ViewCommand buildRouteCommand = new BuildRouteCommand(fromPoints, toPoints);
    this.viewCommands.beforeApply(buildRouteCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).buildRoute(fromPoints, toPoints);
      }
      this.viewCommands.afterApply(buildRouteCommand);
    }
  }

  /**
   * OneExecution relay: a map-type change made while no view is attached survives until attach.
   */
  @Override
  public void replaceMap(String mapType) {
    ViewCommand replaceMapCommand = new ReplaceMapCommand(mapType);
    this.viewCommands.beforeApply(replaceMapCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).replaceMap(mapType);
      }
      this.viewCommands.afterApply(replaceMapCommand);
    }
  }

  /**
   * The newest address replaces the queued one before the views are updated.
   */
  @Override
  public void setCityDestinationAddress(String address) {
    ViewCommand setCityDestinationAddressCommand = new SetCityDestinationAddressCommand(address);
    this.viewCommands.beforeApply(setCityDestinationAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setCityDestinationAddress(address);
      }
      this.viewCommands.afterApply(setCityDestinationAddressCommand);
    }
  }

  /**
   * The index and point go unchanged to attached views.
   */
  @Override
  public void addMarkersCircleAddress(int index, Point2 point) {
    ViewCommand addMarkersCircleAddressCommand = new AddMarkersCircleAddressCommand(index, point);
    this.viewCommands.beforeApply(addMarkersCircleAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addMarkersCircleAddress(index, point);
      }
      this.viewCommands.afterApply(addMarkersCircleAddressCommand);
    }
  }

  /**
   * Only the last location update is kept for views that attach later.
   */
  @Override
  public void updatePositionOfCurrentLocationMarker(Location location) {
    ViewCommand updatePositionOfCurrentLocationMarkerCommand = new UpdatePositionOfCurrentLocationMarkerCommand(location);
    this.viewCommands.beforeApply(updatePositionOfCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updatePositionOfCurrentLocationMarker(location);
      }
      this.viewCommands.afterApply(updatePositionOfCurrentLocationMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the polyline and zoom.
   */
  @Override
  public void showRoutePolyline(List<Point2> points, float zoom) {
    ViewCommand showRoutePolylineCommand = new ShowRoutePolylineCommand(points, zoom);
    this.viewCommands.beforeApply(showRoutePolylineCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showRoutePolyline(points, zoom);
      }
      this.viewCommands.afterApply(showRoutePolylineCommand);
    }
  }

  /**
   * SkipStrategy relay that keeps the index, zoom, point argument order.
   */
  @Override
  public void addPolylinePosition(int index, float zoom, Point2 point) {
    ViewCommand addPolylinePositionCommand = new AddPolylinePositionCommand(index, zoom, point);
    this.viewCommands.beforeApply(addPolylinePositionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addPolylinePosition(index, zoom, point);
      }
      this.viewCommands.afterApply(addPolylinePositionCommand);
    }
  }

  /**
   * SkipStrategy relay of the custom marker.
   */
  @Override
  public void addCustomMarker(CustomMarker marker) {
    ViewCommand addCustomMarkerCommand = new AddCustomMarkerCommand(marker);
    this.viewCommands.beforeApply(addCustomMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).addCustomMarker(marker);
      }
      this.viewCommands.afterApply(addCustomMarkerCommand);
    }
  }

  /**
   * SkipStrategy relay of the disable call.
   */
  @Override
  public void disableMyLocationButton() {
    ViewCommand disableMyLocationButtonCommand = new DisableMyLocationButtonCommand();
    this.viewCommands.beforeApply(disableMyLocationButtonCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).disableMyLocationButton();
      }
      this.viewCommands.afterApply(disableMyLocationButtonCommand);
    }
  }

  /**
   * SkipStrategy relay of the enable call.
   */
  @Override
  public void enableMyLocationButton() {
    ViewCommand enableMyLocationButtonCommand = new EnableMyLocationButtonCommand();
    this.viewCommands.beforeApply(enableMyLocationButtonCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).enableMyLocationButton();
      }
      this.viewCommands.afterApply(enableMyLocationButtonCommand);
    }
  }

  /**
   * OneExecution relay: it is kept until it has run once on some view.
   */
  @Override
  public void restoreCopyright() {
    ViewCommand restoreCopyrightCommand = new RestoreCopyrightCommand();
    this.viewCommands.beforeApply(restoreCopyrightCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).restoreCopyright();
      }
      this.viewCommands.afterApply(restoreCopyrightCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showNotEnoughMoney() {
    ViewCommand showNotEnoughMoneyCommand = new ShowNotEnoughMoneyCommand();
    this.viewCommands.beforeApply(showNotEnoughMoneyCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showNotEnoughMoney();
      }
      this.viewCommands.afterApply(showNotEnoughMoneyCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showAlertInDebtDialog() {
    ViewCommand showAlertInDebtDialogCommand = new ShowAlertInDebtDialogCommand();
    this.viewCommands.beforeApply(showAlertInDebtDialogCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showAlertInDebtDialog();
      }
      this.viewCommands.afterApply(showAlertInDebtDialogCommand);
    }
  }

  /**
   * The same list reference and index go to each attached view.
   */
  @Override
  public void showTariffDescriptionDialog(List<Tariff> tariffs, int tariffIndex) {
    ViewCommand showTariffDescriptionDialogCommand = new ShowTariffDescriptionDialogCommand(tariffs, tariffIndex);
    this.viewCommands.beforeApply(showTariffDescriptionDialogCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showTariffDescriptionDialog(tariffs, tariffIndex);
      }
      this.viewCommands.afterApply(showTariffDescriptionDialogCommand);
    }
  }

  /**
   * The newest description is queued for replay and shown now.
   */
  @Override
  public void setCostAndShortDescription(String description) {
    ViewCommand setCostAndShortDescriptionCommand = new SetCostAndShortDescriptionCommand(description);
    this.viewCommands.beforeApply(setCostAndShortDescriptionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setCostAndShortDescription(description);
      }
      this.viewCommands.afterApply(setCostAndShortDescriptionCommand);
    }
  }

  /**
   * The hide is queued for replay and applied to every attached view.
   */
  @Override
  public void hideCurrentLocationMarker() {
    ViewCommand hideCurrentLocationMarkerCommand = new HideCurrentLocationMarkerCommand();
    this.viewCommands.beforeApply(hideCurrentLocationMarkerCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideCurrentLocationMarker();
      }
      this.viewCommands.afterApply(hideCurrentLocationMarkerCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showToOrder() {
    ViewCommand showToOrderCommand = new ShowToOrderCommand();
    this.viewCommands.beforeApply(showToOrderCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showToOrder();
      }
      this.viewCommands.afterApply(showToOrderCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showToBook() {
    ViewCommand showToBookCommand = new ShowToBookCommand();
    this.viewCommands.beforeApply(showToBookCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showToBook();
      }
      this.viewCommands.afterApply(showToBookCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void disableButtons() {
    ViewCommand disableButtonsCommand = new DisableButtonsCommand();
    this.viewCommands.beforeApply(disableButtonsCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).disableButtons();
      }
      this.viewCommands.afterApply(disableButtonsCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void activateButtons() {
    ViewCommand activateButtonsCommand = new ActivateButtonsCommand();
    this.viewCommands.beforeApply(activateButtonsCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).activateButtons();
      }
      this.viewCommands.afterApply(activateButtonsCommand);
    }
  }

  /**
   * The latest sign is kept for later views and applied now.
   */
  @Override
  public void setCurrencySign(String sign) {
    ViewCommand setCurrencySignCommand = new SetCurrencySignCommand(sign);
    this.viewCommands.beforeApply(setCurrencySignCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setCurrencySign(sign);
      }
      this.viewCommands.afterApply(setCurrencySignCommand);
    }
  }

  /**
   * Delivered only to views attached at the time of the call.
   */
  @Override
  public void showContent() {
    ViewCommand showContentCommand = new ShowContentCommand();
    this.viewCommands.beforeApply(showContentCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showContent();
      }
      this.viewCommands.afterApply(showContentCommand);
    }
  }

  /**
   * The latest PayPreference is kept for later views.
   */
  @Override
  public void showPayPrefer(PayPreference payPreference) {
    ViewCommand showPayPreferCommand = new ShowPayPreferCommand(payPreference);
    this.viewCommands.beforeApply(showPayPreferCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showPayPrefer(payPreference);
      }
      this.viewCommands.afterApply(showPayPreferCommand);
    }
  }

  /**
   * The latest colour int is kept for later views.
   */
  @Override
  public void setColorDestinationText(int color) {
    ViewCommand setColorDestinationTextCommand = new SetColorDestinationTextCommand(color);
    this.viewCommands.beforeApply(setColorDestinationTextCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setColorDestinationText(color);
      }
      this.viewCommands.afterApply(setColorDestinationTextCommand);
    }
  }

  /**
   * The latest resource id is kept for later views.
   */
  @Override
  public void setDestinationAddress(int addressResId) {
    ViewCommand setDestinationAddressCommand = new SetDestinationAddressCommand(addressResId);
    this.viewCommands.beforeApply(setDestinationAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setDestinationAddress(addressResId);
      }
      this.viewCommands.afterApply(setDestinationAddressCommand);
    }
  }

  /**
   * The hide stays queued for replay.
   */
  @Override
  public void hideCityAddress() {
    ViewCommand hideCityAddressCommand = new HideCityAddressCommand();
    this.viewCommands.beforeApply(hideCityAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideCityAddress();
      }
      this.viewCommands.afterApply(hideCityAddressCommand);
    }
  }

  /**
   * The hide stays queued and is ordered against the set command by which was called last.
   */
  @Override
  public void hideCityDestinationAddress() {
    ViewCommand hideCityDestinationAddressCommand = new HideCityDestinationAddressCommand();
    this.viewCommands.beforeApply(hideCityDestinationAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideCityDestinationAddress();
      }
      this.viewCommands.afterApply(hideCityDestinationAddressCommand);
    }
  }

  /**
   * Queued for replay and applied now.
   */
  @Override
  public void showAddAddressIcon() {
    ViewCommand showAddAddressIconCommand = new ShowAddAddressIconCommand();
    this.viewCommands.beforeApply(showAddAddressIconCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showAddAddressIcon();
      }
      this.viewCommands.afterApply(showAddAddressIconCommand);
    }
  }

  /**
   * Queued for replay and applied now.
   */
  @Override
  public void hideAddAddressIcon() {
    ViewCommand hideAddAddressIconCommand = new HideAddAddressIconCommand();
    this.viewCommands.beforeApply(hideAddAddressIconCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).hideAddAddressIcon();
      }
      this.viewCommands.afterApply(hideAddAddressIconCommand);
    }
  }

  /**
   * Only the last visibility value is kept.
   */
  @Override
  public void showOrHideCommentCheckMark(boolean visible) {
    ViewCommand showOrHideCommentCheckMarkCommand = new ShowOrHideCommentCheckMarkCommand(visible);
    this.viewCommands.beforeApply(showOrHideCommentCheckMarkCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showOrHideCommentCheckMark(visible);
      }
      this.viewCommands.afterApply(showOrHideCommentCheckMarkCommand);
    }
  }

  /**
   * The address and index reach attached views only.
   */
  @Override
  public void showDestinationAddresses(String address, int index) {
    ViewCommand showDestinationAddressesCommand = new ShowDestinationAddressesCommand(address, index);
    this.viewCommands.beforeApply(showDestinationAddressesCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showDestinationAddresses(address, index);
      }
      this.viewCommands.afterApply(showDestinationAddressesCommand);
    }
  }

  /**
   * The address and flag reach attached views only.
   */
  @Override
  public void showDepartureAddress(Address3 address, boolean isDeparture) {
    ViewCommand showDepartureAddressCommand = new ShowDepartureAddressCommand(address, isDeparture);
    this.viewCommands.beforeApply(showDepartureAddressCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showDepartureAddress(address, isDeparture);
      }
      this.viewCommands.afterApply(showDepartureAddressCommand);
    }
  }

  /**
   * OneExecution relay of the bottom padding.
   */
  @Override
  public void setCopyrightOverlayPaddingBottom(float paddingBottom) {
    ViewCommand setCopyrightOverlayPaddingBottomCommand = new SetCopyrightOverlayPaddingBottomCommand(paddingBottom);
    this.viewCommands.beforeApply(setCopyrightOverlayPaddingBottomCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setCopyrightOverlayPaddingBottom(paddingBottom);
      }
      this.viewCommands.afterApply(setCopyrightOverlayPaddingBottomCommand);
    }
  }

  /**
   * SkipStrategy relay of the dp padding.
   */
  @Override
  public void setYCentrePaddingByDp(float paddingDp) {
    ViewCommand setYCentrePaddingByDpCommand = new SetYCentrePaddingByDpCommand(paddingDp);
    this.viewCommands.beforeApply(setYCentrePaddingByDpCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setYCentrePaddingByDp(paddingDp);
      }
      this.viewCommands.afterApply(setYCentrePaddingByDpCommand);
    }
  }

  /**
   * SkipStrategy relay of the smooth move.
   */
  @Override
  public void smoothMoveToPickupPoint(PickupPointMarker pickupPoint) {
    ViewCommand smoothMoveToPickupPointCommand = new SmoothMoveToPickupPointCommand(pickupPoint);
    this.viewCommands.beforeApply(smoothMoveToPickupPointCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).smoothMoveToPickupPoint(pickupPoint);
      }
      this.viewCommands.afterApply(smoothMoveToPickupPointCommand);
    }
  }

  /**
   * Only the newest list reference is kept for replay.
   */
  @Override
  public void updateDriverPosition(List<Driver2> drivers) {
    ViewCommand updateDriverPositionCommand = new UpdateDriverPositionCommand(drivers);
    this.viewCommands.beforeApply(updateDriverPositionCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).updateDriverPosition(drivers);
      }
      this.viewCommands.afterApply(updateDriverPositionCommand);
    }
  }

  /**
   * The from, to and zoom values reach attached views only.
   */
  @Override
  public void restoreMapLocationAndZoomLevel(Location from, Location to, double zoom) {
    ViewCommand restoreMapLocationAndZoomLevelCommand = new RestoreMapLocationAndZoomLevelCommand(from, to, zoom);
    this.viewCommands.beforeApply(restoreMapLocationAndZoomLevelCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).restoreMapLocationAndZoomLevel(from, to, zoom);
      }
      this.viewCommands.afterApply(restoreMapLocationAndZoomLevelCommand);
    }
  }

  /**
   * The delay text reaches attached views only.
   */
  @Override
  public void showOrderTimeDelay(String delayText) {
    ViewCommand showOrderTimeDelayCommand = new ShowOrderTimeDelayCommand(delayText);
    this.viewCommands.beforeApply(showOrderTimeDelayCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showOrderTimeDelay(delayText);
      }
      this.viewCommands.afterApply(showOrderTimeDelayCommand);
    }
  }

  /**
   * OneExecution relay: each value set while no view is attached is replayed in order.
   */
  @Override
  public void setOrderDelayMenuStatus(boolean enabled) {
    ViewCommand setOrderDelayMenuStatusCommand = new SetOrderDelayMenuStatusCommand(enabled);
    this.viewCommands.beforeApply(setOrderDelayMenuStatusCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).setOrderDelayMenuStatus(enabled);
      }
      this.viewCommands.afterApply(setOrderDelayMenuStatusCommand);
    }
  }

  /**
   * SkipStrategy relay of the pin show.
   */
  @Override
  public void showPin() {
    ViewCommand showPinCommand = new ShowPinCommand();
    this.viewCommands.beforeApply(showPinCommand);
    if (!hasNotView()) {
      Iterator it = this.views.iterator();
      while (it.hasNext()) {
        ((MapView2) it.next()).showPin();
      }
      this.viewCommands.afterApply(showPinCommand);
    }
  }

  /** OneExecutionStateStrategy, as the command clearMap had before it switched the tiles. */
  public final class HideRouteCommand extends ViewCommand<MapView2> {
    /**
     * OneExecutionStateStrategy: a hideRoute made while no view is attached is replayed once on
     * attach.
     */
    HideRouteCommand() {
      super("hideRoute", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.hideRoute();
    }
  }

  /** AddToEndSingleStrategy, so a recreated view shows its car markers again. */
  public final class ShowDriverMarkersCommand extends ViewCommand<MapView2> {
    /**
     * The tag "showDriverMarkers" differs from "showDrivers", so both commands can be queued at
     * once.
     */
    ShowDriverMarkersCommand() {
      super("showDriverMarkers", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MapView2 mvpView) {
      mvpView.showDriverMarkers();
    }
  }

  /**
   * Follows the same steps as the hand-written methods, but calls command.apply on each view so
   * the command decides which view method runs. It queues through beforeApply first, and calls
   * afterApply only when at least one view is attached.
   */
  private void record(ViewCommand<MapView2> command) {
    this.viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (MapView2 view : this.views) {
        command.apply(view);
      }
      this.viewCommands.afterApply(command);
    }
  }

  /**
   * Goes through record, so the OneExecution command is applied now or kept until a view attaches.
   */
  @Override
  public void hideRoute() {
    record(new HideRouteCommand());
  }

  /**
   * Goes through record; the AddToEndSingle entry stays queued for every later view.
   */
  @Override
  public void showDriverMarkers() {
    record(new ShowDriverMarkersCommand());
  }

  // The map contract's commands (MapPresenter calls these) go through the commands above.

  @Override
  public void setMapType(String mapName) {
    replaceMap(mapName);
  }

  /**
   * Records a SetOrderDelayMenuStatusCommand carrying the interactive flag, so views receive
   * setOrderDelayMenuStatus.
   */
  @Override
  public void setMapInteractive(boolean interactive) {
    setOrderDelayMenuStatus(interactive);
  }

  /**
   * Records a MoveMapToPointCommand, so a location given while no view is attached is replayed
   * once.
   */
  @Override
  public void updateLocation(Location location) {
    moveMapToPoint(location);
  }

  /**
   * Records the search-on-map move for this location.
   */
  @Override
  public void refreshLocation(Location location) {
    moveMapToPointInSearchOnMapScreen(location);
  }

  /**
   * Views receive cameraZoomMinus, kept under AddToEndSingleStrategy.
   */
  @Override
  public void moveCameraToUser() {
    cameraZoomMinus();
  }

  /**
   * Views receive cameraZoomPlus, kept under AddToEndSingleStrategy.
   */
  @Override
  public void resetCamera() {
    cameraZoomPlus();
  }

  /**
   * Calls the Driver2 overload of addDriverMarker, passing animate as its visible flag; this is a
   * SkipStrategy command.
   */
  @Override
  public void addDriver(Driver2 driver, boolean animate) {
    addDriverMarker(driver, animate);
  }

  /**
   * Records ShowCurrentLocationMarkerCommand with this location.
   */
  @Override
  public void setCurrentLocation(Location currentLocation) {
    showCurrentLocationMarker(currentLocation);
  }

  /**
   * Records UpdatePositionOfCurrentLocationMarkerCommand, so only the last such location is
   * replayed.
   */
  @Override
  public void setLastLocation(Location currentLocation) {
    updatePositionOfCurrentLocationMarker(currentLocation);
  }

  /**
   * This Car overload calls addCarMarker, which is separate from the Driver2 overload above.
   */
  @Override
  public void addDriverMarker(Car marker) {
    addCarMarker(marker);
  }

  /**
   * Views receive hideCarMarker for this car, under OneExecutionStateStrategy.
   */
  @Override
  public void updateDriverMarker(Car marker) {
    hideCarMarker(marker);
  }

  /**
   * Views receive removeCarMarker for this car.
   */
  @Override
  public void removeDriverMarker(Car marker) {
    removeCarMarker(marker);
  }

  /**
   * Views receive showCarMarker for this car.
   */
  @Override
  public void showDriverMarker(Car marker) {
    showCarMarker(marker);
  }

  /**
   * Views receive setDefaultTileSource, and nothing is queued.
   */
  @Override
  public void clearDrivers() {
    setDefaultTileSource();
  }

  /**
   * Views receive showPickupPointMarker for the marker.
   */
  @Override
  public void addPickupMarker(PickupPointMarker marker) {
    showPickupPointMarker(marker);
  }

  /**
   * Views receive smoothMoveToPickupPoint for the marker.
   */
  @Override
  public void showPickupMarker(PickupPointMarker pickupPointMarker) {
    smoothMoveToPickupPoint(pickupPointMarker);
  }

  /**
   * Views receive hidePickupPointMarker for the marker.
   */
  @Override
  public void updatePickupMarker(PickupPointMarker pickupPointMarker) {
    hidePickupPointMarker(pickupPointMarker);
  }

  /**
   * Views receive addPickupPointMarker for the marker.
   */
  @Override
  public void hidePickupMarker(PickupPointMarker pickupPointMarker) {
    addPickupPointMarker(pickupPointMarker);
  }

  /**
   * Views receive removePickupPointMarker for the marker.
   */
  @Override
  public void removePickupMarker(PickupPointMarker marker) {
    removePickupPointMarker(marker);
  }

  /**
   * Views receive addPickupPointBubbleMarker.
   */
  @Override
  public void addPickupBubble(PickupPointBubble pickupPointBubble) {
    addPickupPointBubbleMarker(pickupPointBubble);
  }

  /**
   * Views receive showPickupPointBubbleMarker.
   */
  @Override
  public void showPickupBubble(PickupPointBubble pickupPointBubble) {
    showPickupPointBubbleMarker(pickupPointBubble);
  }

  /**
   * Views receive hidePickupPointBubbleMarkerWithAnim.
   */
  @Override
  public void updatePickupBubble(PickupPointBubble pickupPointBubble) {
    hidePickupPointBubbleMarkerWithAnim(pickupPointBubble);
  }

  /**
   * Views receive removePickupPointBubbleMarker.
   */
  @Override
  public void removePickupBubble(PickupPointBubble pickupPointBubble) {
    removePickupPointBubbleMarker(pickupPointBubble);
  }

  /**
   * The bearing float is passed unchanged as the dp padding argument.
   */
  @Override
  public void setBearing(float bearing) {
    setYCentrePaddingByDp(bearing);
  }

  /**
   * The zoom float is passed unchanged as the bottom padding, which is kept until it has run once.
   */
  @Override
  public void setZoom(float zoom) {
    setCopyrightOverlayPaddingBottom(zoom);
  }

  /**
   * Views receive setClickableEnabled with this flag, queued under the tag "isEnabledClickable".
   */
  @Override
  public void setClickableOverlay(boolean visibility) {
    setClickableEnabled(visibility);
  }

  /**
   * Views receive showNoServiceZone, which is not queued.
   */
  @Override
  public void showPlaceholder() {
    showNoServiceZone();
  }

  /**
   * Views receive showContent, which is not queued.
   */
  @Override
  public void removeOverlayFragment() {
    showContent();
  }

  /**
   * Views receive hideCurrentLocationMarker, kept under AddToEndSingleStrategy.
   */
  @Override
  public void clearCustomMarkers() {
    hideCurrentLocationMarker();
  }

  /**
   * Views receive addFlagMarker with this marker.
   */
  @Override
  public void removeCustomMarker(CustomMarker customMarkerModel) {
    addFlagMarker(customMarkerModel);
  }

  /**
   * strokeColor is passed as the index and strokeWidth as the zoom of addPolylinePosition.
   */
  @Override
  public void updatePolyline(int strokeColor, float strokeWidth, Point2 gpsPosition) {
    addPolylinePosition(strokeColor, strokeWidth, gpsPosition);
  }

  /**
   * The index and position pass unchanged to addMarkersCircleAddress.
   */
  @Override
  public void updateGpsPosition(int index, Point2 gpsPosition) {
    addMarkersCircleAddress(index, gpsPosition);
  }

  /**
   * The list goes to showRoutePolyline, with strokeWidth passed as its zoom.
   */
  @Override
  public void drawRoutePath(List<Point2> listGpsPosition, float strokeWidth) {
    showRoutePolyline(listGpsPosition, strokeWidth);
  }

  /**
   * The list goes to setAutoZoom, with strokeWidth passed as its zoom.
   */
  @Override
  public void drawGpsPositions(List<Point2> gpsPositionList, float strokeWidth) {
    setAutoZoom(gpsPositionList, strokeWidth);
  }

  /**
   * The padding value is passed as the zoom argument of restoreMapLocationAndZoomLevel.
   */
  @Override
  public void centerBetween(Location pinLocation, Location userLocation, double padding) {
    restoreMapLocationAndZoomLevel(pinLocation, userLocation, padding);
  }

  /**
   * Views receive restoreCopyright, kept until it has run once.
   */
  @Override
  public void restoreZoom() {
    restoreCopyright();
  }
}
