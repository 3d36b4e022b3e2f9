/*
 * The start (./start): runs the app under Robolectric from its launcher, on the stub server and
 * the stand-in device of Host, and takes a user's steps from standard input, one per line,
 * printing what the screen shows after each. Not part of the test suite (no Test in its name).
 */
package stubhost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final String HELP = "steps: tap <id or text> [n] | menu <id> | up | back | rotate | grant | deny | pick <contact id>\n"
            + "       | writesettings on|off | network on|off | screen | device | quit";

    @Test
    public void run() throws Exception {
        Host host = new Host();
        System.out.println(HELP);
        host.launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] step = line.trim().split("\\s+", 2);
            if (step[0].isEmpty() || step[0].startsWith("#")) continue;
            String arg = step.length > 1 ? step[1] : "";
            System.out.println("> " + line.trim());
            try {
                switch (step[0]) {
                    case "tap":
                        int n = arg.matches(".* \\d+") ? Integer.parseInt(arg.substring(arg.lastIndexOf(' ') + 1)) : 0;
                        host.tap(arg.matches(".* \\d+") ? arg.substring(0, arg.lastIndexOf(' ')) : arg, n);
                        break;
                    case "menu": host.menu(arg); break;
                    case "up": host.menu("home"); break;
                    case "back": host.back(); break;
                    case "rotate": host.rotate(); break;
                    case "grant": host.permission(true); break;
                    case "deny": host.permission(false); break;
                    case "pick": host.pick(Long.parseLong(arg)); break;
                    case "writesettings": host.writeSettings(arg.equals("on")); break;
                    case "network": host.online(arg.equals("on")); break;
                    case "device": System.out.print(host.device()); continue;
                    case "screen": host.settle(); break;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
            }
            System.out.print(host.screen());
        }
        host.stop();
    }
}
