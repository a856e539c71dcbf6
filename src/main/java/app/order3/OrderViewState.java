/*
 * Relays order-history detail calls to HistoryDetailsView instances through a Moxy view state.
 * Each interface method wraps its arguments in a ViewCommand, hands it to
 * viewCommands.beforeApply, and returns if no view is attached. Otherwise it forwards the call to
 * every attached view and calls afterApply. AddToEndSingleStrategy commands are kept in the queue,
 * newest per class, and replayed in queue order to views that attach later. This restores the
 * addresses, check, comment, date, payment info and map state. Map customization and toast
 * messages use SkipStrategy, so only views attached at call time receive them.
 */
package app.order3;

import java.util.ArrayList;

import app.order2.Address3;
import app.order2.OrderInfo2;
import app.order2.PurchaseItem;
import bus.MapCustomization;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class OrderViewState extends MvpViewState<HistoryDetailsView> implements HistoryDetailsView {

   /**
    * SkipStrategy: the customization is not replayed, so a view created after this call does not
    * receive these options until applyMapCustomization is called again.
    */
   public final class CustomizeMapCommand extends ViewCommand<HistoryDetailsView> {
      public final MapCustomization options;

      CustomizeMapCommand(MapCustomization mapCustomization) {
         super("customizeMap", SkipStrategy.class);
         this.options = mapCustomization;
      }

      @Override
      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.applyMapCustomization(this.options);
      }
   }

   /**
    * The command's tag is "customizeMap", but it dispatches to applyMapCustomization; the tag and
    * the method name need not match.
    */
   @Override // app.order3.HistoryDetailsView
   public final void applyMapCustomization(MapCustomization mapCustomization) {
      CustomizeMapCommand customizeMapCommand = new CustomizeMapCommand(mapCustomization);
      this.viewCommands.beforeApply(customizeMapCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.applyMapCustomization(mapCustomization);
      }
      this.viewCommands.afterApply(customizeMapCommand);
   }

   /**
    * The tag "hideMapWidget" maps to hideMaps. showMaps and showMapPlaceholder use different
    * command classes, so queuing this one does not remove them. Example: showMaps then hideMaps
    * leaves both queued, and a replay runs them in that order, ending with the maps hidden.
    */
   public final class HideMapWidgetCommand extends ViewCommand<HistoryDetailsView> {

      HideMapWidgetCommand() {
         super("hideMapWidget", AddToEndSingleStrategy.class);
      }

      @Override
      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.hideMaps();
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void hideMaps() {
      HideMapWidgetCommand hideMapWidgetCommand = new HideMapWidgetCommand();
      this.viewCommands.beforeApply(hideMapWidgetCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.hideMaps();
      }
      this.viewCommands.afterApply(hideMapWidgetCommand);
   }

   /**
    * The tag "initMapWidget" dispatches to showMaps, not to a method named after the tag.
    */
   public final class InitMapWidgetCommand extends ViewCommand<HistoryDetailsView> {

      InitMapWidgetCommand() {
         super("initMapWidget", AddToEndSingleStrategy.class);
      }

      @Override
      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showMaps();
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void showMaps() {
      InitMapWidgetCommand initMapWidgetCommand = new InitMapWidgetCommand();
      this.viewCommands.beforeApply(initMapWidgetCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showMaps();
      }
      this.viewCommands.afterApply(initMapWidgetCommand);
   }

   /**
    * Keeps the caller's ArrayList reference as it was passed. Later changes to that list by the
    * caller show up when the command is replayed.
    */
   public final class ShowAddressesCommand extends ViewCommand<HistoryDetailsView> {
      public final ArrayList<Address3> addresses;

      ShowAddressesCommand(ArrayList<Address3> arrayList) {
         super("showAddresses", AddToEndSingleStrategy.class);
         this.addresses = arrayList;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showAddresses(this.addresses);
      }
   }

   /**
    * The same arrayList goes to both the live views and the queued command. A repeat call replaces
    * the queued addresses with the newest list.
    */
   @Override // app.order3.HistoryDetailsView
   public final void showAddresses(ArrayList<Address3> arrayList) {
      ShowAddressesCommand showAddressesCommand = new ShowAddressesCommand(arrayList);
      this.viewCommands.beforeApply(showAddressesCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showAddresses(arrayList);
      }
      this.viewCommands.afterApply(showAddressesCommand);
   }

   /**
    * Holds both the items and the order info, so a replay rebuilds the whole check with one
    * showOrderCheck call.
    */
   public final class ShowCheckCommand extends ViewCommand<HistoryDetailsView> {
      public final OrderInfo2 checkOptions;
      public final ArrayList<PurchaseItem> items;

      /**
       * The constructor takes the items first and the order info second, matching showOrderCheck's
       * argument order; swapping them would not compile, because the types differ.
       */
      ShowCheckCommand(ArrayList<PurchaseItem> arrayList, OrderInfo2 orderInfo) {
         super("showCheck", AddToEndSingleStrategy.class);
         this.items = arrayList;
         this.checkOptions = orderInfo;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showOrderCheck(this.items, this.checkOptions);
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void showOrderCheck(ArrayList<PurchaseItem> arrayList, OrderInfo2 orderInfo) {
      ShowCheckCommand showCheckCommand = new ShowCheckCommand(arrayList, orderInfo);
      this.viewCommands.beforeApply(showCheckCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showOrderCheck(arrayList, orderInfo);
      }
      this.viewCommands.afterApply(showCheckCommand);
   }

   /**
    * Only the most recent comment stays queued for replay.
    */
   public final class ShowCommentCommand extends ViewCommand<HistoryDetailsView> {
      public final String comment;

      ShowCommentCommand(String str) {
         super("showComment", AddToEndSingleStrategy.class);
         this.comment = str;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showOrderComment(this.comment);
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void showOrderComment(String str) {
      ShowCommentCommand showCommentCommand = new ShowCommentCommand(str);
      this.viewCommands.beforeApply(showCommentCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showOrderComment(str);
      }
      this.viewCommands.afterApply(showCommentCommand);
   }

   /**
    * Keeps the date and time as an already formatted String; the view gets it unchanged.
    */
   public final class ShowDateAndTimeCommand extends ViewCommand<HistoryDetailsView> {
      public final String dateAndTime;

      ShowDateAndTimeCommand(String str) {
         super("showDateAndTime", AddToEndSingleStrategy.class);
         this.dateAndTime = str;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showDateAndTime(this.dateAndTime);
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void showDateAndTime(String str) {
      ShowDateAndTimeCommand showDateAndTimeCommand = new ShowDateAndTimeCommand(str);
      this.viewCommands.beforeApply(showDateAndTimeCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showDateAndTime(str);
      }
      this.viewCommands.afterApply(showDateAndTimeCommand);
   }

   /**
    * The tag "showMapWidget" dispatches to showMapPlaceholder. It is a separate class from
    * InitMapWidgetCommand, so both can be queued at once.
    */
   public final class ShowMapWidgetCommand extends ViewCommand<HistoryDetailsView> {

      ShowMapWidgetCommand() {
         super("showMapWidget", AddToEndSingleStrategy.class);
      }

      @Override
      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showMapPlaceholder();
      }
   }

   @Override // app.order3.HistoryDetailsView
   public final void showMapPlaceholder() {
      ShowMapWidgetCommand showMapWidgetCommand = new ShowMapWidgetCommand();
      this.viewCommands.beforeApply(showMapWidgetCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showMapPlaceholder();
      }
      this.viewCommands.afterApply(showMapWidgetCommand);
   }

   /**
    * All three fields are Strings. The constructor assigns str to title, str2 to amount and str3
    * to currency. Example: showToPay("Total", "120", "USD") stores title="Total", amount="120",
    * currency="USD" and replays them in that order.
    */
   public final class ShowPayInfoCommand extends ViewCommand<HistoryDetailsView> {
      public final String amount;
      public final String currency;
      public final String title;

      ShowPayInfoCommand(String str, String str2, String str3) {
         super("showPayInfo", AddToEndSingleStrategy.class);
         this.title = str;
         this.amount = str2;
         this.currency = str3;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showToPay(this.title, this.amount, this.currency);
      }
   }

   /**
    * Argument order here must match ShowPayInfoCommand's constructor. Because all three arguments
    * are Strings, swapping them would still compile but would show the wrong values.
    */
   @Override // app.order3.HistoryDetailsView
   public final void showToPay(String str, String str2, String str3) {
      ShowPayInfoCommand showPayInfoCommand = new ShowPayInfoCommand(str, str2, str3);
      this.viewCommands.beforeApply(showPayInfoCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showToPay(str, str2, str3);
      }
      this.viewCommands.afterApply(showPayInfoCommand);
   }

   /**
    * SkipStrategy: a message sent while no view is attached is lost, and a recreated view does not
    * see it again.
    */
   public final class ShowToastMessageCommand extends ViewCommand<HistoryDetailsView> {
      public final String message;

      ShowToastMessageCommand(String str) {
         super("showToastMessage", SkipStrategy.class);
         this.message = str;
      }

      public final void apply(HistoryDetailsView historyDetailsView) {
         historyDetailsView.showMessage(this.message);
      }
   }

   /**
    * Each message goes only to the views attached at this moment.
    */
   @Override // app.order3.HistoryDetailsView
   public final void showMessage(String str) {
      ShowToastMessageCommand showToastMessageCommand = new ShowToastMessageCommand(str);
      this.viewCommands.beforeApply(showToastMessageCommand);
      if (hasNotView()) {
         return;
      }
      for (HistoryDetailsView view : this.views) {
         view.showMessage(str);
      }
      this.viewCommands.afterApply(showToastMessageCommand);
   }
}
