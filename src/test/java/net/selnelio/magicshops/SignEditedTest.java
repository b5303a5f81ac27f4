/*
 * Checks that a sign written with [setup] and a numeric second line turns into a shop sign from
 * the template only ten ticks later. A non-numeric second line is refused at once and left as
 * written.
 */
package net.selnelio.magicshops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class SignEditedTest extends StandInTest {
    @Test
    public void setupSignCarriesTheTemplateTenTicksLater() throws Exception {
        start(true);
        run("join alice op", "sign alice 0 64 0 [setup]|5|B 10|diamond");
        assertThat(run("wait 9", "read 0 64 0"), containsString("WALL_SIGN [setup]|5|B 10|diamond\n"));
        assertThat(run("wait 1", "read 0 64 0"), containsString("WALL_SIGN §8[§5MAGICSHOPS§8]|5|§2B $10|§8diamond\n"));

        assertThat(run("sign alice 1 64 0 [setup]|x|B 10|diamond"), containsString("The second line must be a number"));
        assertThat(run("wait 10", "read 1 64 0"), containsString("WALL_SIGN [setup]|x|B 10|diamond\n"));
    }
}
