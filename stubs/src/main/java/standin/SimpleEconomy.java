package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/** Stand-in for an economy plug-in behind Vault (which cannot be had here): a balance per player name, from 0. */
public class SimpleEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<String, Double>();

    @Override
    public double getBalance(String playerName) {
        return balances.containsKey(playerName) ? balances.get(playerName) : 0;
    }

    /** A negative amount fails and changes nothing. */
    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        if (amount < 0) {
            return new EconomyResponse(false);
        }
        balances.put(playerName, getBalance(playerName) + amount);
        return new EconomyResponse(true);
    }

    /** A negative amount, or more than the balance, fails and changes nothing. */
    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        if (amount < 0 || amount > getBalance(playerName)) {
            return new EconomyResponse(false);
        }
        balances.put(playerName, getBalance(playerName) - amount);
        return new EconomyResponse(true);
    }
}
