// Stand-in for the Facebook, Google and Twitter sign-in screens: returns the account of signin.properties at once.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SignInActivity extends Activity {
    /** The account set in signin.properties (id, name, email, photo), or null when no id is set. */
    public static Properties account() {
        Properties p = new Properties();
        try (InputStream in = SignInActivity.class.getResourceAsStream("/signin.properties")) {
            if (in != null) p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p.getProperty("id", "").isEmpty() ? null : p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties account = account();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            for (String key : account.stringPropertyNames()) data.putExtra(key, account.getProperty(key));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
