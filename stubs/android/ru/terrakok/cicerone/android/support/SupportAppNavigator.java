// Stand-in for Cicerone 5 (not served here): applies router commands as fragment transactions in
// one container, with the fragment back stack named by screen keys.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.List;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {
    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    protected final List<String> localStackCopy = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        localStackCopy.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward((SupportAppScreen) ((Forward) command).getScreen(), command);
        } else if (command instanceof Replace) {
            replace((SupportAppScreen) ((Replace) command).getScreen(), command);
        } else if (command instanceof BackTo) {
            backTo(((BackTo) command).getScreen());
        } else if (command instanceof Back) {
            back();
        }
    }

    private void forward(SupportAppScreen screen, Command command) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            // This stub starts the activity without checking that one resolves the intent, so an
            // unresolved intent throws ActivityNotFoundException; the library checks first and
            // hands such an intent to its unexistingActivity hook.
            activity.startActivity(intent);
            return;
        }
        commitFragment(screen, command, true);
    }

    private void replace(SupportAppScreen screen, Command command) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            // There is no resolve check here either, so an unresolved intent throws before finish;
            // the library skips the start and still finishes the activity.
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if (!localStackCopy.isEmpty()) {
            fragmentManager.popBackStack();
            localStackCopy.remove(localStackCopy.size() - 1);
            commitFragment(screen, command, true);
        } else {
            commitFragment(screen, command, false);
        }
    }

    private void commitFragment(SupportAppScreen screen, Command command, boolean addToBackStack) {
        Fragment fragment = createFragment(screen);
        if (fragment == null) {
            errorWhileCreatingScreen(screen);
            return;
        }
        // Reordering lets a pop and this commit run as one step: the screen beneath is not restarted in between.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true);
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(screen.getScreenKey());
            localStackCopy.add(screen.getScreenKey());
        }
        transaction.commit();
    }

    private void back() {
        if (!localStackCopy.isEmpty()) {
            fragmentManager.popBackStack();
            localStackCopy.remove(localStackCopy.size() - 1);
        } else {
            activityBack();
        }
    }

    private void backTo(Screen screen) {
        if (screen == null) {
            backToRoot();
            return;
        }
        int index = localStackCopy.lastIndexOf(screen.getScreenKey());
        if (index == -1) {
            backToUnexisting((SupportAppScreen) screen);
            return;
        }
        fragmentManager.popBackStack(screen.getScreenKey(), 0);
        while (localStackCopy.size() > index + 1) {
            localStackCopy.remove(localStackCopy.size() - 1);
        }
    }

    private void backToRoot() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        localStackCopy.clear();
    }

    protected void backToUnexisting(SupportAppScreen screen) {
        backToRoot();
    }

    protected void activityBack() {
        activity.finish();
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        return screen.getFragment();
    }

    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment,
                                            FragmentTransaction fragmentTransaction) {
    }

    protected void errorWhileCreatingScreen(SupportAppScreen screen) {
        throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
    }
}
