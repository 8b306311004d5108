// Stand-in for the LayaAir engine's config reader (not the real engine): it reads the key=value
// lines of config.ini; CheckNetwork (1 or true) sets m_bCheckNetwork.
package layaair.game.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class config {
    private static final config sInstance = new config();

    public boolean m_bCheckNetwork = false;

    private final Map<String, String> mProperties = new HashMap<String, String>();

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    mProperties.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String check = mProperties.get("CheckNetwork");
        if (check != null) {
            m_bCheckNetwork = "1".equals(check) || "true".equalsIgnoreCase(check);
        }
    }

    public String getProperty(String key, String def) {
        String value = mProperties.get(key);
        return value != null ? value : def;
    }
}
