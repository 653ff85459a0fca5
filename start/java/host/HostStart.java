// The start: boots the app under Robolectric with the uni-app stand-in, starts the game server
// stand-in on 127.0.0.1, points the SDK at it, launches the launcher and runs a script of host
// actions, printing what the host receives. Run it with the README's start command; the script
// file comes from -Dhost.script (default start/example.script).
//
// Script lines ('#' starts a comment):
//   PEPModule.<method> [argument, e.g. a JSON object]   a script call on a registered module
//   tap <view id name>            type <view id name> <text>
//   back                          shot <file.png>
// A view id name may be "parent/child": a child id inside the parent (tf_username/btn_end) or the
// index of a child view made in code (action_group/1, a dialog's second button). A view without
// an id is named by its class's simple name (FloatingButton).
package host;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs as a JUnit test so that DeviceRunner sets up the device that the host acts on, and the
 * whole script is the body of this one test.
 */
@RunWith(DeviceRunner.class)
public class HostStart {
    @Test
    public void run() throws Exception {
        // A relative path, such as the default, is taken against the working directory.
        File script = new File(System.getProperty("host.script", "start/example.script"));
        // A missing or unreadable script throws here, before the server is used or the launcher
        // starts, and fails the test.
        List<String> lines = Files.readAllLines(script.toPath(), StandardCharsets.UTF_8);
        // The SDK is pointed at the server before launch, so the app already has the server's
        // address when it starts.
        Host host = new Host(System.out).pointSdkAtServer();
        System.out.println("game server stand-in: " + Host.server().baseUrl());
        host.launch();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits into at most three words so that the text for type keeps its inner spaces:
            // "type tf_username a b" gives "type", "tf_username" and "a b".
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        // A tap with no name throws ArrayIndexOutOfBoundsException here, which is
                        // a RuntimeException, so it is printed below and the script goes on.
                        host.tap(words[1]);
                        break;
                    case "type":
                        // A type command with no text types an empty string rather than failing.
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "shot":
                        host.shot(new File(words[1]));
                        break;
                    default:
                        // Any other first word is read as a module call, and splitting in two
                        // keeps the whole argument as one string. For example, "PEPModule.login
                        // {"a": 1}" gives dot 9, module "PEPModule", method "login" and one String
                        // argument.
                        String[] call = line.split("\\s+", 2);
                        int dot = call[0].indexOf('.');
                        // assertTrue throws an AssertionError, which is not a RuntimeException, so
                        // an unknown command ends the whole run instead of being printed.
                        assertTrue("not a command: " + line, dot > 0);
                        Object[] args = call.length > 1 ? new Object[] {call[1]} : new Object[0];
                        host.call(call[0].substring(0, dot), call[0].substring(dot + 1), args);
                }
            } catch (RuntimeException e) {
                // Only runtime errors are printed so that the script continues; any other
                // throwable ends the run.
                System.out.println("error: " + e);
            }
        }
    }
}
