/*
 * Exercises ClickSign on a shop sign that alice, an op, sets up at 0 64 0. Bob buys with right
 * clicks and sells with left clicks, checked against his money, his inventory space, partial sales
 * and the required-number and use-sign-permission keys. getItem is also tested on its own.
 */
package net.selnelio.magicshops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;

import net.selnelio.magicshops.Events.ClickSign;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ClickSignTest extends StandInTest {
    /** Starts the server and has alice set up a shop sign at 0 64 0 from /mshop setup sign arguments. */
    private void shopSign(String setup, String... config) throws Exception {
        // Each call starts a new server in the same temporary folder, writing any config lines
        // first, so every call gives a fresh sign.
        start(true, config);
        run("join alice op", "join bob", "sign alice 0 64 0 x|||", "look alice 0 64 0", "as alice /mshop setup sign " + setup);
    }

    @Test
    public void buying() throws Exception {
        shopSign("5 buy 10 diamond");
        // With $15 against a 5-for-$10 sign, bob pays 10, keeps $5 and gets five diamonds; a
        // second try leaves him $5 short and charges nothing.
        assertThat(run("money bob 15", "click bob right 0 64 0", "balance bob", "inv bob"), containsString("bob has $5.0\n0 DIAMOND 0 5\n"));
        assertThat(run("click bob right 0 64 0", "balance bob"), containsString("You need §4$5 §cmore to buy this item.\nbob has $5.0\n"));

        // After the price line becomes $1.50, bob's $2 drops to $0.5.
        run("as alice /mshop write 3 &2B $1.50", "money bob 2", "click bob right 0 64 0");
        assertThat(run("balance bob"), containsString("bob has $0.5\n"));

        shopSign("100 buy 10 dirt");
        // With 2240 stone in his inventory there is no room for 100 dirt, so the purchase is
        // refused and his $10 stays.
        assertThat(run("give bob stone 2240", "money bob 10", "click bob right 0 64 0", "balance bob"), containsString("You don't have enough space to buy this item!\nbob has $10.0\n"));
    }

    @Test
    public void selling() throws Exception {
        shopSign("5 sell 10 diamond");
        assertThat(run("give bob diamond 7", "click bob left 0 64 0", "balance bob", "inv bob"), containsString("bob has $10.0\n0 DIAMOND 0 2\n"));
        // Holding only 2 of the 5 diamonds, the next left click sells those 2 for 2/5 of $10,
        // which is $4, bringing bob to $14.
        String output = run("click bob left 0 64 0", "balance bob", "inv bob");
        assertThat(output, containsString("You just sold §a2 diamond §ffor §a$4§f!"));
        assertThat(output, containsString("bob has $14.0\n"));
        assertThat(output, not(containsString("DIAMOND")));

        // With required-number set, 2 diamonds fall short of the 5 and nothing is sold.
        shopSign("5 sell 10 diamond", "required-number: true");
        assertThat(run("give bob diamond 2", "click bob left 0 64 0", "inv bob"), containsString("You don't have §45 diamond§c!\n0 DIAMOND 0 2\n"));
    }

    @Test
    public void buySellSignSellsOnLeftAndBuysOnRightClick() throws Exception {
        shopSign("1 b:s 10 diamond");
        // On a b:s sign a left click sells the diamond for $10, and a right click buys it back,
        // leaving $0.
        assertThat(run("give bob diamond 1", "click bob left 0 64 0", "balance bob", "inv bob"), containsString("bob has $10.0\n"));
        assertThat(run("click bob right 0 64 0", "balance bob", "inv bob"), containsString("bob has $0.0\n0 DIAMOND 0 1\n"));

        shopSign("100 b:s 10 dirt");
        assertThat(run("give bob stone 2240", "money bob 10", "click bob right 0 64 0", "balance bob"), containsString("You don't have enough space to buy this item!\nbob has $10.0\n"));
    }

    @Test
    public void sneakingCreativeAdminGetsNoTrade() throws Exception {
        shopSign("5 buy 10 diamond");
        // A sneaking op in creative gets a broken-sign notice and keeps all $100.
        String output = run("money alice 100", "gamemode alice creative", "sneak alice on", "click alice right 0 64 0", "balance alice");
        assertThat(output, containsString("§cYou just broke a shop sign!"));
        assertThat(output, containsString("alice has $100.0"));
    }

    @Test
    public void useSignPermissionComesFromTheConfig() throws Exception {
        shopSign("5 buy 10 diamond", "use-sign-permission: shop.trade");
        // Only the configured permission counts: bob trades with magicshops.use denied, and carol
        // is refused without shop.trade.
        run("join carol", "perm bob shop.trade true", "perm bob magicshops.use false", "perm carol shop.trade false", "money bob 10", "money carol 10");
        assertThat(run("click bob right 0 64 0", "inv bob"), containsString("0 DIAMOND 0 5"));
        assertThat(run("click carol right 0 64 0"), containsString("[carol] §8(§5§lMAGICSHOPS§8) §r §cYou don't have permission to use MagicShops signs!"));
    }

    @Test
    public void getItemReadsNamesIdsAndDataValues() {
        // Colour codes and trailing spaces are dropped, spaces stand for underscores, numeric ids
        // work, and :data sets the durability. The amount argument becomes the stack size.
        assertItem(Material.DIAMOND, 0, ClickSign.getItem("§8diamond ", 3));
        assertItem(Material.DIAMOND_SWORD, 0, ClickSign.getItem("diamond sword", 3));
        assertItem(Material.DIAMOND, 0, ClickSign.getItem("264", 3));
        assertItem(Material.WOOL, 14, ClickSign.getItem("35:14", 3));
        assertItem(Material.WOOL, 3, ClickSign.getItem("wool:3", 3));
        assertNull(ClickSign.getItem("nothing", 3));
    }

    private static void assertItem(Material type, int data, ItemStack item) {
        assertEquals(type, item.getType());
        assertEquals(data, item.getDurability());
        assertEquals(3, item.getAmount());
    }
}
