package com.ralbevo.host;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command: runs the app from its launcher activity against the backend stand-in and
 * prints the screen it reaches, then presses the remote keys given in -Dkeys and prints the
 * screen after each. Besides the remote's keys (UP DOWN LEFT RIGHT OK BACK): WAIT:seconds lets
 * the TV's clock run on, START starts the app again from the launcher, PHONE:account:password
 * confirms the QR code on screen as a phone would on the stand-in's login page, EXPIRE makes the
 * stand-in forget the tokens it handed out (a saved login expires). Its name keeps
 * it out of the normal test run. -Dupgrade=1 or 2 sets the stand-in's app config to suggest or
 * force an upgrade.
 */
@RunWith(TvTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        if (System.getProperty("upgrade") != null) {
            TvHost.backend.setUpgrade(System.getProperty("upgrade"), "http://media.example/app/vipabctv.apk");
        }
        Tv tv = Tv.launch();
        System.out.println(tv.describe());
        for (String key : System.getProperty("keys", "").split("[ ,]+")) {
            String[] parts = key.split(":");
            if (key.isEmpty()) {
                continue;
            }
            System.out.println("> " + key);
            if (parts[0].equalsIgnoreCase("WAIT")) {
                tv.waitFor(Long.parseLong(parts[1]) * 1000);
            } else if (parts[0].equalsIgnoreCase("START")) {
                tv = Tv.launch();
            } else if (parts[0].equalsIgnoreCase("EXPIRE")) {
                TvHost.backend.expireTokens();
            } else if (parts[0].equalsIgnoreCase("PHONE")) {
                System.out.println("phone confirmed: " + TvHost.backend.confirm(TvHost.backend.lastGuid(), parts[1], parts[2]));
            } else {
                tv.press(key);
            }
            System.out.println(tv.describe());
        }
    }
}
