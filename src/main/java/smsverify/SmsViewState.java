/*
 * Records calls to the SMS screen's view interface and forwards them to every attached view, so
 * that a view attaching later can be brought up to date. Each interface method wraps its arguments
 * in a nested command and hands it to viewCommands.beforeApply, so it is queued under its strategy
 * even when no view is attached. It then calls the same method directly on each view in views and
 * finally passes the command to afterApply. Every command uses AddToEndSingleStrategy with a
 * string tag, and its apply method repeats the original call with the stored arguments when the
 * queue is replayed onto a view.
 */
package smsverify;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Implements SmsView itself, so a presenter calls it as if it were the view; views holds the
 * attached views and viewCommands the queued commands.
 */
public final class SmsViewState extends MvpViewState<SmsView> implements SmsView {
   @Override
   public final void hideRequestSmsButton() {
      // The command is built and passed to beforeApply first, so it is queued even when no view is
      // attached and can be replayed to a view that attaches later.
      SmsViewState.HideRequestSmsButtonCommand hideRequestSmsButtonCommand = new SmsViewState.HideRequestSmsButtonCommand();
      this.viewCommands.beforeApply(hideRequestSmsButtonCommand);
      // hasNotView is true when no view is attached; in that case both the direct calls and
      // afterApply are skipped.
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.hideRequestSmsButton();
         }

         // afterApply runs only after every attached view has received the call.
         this.viewCommands.afterApply(hideRequestSmsButtonCommand);
      }
   }

   @Override
   public final void showRequestSmsButton() {
      // Show and hide are separate command classes, so under AddToEndSingleStrategy queuing one
      // does not remove the other; both stay queued in call order.
      SmsViewState.ShowRequestSmsButtonCommand showRequestSmsButtonCommand = new SmsViewState.ShowRequestSmsButtonCommand();
      this.viewCommands.beforeApply(showRequestSmsButtonCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showRequestSmsButton();
         }

         this.viewCommands.afterApply(showRequestSmsButtonCommand);
      }
   }

   @Override
   public final void showInvalidSmsCodeDialog(String title, boolean activateTimer) {
      // title and activateTimer are stored in the command, so a replay shows the dialog with the
      // same values; for example, a title with activateTimer true reaches each current view now
      // and reaches later views unchanged.
      SmsViewState.ShowInvalidSmsCodeDialogCommand showInvalidSmsCodeDialogCommand = new SmsViewState.ShowInvalidSmsCodeDialogCommand(title, activateTimer);
      this.viewCommands.beforeApply(showInvalidSmsCodeDialogCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showInvalidSmsCodeDialog(title, activateTimer);
         }

         this.viewCommands.afterApply(showInvalidSmsCodeDialogCommand);
      }
   }

   @Override
   public final void refreshRequestTimeBlockingTimer(int time) {
      // Under AddToEndSingleStrategy a new RefreshRequestTimeCommand replaces the queued one of
      // the same class, so after calls with 30 and then 29, a newly attached view is replayed only
      // 29.
      SmsViewState.RefreshRequestTimeCommand refreshRequestTimeCommand = new SmsViewState.RefreshRequestTimeCommand(time);
      this.viewCommands.beforeApply(refreshRequestTimeCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.refreshRequestTimeBlockingTimer(time);
         }

         this.viewCommands.afterApply(refreshRequestTimeCommand);
      }
   }

   @Override
   public final void hideRequestCallButton() {
      SmsViewState.HideRequestCallButtonCommand hideRequestCallButtonCommand = new SmsViewState.HideRequestCallButtonCommand();
      this.viewCommands.beforeApply(hideRequestCallButtonCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.hideRequestCallButton();
         }

         this.viewCommands.afterApply(hideRequestCallButtonCommand);
      }
   }

   @Override
   public final void showInvalidSmsCodeError() {
      // The argument-less error call is recorded as its own command class, separate from the
      // dialog command.
      SmsViewState.ShowInvalidSmsCodeCommand showInvalidSmsCodeCommand = new SmsViewState.ShowInvalidSmsCodeCommand();
      this.viewCommands.beforeApply(showInvalidSmsCodeCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showInvalidSmsCodeError();
         }

         this.viewCommands.afterApply(showInvalidSmsCodeCommand);
      }
   }

   @Override
   public final void showTargetPhone(String phone) {
      // The phone string is kept in the command, so a view attaching later is shown the same
      // number.
      SmsViewState.ShowTargetPhoneCommand showTargetPhoneCommand = new SmsViewState.ShowTargetPhoneCommand(phone);
      this.viewCommands.beforeApply(showTargetPhoneCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showTargetPhone(phone);
         }

         this.viewCommands.afterApply(showTargetPhoneCommand);
      }
   }

   @Override
   public final void hideKeyboard() {
      // Keyboard hiding is queued like the other calls, so it is also repeated when the queue is
      // replayed onto a view.
      SmsViewState.HideKeyboardCommand hideKeyboardCommand = new SmsViewState.HideKeyboardCommand();
      this.viewCommands.beforeApply(hideKeyboardCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.hideKeyboard();
         }

         this.viewCommands.afterApply(hideKeyboardCommand);
      }
   }

   @Override
   public final void hideWaitCount() {
      SmsViewState.HideWaitCountCommand hideWaitCountCommand = new SmsViewState.HideWaitCountCommand();
      this.viewCommands.beforeApply(hideWaitCountCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.hideWaitCount();
         }

         this.viewCommands.afterApply(hideWaitCountCommand);
      }
   }

   @Override
   public final void showWaitCount() {
      SmsViewState.ShowWaitCountCommand showWaitCountCommand = new SmsViewState.ShowWaitCountCommand();
      this.viewCommands.beforeApply(showWaitCountCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showWaitCount();
         }

         this.viewCommands.afterApply(showWaitCountCommand);
      }
   }

   @Override
   public final void showRequestCallButton() {
      SmsViewState.ShowRequestCallButtonCommand showRequestCallButtonCommand = new SmsViewState.ShowRequestCallButtonCommand();
      this.viewCommands.beforeApply(showRequestCallButtonCommand);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            SmsView view = (SmsView)iterator.next();
            view.showRequestCallButton();
         }

         this.viewCommands.afterApply(showRequestCallButtonCommand);
      }
   }

   /**
    * Replays showInvalidSmsCodeDialog with the title and activateTimer captured at the time of the
    * call.
    */
   public final class ShowInvalidSmsCodeDialogCommand extends ViewCommand<SmsView> {
      public final String title;
      public final boolean activateTimer;

      @Override
      public void apply(SmsView viewObject) {
         viewObject.showInvalidSmsCodeDialog(this.title, this.activateTimer);
      }

      ShowInvalidSmsCodeDialogCommand(String title, boolean activateTimer) {
         // The first super argument is the command's tag and the second is the strategy class that
         // decides how the command is queued.
         super("showInvalidSMSCodeDialog", AddToEndSingleStrategy.class);
         this.title = title;
         this.activateTimer = activateTimer;
      }
   }

   /**
    * Holds the time given to refreshRequestTimeBlockingTimer; apply forwards that int unchanged.
    */
   public final class RefreshRequestTimeCommand extends ViewCommand<SmsView> {
      public final int time;

      @Override
      public void apply(SmsView viewObject) {
         viewObject.refreshRequestTimeBlockingTimer(this.time);
      }

      RefreshRequestTimeCommand(int time) {
         super("refreshRequestTimeBlockingTimer", AddToEndSingleStrategy.class);
         this.time = time;
      }
   }

   /**
    * The commands for hideWaitCount and showWaitCount carry no data; apply only repeats the call.
    */
   public final class HideWaitCountCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.hideWaitCount();
      }

      HideWaitCountCommand() {
         super("hideWaitCount", AddToEndSingleStrategy.class);
      }
   }

   public final class ShowWaitCountCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.showWaitCount();
      }

      ShowWaitCountCommand() {
         super("showWaitCount", AddToEndSingleStrategy.class);
      }
   }

   /**
    * hideRequestCallButton and showRequestCallButton each get their own command class, so the
    * queue keeps the latest of each.
    */
   public final class HideRequestCallButtonCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.hideRequestCallButton();
      }

      HideRequestCallButtonCommand() {
         super("hideRequestCallButton", AddToEndSingleStrategy.class);
      }
   }

   public final class ShowRequestCallButtonCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.showRequestCallButton();
      }

      ShowRequestCallButtonCommand() {
         super("showRequestCallButton", AddToEndSingleStrategy.class);
      }
   }

   /**
    * This argument-less command replays hideRequestSmsButton; its counterpart below replays
    * showRequestSmsButton.
    */
   public final class HideRequestSmsButtonCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.hideRequestSmsButton();
      }

      HideRequestSmsButtonCommand() {
         super("hideRequestSMSButton", AddToEndSingleStrategy.class);
      }
   }

   public final class ShowRequestSmsButtonCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.showRequestSmsButton();
      }

      ShowRequestSmsButtonCommand() {
         super("showRequestSMSButton", AddToEndSingleStrategy.class);
      }
   }

   /**
    * Replays hideKeyboard onto a view when the queue is applied to it.
    */
   public final class HideKeyboardCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.hideKeyboard();
      }

      HideKeyboardCommand() {
         super("hideKeyboard", AddToEndSingleStrategy.class);
      }
   }

   /**
    * Replays showInvalidSmsCodeError, the variant without a title or timer flag.
    */
   public final class ShowInvalidSmsCodeCommand extends ViewCommand<SmsView> {
      @Override
      public void apply(SmsView viewObject) {
         viewObject.showInvalidSmsCodeError();
      }

      ShowInvalidSmsCodeCommand() {
         super("showInvalidSMSCodeDialog", AddToEndSingleStrategy.class);
      }
   }

   /**
    * Keeps the phone passed to showTargetPhone so that apply can pass the same string again.
    */
   public final class ShowTargetPhoneCommand extends ViewCommand<SmsView> {
      public final String phone;

      @Override
      public void apply(SmsView viewObject) {
         viewObject.showTargetPhone(this.phone);
      }

      ShowTargetPhoneCommand(String phone) {
         super("showTargetPhone", AddToEndSingleStrategy.class);
         this.phone = phone;
      }
   }
}
