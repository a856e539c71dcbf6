// Stand-in for Cicerone 5 (not served here): applies router commands to the UI.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
