// Stand-in for a person holding the phone: plays a step file (system property "steps") on the
// Device, one step a line: tap X Y | drag X1 Y1 X2 Y2 | back | wait SECONDS | show. Points are
// screen pixels on the 480x800 surface, y down from the top; blank lines and # comments are
// skipped. Its name doesn't end in Test, so plain `mvn test` leaves it out; start it with
//   mvn -q -B test -Dtest=PlayScript -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=FILE
package com.calrator.slidepuzzle.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class PlayScript {

    private static final String[][] FORMS = {
            {"tap", "X", "Y"}, {"drag", "X1", "Y1", "X2", "Y2"}, {"back"}, {"wait", "SECONDS"}, {"show"}};

    @Test
    public void play() throws Exception {
        String file = System.getProperty("steps");
        if (file == null || file.isEmpty()) throw new IllegalArgumentException("no step file: pass -Dsteps=FILE");
        List<String> lines = Files.readAllLines(Path.of(file));
        List<String[]> steps = new ArrayList<>();
        for (int n = 1; n <= lines.size(); n++) {
            String line = lines.get(n - 1).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] words = line.split("\\s+");
            check(file, n, words);
            steps.add(new String[]{String.valueOf(n), line});
        }
        long start = System.nanoTime();
        System.out.println("== launching AndroidLauncher");
        Device device = Device.launch();
        for (String[] step : steps) {
            System.out.println("== " + file + ":" + step[0] + ": " + step[1]);
            String[] w = step[1].split("\\s+");
            switch (w[0]) {
                case "tap": device.tap(f(w[1]), f(w[2])); break;
                case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                case "back": device.back(); break;
                case "wait": device.frames(f(w[1])); break;
                default: System.out.print(device.describe());
            }
        }
        System.out.printf("== done in %.1f s%n", (System.nanoTime() - start) / 1e9);
    }

    private static void check(String file, int n, String[] words) {
        for (String[] form : FORMS) {
            if (!form[0].equals(words[0])) continue;
            if (words.length != form.length) break;
            try {
                for (int i = 1; i < words.length; i++) f(words[i]);
                return;
            } catch (NumberFormatException e) {
                break;
            }
        }
        throw new IllegalArgumentException(file + ":" + n + ": unknown step \"" + String.join(" ", words)
                + "\" (steps: tap X Y | drag X1 Y1 X2 Y2 | back | wait SECONDS | show)");
    }

    private static float f(String number) {
        return Float.parseFloat(number);
    }
}
