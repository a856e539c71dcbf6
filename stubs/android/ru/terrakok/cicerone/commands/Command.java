// Stand-in for Cicerone 5 (not served here): a navigation command.
package ru.terrakok.cicerone.commands;

public interface Command {
}
