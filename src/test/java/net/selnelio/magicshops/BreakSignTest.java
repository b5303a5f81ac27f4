package net.selnelio.magicshops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class BreakSignTest extends StandInTest {
    @Test
    public void onlyASneakingAdminBreaksAShopSign() throws Exception {
        start(true);
        run("join alice op", "join bob", "sign alice 0 64 0 x|||", "look alice 0 64 0", "as alice /mshop setup sign 5 buy 10 diamond");
        String output = run("break bob 0 64 0", "break alice 0 64 0", "read 0 64 0");
        assertThat(output, containsString("[bob] §8(§5§lMAGICSHOPS§8) §r §cYou can't break a shop sign!"));
        assertThat(output, containsString("[alice] §8(§5§lMAGICSHOPS§8) §r §cYou can't break a shop sign!"));
        assertThat(output, containsString("WALL_SIGN §8[§5MAGICSHOPS§8]"));
        assertThat(run("sneak alice on", "break alice 0 64 0", "read 0 64 0"), containsString("AIR\n"));

        // Plain text is unprotected, even against bob.
        assertThat(run("sign alice 1 64 0 just|a|sign|", "break bob 1 64 0", "read 1 64 0"), containsString("AIR\n"));
    }
}
