/*
 * Shows short toasts through the Application context set in App.onCreate.
 */
package ui;

import android.widget.Toast;

import com.dorlarex.wz.App;

public final class ToastUtils {

    public static void show(String text) {
        Toast.makeText(App.Companion.getSContext(), text, Toast.LENGTH_SHORT).show();
    }
}
