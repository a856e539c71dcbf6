// Stand-in for Cicerone 5 (not served here): navigation command "back".
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
