package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Theme and edge-to-edge setup are done by each screen through the
 * DragCallbackBase helpers around super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
