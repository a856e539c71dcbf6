/*
 * Moxy view state for SplashView that sends each call to all attached views and manages the
 * command queue. Every method creates its command, calls viewCommands.beforeApply, returns if no
 * view is attached, calls the method on each view, and finishes with afterApply. showFailMessage
 * uses SkipStrategy and is lost when no view is attached; initDrawer, checkLocationPermission,
 * showEnableGpsDialog and unlockDrawer use OneExecutionStateStrategy, so each is queued and then
 * removed by afterApply once applied, running once rather than on every reattach.
 */
package app.utils;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

@SuppressWarnings(value={"unchecked", "deprecation"})
public final class DrawerViewState extends MvpViewState<SplashView> implements SplashView {

    @Override
    public final void showFailMessage(int code) {
        ShowFailMessageCommand command = new ShowFailMessageCommand(code);
        // SkipStrategy: the code goes straight to attached views; with none attached, the failure
        // message is dropped, not deferred.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            SplashView view = (SplashView)iterator.next();
            view.showFailMessage(code);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void initDrawer() {
        InitDrawerCommand command = new InitDrawerCommand();
        // On the early return the queued command is not removed, so the next view to attach runs
        // initDrawer once; calling this twice while detached queues two copies, since this
        // strategy does not drop earlier commands with the same tag.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SplashView view = (SplashView)iterator.next();
            view.initDrawer();
        }

        // afterApply removes the command from the queue only here, after every attached view has
        // run initDrawer.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void checkLocationPermission() {
        CheckLocationPermissionCommand command = new CheckLocationPermissionCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SplashView view = (SplashView)iterator.next();
            view.checkLocationPermission();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showEnableGpsDialog() {
        ShowEnableGpsDialogCommand command = new ShowEnableGpsDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SplashView view = (SplashView)iterator.next();
            view.showEnableGpsDialog();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void unlockDrawer() {
        UnlockDrawerCommand command = new UnlockDrawerCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SplashView view = (SplashView)iterator.next();
            view.unlockDrawer();
        }

        this.viewCommands.afterApply(command);
    }

    // Keeps the fail code only for apply; no range is checked, so any int is forwarded as given.
    public final class ShowFailMessageCommand extends ViewCommand<app.utils.SplashView> {
        public final int code;

        ShowFailMessageCommand(int code) {
            super("showFailMessage", SkipStrategy.class);
            this.code = code;
        }

        @Override
        public final void apply(app.utils.SplashView view) {
            view.showFailMessage(this.code);
        }
    }

    // Queued until applied once; a view attaching afterwards does not get the GPS dialog again.
    public final class ShowEnableGpsDialogCommand extends ViewCommand<app.utils.SplashView> {
        ShowEnableGpsDialogCommand() {
            super("showEnableGpsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(app.utils.SplashView view) {
            view.showEnableGpsDialog();
        }
    }

    public final class CheckLocationPermissionCommand extends ViewCommand<app.utils.SplashView> {
        CheckLocationPermissionCommand() {
            super("checkLocationPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(app.utils.SplashView view) {
            view.checkLocationPermission();
        }
    }

    public final class UnlockDrawerCommand extends ViewCommand<app.utils.SplashView> {
        UnlockDrawerCommand() {
            super("unlockDrawer", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(app.utils.SplashView view) {
            view.unlockDrawer();
        }
    }

    public final class InitDrawerCommand extends ViewCommand<app.utils.SplashView> {
        InitDrawerCommand() {
            super("initDrawer", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(app.utils.SplashView view) {
            view.initDrawer();
        }
    }
}
