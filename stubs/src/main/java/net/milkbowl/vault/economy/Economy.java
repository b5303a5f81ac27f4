package net.milkbowl.vault.economy;

/** Stand-in for Vault (which cannot be had here): the economy that an economy plug-in provides. */
public interface Economy {
    double getBalance(String playerName);

    EconomyResponse depositPlayer(String playerName, double amount);

    EconomyResponse withdrawPlayer(String playerName, double amount);
}
