/*
 * Records and forwards client-screen view calls through Moxy so that a view attached later can be
 * brought up to date. Each ClientView method builds a matching ViewCommand and passes it to
 * viewCommands.beforeApply. It then returns at once if no view is attached; otherwise it calls the
 * same method on every attached view and finishes with afterApply. Commands built with
 * AddToEndSingleStrategy stay in the queue, and the newest of each command class is replayed to
 * views that attach later. Commands built with SkipStrategy are never stored, so they reach only
 * the views attached at call time.
 */
package app.client;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class ClientViewState extends MvpViewState<ClientView> implements ClientView {

   /**
    * Uses AddToEndSingleStrategy, so repeated calls leave a single queued instance, and a view
    * that is recreated is sent to the add-name state again.
    */
   public final class ShowAddNameCommand extends ViewCommand<ClientView> {

      ShowAddNameCommand() {
         super("showAddName", AddToEndSingleStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showAddName();
      }
   }

   /**
    * Uses SkipStrategy, so the delete dialog is shown only to views attached at that moment; with
    * no view attached it is dropped rather than shown later.
    */
   public final class ShowDeleteAlertDialogCommand extends ViewCommand<ClientView> {

      ShowDeleteAlertDialogCommand() {
         super("showDeleteAlertDialog", SkipStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showDeleteAlertDialog();
      }
   }

   /**
    * beforeApply runs before the view check, so the command reaches the queue even when no view is
    * attached; only afterApply is skipped by the early return.
    */
   @Override // app.client.ClientView
   public final void showHaveOrdersAlertDialog() {
      ShowHaveOrdersAlertDialogCommand showHaveOrdersAlertDialogCommand = new ShowHaveOrdersAlertDialogCommand();
      this.viewCommands.beforeApply(showHaveOrdersAlertDialogCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showHaveOrdersAlertDialog();
      }
      this.viewCommands.afterApply(showHaveOrdersAlertDialogCommand);
   }

   /**
    * Uses SkipStrategy, like the other alert dialogs, so it is never replayed after a view is
    * recreated.
    */
   public final class ShowExitAlertDialogCommand extends ViewCommand<ClientView> {

      ShowExitAlertDialogCommand() {
         super("showExitAlertDialog", SkipStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showExitAlertDialog();
      }
   }

   /**
    * Keeps the name so that a later replay calls showClientName with the same value; only the
    * newest name survives in the queue.
    */
   public final class ShowClientNameCommand extends ViewCommand<ClientView> {
      public final String name;

      ShowClientNameCommand(String str) {
         super("showClientName", AddToEndSingleStrategy.class);
         this.name = str;
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showClientName(this.name);
      }
   }

   /**
    * Stores the number as passed; a null argument is kept and replayed as null.
    */
   public final class ShowPhoneNumberCommand extends ViewCommand<ClientView> {
      public final String phoneNumber;

      ShowPhoneNumberCommand(String str) {
         super("showPhoneNumber", AddToEndSingleStrategy.class);
         this.phoneNumber = str;
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showPhoneNumber(this.phoneNumber);
      }
   }

   /**
    * Example: a call made while no view is attached is only queued; when a view attaches, Moxy
    * replays it with the stored phoneNumber.
    */
   @Override // app.client.ClientView
   public final void showPhoneNumber(String str) {
      ShowPhoneNumberCommand showPhoneNumberCommand = new ShowPhoneNumberCommand(str);
      this.viewCommands.beforeApply(showPhoneNumberCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showPhoneNumber(str);
      }
      this.viewCommands.afterApply(showPhoneNumberCommand);
   }

   @Override // app.client.ClientView
   public final void showDeleteAlertDialog() {
      ShowDeleteAlertDialogCommand showDeleteAlertDialogCommand = new ShowDeleteAlertDialogCommand();
      this.viewCommands.beforeApply(showDeleteAlertDialogCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showDeleteAlertDialog();
      }
      this.viewCommands.afterApply(showDeleteAlertDialogCommand);
   }

   /**
    * No arguments, so the replay simply calls showAddPhoto again.
    */
   public final class ShowAddPhotoCommand extends ViewCommand<ClientView> {

      ShowAddPhotoCommand() {
         super("showAddPhoto", AddToEndSingleStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showAddPhoto();
      }
   }

   @Override // app.client.ClientView
   public final void showAddName() {
      ShowAddNameCommand showAddNameCommand = new ShowAddNameCommand();
      this.viewCommands.beforeApply(showAddNameCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showAddName();
      }
      this.viewCommands.afterApply(showAddNameCommand);
   }

   /**
    * SkipStrategy: the change-phone prompt is not kept for views that attach later.
    */
   public final class ShowChangePhoneAlertDialogCommand extends ViewCommand<ClientView> {

      ShowChangePhoneAlertDialogCommand() {
         super("showChangePhoneAlertDialog", SkipStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showChangePhoneAlertDialog();
      }
   }

   public final class ShowHaveOrdersAlertDialogCommand extends ViewCommand<ClientView> {

      ShowHaveOrdersAlertDialogCommand() {
         super("showHaveOrdersAlertDialog", SkipStrategy.class);
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showHaveOrdersAlertDialog();
      }
   }

   /**
    * The direct loop and the command carry the same str, so live views and views restored later
    * see the same name.
    */
   @Override // app.client.ClientView
   public final void showClientName(String str) {
      ShowClientNameCommand showClientNameCommand = new ShowClientNameCommand(str);
      this.viewCommands.beforeApply(showClientNameCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showClientName(str);
      }
      this.viewCommands.afterApply(showClientNameCommand);
   }

   @Override // app.client.ClientView
   public final void showClientPhoto(Uri uri) {
      ShowClientPhotoCommand showClientPhotoCommand = new ShowClientPhotoCommand(uri);
      this.viewCommands.beforeApply(showClientPhotoCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showClientPhoto(uri);
      }
      this.viewCommands.afterApply(showClientPhotoCommand);
   }

   /**
    * Holds the Uri reference itself, not a copy; the replay passes that same Uri to
    * showClientPhoto.
    */
   public final class ShowClientPhotoCommand extends ViewCommand<ClientView> {
      public final Uri photo;

      ShowClientPhotoCommand(Uri uri) {
         super("showClientPhoto", AddToEndSingleStrategy.class);
         this.photo = uri;
      }

      @Override
      public final void apply(ClientView clientView) {
         clientView.showClientPhoto(this.photo);
      }
   }

   @Override // app.client.ClientView
   public final void showChangePhoneAlertDialog() {
      ShowChangePhoneAlertDialogCommand showChangePhoneAlertDialogCommand = new ShowChangePhoneAlertDialogCommand();
      this.viewCommands.beforeApply(showChangePhoneAlertDialogCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showChangePhoneAlertDialog();
      }
      this.viewCommands.afterApply(showChangePhoneAlertDialogCommand);
   }

   /**
    * Like showAddName, this leaves one queued command, whatever the number of calls.
    */
   @Override // app.client.ClientView
   public final void showAddPhoto() {
      ShowAddPhotoCommand showAddPhotoCommand = new ShowAddPhotoCommand();
      this.viewCommands.beforeApply(showAddPhotoCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showAddPhoto();
      }
      this.viewCommands.afterApply(showAddPhotoCommand);
   }

   /**
    * Views attached after this call never see the exit dialog, because its SkipStrategy command is
    * not queued.
    */
   @Override // app.client.ClientView
   public final void showExitAlertDialog() {
      ShowExitAlertDialogCommand showExitAlertDialogCommand = new ShowExitAlertDialogCommand();
      this.viewCommands.beforeApply(showExitAlertDialogCommand);
      if (hasNotView()) {
         return;
      }
      for (ClientView view : this.views) {
         view.showExitAlertDialog();
      }
      this.viewCommands.afterApply(showExitAlertDialogCommand);
   }
}
