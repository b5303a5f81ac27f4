package net.milkbowl.vault.economy;

/** Stand-in for Vault (which cannot be had here): whether a deposit or withdrawal went through. */
public class EconomyResponse {
    private final boolean success;

    public EconomyResponse(boolean success) {
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
